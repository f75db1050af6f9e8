/*
 * Holds three transient fields that no method reads or writes, and three methods whose only effect
 * is shifting the shared MillerParty.millerSign right by three and left by one. stubCount always
 * returns 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FeatureStub {
    @O20OptimizationData
    public transient long stubTimestamp;
    @O20OptimizationData
    public transient int stubIndex;
    @O20OptimizationData
    public transient float stubRatio;

    @O20OptimizationData
    public void applyStubTimestamp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void applyStubRange(int start, int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int stubCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
