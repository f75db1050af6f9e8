/*
 * Holds three transient fields whose methods return constants. defaultWeight returns 1.0f,
 * normalize returns 1, and adjust only updates the shared static.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MetricsSample {
    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient int level;
    @O20OptimizationData
    public transient float count;

    public MetricsSample() {
    }

    @O20OptimizationData
    public float defaultWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    /**
     * Ignores i: normalize(7) and normalize(-3) both return 1.
     */
    @O20OptimizationData
    public int normalize(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void adjust(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
