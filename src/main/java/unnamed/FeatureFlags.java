/*
 * Gives static access to a feature state kept behind a memoized supplier. The constructor wraps a
 * new DefaultFeatureSupplier with WrapperFactory.ofInstance and memoize. getState casts the
 * supplier's value to FeatureState, and the static isEnabled and isSecondaryEnabled query that
 * state through the shared INSTANCE. get returns the same state, so this object can itself be
 * passed where a ValueProvider2 is expected.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FeatureFlags implements ValueProvider2 {
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long ticks;

    public final ValueProvider2 supplier;

    public FeatureFlags() {
        ValueProvider2 initial = WrapperFactory.ofInstance(new DefaultFeatureSupplier());
        this.supplier = WrapperFactory.memoize(initial);
    }

    @O20OptimizationData
    public int count() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void update(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float blend(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public final FeatureState getState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Every read goes through the memoized supplier, and the cast throws ClassCastException if
        // the supplier yields something other than a FeatureState.
        return (FeatureState)this.supplier.get();
    }

    public static boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getState().isEnabled();
    }

    public static boolean isSecondaryEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getState().isSecondaryEnabled();
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.getState();
    }

}
