/*
 * Runs a deferred store operation. run fetches the target's store, prepares it, and then passes it
 * the request and key captured in the constructor.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UpdateTask implements Runnable {
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    public final String key;
    public final CommitTarget manager;
    public final EventParcel request;

    public UpdateTask(CommitTarget target, EventParcel transportContext, String key) {
        this.manager = target;
        this.request = transportContext;
        this.key = key;
    }

    @O20OptimizationData
    public void setLimit(long limit) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void setRange(int start, int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int getRank() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        CommitTarget target = this.manager;
        // prepare runs before handle on every run. storeOf is called separately for each step, so
        // each call goes to whatever store the target returns at that moment.
        CommitTarget.storeOf(target).prepare();
        CommitTarget.storeOf(target).handle(this.request, this.key);
    }
}
