/*
 * Holds the list of Ring entries that Gson reads from the ring_list key, and passes it between
 * Android components as a Parcelable. writeToParcel writes only that list, and the Parcel
 * constructor reads back exactly one typed list with Ring.CREATOR, so the two must change
 * together. CREATOR routes object creation and array allocation through its own helper methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RingListData implements Parcelable {
    @O20OptimizationData
    public transient int fillerInt;
    @O20OptimizationData
    public transient float fillerFloat;

    /**
     * Filled by Gson from the ring_list key. It stays null when the key is missing or when the
     * object is built with the empty constructor.
     */
    @SerializedName("ring_list")
    public List<Ring> ringList;

    public RingListData() {}

    @O20OptimizationData
    public void fillerForInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void fillerNoop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public int describeContents() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null list is written as a marker that createTypedArrayList reads back as null, so null
        // survives the round trip.
        dest.writeTypedList(ringList);
    }

    public RingListData(Parcel in) {
        // Must read in the same order writeToParcel wrote; only this one field is involved.
        ringList = in.createTypedArrayList(Ring.CREATOR);
    }

    public static final Parcelable.Creator<RingListData> CREATOR =
            new Parcelable.Creator<RingListData>() {
                @O20OptimizationData
                public transient long fillerLong;
                @O20OptimizationData
                public transient int fillerInt;
                @O20OptimizationData
                public transient float fillerFloat;

                @O20OptimizationData
                public float fillerForLong(long value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public void fillerForInts(int first, int second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                }

                @O20OptimizationData
                public float fillerConstant() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @Override
                public RingListData createFromParcel(Parcel source) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Delegates to readFromParcel, which calls the Parcel constructor.
                    return readFromParcel(source);
                }

                public RingListData readFromParcel(Parcel source) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return new RingListData(source);
                }

                public RingListData[] createArray(int size) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return new RingListData[size];
                }

                @Override
                public RingListData[] newArray(int size) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // Returns, through createArray, an array of nulls with the requested length.
                    return createArray(size);
                }
            };
}
