/*
 * Holds two transient spare fields and two methods that only rewrite MillerParty.millerSign; one
 * of them also returns the constant 1L.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CounterHelper {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public long padLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void padFromFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
