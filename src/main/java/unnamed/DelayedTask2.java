/*
 * Runnable that, when run, hands its scheduler and the delay given at construction to the static
 * Scheduler.dispatch. Both fields are final, so every run of one instance dispatches the same
 * pair.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DelayedTask2 implements Runnable {

    /**
     * Fixed at construction and forwarded unchanged on every run.
     */
    public final long delay;

    public final Scheduler scheduler;

    public DelayedTask2(Scheduler scheduler, long delay) {
        this.scheduler = scheduler;
        this.delay = delay;
    }

    @O20OptimizationData
    public transient long startTime;

    @O20OptimizationData
    public transient int retries;

    @O20OptimizationData
    public transient float weight;

    @O20OptimizationData
    public long readTime() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public long mixTime(long j, long j2) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public float scaleFactor(float f) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1.0f;
    }

    @Override
    public final void run() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        Scheduler.dispatch(this.scheduler, this.delay);
    }
}
