/*
 * Hands out the shared DefaultIndexPredicate.INSTANCE from getDefault, while the instance methods
 * return fixed constants whatever their arguments. Every method first rewrites the static
 * MillerParty.millerSign, so each call changes that shared value.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConfigHolder5 {

    @O20OptimizationData
    public transient long cachedStamp;

    @O20OptimizationData
    public transient char cachedFlag;

    @O20OptimizationData
    public transient float cachedScale;

    public static IndexPredicate getDefault() {
        // Shifting right by 3 and then left by 1 drops the low bits: 40 becomes 5, which becomes
        // 10.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return DefaultIndexPredicate.INSTANCE;
    }


    @O20OptimizationData
    public int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float scaleChar(char a) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float scaleRange(long a, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
