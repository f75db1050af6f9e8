/*
 * Runs each submitted Runnable at once on the calling thread inside execute, so execute returns
 * only after the task has finished and any exception the task throws reaches the caller.
 */
package unnamed;

import java.util.concurrent.Executor;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DirectExecutor implements Executor {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public long fixedLong(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void shiftSignForFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void execute(Runnable runnable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        runnable.run();
    }
}
