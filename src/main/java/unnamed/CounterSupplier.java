/*
 * Singleton ValueProvider2 whose Provider2 comes from a DefaultProvider2 passed through
 * Utils.wrapObject and then Utils.memoize. The get, getDelegate and isEnabled methods all read
 * through that delegate.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CounterSupplier implements ValueProvider2 {
    public static final CounterSupplier INSTANCE = new CounterSupplier();
    @O20OptimizationData
    public transient long baseTime;
    @O20OptimizationData
    public transient int level;
    @O20OptimizationData
    public transient float weight;
    public final ValueProvider2 delegate;

    /**
     * The constructor is public, so instances beyond INSTANCE can exist, but isEnabled always
     * consults INSTANCE.
     */
    public CounterSupplier() {
        ValueProvider2 provider = Utils.wrapObject(new DefaultProvider2());
        delegate = Utils.memoize(provider);
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getDelegate();
    }

    public final Provider2 getDelegate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast expects the delegate to yield a Provider2, and any other object throws
        // ClassCastException here.
        return (Provider2) this.delegate.get();
    }

    public static boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getDelegate().get();
    }

    @O20OptimizationData
    public long defaultTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Returns 1 whatever the arguments are; for example, compare(5, 9) and compare(9, 5) both
     * return 1.
     */
    @O20OptimizationData
    public int compare(long j, long j2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void adjust(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
