/*
 * Carries level gift data that Gson fills from the JSON fields levels, count, gifts and canShare,
 * and moves it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must agree on order: count as an int, gifts as a typed list of ShopItem, then
 * canShare as one byte. CREATOR rebuilds instances and arrays for the Parcel framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LevelGiftInfo implements Parcelable {

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long stamp;

    @SerializedName("levels")
    public List<Integer> levels;

    @SerializedName("count")
    public int count;

    @SerializedName("gifts")
    public List<ShopItem> gifts;

    @SerializedName("canShare")
    public boolean canShare;

    /**
     * Reads in exactly the order writeToParcel writes; levels is not part of the parcel format, so
     * an instance made here has levels null. Any non-zero byte reads back as true.
     */
    public LevelGiftInfo(Parcel in) {
        count = in.readInt();
        gifts = in.createTypedArrayList(ShopItem.CREATOR);
        canShare = in.readByte() != 0;
    }

    @O20OptimizationData
    public int probe(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float probe() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long probe(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dest.writeInt(count);
        // Written with writeTypedList so the constructor can read it back with ShopItem.CREATOR
        // through createTypedArrayList.
        dest.writeTypedList(gifts);
        dest.writeByte((byte) (canShare ? 1 : 0));
    }

    public static final Creator<LevelGiftInfo> CREATOR = new Creator<LevelGiftInfo>() {
        @O20OptimizationData
        public transient int counter;

        @O20OptimizationData
        public transient float ratio;

        @O20OptimizationData
        public float probe(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public long probe() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        // createFromParcel delegates here, so the Parcel constructor is the single place that
        // decodes fields.
        public LevelGiftInfo createInfo(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new LevelGiftInfo(in);
        }

        @Override
        public LevelGiftInfo createFromParcel(Parcel in) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createInfo(in);
        }

        // Every slot of the returned array starts null.
        public LevelGiftInfo[] createArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new LevelGiftInfo[size];
        }

        @Override
        public LevelGiftInfo[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return createArray(size);
        }
    };
}
