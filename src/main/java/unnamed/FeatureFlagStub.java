/*
 * Reports a feature as never disabled: isDisabled returns false on every call. Each method first
 * rewrites MillerParty.millerSign as (value >> 3) << 1, so 40 becomes 10; the instance methods
 * then return the constant 1 or 1.0.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FeatureFlagStub {
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    public static boolean isDisabled() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return false;
    }

    @O20OptimizationData
    public long longForLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long longForInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
