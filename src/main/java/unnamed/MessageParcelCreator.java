/*
 * Rebuilds an EventParcel from a parcel written in a header-tagged field layout. It first reads
 * the object header to find where this object's data ends. It then reads field headers until that
 * position, dispatching on each field id and skipping ids it does not know. Fields missing from
 * the parcel keep their defaults: null strings and bundle, false and 0. ensureAtEnd then checks
 * where reading stopped, and the values go to the EventParcel constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MessageParcelCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient int count;

    @O20OptimizationData
    public float ratio(int count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1;
    }

    @O20OptimizationData
    public float blend(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        return 1;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // j is an end position in the parcel, not a field count; the loop compares dataPosition
        // against it.
        int j = ParcelReader.validateObjectHeader(in);

        String s = null;
        String s1 = null;
        String s2 = null;
        Bundle bundle = null;

        String s3 = null;
        boolean bool = false;
        long l1 = 0L;
        long l2 = 0L;

        while (in.dataPosition() < j) {
            int i = ParcelReader.readHeader(in);
            // Ids 1 and 2 are the two longs, 3 is the boolean, 4 to 6 and 8 are strings, and 7 is
            // the Bundle. A repeated id overwrites the earlier value.
            switch (ParcelReader.getFieldId(i)) {
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel that carries extra
                    // fields still decodes.
                    ParcelReader.skipUnknownField(in, i);
                    break;
                case 1:
                    l1 = ParcelReader.readLong(in, i);
                    break;
                case 2:
                    l2 = ParcelReader.readLong(in, i);
                    break;
                case 3:
                    bool = ParcelReader.readBoolean(in, i);
                    break;
                case 4:
                    s = ParcelReader.createString(in, i);
                    break;
                case 5:
                    s1 = ParcelReader.createString(in, i);
                    break;
                case 6:
                    s2 = ParcelReader.createString(in, i);
                    break;
                case 7:
                    bundle = ParcelReader.createBundle(in, i);
                    break;
                case 8:
                    s3 = ParcelReader.createString(in, i);
                    break;
            }
        }

        ParcelReader.ensureAtEnd(in, j);

        // The arguments follow field-id order 1 through 8.
        return new EventParcel(l1, l2, bool, s, s1, s2, bundle, s3);
    }

    @Override
    public final Object[] newArray(int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // Returns a typed EventParcel array so that array reads get the right component type.
        return new EventParcel[size];
    }
}
