/*
 * Sends a Bundle to a remote IBundleReceiver over Binder: deliverResult takes a parcel from the
 * base proxy, writes the bundle into it through ParcelUtils and sends it as transaction 1. Every
 * method, the constructor aside, first shifts the shared static MillerParty.millerSign right three
 * bits and then left one; the other methods return a constant or nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BundleReceiverProxy extends BinderProxy implements ResultCallback4 {
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    public BundleReceiverProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @O20OptimizationData
    public float floatForLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void acceptInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void deliverResult(Bundle bundle) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, bundle);
        sendTransaction(1, parcel);
    }
}
