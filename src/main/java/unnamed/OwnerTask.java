/*
 * Runs a deferred time update on a CollectionController. run applies the stored time with the flag
 * set to true, then asks the controller's service storage for an update, passing a new
 * AtomicReference. The time is fixed when the task is built, so a task that runs later still
 * applies the value captured at construction.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class OwnerTask implements Runnable {
    public final CollectionController controller;
    public final long time;

    @O20OptimizationData
    public transient char code;
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient long delta;
    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

    }

    @O20OptimizationData
    public int codeOf(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long diff(long current, long prev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public OwnerTask(CollectionController controller, long time) {
        this.controller = controller;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.controller.applyTime(this.time, true);
        // Runs only after applyTime has returned; a new, empty AtomicReference is passed on each
        // run.
        this.controller.service.getStorage().requestUpdate(new AtomicReference<>());
    }
}
