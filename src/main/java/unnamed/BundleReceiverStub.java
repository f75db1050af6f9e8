/*
 * Binder receiver stub that handles only transaction code 1: it reads a Bundle from the parcel,
 * calls enforceNoDataAvail, passes the Bundle to the subclass's deliverResult, and then writes a
 * no-exception reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import miller.MillerParty;

public abstract class BundleReceiverStub extends BinderStub implements ResultCallback4 {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any other code returns false before the parcel is read.
        if (code != 1) {
            return false;
        }
        Bundle bundle = (Bundle) ParcelUtils.readTypedObject(data, Bundle.CREATOR);
        ParcelUtils.enforceNoDataAvail(data);
        deliverResult(bundle);
        reply.writeNoException();
        return true;
    }
}
