/*
 * A Binder client for one remote interface. createParcel returns a Parcel already stamped with the
 * descriptor, and the caller writes arguments into it. The caller then hands that parcel to
 * transact or transactOneway with a transaction code. transact waits and rethrows an exception
 * from the remote side. Both transact methods recycle the data parcel they receive, so a caller
 * must not reuse it afterwards.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class RemoteServiceProxy implements IInterface {
    @O20OptimizationData
    public transient long optLong;
    @O20OptimizationData
    public transient int optInt;
    @O20OptimizationData
    public transient float optFloat;
    public final IBinder remote;
    public final String descriptor;

    public RemoteServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final Parcel createParcel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel parcel = Parcel.obtain();
        // The receiving side checks this token against its descriptor before it reads any
        // arguments, so parcels must come from here or carry the same token.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    @O20OptimizationData
    public float signScaleFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final IBinder asBinder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // This returns the wrapped binder, as IInterface requires.
        return this.remote;
    }

    @O20OptimizationData
    public void shiftSignBy(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public final void transact(int code, Parcel data) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            // readException rethrows in this process an exception the remote side wrote into the
            // reply, such as a SecurityException.
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws. No reply data
            // is handed back, so this suits calls that have no result.
            data.recycle();
            reply.recycle();
        }

    }

    @O20OptimizationData
    public float signScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public final void transactOneway(int code, Parcel data) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting. No reply parcel is
        // passed and remote exceptions are not seen here.
        try {
            // the one-way call uses the caller's transaction code
            this.remote.transact(code, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
