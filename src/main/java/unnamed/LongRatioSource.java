/*
 * ConfigSource implementation constructed from a ConfigSourceFactory. None of its shown fields is
 * set from that argument, and its helper methods return the fixed values 1.0F or 1L whatever they
 * are given.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LongRatioSource implements ConfigSource {
    @O20OptimizationData public transient float ratio;
    @O20OptimizationData public transient long offset;
    @O20OptimizationData public transient int flags;

    @O20OptimizationData
    public float ratioFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long combine(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long currentOffset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public LongRatioSource(final ConfigSourceFactory originalFactory) {
    }
}
