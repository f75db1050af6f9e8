/*
 * Segment record with five Gson-mapped int fields that can also travel through an Android Parcel.
 * writeToParcel and the Parcel constructor must agree on the field order uid, seq, timelong,
 * musicId. The anonymous CREATOR rebuilds instances: createFromParcel delegates to readFromParcel,
 * which calls that constructor, and newArray delegates to newSegmentArray. The annotated helper
 * methods ignore their arguments.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MusicSegment implements Parcelable {
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;
    @SerializedName("uid")
    public int uid;
    @SerializedName("seq")
    public int seq;
    @SerializedName("timelong")
    public int timelong;
    @SerializedName("musicId")
    public int musicId;
    @SerializedName("status")
    public int status;

    /**
     * Leaves every field at 0, the state Gson starts from before filling fields by name.
     */
    public MusicSegment() {
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void acceptLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 0 declares that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    // status is not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This order is the parcel format; reordering or adding a write needs the same change in
        // MusicSegment(Parcel).
        dest.writeInt(this.uid);
        dest.writeInt(this.seq);
        dest.writeInt(this.timelong);
        dest.writeInt(this.musicId);
    }

    public MusicSegment(Parcel in) {
        // Reads in the write order; status is never read, so an unparceled segment has status 0.
        this.uid = in.readInt();
        this.seq = in.readInt();
        this.timelong = in.readInt();
        this.musicId = in.readInt();
    }

    public static final Parcelable.Creator<MusicSegment> CREATOR = new Parcelable.Creator() {
        @O20OptimizationData
        public transient float cachedFloat;
        @O20OptimizationData
        public transient char cachedChar;
        @O20OptimizationData
        public transient long cachedLong;

        @O20OptimizationData
        public float combineFloats(float f, float f1) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float defaultFloat() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float longToFloat(long l) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public Object createFromParcel(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Rebuilds one segment from the parcel's current position through readFromParcel.
            return readFromParcel(source);
        }

        public MusicSegment readFromParcel(Parcel source) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new MusicSegment(source);
        }

        public MusicSegment[] newSegmentArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new MusicSegment[size];
        }

        @Override
        public Object[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Returns an array of the requested length whose slots all start null.
            return newSegmentArray(size);
        }
    };
}
