/*
 * Parcelable.Creator that rebuilds Scope objects from a field-tagged parcel layout read through
 * ParcelReader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScopeCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient float cachedFloat;
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;

    @O20OptimizationData
    public int convertFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int compareChars(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object[] newArray(int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The array has the requested length with every slot null.
        return new Scope[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The returned value is the position where this object's data ends; the loop reads fields
        // until dataPosition reaches it.
        int end = ParcelReader.validateObjectHeader(parcel);
        // If field 1 or 2 is absent, the Scope gets version 0 or a null URI.
        int version = 0;

        String scopeUri;
        for(scopeUri = null; parcel.dataPosition() < end; ) {
            int header = ParcelReader.readHeader(parcel);
            // The header's field id selects the value: 1 is the version int, 2 the scope string,
            // and any other id is skipped. If an id repeats, the last value read wins.
            switch(ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scopeUri = ParcelReader.createString(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments go in constructor order: version, then scopeUri.
        return new Scope(version, scopeUri);
    }
}
