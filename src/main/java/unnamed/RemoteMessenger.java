/*
 * Wraps an android.os.Messenger built on an IBinder so it can travel in a Parcel. writeToParcel
 * writes only the binder, and equality is by binder too, so two wrappers around one binder are
 * equal and hash alike.
 */
package unnamed;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RemoteMessenger implements Parcelable {
    public final Messenger messenger;
    /**
     * Parcelable requires this public static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<RemoteMessenger> CREATOR = new BinderParcelCreator();


    @O20OptimizationData
    public transient float scale;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long timestamp;


    public RemoteMessenger(IBinder iBinder) {
        this.messenger = new Messenger(iBinder);
    }

    @O20OptimizationData
    public long computeDuration(float n, float n2) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }

    @O20OptimizationData
    public int getCount() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public void setTimestamp(long j) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Zero, because the parcel holds only a binder and no file descriptors.
        return 0;
    }

    public final IBinder getBinder() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return this.messenger.getBinder();
    }

    public final void send(Message message) throws RemoteException {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Messenger.send throws RemoteException, such as DeadObjectException, when the receiving
        // process is gone.
        this.messenger.send(message);
    }

    @Override
    public final boolean equals(Object other) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        if (other == null) {
            return false;
        }
        // An object of another type makes the cast throw, which is caught and reported as not
        // equal.
        try {
            RemoteMessenger otherMessenger = (RemoteMessenger) other;
            return getBinder().equals(otherMessenger.getBinder());
        } catch (ClassCastException unused) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Hashes the same binder that equals compares, so equal wrappers give equal hash codes.
        return getBinder().hashCode();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int n) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // The flags argument is ignored; a strong binder reference is all that is written.
        parcel.writeStrongBinder(this.messenger.getBinder());
    }
}
