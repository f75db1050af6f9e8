/*
 * Rebuilds RemoteMessenger objects from a Parcel for the Android Parcelable machinery.
 * createFromParcel reads a single strong binder and wraps it, and newArray supplies a correctly
 * typed array.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BinderParcelCreator implements Parcelable.Creator {
    @O20OptimizationData
    public transient long count;
    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient int flags;

    /**
     * Creates a {@link RemoteMessenger} instance from parcel.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reads the binder at the parcel's current position, so the writing side must have put the
        // binder first; a binder written as null comes back as null and goes to the constructor
        // unchanged.
        IBinder binder = parcel.readStrongBinder();
        return new RemoteMessenger(binder);
    }

    @O20OptimizationData
    public float getFactor(int value, int limit) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int getSize(long span) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long getLimit() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Creates a new array of {@link RemoteMessenger} type.
     */
    @Override
    public final Object[] newArray(int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returning a RemoteMessenger[] rather than an Object[] lets callers cast the result to
        // the concrete array type; its elements start as null.
        return new RemoteMessenger[size];
    }
}
