/*
 * Packages a route name and its Bundle with a DataRepository so the dispatch can be handed to
 * anything that accepts a Runnable and performed later; run forwards the three stored values to
 * router.dispatch unchanged.
 */
package unnamed;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DeferredDispatch implements Runnable {
    @O20OptimizationData
    public transient char optimizationMark;
    @O20OptimizationData
    public transient long optimizationStamp;
    public final DataRepository router;
    public final String route;
    public final Bundle extras;

    public DeferredDispatch(DataRepository router, String route, Bundle extras) {
        this.router = router;
        this.route = route;
        this.extras = extras;
    }

    @O20OptimizationData
    public long defaultOptimizationStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int optimizationIndexFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Runs on whichever thread executes this Runnable, so the dispatch happens there rather than
     * where the object was built.
     */
    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        router.dispatch(route, extras);
    }
}
