/*
 * Wraps one call to MusicTaskRunner.runTask as a Callable, so it can be handed to an executor. The
 * three constructor arguments are stored and passed back unchanged when call runs.
 */
package unnamed;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BackgroundTask implements Callable {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    public final MusicTaskRunner owner;
    public final BillingProvider settings;
    public final RequestHolder listener;

    public BackgroundTask(MusicTaskRunner owner, BillingProvider settings, RequestHolder listener) {
        this.owner = owner;
        this.settings = settings;
        this.listener = listener;
    }

    @O20OptimizationData
    public int compareMarks(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void touchSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object call() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The stored owner, settings and listener are passed in constructor order. The method
        // always returns null, so a Future for this task signals only completion and carries no
        // value.
        MusicTaskRunner.runTask(owner, settings, listener);
        return null;
    }
}
