/*
 * Holds three transient scratch fields that its methods never read or write. getScratchLong
 * returns 1L, getScratchIntPair returns 1, and setScratchFloat ignores its argument. Their only
 * shared effect is rewriting MillerParty.millerSign.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScratchLongHolder {

    @O20OptimizationData
    public transient long scratchLong;
    @O20OptimizationData
    public transient int scratchInt;
    @O20OptimizationData
    public transient float scratchFloat;

    @O20OptimizationData
    public long getScratchLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void setScratchFloat(float scratchFloat) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int getScratchIntPair(long ok, long ko) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
