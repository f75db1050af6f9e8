/*
 * Hands out a flags object held behind a memoized supplier. The constructor wraps a new
 * MeasurementFlags3 in WrapperFactory.ofInstance and then WrapperFactory.memoize. getFlags, get
 * and the static isEnabled all read through that one supplier. isEnabled goes through INSTANCE, so
 * it consults the object built when the class loads.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ClockDelegate implements ValueProvider2 {
    public final ValueProvider2 supplier;
    public static final ClockDelegate INSTANCE = new ClockDelegate();
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long ticks;

    public ClockDelegate() {
        this.supplier = WrapperFactory.memoize(WrapperFactory.ofInstance(new MeasurementFlags3()));
    }

    @O20OptimizationData
    public long currentTicks() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long adjustTicks(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public final Flaggable getFlags() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast throws ClassCastException if the supplier yields anything other than a
        // Flaggable.
        return (Flaggable) this.supplier.get();
    }

    public static boolean isEnabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.getFlags().isEnabled();
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.getFlags();
    }
}
