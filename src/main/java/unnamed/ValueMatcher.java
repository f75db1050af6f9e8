/*
 * A static lookup that maps a small index to one of the values 1, 2 or 3.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueMatcher {
    @O20OptimizationData
    public transient long longSlot;
    @O20OptimizationData
    public transient int intSlot;
    @O20OptimizationData
    public transient float floatSlot;

    // Maps a zero-based index to 1, 2 or 3; any other index falls back to 1.
    public static int findMatchingValue(final int values) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // 1 serves both as the fallback and as the answer for index 0.
        int value = 1;
        final int[] possibleValues = {1, 2, 3};
        // A linear scan over three candidates: indexes 0, 1 and 2 give 1, 2 and 3. Index 5 or -1
        // matches nothing and keeps the fallback 1, and so does Integer.MAX_VALUE, since values +
        // 1 overflows to Integer.MIN_VALUE.
        for (int v : possibleValues) {
            if (v == values + 1) {
                value = v;
                break;
            }
        }
        return value;
    }

    @O20OptimizationData
    public long unitLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float unitFloat(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float unitRatio(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
