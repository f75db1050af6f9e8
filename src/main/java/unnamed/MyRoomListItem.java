/*
 * Holds one room entry of a room list. Gson fills it from JSON through the SerializedName keys,
 * and Android components pass it to each other as a Parcelable. writeToParcel writes desc, type,
 * roomType, isShowCreate and room in that order, and the Parcel constructor reads them back in the
 * same order, so the two must change together. The transient stamp and ratio fields are skipped by
 * Gson and are not parcelled.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 房间信息
 */

public final class MyRoomListItem implements Parcelable {

    public MyRoomListItem() {
    }

    @SerializedName(value = "desc")
    public String desc;

    @SerializedName(value = "type")
    public int type;

    @SerializedName(value = "roomType")
    public int roomType;

    @SerializedName(value = "isShowCreate")
    public boolean isShowCreate;

    @O20OptimizationData
    public transient int stamp;

    @O20OptimizationData
    public int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int getRatioCount(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Read from the JSON key kRoom. It is parcelled as one Java Serializable rather than field by
     * field, and a null room writes and reads back as null.
     */
    @SerializedName(value = "kRoom")
    public RoomEntryRequest room;

    @O20OptimizationData
    public transient float ratio;

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dest.writeString(this.desc);
        dest.writeInt(this.type);
        dest.writeInt(this.roomType);
        // The boolean goes into the parcel as one byte, 1 or 0. The reader treats any non-zero
        // byte as true.
        dest.writeByte((byte) (this.isShowCreate ? 1 : 0));
        dest.writeSerializable(this.room);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side
     * shifts every later read onto the wrong data, for example type would receive roomType's
     * value.
     */
    public MyRoomListItem(Parcel in) {
        this.desc = in.readString();
        this.type = in.readInt();
        this.roomType = in.readInt();
        this.isShowCreate = in.readByte() != 0;
        this.room = (RoomEntryRequest) in.readSerializable();
    }

    /**
     * Android's unmarshalling finds this static field by the name CREATOR. createFromParcel goes
     * through readRoomInfo to the Parcel constructor. newArray goes through createArray, which
     * returns an array of the given size filled with nulls.
     */
    public static final Creator<MyRoomListItem> CREATOR = new Creator<MyRoomListItem>() {
        @O20OptimizationData
        public transient float ratio;
        @O20OptimizationData
        public transient char flag;
        @O20OptimizationData
        public transient long stamp;

        @O20OptimizationData
        public int getCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int getFlagCount(char flag) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public void setRange(long start, long end) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public MyRoomListItem createFromParcel(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return readRoomInfo(source);
        }

        public MyRoomListItem readRoomInfo(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new MyRoomListItem(source);
        }

        public MyRoomListItem[] createArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new MyRoomListItem[size];
        }

        @Override
        public MyRoomListItem[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createArray(size);
        }
    };
}
