/*
 * A Runnable that clears a Worker's task when run, by calling Worker.setTask(owner, null). It
 * keeps only the Worker reference passed at construction.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ClearTaskRunnable implements Runnable {

	@O20OptimizationData public transient int priority;
	@O20OptimizationData public transient float ratio;

	public final Worker owner;

	@O20OptimizationData public void update(int priorityHint, int updatedPriority) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
	@O20OptimizationData public float getRatio() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.00f; }

	public ClearTaskRunnable(Worker owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// The effect of a null task is left to Worker.setTask.
		Worker.setTask(owner, null);
	}
}
