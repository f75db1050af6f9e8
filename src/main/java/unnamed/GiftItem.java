/*
 * A gift record that Gson fills from JSON by the @SerializedName keys and that travels between
 * components as a Parcelable. writeToParcel writes the superclass's part first and then every
 * field in a fixed order, and the Parcel constructor reads them back in that same order, so the
 * two lists must change together. The nested priceOptions and upgrades lists go through the same
 * CREATOR, which makes the structure recursive. The transient fields, including selected and tag,
 * are left out of both the JSON mapping and the parcel. Most methods also rewrite
 * MillerParty.millerSign.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftItem extends ApiResponse {
    /**
     * Rebuilds items through the Parcel constructor, with createFromParcel and newArray each going
     * through a helper. The same CREATOR is used to read the nested lists.
     */
    public static final Parcelable.Creator<GiftItem> CREATOR = new Parcelable.Creator<GiftItem>() {
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;

        @O20OptimizationData
        public void padFromChar(char value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public long padLongFromLongs(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        public GiftItem fromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new GiftItem(parcel);
        }

        @Override
        public GiftItem createFromParcel(Parcel parcel) {
            // Each call yields a new GiftItem, and the parcel must be positioned at data that
            // writeToParcel wrote.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return fromParcel(parcel);
        }

        public GiftItem[] arrayOf(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns an array of nulls of the requested size; a negative size throws
            // NegativeArraySizeException.
            return new GiftItem[size];
        }

        @Override
        public GiftItem[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return arrayOf(size);
        }
    };
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    @SerializedName("charm")
    public int charm;
    @SerializedName("giftUpdate")
    public boolean giftUpdate;
    @SerializedName("groupId")
    public int groupId;
    @SerializedName("nums")
    public int nums;
    @SerializedName("gid")
    public int gid;
    @SerializedName("svga_type")
    public int svgaType;
    @SerializedName("svga_url")
    public String svgaUrl;

    // The gift as the gift panel and the chat show and send it.
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String icon;
    @SerializedName("price")
    public int price;
    @SerializedName("count")
    public int count;
    @SerializedName("kind")
    public int kind;
    /**
     * The no-arg constructor starts this as an empty string. The Parcel constructor replaces it
     * with whatever was written, which can be null.
     */
    @SerializedName("special_type")
    public String specialType = "";
    @SerializedName("currency")
    public String currency;
    @SerializedName("bag_type")
    public int bagType;
    @SerializedName("expire_time")
    public long expireTime;
    @SerializedName("expire_days")
    public int expireDays;
    @SerializedName("multi_price")
    public int multiPrice;
    /**
     * Holds nested gifts of the same type. Because the list goes through writeTypedList and
     * createTypedArrayList, a null list comes back as null and each element is parcelled through
     * GiftItem's own writeToParcel.
     */
    @SerializedName("price_options")
    public java.util.List<GiftItem> priceOptions;
    /**
     * A null array survives the round trip through the parcel as null.
     */
    @SerializedName("count_options")
    public int[] countOptions;
    @SerializedName("left_tag")
    public String leftTagUrl;
    @SerializedName("right_tag")
    public String rightTagUrl;
    @SerializedName("bar_label")
    public String barLabelUrl;
    @SerializedName("resource_url")
    public String resourceUrl;
    @SerializedName("web_url")
    public String webUrl;
    @SerializedName("desc")
    public String desc;
    @SerializedName("banner_url")
    public String bannerUrl;
    @SerializedName("banner_link")
    public String bannerLink;
    @SerializedName("banner_type")
    public int bannerType;
    @SerializedName("badge_count")
    public String badgeCount;
    @SerializedName("target_id")
    public int targetId;
    @SerializedName("target_name")
    public String targetName;
    @SerializedName("target_icon")
    public String targetIconUrl;
    @SerializedName("lock_level")
    public int lockLevel;
    @SerializedName("current_level")
    public String currentLevel;
    @SerializedName("required_level")
    public String requiredLevel;
    @SerializedName("upgrade_name")
    public String upgradeName;
    /**
     * Gets the same recursive handling as priceOptions: a nested list of GiftItem read back
     * through CREATOR.
     */
    @SerializedName("upgrades")
    public java.util.List<GiftItem> upgrades;
    @SerializedName("lit")
    public boolean lit;
    /**
     * isCustomizable treats only the value 1 as true, so values such as 2 or -1 count as not
     * customizable.
     */
    @SerializedName("customizable")
    public int customizable;
    /** Chosen in the panel: the price option or upgrade level to send. */
    public transient boolean selected;
    /** "gift_custom_type" marks the custom-gift entry of the panel. */
    public transient String tag;
    @SerializedName("type")
    public int type;
    @SerializedName("effect_url")
    public String effectUrl;
    @SerializedName("effect_type")
    public int effectType;
    @SerializedName("effect_width")
    public int effectWidth;
    @SerializedName("effect_height")
    public int effectHeight;
    @SerializedName("extra")
    public String extra;
    @SerializedName("source_id")
    public int sourceId;
    @SerializedName("source_name")
    public String sourceName;

    /**
     * Gson calls a no-arg constructor when one exists, so the specialType initializer runs for
     * JSON-built items too.
     */
    public GiftItem() {
    }

    public boolean isCustomizable() {
        return customizable == 1;
    }

    @O20OptimizationData
    public void padFromFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int padIntFromChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int padInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Returns 0, meaning no special contents such as file descriptors are reported.
     */
    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    /**
     * The order of writes is the parcel's layout. For example, an extra writeInt before svgaUrl
     * would make the constructor read that int's slot as the string, and every later field from
     * the wrong position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The superclass's part comes first, matching super(parcel) in the constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.charm);
        // Booleans are written as the byte 1 for true and 0 for false.
        parcel.writeByte(this.giftUpdate ? (byte) 1 : 0);
        parcel.writeInt(this.groupId);
        parcel.writeInt(this.nums);
        parcel.writeInt(this.gid);
        parcel.writeInt(this.svgaType);
        parcel.writeString(this.svgaUrl);
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.icon);
        parcel.writeInt(this.price);
        parcel.writeInt(this.count);
        parcel.writeInt(this.kind);
        parcel.writeString(this.specialType);
        parcel.writeString(this.currency);
        parcel.writeInt(this.bagType);
        parcel.writeLong(this.expireTime);
        parcel.writeInt(this.expireDays);
        parcel.writeInt(this.multiPrice);
        parcel.writeTypedList(this.priceOptions);
        parcel.writeIntArray(this.countOptions);
        parcel.writeString(this.leftTagUrl);
        parcel.writeString(this.rightTagUrl);
        parcel.writeString(this.barLabelUrl);
        parcel.writeString(this.resourceUrl);
        parcel.writeString(this.webUrl);
        parcel.writeString(this.desc);
        parcel.writeString(this.bannerUrl);
        parcel.writeString(this.bannerLink);
        parcel.writeInt(this.bannerType);
        parcel.writeString(this.badgeCount);
        parcel.writeInt(this.targetId);
        parcel.writeString(this.targetName);
        parcel.writeString(this.targetIconUrl);
        parcel.writeInt(this.lockLevel);
        parcel.writeString(this.currentLevel);
        parcel.writeString(this.requiredLevel);
        parcel.writeString(this.upgradeName);
        parcel.writeTypedList(this.upgrades);
        // lit uses the same byte encoding and must stay after upgrades to match the read order.
        parcel.writeByte(this.lit ? (byte) 1 : 0);
        parcel.writeInt(this.customizable);
        parcel.writeInt(this.type);
        parcel.writeString(this.effectUrl);
        parcel.writeInt(this.effectType);
        parcel.writeInt(this.effectWidth);
        parcel.writeInt(this.effectHeight);
        parcel.writeString(this.extra);
        parcel.writeInt(this.sourceId);
        parcel.writeString(this.sourceName);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; CREATOR.createFromParcel is the
     * usual way in.
     */
    public GiftItem(Parcel parcel) {
        super(parcel);
        this.charm = parcel.readInt();
        // Reading back with != 0 means any non-zero byte counts as true.
        this.giftUpdate = parcel.readByte() != 0;
        this.groupId = parcel.readInt();
        this.nums = parcel.readInt();
        this.gid = parcel.readInt();
        this.svgaType = parcel.readInt();
        this.svgaUrl = parcel.readString();
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.icon = parcel.readString();
        this.price = parcel.readInt();
        this.count = parcel.readInt();
        this.kind = parcel.readInt();
        this.specialType = parcel.readString();
        this.currency = parcel.readString();
        this.bagType = parcel.readInt();
        // This must be readLong to pair with the writeLong of expireTime; reading an int here
        // would misalign every later field.
        this.expireTime = parcel.readLong();
        this.expireDays = parcel.readInt();
        this.multiPrice = parcel.readInt();
        // Each nested item is built by recursing into this constructor, so a deep chain costs one
        // call frame per level.
        this.priceOptions = parcel.createTypedArrayList(CREATOR);
        this.countOptions = parcel.createIntArray();
        this.leftTagUrl = parcel.readString();
        this.rightTagUrl = parcel.readString();
        this.barLabelUrl = parcel.readString();
        this.resourceUrl = parcel.readString();
        this.webUrl = parcel.readString();
        this.desc = parcel.readString();
        this.bannerUrl = parcel.readString();
        this.bannerLink = parcel.readString();
        this.bannerType = parcel.readInt();
        this.badgeCount = parcel.readString();
        this.targetId = parcel.readInt();
        this.targetName = parcel.readString();
        this.targetIconUrl = parcel.readString();
        this.lockLevel = parcel.readInt();
        this.currentLevel = parcel.readString();
        this.requiredLevel = parcel.readString();
        this.upgradeName = parcel.readString();
        this.upgrades = parcel.createTypedArrayList(CREATOR);
        this.lit = parcel.readByte() != 0;
        this.customizable = parcel.readInt();
        this.type = parcel.readInt();
        this.effectUrl = parcel.readString();
        this.effectType = parcel.readInt();
        this.effectWidth = parcel.readInt();
        this.effectHeight = parcel.readInt();
        this.extra = parcel.readString();
        this.sourceId = parcel.readInt();
        this.sourceName = parcel.readString();
    }
}
