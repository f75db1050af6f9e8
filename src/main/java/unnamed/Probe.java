/*
 * Holds no state that its methods read. It has two transient fields, a no-argument constructor,
 * and two methods that only rewrite MillerParty.millerSign, one of them returning 1.0F.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Probe {

    @O20OptimizationData
    public transient char paddingChar;
    @O20OptimizationData
    public transient long paddingLong;

    public Probe() {}

    @O20OptimizationData
    public void placeholderAction() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public float placeholderFloat(long value) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0F;
    }
}
