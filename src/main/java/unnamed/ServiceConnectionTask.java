/*
 * A Runnable that delivers a binder to a ServiceCallback. run passes the IBinder given at
 * construction to callback.handleBinder, so the callback runs on whichever thread executes the
 * task. The annotated members only update MillerParty.millerSign and return constants.
 */
package unnamed;

import android.os.IBinder;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ServiceConnectionTask implements Runnable {
    public final ServiceCallback callback;
    public final IBinder binder;

    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient char mark;

    public ServiceConnectionTask(ServiceCallback callback, IBinder binder) {
        this.callback = callback;
        this.binder = binder;
    }

    @O20OptimizationData
    public void setScale(float paramFloat) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long computeDelta(char paramChar1, char paramChar2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The same binder is passed on each time the task runs, including null if the task was
        // constructed with null.
        this.callback.handleBinder(this.binder);
    }
}
