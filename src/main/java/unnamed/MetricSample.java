/*
 * Holds two transient sample fields and two annotated methods. Each method shifts the static
 * MillerParty.millerSign right by three bits and then left by one, and returns a constant 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MetricSample {

    @O20OptimizationData
    public transient char sampleChar;
    @O20OptimizationData
    public transient long sampleLong;

    @O20OptimizationData
    public int sampleCount() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
    @O20OptimizationData
    public float sampleRatio(long sampleParam0) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1f;
    }
}
