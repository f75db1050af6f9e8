package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * A family as its home screen shows it (Action/Family.getFamilyInfo): name, cover, slogan, level
 * and experience, rank, member counts, the viewer's own membership and join state, and the home
 * page's notice and level data.
 */
public final class FamilyInfo {
    @SerializedName("family_id")
    public String familyId;
    @SerializedName("name")
    public String name;
    @SerializedName("cover")
    public String cover;
    @SerializedName("slogan")
    public String slogan;
    @SerializedName("level")
    public String level;
    @SerializedName("experience")
    public String experience;
    @SerializedName("rank")
    public int rank;
    @SerializedName("member_count")
    public String memberCount;
    @SerializedName("max_member_count")
    public String maxMemberCount;
    /** 0 may apply, 1 applying, 2 no applying. */
    @SerializedName("join_state")
    public int joinState;
    @SerializedName("is_signin")
    public boolean signedIn;
    /** Null when the viewer is not a member. */
    @SerializedName("self_member")
    public SelfMember selfMember;
    @SerializedName("home_info")
    public HomeInfo homeInfo;
    @SerializedName("level_data")
    public LevelData levelData;
    @SerializedName("level_config")
    public LevelConfig levelConfig;

    public String getFamilyId() {
        return familyId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getLevel() {
        return level;
    }

    public String getExperience() {
        return experience;
    }

    public int getRank() {
        return rank;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getMaxMemberCount() {
        return maxMemberCount;
    }

    public int getJoinState() {
        return joinState;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public SelfMember getSelfMember() {
        return selfMember;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public LevelData getLevelData() {
        return levelData;
    }

    public LevelConfig getLevelConfig() {
        return levelConfig;
    }

    /** The viewer's membership: role 1 is the owner; records counts the family records. */
    public static final class SelfMember {
        @SerializedName("role")
        public String role;
        @SerializedName("records")
        public int records;

        public String getRole() {
            return role;
        }

        public int getRecords() {
            return records;
        }
    }

    /** The home page's notice. */
    public static final class HomeInfo {
        @SerializedName("notice")
        public String notice;

        public String getNotice() {
            return notice;
        }
    }

    /** Experience of the current level and what the next level needs. */
    public static final class LevelData {
        @SerializedName("current_experience")
        public long currentExperience;
        @SerializedName("next_experience")
        public long nextExperience;

        public long getCurrentExperience() {
            return currentExperience;
        }

        public long getNextExperience() {
            return nextExperience;
        }
    }

    /** The highest level and the experience it needs. */
    public static final class LevelConfig {
        @SerializedName("max_level")
        public int maxLevel;
        @SerializedName("max_experience")
        public long maxExperience;

        public int getMaxLevel() {
            return maxLevel;
        }

        public long getMaxExperience() {
            return maxExperience;
        }
    }
}
