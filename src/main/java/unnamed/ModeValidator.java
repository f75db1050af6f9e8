/*
 * Answers whether an int mode is accepted, through one shared object. The constructor is private,
 * so instance is the only object. accepts returns true for modes 1 and 2 and false for every other
 * value, including 0 and negatives.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ModeValidator implements FlagSource {

    public final static ModeValidator instance = new ModeValidator();
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    @O20OptimizationData
    public int checksum(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long pairStamp(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final boolean accepts(final int mode) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return mode == 1 || mode == 2 ? true : false;
    }

    private ModeValidator() {
    }
}
