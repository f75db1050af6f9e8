/*
 * Static helpers for moving values through an Android Parcel. A nullable Parcelable is written
 * behind an int flag, 0 for null or 1 followed by its payload, and readParcelable reads that same
 * flag back, so writer and reader must call these in the same order. Interfaces travel as their
 * strong binder. enforceFullyConsumed runs after reading and rejects a parcel that still has
 * unread bytes.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ParcelUtils2
{
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float weight;
    
    @O20OptimizationData
    public void touch(final int n, final int n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    
    /**
     * Succeeds only when dataAvail is zero or less. For example, 8 leftover bytes raise a
     * BadParcelableException that reports 8.
     */
    public static void enforceFullyConsumed(final Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final int dataAvail = parcel.dataAvail();
        if (dataAvail <= 0) {
            return;
        }
        throw new BadParcelableException(CommonUtils.concat("Parcel data not fully consumed, unread size: ", dataAvail));
    }
    
    /**
     * Only the static members are meant for use, so the constructor is private.
     */
    private ParcelUtils2() {
    }
    
    public static void writeParcelable(final Parcel parcel, final Parcelable parcelable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (parcelable == null) {
            parcel.writeInt(0);
            return;
        }
        // The presence flag must come before the payload so that readParcelable can tell whether a
        // creator call follows.
        parcel.writeInt(1);
        parcelable.writeToParcel(parcel, 0);
    }
    
    /**
     * A null interface still writes a null binder rather than nothing, so the reader always finds
     * one binder slot here.
     */
    public static void writeStrongInterface(final Parcel parcel, final IInterface iInterface) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (iInterface == null) {
            parcel.writeStrongBinder(null);
            return;
        }
        parcel.writeStrongBinder(iInterface.asBinder());
    }
    
    /**
     * Reads the flag from writeParcelable, where 0 means null. Any other value hands the parcel to
     * the creator, which must consume exactly the bytes the object wrote.
     */
    public static Parcelable readParcelable(final Parcel parcel, final Parcelable.Creator creator) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (parcel.readInt() == 0) {
            return null;
        }
        return (Parcelable)creator.createFromParcel(parcel);
    }
    
    static {
        ParcelUtils2.class.getClassLoader();
    }
    
    @O20OptimizationData
    public float ratio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
