package unnamed;

import java.util.List;

/**
 * One row of a room's user rank (UserRankAdapter): the user with their rank and hot value, the
 * pretty uid badge, VIP and wealth levels, medals, country and role in the room (500 owner, 200
 * admin).
 */
public class UserRankEntry {
    public int userId;
    public String userName;
    public String avatar;
    public int rank;
    public String hotValue;
    public int vipLevel;
    public int wealthLevel;
    public String uidStyle;
    public String displayUid;
    public List<String> medals;
    public String countryCode;
    public int roomRole;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRank() {
        return rank;
    }

    public String getHotValue() {
        return hotValue;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public List<String> getMedals() {
        return medals;
    }
}
