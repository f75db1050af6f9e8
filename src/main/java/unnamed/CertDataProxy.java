/*
 * Client-side binder proxy for the ICertData interface named in the constructor. Each call sends a
 * transaction code through the base class, reads one value from the reply and recycles the reply
 * Parcel before returning that value.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CertDataProxy extends BinderProxyBase implements CertDataInterface {

    @O20OptimizationData public transient float ratio;
    @O20OptimizationData public transient int count;

    public CertDataProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.ICertData");
    }

    @O20OptimizationData public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData public void setRatio(float ratio2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final ObjectWrapper getCertData() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Code 1 asks for the cert data; the reply carries a strong binder, which is turned back
        // into an ObjectWrapper interface.
        final Parcel parcel = this.transact(1, this.obtainData());
        final ObjectWrapper wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The value is read out before recycling, because a recycled Parcel may be reused by other
        // code.
        parcel.recycle();
        return wrapper;
    }

    @Override
    public final int getCount() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Code 2 replies with a single int.
        final Parcel parcel = this.transact(2, this.obtainData());
        final int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }
}
