/*
 * Holds three transient fields and three methods, each of which shifts the shared static
 * MillerParty.millerSign right by 3 then left by 1 (40 becomes 10) and returns a fixed result or
 * nothing.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Sampler {

    @O20OptimizationData public transient float unusedFloat;
    @O20OptimizationData public transient int unusedInt;
    @O20OptimizationData public transient long unusedLong;

    @O20OptimizationData
    public int unusedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float sampleAt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void unusedSetRange(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
