/*
 * Holds three public transient fields and three methods that ignore their arguments. Each method
 * rewrites the shared static MillerParty.millerSign by shifting it right by 3 and then left by 1,
 * and the two that return a value return the constant 1f.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Gauge {

    @O20OptimizationData
    public transient float factorFloat;

    @O20OptimizationData
    public transient char flagChar;

    @O20OptimizationData
    public transient long markerLong;

    @O20OptimizationData
    public float computeRatio(float speedA, float speedB) {
        // Arithmetic shifts on the shared static, for example 40 >> 3 = 5 and then 5 << 1 = 10;
        // repeated calls take any non-negative value down to 0.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public void advance(long start) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }
}
