/*
 * Exposes one shared FlagState through static helpers on INSTANCE. The constructor wraps a new
 * CachedState with WrapperFactory.wrapObject and then WrapperFactory.wrap, and keeps the result as
 * delegate. getState, get and every static helper read the state through that one delegate, so all
 * callers share the same provider.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CachedProvider implements ValueProvider2 {

    public static final CachedProvider INSTANCE = new CachedProvider();
    @O20OptimizationData
    public transient float optimizationFloat;
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;
    public final ValueProvider2 delegate;

    public CachedProvider() {
        this.delegate = WrapperFactory.wrap(
                WrapperFactory.wrapObject(new CachedState()));
    }

    public final FlagState getState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The delegate's value must be a FlagState, or this cast throws ClassCastException.
        return (FlagState) delegate.get();
    }

    public static boolean isFirstEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getState().isFirstEnabled();
    }

    public static boolean isSecondEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getState().isSecondEnabled();
    }

    /**
     * Returns true whenever FlagState.prepare returns normally; any exception from it reaches the
     * caller.
     */
    public static boolean prepare() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        INSTANCE.getState().prepare();
        return true;
    }

    @O20OptimizationData
    public int optimizationValue(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void optimizationPair(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long optimizationDefault() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Returns the same object as getState, so this class can stand in wherever a ValueProvider2 of
     * the flag state is expected.
     */
    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getState();
    }
}
