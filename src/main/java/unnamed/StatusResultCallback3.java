/*
 * Result callback that passes each delivered Status straight to the StatusListener given at
 * construction.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class StatusResultCallback3 extends ResultCallbackBase {
    @O20OptimizationData
    public transient int cachedInt;
    @O20OptimizationData
    public transient float cachedFloat;
    /**
     * Set once by the constructor without a null check; onResult dereferences it on every call, so
     * a null listener fails only at delivery time, with NullPointerException.
     */
    public final StatusListener listener;

    public StatusResultCallback3(StatusListener statusListener) {
        this.listener = statusListener;
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.listener.onStatus(status);
    }

    @O20OptimizationData
    public void applyLimit(int limit) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long computeDelay(float value, float threshold) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
