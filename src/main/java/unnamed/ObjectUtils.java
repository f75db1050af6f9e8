/*
 * Provides a static equality check that accepts null on either side.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ObjectUtils {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;

    public static boolean equalObjects(Object obj1, Object obj2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Identity is checked first, so two nulls or the same object compare equal without calling
        // equals. Otherwise obj1 must be non-null: equalObjects(null, "x") is false, while
        // equalObjects("x", null) leaves the answer to "x".equals(null).
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

    @O20OptimizationData
    public long padStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long padStamp(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long padStamp(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
