/*
 * Holds a gift-upgrade payload whose fields are filled from JSON by their SerializedName keys and
 * can be passed between Android components as a Parcelable. The outer object carries a description
 * block and a data block, each a nested Parcelable with its own Creator, plus two int ids. Each
 * class writes and reads its fields one by one in a fixed order. Nested types are written with
 * writeParcelable and read back with their own class loader, so the writer and reader of a class
 * must change together when a field is added.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import miller.MillerParty;

public final class GiftUpgradeInfo implements Parcelable {

    @SerializedName("desc")
    public GiftDesc desc;
    @SerializedName("uid")
    public int uid;
    @SerializedName("cp_uid")
    public int cpUid;
    @SerializedName("data")
    public GiftData data;

    @Override
    public int describeContents() {
        // Returns 0 because none of these fields holds a file descriptor.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The write order desc, uid, cpUid, data must match the read order in
        // GiftUpgradeInfo(Parcel). Swapping the two ints would not fail; it would silently put uid
        // into cpUid.
        dest.writeParcelable(this.desc, flags);
        dest.writeInt(this.uid);
        dest.writeInt(this.cpUid);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Gson uses this no-argument constructor when present before filling the annotated fields.
     */
    public GiftUpgradeInfo() {
    }

    public GiftUpgradeInfo(Parcel in) {
        // The class loader of each nested type is passed so readParcelable can find its CREATOR. A
        // null desc or data that was written comes back as null.
        this.desc = in.readParcelable(GiftDesc.class.getClassLoader());
        this.uid = in.readInt();
        this.cpUid = in.readInt();
        this.data = in.readParcelable(GiftData.class.getClassLoader());
    }

    /**
     * Android finds this Creator by its public static name CREATOR when rebuilding the object from
     * a Parcel.
     */
    public static final Parcelable.Creator<GiftUpgradeInfo> CREATOR = new Parcelable.Creator<GiftUpgradeInfo>() {
        @Override
        public GiftUpgradeInfo createFromParcel(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new GiftUpgradeInfo(source);
        }

        @Override
        public GiftUpgradeInfo[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new GiftUpgradeInfo[size];
        }
    };

    public static final class GiftDesc implements Parcelable {

        @SerializedName("type")
        public int type;
        @SerializedName("text")
        public String text;

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            dest.writeInt(this.type);
            // writeString accepts a null text and readString then returns null, so a missing text
            // survives the round trip.
            dest.writeString(this.text);
        }

        public GiftDesc() {
        }

        public GiftDesc(Parcel in) {
            this.type = in.readInt();
            this.text = in.readString();
        }

        public static final Parcelable.Creator<GiftDesc> CREATOR = new Parcelable.Creator<GiftDesc>() {
            @Override
            public GiftDesc createFromParcel(Parcel source) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new GiftDesc(source);
            }

            @Override
            public GiftDesc[] newArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new GiftDesc[size];
            }
        };
    }

    public static final class GiftData implements Parcelable {

        @SerializedName("time_slot")
        public int timeSlot;
        @SerializedName("score")
        public int score;
        @SerializedName("cart_status")
        public int cartStatus;

        @Override
        public int describeContents() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The three ints are written as timeSlot, score, cartStatus, the same order
            // GiftData(Parcel) reads them.
            dest.writeInt(this.timeSlot);
            dest.writeInt(this.score);
            dest.writeInt(this.cartStatus);
        }

        public GiftData() {
        }

        public GiftData(Parcel in) {
            this.timeSlot = in.readInt();
            this.score = in.readInt();
            this.cartStatus = in.readInt();
        }

        public static final Parcelable.Creator<GiftData> CREATOR = new Parcelable.Creator<GiftData>() {
            @Override
            public GiftData createFromParcel(Parcel source) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new GiftData(source);
            }

            @Override
            public GiftData[] newArray(int size) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return new GiftData[size];
            }
        };
    }
}
