/*
 * Creates one shared INSTANCE whose delegate provider wraps a new ToggleStateImpl through
 * WrapperFactory. getTarget reads that delegate and casts the value to ToggleState, and get
 * returns the same object. The static prefetch, isEnabled and isActive all go through INSTANCE, so
 * every caller sees the same target state.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionHolder implements ValueProvider2 {
    @O20OptimizationData
    public transient int slot;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient long stamp;

    public final ValueProvider2 delegate;
    /**
     * Built during class initialization, so the ToggleStateImpl is constructed the first time this
     * class is used.
     */
    public static final SessionHolder INSTANCE = new SessionHolder();

    public static boolean prefetch() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // The target's isActive result is discarded, and prefetch returns true in every case.
        INSTANCE.getTarget().isActive();
        return true;
    }

    public static boolean isEnabled() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return INSTANCE.getTarget().isEnabled();
    }

    /**
     * Returns the target's isLoaded value. Of these helpers, only prefetch calls the target's
     * isActive.
     */
    public static boolean isActive() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return INSTANCE.getTarget().isLoaded();
    }

    @O20OptimizationData
    public int resolve(long value) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1;
    }

    @O20OptimizationData
    public void update(int first, int second) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
    }

    @O20OptimizationData
    public long count() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1L;
    }

    @Override
    public final Object get() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return this.getTarget();
    }

    public final ToggleState getTarget() {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        // If the delegate yields something other than a ToggleState, this cast throws
        // ClassCastException.
        Object target = this.delegate.get();
        return (ToggleState) target;
    }

    public SessionHolder() {
        // The object is wrapped into a provider, then that provider is wrapped again to form the
        // delegate.
        ValueProvider2 provider = WrapperFactory.wrapObject(new ToggleStateImpl());
        this.delegate = WrapperFactory.wrap(provider);
    }
}
