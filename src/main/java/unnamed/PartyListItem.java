/*
 * Gson model of one entry in the party list. rid and game_type arrive as strings; getRid and
 * getGameType parse them and read empty text or "null" as 0. An entry can carry a banner list or a
 * "list" of RoomSummary rooms, each with OnlineUser avatars, and Ludo and Appearance hold nested
 * game and appearance objects. Equality and hashing use only rid, and every method also shifts the
 * shared MillerParty.millerSign, so 16 becomes 4.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PartyListItem implements Serializable {

    /**
     * Kept as the server's string. Two items are equal exactly when these strings are equal, so
     * "7" and "07" differ even though getRid returns 7 for both.
     */
    @SerializedName("rid")
    private String   rid;

    @SerializedName("area")
    private String   area;

    @SerializedName("pic_url")
    private String   picUrl;

    @SerializedName("title")
    private String   title;

    @SerializedName("topic")
    private String   topic;

    @SerializedName("type")
    private String   type;

    @SerializedName("rname")
    private String   rname;

    @SerializedName("top")
    private String   top;

    @SerializedName("load_time")
    private String   loadTime;

    @SerializedName("update_time")
    private String   updateTime;

    @SerializedName("admin_limit")
    private String   adminLimit;

    @SerializedName("bulletin")
    private String   bulletin;

    @SerializedName("intro")
    private String   intro;

    @SerializedName("create_time")
    private String   createTime;

    @SerializedName("status")
    private String   status;

    @SerializedName("passwd")
    private String   passwd;

    @SerializedName("mic_mode")
    private String   micMode;

    @SerializedName("owner")
    private String   owner;

    @SerializedName("ownerName")
    private String   ownerName;

    @SerializedName("rname_cn")
    private String   rnameCn;

    @SerializedName("total")
    private String   total;

    /**
     * A string like rid, which getGameType turns into an int; Ludo's game_type arrives as an int
     * already.
     */
    @SerializedName("game_type")
    private String   gameType;

    @SerializedName("official_type")
    private String   officialType;

    /**
     * A list of strings from the server, null when the JSON has no medal key.
     */
    @SerializedName("medal")
    private List<String> medal;

    @SerializedName("avatar")
    private String   avatar;

    @SerializedName("online_uids")
    private List<OnlineUser> onlineUids;

    /**
     * usercnt is a primitive int here, so a missing value reads as 0, whereas RoomSummary keeps it
     * as a nullable Integer.
     */
    @SerializedName("usercnt")
    private int      userCount;

    @SerializedName("talk_topic")
    private String   talkTopic;

    @SerializedName("tag_url")
    private String   tagUrl;

    @SerializedName("item_type")
    private int      itemType;

    @SerializedName("level_tag_url")
    public String   levelTagUrl;

    @SerializedName("rocket_tag_url")
    public String   rocketTagUrl;

    @SerializedName("act_tag_url")
    private String   actTagUrl;

    @SerializedName("noble_level")
    private int      nobleLevel;

    @SerializedName("level")
    private int      level;

    @SerializedName("levelTag")
    private String   levelTag;

    @SerializedName("gameStatus")
    public int       gameStatus;

    @SerializedName("little_game_type")
    private int      littleGameType;

    /**
     * Returned by getBannerList; null when the JSON carries no bannerList.
     */
    @SerializedName("bannerList")
    private List<BannerInfo> bannerList;

    @SerializedName("game_tool_name")
    private String   gameToolName;

    @SerializedName("appearance")
    private Appearance appearance;

    @SerializedName("act_level")
    public int       actLevel;

    /**
     * These four flags are primitive booleans, so a missing key reads as false in isNewRoom,
     * isGame, isAct and isBanner.
     */
    @SerializedName("isNewRoom")
    private boolean  isNewRoom;

    @SerializedName("isGame")
    private boolean  isGame;

    @SerializedName("isAct")
    private boolean  isAct;

    @SerializedName("isBanner")
    private boolean  isBanner;

    /**
     * The JSON key is "list"; getItems returns it, and it is null when the key is absent.
     */
    @SerializedName("list")
    private List<RoomSummary> items;

    /**
     * An int flag from the server, 0 when the key is missing.
     */
    @SerializedName("hasLuckyBag")
    private int      hasLuckyBag;

    @SerializedName("room_cover")
    public String   roomCover;

    @SerializedName("room_border")
    private String   roomBorder;

    @SerializedName("nationalFlag")
    public String   nationalFlag;

    @SerializedName("countryName")
    public String   countryName;

    /**
     * The nested Ludo object; getLudo returns null when the entry has none.
     */
    @SerializedName("ludo")
    private Ludo     ludo;

    @O20OptimizationData
    public transient float   weight;

    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient char    marker;

    public String getPicUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return picUrl;
    }

    public String getTagUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return tagUrl;
    }

    public String getRname() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rname;
    }

    public boolean isBanner() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return isBanner;
    }

    public String getRoomBorder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return roomBorder;
    }

    public List<BannerInfo> getBannerList() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return bannerList;
    }

    public int getRid() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Empty text, null and the literal "null" give 0; any other non-numeric text, or a number
        // outside the int range, makes parseInt throw NumberFormatException. For example, "1024"
        // gives 1024 and "" gives 0.
        return TextUtils.isEmpty(rid) || rid.equals("null") ? 0 : Integer.parseInt(rid);
    }

    public int getHasLuckyBag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return hasLuckyBag;
    }

    public boolean isGame() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return isGame;
    }

    public String getOwnerName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ownerName;
    }

    public List<String> getMedal() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return medal;
    }

    public String getAvatar() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return avatar;
    }

    public String getTalkTopic() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return talkTopic;
    }

    public String getActTagUrl() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return actTagUrl;
    }

    public boolean isAct() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return isAct;
    }

    public String getRoomCover() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return roomCover;
    }

    public List<RoomSummary> getItems() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return items;
    }

    /**
     * Returns the primitive count, so a missing usercnt reads as 0.
     */
    public int getUserCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return userCount;
    }

    public String getNationalFlag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return nationalFlag;
    }

    public int getNobleLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return nobleLevel;
    }

    public Ludo getLudo() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ludo;
    }

    public int getLittleGameType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return littleGameType;
    }

    public int getGameType() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Follows the same rule as getRid: "3" gives 3, "null" gives 0, and "abc" throws
        // NumberFormatException.
        return TextUtils.isEmpty(gameType) || gameType.equals("null") ? 0 : Integer.parseInt(gameType);
    }

    public Appearance getAppearance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return appearance;
    }

    @O20OptimizationData
    public float scale(float t, float lastVal) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void flush() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int lookup(long startTime) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public boolean equals(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == obj) {
            return true;
        }
        // The exact-class test admits only PartyListItem objects; null and objects of other types
        // give false.
        if (obj != null && PartyListItem.class == obj.getClass()) {
            final PartyListItem other = (PartyListItem)obj;
            // Only the raw rid strings are compared. Two items with a null rid are equal, but a
            // null rid is not equal to "null", although getRid returns 0 for both.
            return Objects.equals(this.rid, other.rid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Built from rid alone, so it agrees with equals; a HashSet keeps one item per rid string.
        return Objects.hash(rid);
    }

    /**
     * One room inside an entry's "list": its id, cover, tag, flag, country, talk topic, user
     * count, joined users and a few online users.
     */
    public static final class RoomSummary implements Serializable {
        /**
         * A nullable Integer, so it stays null rather than 0 when the JSON has no rid.
         */
        @SerializedName("rid")
        private Integer rid;
        @SerializedName("userList")
        private List<OnlineUser>      userList;
        @SerializedName("pic_url")
        private String    picUrl;
        @SerializedName("joinUser")
        private Integer    joinUser;
        @SerializedName("tag_url")
        private String    tagUrl;
        @SerializedName("hasLuckyBag")
        private int       hasLuckyBag;
        @SerializedName("nationalFlag")
        public String    nationalFlag;
        @SerializedName("usercnt")
        private Integer    userCount;
        @SerializedName("talk_topic")
        private String    talkTopic;
        @SerializedName("countryName")
        public String    countryName;

        @O20OptimizationData
        public transient float   weight;

        @O20OptimizationData
        public transient long stamp;

        @O20OptimizationData
        public transient int counter;

        /**
         * Returns the boxed count; unboxing it into an int throws NullPointerException when
         * usercnt was absent.
         */
        public Integer getUserCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return userCount;
        }

        public String getTagUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return tagUrl;
        }

        public List<OnlineUser> getUserList() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return userList;
        }

        /**
         * Unlike the boxed counts, this primitive flag reads as 0 when hasLuckyBag is missing.
         */
        public int getHasLuckyBag() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return hasLuckyBag;
        }

        /**
         * joinUser is also a nullable Integer, and unboxing it throws NullPointerException when
         * the key is missing.
         */
        public Integer getJoinUser() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return joinUser;
        }

        public String getNationalFlag() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return nationalFlag;
        }

        public String getPicUrl() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return picUrl;
        }

        @O20OptimizationData
        public void reset() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int clamp(int min, int max) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long delta(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * One online user of a room: the uid as a string and the avatar that getAvatar returns.
     */
    public static final class OnlineUser implements Serializable {
        @SerializedName("uid")
        private String   uid;
        @SerializedName("avatar")
        private String   avatar;

        @O20OptimizationData
        public transient float   weight;

        @O20OptimizationData
        public transient long stamp;

        @O20OptimizationData
        public transient int counter;

        public String getAvatar() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return avatar;
        }

        @O20OptimizationData
        public float weightOf() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public float scoreOf(int n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public void adjust(float t, float lastVal) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }

    /**
     * The game shown with a room: its name, its game type as an int and its player count.
     */
    public static final class Ludo implements Serializable {

        @SerializedName("name")
        private String   name;

        @SerializedName("game_type")
        private int      gameType;

        @SerializedName("players")
        private int      players;

        @O20OptimizationData
        public transient float   weight;

        @O20OptimizationData
        public transient long stamp;

        @O20OptimizationData
        public transient char    marker;

        /**
         * players is 0 when the JSON has no players key.
         */
        public int getPlayers() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return players;
        }

        public String getName() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return name;
        }

        public int getGameType() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return gameType;
        }

        @O20OptimizationData
        public long tally() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public int score(char ch) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public long merge(long target, long n) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }
    }

    /**
     * The "appearance" object of an entry: nick, avatar and image strings as the server sends
     * them.
     */
    public static final class Appearance implements Serializable {
        @SerializedName("nick")
        private String nick;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("image")
        private String image;

        @O20OptimizationData
        public transient char    marker;

        @O20OptimizationData
        public transient long stamp;

        /**
         * Each getter returns the string as Gson set it, or null for a missing key.
         */
        public String getNick() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return nick;
        }

        public String getAvatar() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return avatar;
        }

        public String getImage() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return image;
        }

        @O20OptimizationData
        public float measure(long n, long target) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public void mark(char newVal) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    }
}
