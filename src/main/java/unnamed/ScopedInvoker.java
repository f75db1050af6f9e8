/*
 * A task that binds a SyncManager and an int mode when it is constructed. When executed with a
 * PendingFuture, it passes all three to SyncManager.runWithMode and returns that call's result.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScopedInvoker implements Task3 {
    @O20OptimizationData
    public transient int retryCount;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient long timeoutMs;

    /**
     * Both fields are final, so a given instance always runs against the same manager and mode.
     */
    public final SyncManager source;
    public final int mode;

    @O20OptimizationData
    public void setTimeout(long timeout) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
    }

    @O20OptimizationData
    public int selectIndex(int first, int second) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1;
    }

    @O20OptimizationData
    public void flush() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
    }

    @Override
    public final Object execute(PendingFuture future) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // Delegates entirely to the static runWithMode. Nothing is caught, so its result or
        // exception reaches the caller unchanged.
        return SyncManager.runWithMode(this.source, this.mode, future);
    }

    public ScopedInvoker(SyncManager source, int mode) {
        this.source = source;
        this.mode = mode;
    }
}
