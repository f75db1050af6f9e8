/*
 * Non-final class whose methods ignore their arguments, rewrite MillerParty.millerSign by shifting
 * it right 3 then left 1 (for example 40 to 10), and return the constant 1 where a value is
 * returned.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class SignedStub {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    @O20OptimizationData
    public void touchSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int signInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long signLong(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
