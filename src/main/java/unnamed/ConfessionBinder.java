/*
 * Pushes a stored ParcelableList to a remote service and then completes a pending task. accept
 * casts the client to ConfessionService and calls update with the settings given at construction
 * on its service interface. Only after that does it set a null result on the TaskResultSource.
 */
package unnamed;

import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfessionBinder implements RemoteCall {
    @O20OptimizationData
    public transient long scratchStamp;
    @O20OptimizationData
    public transient int scratchCount;
    @O20OptimizationData
    public transient float scratchScale;
    /**
     * Handed to the service unchanged on every accept call.
     */
    public final ParcelableList settings;

    public ConfessionBinder(ParcelableList parcelableList) {
        this.settings = parcelableList;
    }

    @O20OptimizationData
    public float scratchRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long scratchSpan(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long scratchDistance(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Throws ClassCastException if client is not a ConfessionService or resultSource is not a
     * TaskResultSource. If update throws RemoteException, setResult is never reached.
     */
    public final void accept(Object client, Object resultSource) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ServiceClient confessionService = (ConfessionService) client;
        TaskResultSource source = (TaskResultSource) resultSource;
        ServiceConfig api = ServiceApis.API;
        ((ServiceInterface) confessionService.getService()).update(this.settings);
        // A null result signals completion only after update has returned normally.
        source.setResult(null);
    }
}
