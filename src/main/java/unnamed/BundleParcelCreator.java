/*
 * Rebuilds a BundleWrapper from a Parcel written as a sequence of field headers. First it reads
 * the object header, which gives the end position of this object. It then reads field headers
 * until that position, keeping the Bundle from field id 2 and skipping every other field. If field
 * 2 never appears the wrapper holds a null Bundle; if it appears twice the later one wins.
 * ensureAtEnd then checks where reading stopped against that end position.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BundleParcelCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    @O20OptimizationData
    public float oneFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int oneAsInt(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long oneAsLong(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The returned value is an absolute parcel position that marks where this object's fields
        // end, not a field count.
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int header = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(header) != 2) {
                ParcelReader.skipUnknownField(parcel, header);

            } else {
                bundle = ParcelReader.createBundle(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new BundleWrapper(bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The new array has length i and every slot starts out null.
        return new BundleWrapper[i];
    }
}
