/*
 * Holds a static text test that is used without creating an instance.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TextChecks {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public static boolean isNullOrEmpty(CharSequence s) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Null and zero-length text count as empty, but any character, even a single space, does
        // not, so isNullOrEmpty(" ") is false.
        return s == null || s.length() == 0;
    }

    @O20OptimizationData
    public float unitFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float unitFactorFor(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void skipFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
