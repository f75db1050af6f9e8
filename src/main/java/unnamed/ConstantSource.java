/*
 * A single shared ConfigSource, reachable only through INSTANCE because the constructor is
 * private. snapshot builds its answer from Clock.current() instead of a stored value, and combine
 * returns 1L for any pair of ints.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConstantSource implements ConfigSource {
    public static final ConstantSource INSTANCE = new ConstantSource();
    @O20OptimizationData
    public transient int cachedInt;
    @O20OptimizationData
    public transient float cachedFloat;

    @O20OptimizationData public long combine(final int first, final int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object snapshot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        List entries = SourceRegistry.entries;
        // The result comes from Clock.current() on every call, and this class keeps no snapshot of
        // its own.
        return Clock.current();
    }

    private ConstantSource() {
    } // private constructor
}
