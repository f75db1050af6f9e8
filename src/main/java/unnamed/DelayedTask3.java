/*
 * Wraps a deferred call as a Runnable. It captures a Scheduler and a delay when it is built and,
 * when run, passes both to the static Scheduler.runDelayed. Construction does nothing else, so the
 * work starts only when a thread or executor calls run.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DelayedTask3 implements Runnable {
    @O20OptimizationData
    public transient char markerChar;
    @O20OptimizationData
    public transient long markerLong;

    public final Scheduler owner;
    /**
     * Passed through unchanged on every run; this class neither waits nor checks the value itself.
     */
    public final long delayMillis;

    public DelayedTask3(Scheduler owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @O20OptimizationData
    public long charToLong(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long longsToLong(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Scheduler.runDelayed(owner,delayMillis);
    }
}
