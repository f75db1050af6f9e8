/*
 * Holds three transient annotated fields and three annotated methods. Each method only updates the
 * shared static MillerParty.millerSign, and getDelayMillis returns 1 whatever its argument.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MetricsSampler {
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient long nanos;

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long getDelayMillis(int paramInt) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void setBounds(float paramFloat1, float paramFloat2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
