package unnamed;

import java.util.List;

/**
 * One row of a user ranking (gift, charm or games rank): the user, the room they are in (roomId 0
 * when in none) and their rank values. Gson maps the JSON keys to the field names.
 */
public class RankItem {
    public int userId;
    public String nick;
    public String avatar;
    public int roomId;
    public long hot;
    public int rank;
    public int score;
    public int wealthLevel;
    public int titleLevel;
    public String countryCode;
    /** The first flag is 0 while the user is online. */
    public int[] visibilityFlags;
    public String uidText;
    public String uidLevel;
    public List<String> medals;
    /** Set when the user hides behind a mystery name and avatar. */
    public HiddenInfo hiddenInfo;
    /** The cover image of a family row in the family rank. */
    public String cover;

    public String coverUrl() {
        return cover;
    }

    public static class HiddenInfo {
        public String nick;
        public String avatar;
    }
}
