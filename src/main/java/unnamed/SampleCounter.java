/*
 * Declares three transient fields and three annotated methods whose results ignore their
 * arguments: scaleSpan returns 1L, readLevel returns 1.0f and recordTimestamp stores nothing.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SampleCounter {

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient long timestamp;

    @O20OptimizationData
    public long scaleSpan(float f, float f2) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1L;
    }

    @O20OptimizationData
    public void recordTimestamp(long j) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
    }

    @O20OptimizationData
    public float readLevel() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1.0f;
    }
}
