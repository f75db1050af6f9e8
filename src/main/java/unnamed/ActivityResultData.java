/*
 * Carries the request code, result code and extras Bundle of one activity result, and writes them
 * into a Parcel as fields numbered 1 to 3 between a header call and an end call. Reading them back
 * goes through the ActivityResultDataCreator held in CREATOR.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ActivityResultData extends BaseParcelable {
    /**
     * Rebuilds instances from a Parcel; Android finds this static field by its exact name,
     * CREATOR.
     */
    public static final Parcelable.Creator<ActivityResultData> CREATOR = new ActivityResultDataCreator();
    public final int requestCode;
    public final int resultCode;
    public final Bundle extras;

    public ActivityResultData(int requestCode, int resultCode, Bundle extras) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.extras = extras;
    }

    public int getResultCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return resultCode;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The int from beginHeader must be passed to writeEnd after the last field is written;
        // field numbers 1, 2 and 3 stand for requestCode, resultCode and extras.
        int beginObjectHeader = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, requestCode);
        ParcelWriter.writeInt(out, 2, getResultCode());
        ParcelWriter.writeBundle(out, 3, extras, false);
        ParcelWriter.writeEnd(out, beginObjectHeader);
    }

    @O20OptimizationData public transient long timestamp; @O20OptimizationData public transient char separator; @O20OptimizationData public transient float scale;
    @O20OptimizationData public void adjustTimes(long a, long b) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
    @O20OptimizationData public float scaleFor(char c) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.0f; }
    @O20OptimizationData public void reset() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
}
