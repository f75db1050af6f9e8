/*
 * Holds one shop item, read from JSON by Gson through the SerializedName keys and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the ten
 * fields in the same order and with the same types, because Parcel data carries no field names.
 * CREATOR rebuilds items and arrays from parcels through that constructor. Gson skips the
 * transient fields by default, and they are not parcelled.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ShopItem implements Parcelable {
    /**
     * Android calls createFromParcel and newArray, which hand off to createItem and newItemArray.
     * The anonymous class implements the raw Creator, so those two methods return Object.
     */
    public static final Creator<ShopItem> CREATOR = new Creator() {
        public ShopItem createItem(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new ShopItem(parcel);
        }

        public ShopItem[] newItemArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Every one of the size slots starts out null.
            return new ShopItem[size];
        }

        @O20OptimizationData
        public transient int padInt;
        @O20OptimizationData
        public transient float padFloat;

        @Override
        public Object[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.newItemArray(size);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return this.createItem(parcel);
        }

        @O20OptimizationData
        public float floatStub() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0f;
        }

        @O20OptimizationData
        public void adjustFactor(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }
    };
    /**
     * The keys follow the JSON names, which differ from the Java names for resource_url,
     * svga_type, svga_url and map_desc.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("isLight")
    public boolean isLight;
    @SerializedName("star")
    public int star;
    @SerializedName("price")
    public int price;
    @SerializedName("coins")
    public int coins;
    @SerializedName("resource_url")
    public String resourceUrl;
    @SerializedName("svga_type")
    public int svgaType;
    @SerializedName("svga_url")
    public String svgaUrl;
    @SerializedName("map_desc")
    public String mapDesc;
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    @O20OptimizationData
    public float floatStub() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public long longStub(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public ShopItem(Parcel parcel) {
        this.name = parcel.readString();
        this.image = parcel.readString();
        // A boolean travels as one byte, and any non-zero byte reads as true, which matches the 1
        // or 0 that writeToParcel writes.
        this.isLight = parcel.readByte() != 0;
        this.star = parcel.readInt();
        this.price = parcel.readInt();
        this.coins = parcel.readInt();
        this.resourceUrl = parcel.readString();
        this.svgaType = parcel.readInt();
        this.svgaUrl = parcel.readString();
        // Any of these strings can come back null, because writeString accepts null and the read
        // returns it unchanged.
        this.mapDesc = parcel.readString();
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 0 means no file descriptors are among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Order must match the constructor exactly. A field added in only one place, or at a
        // different position, shifts every later read.
        parcel.writeString(this.name);
        parcel.writeString(this.image);
        parcel.writeByte((byte)(this.isLight ? 1 : 0));
        parcel.writeInt(this.star);
        parcel.writeInt(this.price);
        parcel.writeInt(this.coins);
        parcel.writeString(this.resourceUrl);
        parcel.writeInt(this.svgaType);
        parcel.writeString(this.svgaUrl);
        parcel.writeString(this.mapDesc);
    }

    @O20OptimizationData
    public long longStubForPair(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
