/*
 * Holds three transient spare fields and three methods that each rewrite MillerParty.millerSign.
 * Two of them return the constants 1.0F and 1, and the third returns nothing.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MetricsHelper {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public float padFloatFromLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void pad() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int padIntFromFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
