/*
 * Reads one configuration value and hands it to another thread through a shared AtomicReference.
 * The lookup goes through the service's host: it takes the host identity's key and asks the host
 * config for that key under ConfigKeys.FETCH_SETTING. The reference is both the result slot and
 * the monitor, so a waiting thread must hold the same reference's lock to be woken by run.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BlockingFetchTask implements Runnable {
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;
    public final FetchService service;
    /**
     * Owned jointly with the waiting thread, which reads the result from it after being notified.
     */
    public final AtomicReference resultRef;

    public BlockingFetchTask(FetchService controller, AtomicReference reference) {
        this.service = controller;
        this.resultRef = reference;
    }

    @O20OptimizationData
    public long unitLong(int i, int i1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long unitLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Publishes the result and wakes the thread waiting on the reference.
        synchronized (this.resultRef) {
            try {
                this.resultRef.set(this.service.host.getConfig().getValue(this.service.host.getIdentity().getKey(), ConfigKeys.FETCH_SETTING));
            } finally {
                // The notify sits in finally so the waiter is woken even when the lookup throws;
                // in that case the reference keeps whatever it held before. notify wakes at most
                // one thread waiting on this monitor.
                this.resultRef.notify();
            }
        }
    }
}
