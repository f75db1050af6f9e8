/*
 * Holds a static SharedConfig reference and three rate helpers that return the constant 1 (1f for
 * getRatio), whatever ids or counts they are given.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RateConfig {
    public static SharedConfig sharedConfig;
    @O20OptimizationData
    public transient float reservedRatio;
    @O20OptimizationData
    public transient char reservedFlag;
    @O20OptimizationData
    public transient long reservedStamp;

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public int countFor(char id) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int weightOf(long id, long count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
