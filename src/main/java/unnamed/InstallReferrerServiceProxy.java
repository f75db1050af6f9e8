/*
 * Binder proxy for the remote interface named by the descriptor given to BinderProxyBase: exchange
 * writes a Bundle into a request parcel, sends it as transaction code 1 and reads a Bundle back.
 * Every method except the constructor also shifts the shared static MillerParty.millerSign right
 * by three and left by one.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class InstallReferrerServiceProxy extends BinderProxyBase implements RemoteBundleService {
    @O20OptimizationData
    public transient int proxyFlag;
    @O20OptimizationData
    public transient float proxyRatio;

    public InstallReferrerServiceProxy(IBinder remote) {
        super(remote, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    @Override
    public final Bundle exchange(Bundle in) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Parcel data = obtainData();
        ParcelUtils.writeParcelable(data, in);
        Parcel reply = transact(1, data);
        // The Bundle is rebuilt through Bundle.CREATOR before the reply parcel is recycled, and
        // nothing reads reply after that call.
        Bundle out = (Bundle) ParcelUtils.readParcelable(reply, Bundle.CREATOR);
        reply.recycle();
        return out;
    }

    @O20OptimizationData
    public int proxyLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float proxyScale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
