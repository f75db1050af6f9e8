/*
 * Holds two transient scratch fields and two methods. Each method ignores its arguments, shifts
 * the shared MillerParty.millerSign and returns 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DummyMetrics {
    @O20OptimizationData
    public transient int scratchCount;
    @O20OptimizationData
    public transient float scratchScale;

    @O20OptimizationData
    public long scale(int value) {
        // Returns 1L for any input; the only side effect is the shift of the shared static.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int ratio(float prev, float next) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
