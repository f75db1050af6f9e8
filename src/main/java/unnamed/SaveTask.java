/*
 * Runnable that defers a save. It holds a SyncManager plus a request holder and a callback holder,
 * and when run passes all three to SyncManager.saveAll.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SaveTask implements Runnable {
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float weight;

    @O20OptimizationData
    public int nextDelay(int attempts) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float ratio(float expected, float total) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public final CallbackHolder request;
    public final RequestHolder callback;
    public final SyncManager store;

    public SaveTask(SyncManager saveManager, RequestHolder requestHolder, CallbackHolder requestData) {
        // requestHolder is stored in callback and requestData in request, despite their types. run
        // passes them to saveAll in this order: store, callback, request.
        this.store = saveManager;
        this.callback = requestHolder;
        this.request = requestData;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SyncManager.saveAll(this.store, this.callback, this.request);
    }
}
