/*
 * Sends a service request over an Android Binder by writing Parcels by hand. The constructor keeps
 * the remote IBinder and asBinder returns it. requestService writes the broker interface token,
 * the callbacks binder and an optional request, then calls transact and checks the reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GmsServiceProxy implements BillingService2 {
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationRatio;
    public final IBinder remote;

    public GmsServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.remote;
    }

    @O20OptimizationData
    public long optimizationKey(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void optimizationStep() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void requestService(GmsCallbacks callbacks, ServiceRequest request) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            // A null callbacks is sent as a null binder; any non-null callbacks must be a
            // GmsCallbacksProxy, or the cast throws ClassCastException.
            data.writeStrongBinder(callbacks != null ? ((GmsCallbacksProxy) callbacks).asBinder() : null);
            // The 1 or 0 flag tells the receiver whether request fields written by
            // SignInOptionsCreator follow.
            if (request != null) {
                data.writeInt(1);
                SignInOptionsCreator.writeToParcel(request, data, 0);
            } else {
                data.writeInt(0);
            }
            this.remote.transact(46, data, reply, 0);
            // readException rethrows an exception the remote side wrote into the reply; the
            // finally block still recycles both Parcels.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
