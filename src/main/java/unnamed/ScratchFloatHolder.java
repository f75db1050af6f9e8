/*
 * Holds three transient scratch fields that its methods never read or write. Each getter returns
 * the constant 1.0F and the setter ignores its argument. Their only effect is replacing
 * MillerParty.millerSign with millerSign >> 3 << 1; for example, 200 becomes 50.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScratchFloatHolder {

    @O20OptimizationData
    public transient float scratchFloat;
    @O20OptimizationData
    public transient char scratchChar;
    @O20OptimizationData
    public transient long scratchLong;

    @O20OptimizationData
    public float getScratchFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Ignores scratchLong entirely.
     */
    @O20OptimizationData
    public void setScratchLong(long scratchLong) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float getScratchFloatPair(float ok, float ko) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
