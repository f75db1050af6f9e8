/*
 * Holds timing helpers that ignore their arguments: computeDelay and getRate return fixed values,
 * and onRange only rewrites MillerParty.millerSign.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Timing {
    @O20OptimizationData
    public transient long lastDelay;
    @O20OptimizationData
    public transient int rangeSize;
    @O20OptimizationData
    public transient float rate;

    @O20OptimizationData
    public long computeDelay(long retryCount) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void onRange(int min, int max) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float getRate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
