/*
 * Wraps one call to Worker.handleTaskChange as a Runnable, so a change from one TaskSpec to
 * another can be queued and run later with the manager, timeout and force flag fixed at
 * construction.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScheduledTask implements Runnable {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final boolean force;
    public final Worker manager;
    public final TaskSpec source;
    public final TaskSpec target;
    public final long timeout;

    public ScheduledTask(Worker manager, TaskSpec source, TaskSpec target, long timeout, boolean force) {
        this.manager = manager;
        this.source = source;
        this.target = target;
        this.timeout = timeout;
        this.force = force;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float unitFactor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Every argument is a final field captured when the task was built, and the last argument
        // is always null.
        Worker.handleTaskChange(manager, source, target, timeout, force, null);
    }
}
