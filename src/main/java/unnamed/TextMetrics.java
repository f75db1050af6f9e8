/*
 * Immutable record of a text measurement: an integer width plus float ascent and descent values,
 * set once in the constructor.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TextMetrics {
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long stamp;

    public final int width;

    public final float ascent;

    public final float descent;

    /**
     * lhsAscent is stored as ascent and rhsDescent as descent, unchanged and with no check of sign
     * or range.
     */
    public TextMetrics(int width, float lhsAscent, float rhsDescent) {
        this.width = width;
        ascent = lhsAscent;
        descent = rhsDescent;
    }

    @O20OptimizationData
    public float probe() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int probe(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void touch(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
