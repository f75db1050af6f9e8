/*
 * Carries an ask_id value on top of the ApiResponse fields and moves it through an Android Parcel.
 * writeToParcel lets the superclass write its fields first and then appends askId, and the Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR
 * rebuilds instances through that constructor. Every method apart from the constructors also
 * rewrites the static MillerParty.millerSign, which other classes share.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AskItem extends ApiResponse {
    /**
     * Transient, so Gson leaves these out of JSON; askId is the only field here mapped to a JSON
     * key.
     */
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    @SerializedName("ask_id")
    public int askId;

    public AskItem() {
    }

    public AskItem(Parcel parcel) {
        super(parcel);
        // Read after super(parcel) has consumed the base fields, matching the write order.
        this.askId = parcel.readInt();
    }

    public static final Parcelable.Creator<AskItem> CREATOR = new Parcelable.Creator<AskItem>() {
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        @O20OptimizationData
        public long fixedLong() {
            // Shifts the shared value right by 3 then left by 1: 64 becomes 8 and then 16, the low
            // bits are lost and the result is always even.
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public void shiftSignForFloat(float f) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public AskItem createFromParcel(Parcel parcel) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new AskItem(parcel);
        }

        public AskItem[] newArray(int size) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return new AskItem[size];
        }
    };

    @O20OptimizationData
    public int fixedInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float fixedFloat(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long fixedLong(float first, float second) {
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
        super.writeToParcel(dest, flags);
        dest.writeInt(this.askId);
    }
}
