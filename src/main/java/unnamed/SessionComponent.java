/*
 * Builder that starts from ConfigMessage3's default instance; each of its three pad methods shifts
 * a shared static value and returns 1.0F.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionComponent extends GeneratedBuilder implements ConfigMessageOrBuilder {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    public SessionComponent() {
        super(ConfigMessage3.defaultInstance());
    }

    @O20OptimizationData
    public float padScale(long value) {
        // Arithmetic shift right by 3, then left by 1, keeps the sign: 40 becomes 5 then 10, and
        // -9 becomes -2 then -4.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float padRatio(int first, int second) {
        // Neither argument is read; the result is always 1.0F.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float padFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
