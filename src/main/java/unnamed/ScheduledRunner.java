/*
 * Runs one DispatchTask3 against a ComponentContext: it passes the task to the context's static
 * handleTask and then calls onTaskHandled on the same context. The pair is fixed at construction,
 * so each run of the same runner repeats the same work.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScheduledRunner implements Runnable {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final ComponentContext componentContext;
    public final DispatchTask3 task;

    public ScheduledRunner(ComponentContext componentContext, DispatchTask3 dispatchTask3) {
        this.componentContext = componentContext;
        this.task = dispatchTask3;
    }

    @O20OptimizationData
    public long padLong(long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int padInts(int i, int i2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long padNone() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DispatchTask3 dispatchTask3 = this.task;
        ComponentContext componentContext = this.componentContext;
        // handleTask runs first; if it throws, onTaskHandled is skipped, because no finally block
        // guards the call.
        ComponentContext.handleTask(componentContext, dispatchTask3);
        componentContext.onTaskHandled();
    }
}
