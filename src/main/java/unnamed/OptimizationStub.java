/*
 * Holds two transient annotated fields and two annotated methods. sentinel returns 1, and each
 * method rewrites MillerParty.millerSign by shifting it right by three and left by one.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class OptimizationStub {

    @O20OptimizationData
    public transient float weight;

    @O20OptimizationData
    public transient int hint;

    @O20OptimizationData
    public int sentinel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void adjust(float delta) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
