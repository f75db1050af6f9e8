/*
 * Creates one shared INSTANCE whose delegate provider wraps a new Toggleable3Impl through
 * WrapperFactory. getTarget reads that delegate and casts the value to Toggleable3, and get
 * returns the same object. The static prefetch and isReady both go through INSTANCE, so every
 * caller shares the one delegate built when the class is initialized.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigHolder3 implements ValueProvider2 {
    @O20OptimizationData
    public transient char code;

    @O20OptimizationData
    public transient long stamp;

    public final ValueProvider2 delegate;
    /**
     * Built during class initialization, so the Toggleable3Impl is constructed the first time this
     * class is used.
     */
    public static final ConfigHolder3 INSTANCE = new ConfigHolder3();

    @O20OptimizationData
    public float getScale() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1.0F;
    }

    @O20OptimizationData
    public long computeSpan(long value) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1L;
    }

    public static boolean prefetch() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // The isActive result is discarded, and prefetch returns true whether or not the target is
        // active.
        INSTANCE.getTarget().isActive();
        return true;
    }

    public static boolean isReady() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return INSTANCE.getTarget().isEnabled();
    }

    @Override
    public final Object get() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return this.getTarget();
    }

    public ConfigHolder3() {
        // Two wrapping steps: first the object is turned into a provider, then that provider is
        // wrapped again to form the delegate.
        ValueProvider2 provider = WrapperFactory.wrapObject(new Toggleable3Impl());
        this.delegate = WrapperFactory.wrap(provider);
    }

    public final Toggleable3 getTarget() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // If the delegate yields something other than a Toggleable3, this cast throws
        // ClassCastException.
        return (Toggleable3) this.delegate.get();
    }
}
