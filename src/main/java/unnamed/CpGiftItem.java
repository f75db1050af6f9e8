/*
 * Describes one gift: id, count, price, currency, name and image URL. Gson fills the fields from
 * JSON through the SerializedName keys, and the Android Parcel path copies the same six fields
 * between processes. The CREATOR rebuilds items through the Parcel constructor, so writeToParcel
 * and that constructor must keep the same field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CpGiftItem implements Parcelable {
    /**
     * createFromParcel goes through parse to the Parcel constructor, and newArray goes through
     * createArray; both are the entry points the Parcelable framework calls.
     */
    public static final Creator<CpGiftItem> CREATOR = new Creator() {
        @O20OptimizationData
        public transient char charSlot;
        @O20OptimizationData
        public transient long longSlot;

        @O20OptimizationData
        public void shiftSign(char c, char c1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @O20OptimizationData
        public int unitInt() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        // Returns an array of the given size, all slots null, for the framework to fill.
        public CpGiftItem[] createArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new CpGiftItem[size];
        }

        public CpGiftItem parse(Parcel p) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new CpGiftItem(p);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return parse(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createArray(size);
        }
    };
    @O20OptimizationData
    public transient long longSlot;
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    /**
     * The JSON key is "gid" while the field is giftId, so renaming the field is safe but changing
     * the annotation breaks parsing.
     */
    @SerializedName("gid")
    public int giftId;

    @SerializedName("gift_num")
    public int giftNum;

    @SerializedName("price")
    public int price;

    @SerializedName("currency")
    public int currency;

    @SerializedName("name")
    public String giftName;

    @SerializedName("image")
    public String imageUrl;

    /**
     * Leaves every int at 0 and both strings null until something fills them.
     */
    public CpGiftItem() {
    }

    @O20OptimizationData
    public float unitFloat(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void shiftSign(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Write order is id, count, name, currency, price, image; currency goes before price even
        // though price is declared first, and the reading constructor follows the same order.
        dest.writeInt(giftId);
        dest.writeInt(giftNum);
        dest.writeString(giftName);
        dest.writeInt(currency);
        dest.writeInt(price);
        dest.writeString(imageUrl);
    }

    /**
     * Reads in the exact order writeToParcel wrote; swapping two readInt calls would silently move
     * price into currency with no error.
     */
    public CpGiftItem(Parcel p) {
        this.giftId = p.readInt();
        this.giftNum = p.readInt();
        this.giftName = p.readString();
        this.currency = p.readInt();
        this.price = p.readInt();
        this.imageUrl = p.readString();
    }
}
