/*
 * Holds two accessors that return fixed values: getPriority returns 1, and getWindowSize returns 1
 * for any argument.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScalarProvider {
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    @O20OptimizationData
    public float getPriority(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public long getWindowSize(long asUseDelta){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
