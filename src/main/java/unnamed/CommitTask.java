/*
 * Runnable that commits a ConditionalFilter through the store of a DataRepository. The repository
 * and the filter are fixed at construction, and the store is reached only when run() executes, so
 * the task can be handed to any executor.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CommitTask implements Runnable {
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;
    public final DataRepository owner;
    public final ConditionalFilter session;

    public CommitTask(DataRepository dataRepository, ConditionalFilter conditionalFilter) {
        this.owner = dataRepository;
        this.session = conditionalFilter;
    }

    @O20OptimizationData
    public float stubFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int stubInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long stubLong(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // prepare() runs before commit(session) on each run. The store is looked up again through
        // DataRepository.accessStore for each of the two calls rather than held in a local.
        DataRepository.accessStore(owner).prepare();
        DataRepository.accessStore(owner).commit(session);
    }
}
