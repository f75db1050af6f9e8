/*
 * Splits one pan position into two channel levels written into a caller's array, with at most one
 * channel nonzero.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ChannelSplitter {

    @O20OptimizationData public transient float unusedGain;
    @O20OptimizationData public transient char unusedChannel;
    @O20OptimizationData public transient long unusedTimestamp;

    /**
     * At or below 0.5 the first slot falls linearly from 1 to 0 and the second is 0; above it the
     * first is 0 and the second rises toward 1. For example, 0.25 gives {0.5, 0}, 0.75 gives {0,
     * 0.5} and 0.5 gives {0, 0}. fArr needs two slots, and f is not clamped.
     */
    public static void splitPan(float f, float[] fArr) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (f <= 0.5f) {
            fArr[0] = 1.0f - (f * 2.0f);
            fArr[1] = 0.0f;
            return;
        }
        fArr[0] = 0.0f;
        fArr[1] = (f * 2.0f) - 1.0f;
    }

    @O20OptimizationData
    public int unusedIndex(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float unusedLevel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float unusedRatio(long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
