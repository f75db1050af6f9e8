/*
 * Rebuilds ParcelResult objects from a Parcel laid out as a header followed by tagged fields, and
 * creates typed arrays for the Parcelable machinery. createFromParcel reads fields until the end
 * position from validateObjectHeader, then calls ensureAtEnd for that position.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ParcelResultCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient long optimizationLong;
    @O20OptimizationData
    public transient int optimizationInt;
    @O20OptimizationData
    public transient float optimizationFloat;

    @O20OptimizationData
    public float optimizationValue(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int optimizationPair(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void optimizationDefault() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Despite its name, status is used as the absolute parcel position where this object's
        // data ends, and serves as the loop bound.
        int status = ParcelReader.validateObjectHeader(parcel);
        // These defaults are what the result gets for any field absent from the parcel: null
        // message and binder, and false for both booleans.
        boolean handled = false;
        String message = null;
        IBinder binder = null;
        boolean flag = false;
        while (parcel.dataPosition() < status) {
            int head = ParcelReader.readHeader(parcel);
            // Field id 1 is read as the message string, 2 as the binder, 3 as handled and 4 as
            // flag. Other ids are skipped so the loop moves past them, and a repeated id simply
            // overwrites the earlier value.
            int type = ParcelReader.getFieldId(head);
            if (type == 1) {
                message = ParcelReader.createString(parcel, head);
            } else if (type == 2) {
                binder = ParcelReader.readIBinder(parcel, head);
            } else if (type == 3) {
                handled = ParcelReader.readBoolean(parcel, head);
            } else if (type == 4) {
                flag = ParcelReader.readBoolean(parcel, head);
            } else {
                ParcelReader.skipUnknownField(parcel, head);
            }
        }
        ParcelReader.ensureAtEnd(parcel, status);
        // Arguments follow the constructor's order (message, binder, handled, flag), whatever
        // order the fields appeared in.
        return new ParcelResult(message, binder, handled, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new ParcelResult[size];
    }
}
