/*
 * Singleton ValueProvider2 holding a Store built from DefaultStore through Utils.wrapObject and
 * then Utils.memoize. The static flush and isReady methods reach that Store through
 * INSTANCE.getStore.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SupplierHolder implements ValueProvider2 {
    public static final SupplierHolder INSTANCE = new SupplierHolder();
    @O20OptimizationData
    public transient int level;
    @O20OptimizationData
    public transient float weight;
    public final ValueProvider2 delegate;

    public SupplierHolder() {
        ValueProvider2 provider = Utils.wrapObject(new DefaultStore());
        delegate = Utils.memoize(provider);
    }

    /**
     * Reports true unconditionally, so a failure inside Store.flush shows up only as an exception.
     */
    public static boolean flush() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SupplierHolder.INSTANCE.getStore().flush();
        return true;
    }

    public static boolean isReady() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getStore().isReady();
    }

    @O20OptimizationData
    public int defaultLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long toLong(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * The cast expects the delegate to yield a Store, and anything else throws ClassCastException.
     */
    public final Store getStore() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (Store) delegate.get();
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getStore();
    }
}
