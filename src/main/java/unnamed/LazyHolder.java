/*
 * A shared ValueProvider2 singleton whose value is a FlagProvider reached through two wrapping
 * layers around a new ClickIdentifierFlags. The constructor wraps the flags with
 * WrapperFactory.wrapObject and wraps that result with WrapperFactory.wrap. get() and
 * resolveValue() read through the outer wrapper, and the static isReady() reports INSTANCE's
 * isEnabled().
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LazyHolder implements ValueProvider2 {
    /**
     * Built when the class initialises, so the wrapper chain exists before the first isReady()
     * call.
     */
    public static final LazyHolder INSTANCE = new LazyHolder();

    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    public final ValueProvider2 lazyValue;

    public LazyHolder() {
        ValueProvider2 wrapped = WrapperFactory.wrapObject(new ClickIdentifierFlags());
        lazyValue = WrapperFactory.wrap(wrapped);
    }

    @O20OptimizationData
    public void touch(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int ping(int value, int other) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long stamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return resolveValue();
    }

    /**
     * The cast throws ClassCastException if the wrapper yields anything other than a FlagProvider.
     */
    public final FlagProvider resolveValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (FlagProvider) lazyValue.get();
    }

    public static boolean isReady() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE.resolveValue().isEnabled();
    }
}
