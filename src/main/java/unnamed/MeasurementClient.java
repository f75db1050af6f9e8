/*
 * Connects to the measurement service through BaseGmsClient by supplying its service descriptor,
 * its start action, a minimum required version and the conversion from the connected binder to a
 * usable interface. The constructor forwards the context, looper and callbacks unchanged.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MeasurementClient extends BaseGmsClient {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    public MeasurementClient(Context context, Looper looper, BaseConnectionCallbacks connectionCallbacks, BaseOnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 93, connectionCallbacks, connectionFailedListener, null);
    }

    @Override
    public final String getServiceDescriptor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // createServiceInterface queries the binder with this same descriptor, so the two strings
        // must stay identical.
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final String getStartServiceAction() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "com.google.android.gms.measurement.START";
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long unitValueFor(char ch) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long unitValueOf(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final int getMinApkVersion() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null binder yields a null interface rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        // An in-process object implementing IMessageService is returned directly; any other
        // result, including null from queryLocalInterface, is replaced by a new
        // MeasurementServiceProxy wrapped around the binder.
        return localInterface instanceof IMessageService ? (IMessageService) localInterface : new MeasurementServiceProxy(iBinder);
    }
}
