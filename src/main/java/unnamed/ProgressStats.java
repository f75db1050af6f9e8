/*
 * Holds a transient count, ratio and timestamp; its methods ignore their arguments and return 1,
 * 1L and 1.0F, each first rewriting the shared static MillerParty.millerSign.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProgressStats {
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient long timestamp;

    @O20OptimizationData
    public int size() {
        // Example: 20 >> 3 gives 2, then 2 << 1 gives 4.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long valueAt(int index) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float blend(float startValue, float endValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
