package unnamed;

/**
 * One badge in a user's title row. Type 0 shows iconRes and text on the background value, type 1
 * the wealth level value, type 3 text on the background value; the other types show imageUrl, a
 * URL or a drawable id.
 */
public class UserBadge {

    public final int type;
    public int iconRes;
    public int value;
    public String text;
    public Object imageUrl;

    public UserBadge(int type, Object imageUrl) {
        this.type = type;
        this.imageUrl = imageUrl;
    }

    public UserBadge(int iconRes, int value, String text, int type) {
        this.iconRes = iconRes;
        this.value = value;
        this.text = text;
        this.type = type;
    }
}
