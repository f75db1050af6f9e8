/*
 * Wraps a query on a DataService's store as a Callable, so the lookup can be handed to anything
 * that runs Callables and its result collected later. The call first makes the store ready, then
 * queries its database with the key and the from and to values captured at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ContentTask implements Callable {
    @O20OptimizationData
    public transient char charState;
    @O20OptimizationData
    public transient long longState;
    public final String from;
    public final DataService owner;
    public final String key;
    public final String to;

    public ContentTask(DataService service, String key, String from, String to) {
        this.owner = service;
        this.key = key;
        this.from = from;
        this.to = to;
    }

    @O20OptimizationData
    public void adjustSignChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void adjustSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object call() throws Exception {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DataService service = this.owner;
        // ensureReady has to run before the query, which reads the same store through storeOf. The
        // query result is returned unchanged, and any exception reaches whoever invokes call.
        DataService.storeOf(service).ensureReady();
        return DataService.storeOf(service).database().query(this.key, this.from, this.to);
    }
}
