/*
 * Holds fixed-value float helpers that return 1.0F whatever their arguments, and createSnapshot,
 * which builds a MetricSource; every method except the constructor also rewrites the shared static
 * MillerParty.millerSign.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LayoutMetrics {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public float floatFor(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Returns a newly constructed MetricSource on every call, so callers never share one snapshot.
     */
    public MetricSource createSnapshot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new MetricSource();
    }

    public LayoutMetrics() {}
}
