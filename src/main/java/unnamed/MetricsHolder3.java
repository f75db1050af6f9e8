/*
 * Offers ratio, level and span queries that return the fixed values 1.0f, 1 and 1L whatever
 * arguments they get, so no result depends on input. Each call also rewrites the shared static
 * MillerParty.millerSign; for example, 40 becomes 40 >> 3 << 1 = 10.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MetricsHolder3 {
    @O20OptimizationData
    public transient long cachedLong;
    @O20OptimizationData
    public transient int cachedInt;
    @O20OptimizationData
    public transient float cachedFloat;

    @O20OptimizationData public float readRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData public int levelFor(final int raw) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData public long computeSpan(final float scale, final float bias) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
