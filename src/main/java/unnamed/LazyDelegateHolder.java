/*
 * Exposes one shared Selectable2 through INSTANCE. The delegate field is a ValueProvider2 made by
 * passing a new DelegateSourceA through WrapperFactory.wrapObject and then WrapperFactory.wrap.
 * getDelegate asks that provider for its value and casts it, and get returns the same thing, so
 * the holder can itself serve as a ValueProvider2. The static helpers all query INSTANCE's
 * delegate.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LazyDelegateHolder implements ValueProvider2 {
    public static final LazyDelegateHolder INSTANCE = new LazyDelegateHolder();
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    /**
     * Built once per holder in the field initializer; INSTANCE's copy is what every static helper
     * reads.
     */
    public final ValueProvider2 delegate = WrapperFactory.wrap(WrapperFactory.wrapObject(new DelegateSourceA()));

    public LazyDelegateHolder() {
    }

    /**
     * Calls isChecked only for its effect and ignores the answer, then returns true whatever it
     * was.
     */
    public static boolean warmUp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        INSTANCE.getDelegate().isChecked();
        return true;
    }

    public static boolean isReady() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getDelegate().isSelectable();
    }

    public static boolean isActive() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getDelegate().isHighlighted();
    }

    @O20OptimizationData
    public int defaultInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float floatForFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * The cast throws ClassCastException if the provider yields anything that is not a
     * Selectable2.
     */
    public final Selectable2 getDelegate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (Selectable2) this.delegate.get();
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getDelegate();
    }
}
