/*
 * Both methods rewrite the shared static MillerParty.millerSign and return a constant: calculate
 * returns 1 whatever its arguments, and getRatio returns 1.0.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SampleMetrics {
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    @O20OptimizationData
    public int calculate(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
