package unnamed;

/**
 * The data of a chat gift message (custom message type 201), written and read with Gson. The keys
 * are those the chat list reads the same message under (RoomGiftInfo).
 */
public class ImGiftItem {
    private int fromUid;
    private int toUid;
    private int giftId;
    private String giftName;
    private String giftIcon;
    private int giftCount;
    /** The receiver's sex: 0 for a man. */
    private int toSex;
    private String effectUrl;
    private int effectWidth;
    private int effectHeight;
    private int effectType;

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getToSex() {
        return toSex;
    }

    public void setToSex(int toSex) {
        this.toSex = toSex;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public int getEffectWidth() {
        return effectWidth;
    }

    public int getEffectHeight() {
        return effectHeight;
    }

    public int getEffectType() {
        return effectType;
    }
}
