/*
 * Singleton value provider whose getNow returns the current Clock reading narrowed to an int.
 * Because the constructor is private, INSTANCE, created in the static initializer, is the only way
 * to reach it.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ClockProvider implements ValueProvider4 {

    @O20OptimizationData
    public transient char delayFactor;

    @O20OptimizationData
    public transient long offsetMs;
    public static final ClockProvider INSTANCE;

    private ClockProvider() {
    }

    @O20OptimizationData
    public long getDelay(final char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getOffset(final long n, final long n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object getNow() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final List list = DefaultLists.DEFAULT_LIST;
        // The cast narrows the value from Clock.current to int, and the result is returned boxed
        // as an Integer.
        return (int)Clock.current();
    }

    static {
        INSTANCE = new ClockProvider();
    }
}
