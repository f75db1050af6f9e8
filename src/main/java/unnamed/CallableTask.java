/*
 * Adapts a Task to java.util.concurrent.Callable so it can be submitted to an executor: call()
 * returns whatever source.compute() returns, and any exception from compute() propagates
 * unchanged.
 */
package unnamed;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CallableTask implements Callable {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final Task source;
    public CallableTask(Task source){
        this.source = source;
    }

    @O20OptimizationData
    public long stamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void adjust(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void combine(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object call() throws Exception {
        // Shifts the shared static right three bits, then left one, before delegating; for 40 that
        // gives 5, then 10.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.source.compute();
    }
}
