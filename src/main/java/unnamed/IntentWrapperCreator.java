/*
 * Rebuilds an IntentHolder from a parcel written as a framed object of tagged fields.
 * createFromParcel takes the frame end from ParcelReader.validateObjectHeader and reads field
 * headers until the parcel position reaches that end. Only field id 1 is decoded, as an Intent
 * through Intent.CREATOR, and every other field is skipped.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class IntentWrapperCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient int cachedInt;
    @O20OptimizationData
    public transient float cachedFloat;

    @O20OptimizationData
    public long measure(int mode, int parentSize) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int end = ParcelReader.validateObjectHeader(parcel);
        Intent intent = null;
        // If field 1 never appears, the holder wraps null; if it appears more than once, the last
        // Intent read wins.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                intent = ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new IntentHolder(intent);
    }

    @Override
    public final Object[] newArray(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new IntentHolder[i];
    }
}
