/*
 * A checked exception type that declares no constructors, so only the implicit no-argument
 * constructor builds it, with no message and no cause. Its three extra methods return a constant
 * or nothing and do not read their arguments.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class CodecException extends Exception{
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public long scale(float v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int compareChars(char left, char right) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
