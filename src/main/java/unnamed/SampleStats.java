/*
 * Supplies a fixed list of weights through sampleWeights, while its other methods return fixed
 * values whatever their arguments and never read the instance fields.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SampleStats {
    /** Returns the values 1 through 7. */
    public static int[] sampleWeights() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A new array is built on every call, so callers may change it without affecting later
        // calls.
        return new int[] {1,2,3,4,5,6,7};
    }

    @O20OptimizationData public transient float scratchFloat;

    @O20OptimizationData
    public float baseRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1F;
    }

    @O20OptimizationData
    public int indexOfLong(long sample) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 for any sample.
        return 1;
    }

    @O20OptimizationData
    public transient int scratchInt;

    @O20OptimizationData
    public int clampPair(int primary, int fallback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 whatever primary and fallback are.
        return 1;
    }

    @O20OptimizationData
    public transient long scratchLong;

}
