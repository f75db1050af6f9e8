/*
 * Holds transient stamp, count and ratio fields that nothing here writes. Each method ignores its
 * arguments, shifts the shared MillerParty.millerSign static and returns the constant 1 in its own
 * type.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MetricsHolder2 {
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public int defaultCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float ratioFor(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long stampBetween(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
