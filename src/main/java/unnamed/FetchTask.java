/*
 * Applies one property update, as a Runnable, to the store of a DataRepository. run first calls
 * checkReady on the store. It then removes the property by name when the parcel's value is null,
 * or otherwise stores the whole parcel, passing the same ConditionalFilter either way.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FetchTask implements Runnable {

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long stamp;

    public final DataRepository owner;

    public final ConditionalPropertyParcel request;

    public final ConditionalFilter callback;

    public FetchTask(DataRepository owner, ConditionalPropertyParcel data, ConditionalFilter callback) {
        this.owner = owner;
        this.request = data;
        this.callback = callback;
    }

    @O20OptimizationData
    public void touch(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int probe() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long probe(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DataRepository self = owner;
        // checkReady runs before any read or write of the store, so both branches below act on a
        // store that passed that check.
        DataRepository.getStore(self).checkReady();

        ConditionalPropertyParcel data = request;
        // The null check on getValue alone decides between removal and update.
        Object result = data.getValue();
        ConditionalFilter callback = this.callback;
        if (result == null) {
            DataRepository.getStore(self).removeProperty(data.name, callback);
        } else {
            DataRepository.getStore(self).setProperty(data, callback);
        }
    }
}
