package unnamed;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Static utility methods for parcelables and stuff.
 */
public final class ParcelUtils3 {
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;

    static {
        ParcelUtils3.class.getClassLoader();
    }

    /**
     * Read a {@link Parcelable} object of the given {@link Parcelable.Creator} type from the given {@link Parcel}, returning
     * {@code null} if the parcel contains {@code null} for the expected object.
     *
     * @param in The Parcel to read from.
     * @param creator The factory to use for creating the object.
     *
     * @return {@code A nullable instance of the given parcelable class type}
     */
    public static Parcelable readParcelable(Parcel in, Parcelable.Creator creator) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reads the int marker written by writeParcelable: 0 means null, and any other value means
        // an object follows. Reader and writer must use the same layout.
        if (in.readInt() == 0) {
            return null;
        }

        return (Parcelable) creator.createFromParcel(in);
    }

    /**
     * @throws BadParcelableException if data remaining to be read.
     */
    public static void enforceNoDataAvail(Parcel in) throws BadParcelableException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // dataAvail is the number of bytes between the read position and the end. For example, 8
        // bytes left over throws with an unread size of 8.
        final int N = in.dataAvail();
        if (N > 0) {
            throw new BadParcelableException(CommonUtils.concat("Parcel data not fully consumed, unread size: ", N));
        }
    }

    /**
     * Write the given {@link Parcelable} to the given {@link Parcel}.
     *
     * @param out The Parcel to write to.
     * @param parcelable The object to be written.
     */
    public static void writeParcelable(Parcel out, Parcelable parcelable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The layout is int 0 for null, or int 1 followed by the object's own fields, so
        // readParcelable can tell the two apart.
        if (parcelable == null) {
            out.writeInt(0);
            return;
        }

        out.writeInt(1);
        parcelable.writeToParcel(out, 0);
    }

    /**
     * Same as {@link #writeParcelable(Parcel, Parcelable)}, but written with
     * {@link Parcelable#PARCELABLE_WRITE_RETURN_VALUE}.
     *
     * @param out The Parcel to write to.
     * @param parcelable The object to be written.
     */
    public static void writeParcelableWithFlags(Parcel out, Parcelable parcelable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (parcelable == null) {
            out.writeInt(0);
            return;
        }

        out.writeInt(1);
        // This flag tells the object it is being written as a return value, which some types use
        // to release resources after writing.
        parcelable.writeToParcel(out, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    /**
     * Writes the binder of the given interface to the given {@link Parcel}, or {@code null} if the interface is
     * {@code null}.
     *
     * @param out The Parcel to write to.
     * @param value The Interface-containing object to be written.
     */
    public static void writeStrongInterface(Parcel out, IInterface value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (value == null) {
            // A null binder is still written, so the slot is present for the reader either way.
            out.writeStrongBinder(null);
            return;
        }

        out.writeStrongBinder(value.asBinder());
    }

    /**
     * Read a boolean value from the given Parcel.
     *
     * @param in The Parcel to read from.
     *
     * @return {@code true} if the value in the parcel does not equal {@code 0}, {@code false} otherwise.
     */
    public static boolean readBoolean(Parcel in) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any nonzero int reads as true, e.g. 1 or -1.
        return in.readInt() != 0;
    }

    @O20OptimizationData
    public float constantFloat(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    private ParcelUtils3() {
    }
}
