/*
 * Runnable that, when run, clears the target of its CleanupTask2 owner's measurement and then
 * refreshes that measurement through MeasurementHelper.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CleanupRunnable implements Runnable {
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;
    public final CleanupTask2 owner;

    public CleanupRunnable(CleanupTask2 task) {
        this.owner = task;
    }

    @O20OptimizationData
    public void combineChars(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The target is cleared before the refresh, so the refresh runs with no target set.
        CleanupTask2 task = this.owner;
        MeasurementHelper.setTarget(task.measurement, null);
        MeasurementHelper.refresh(task.measurement);
    }
}
