/*
 * Adapts a TaskExecutor and a fixed Bundle to the TaskRunner3 interface, so that a Task can be run
 * later with those extras already bound in.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BundleTaskRunner implements TaskRunner3 {
    @O20OptimizationData public transient int attempts;
    @O20OptimizationData public transient float delay;

    public final TaskExecutor handler;
    public final Bundle extras;

    public BundleTaskRunner(final TaskExecutor handler, final Bundle extras) {
        this.handler = handler;
        this.extras = extras;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float adjust(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Object runTask(final Task task) throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The stored extras go first and the given task second; the result of execute, or any
        // exception it throws, goes straight back to the caller unwrapped.
        return this.handler.execute(this.extras, task);
    }
}
