/*
 * Holds a char and a long field and two methods that each shift the shared MillerParty.millerSign
 * right by three then left by one; getFloatValue returns 1.0F.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ConstantHolder {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    @O20OptimizationData
    public float getFloatValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void setLongValue(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
