/*
 * Shares one DelegateImplB through INSTANCE. The delegate field is a ValueProvider2 made by
 * passing a new DelegateSourceB through WrapperFactory.wrapObject and then WrapperFactory.wrap.
 * getDelegate asks that provider for its value and casts it to DelegateImplB, and get returns the
 * same object, so this provider can stand in for the wrapped one. warmUp and isActive both go
 * through INSTANCE.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LazyDelegateProvider implements ValueProvider2 {
    public static final LazyDelegateProvider INSTANCE = new LazyDelegateProvider();
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    public final ValueProvider2 delegate = WrapperFactory.wrap(WrapperFactory.wrapObject(new DelegateSourceB()));

    public LazyDelegateProvider() {
    }

    /**
     * Runs evaluate only for its effect and returns true once evaluate comes back.
     */
    public static boolean warmUp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        INSTANCE.getDelegate().evaluate();
        return true;
    }

    public static boolean isActive() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getDelegate().isEnabled();
    }

    @O20OptimizationData
    public long longForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long longForFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getDelegate();
    }

    /**
     * A ClassCastException results if the wrapped provider yields any type other than
     * DelegateImplB.
     */
    public final DelegateImplB getDelegate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (DelegateImplB) this.delegate.get();
    }
}
