/*
 * Its annotated methods ignore their arguments, rewrite MillerParty.millerSign and return 1 or
 * 1.0f; get is the only member whose result comes from elsewhere.
 */
package unnamed;

import java.util.Collections;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueHolder {
    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public float measureRatio(char marker, char ratio) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public long getStamp() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public transient long unusedLong;
    @O20OptimizationData
    public transient int unusedInt;

    @O20OptimizationData
    public float unusedFloatValue() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float unusedFloatOf(float unusedValue) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public transient float unusedFloat;

    @O20OptimizationData
    public int unusedIntOf(long unusedLong1, long unusedLong2) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    /** The shared empty set that EmptySetSource hands out. */
    public static Object get() {
        // The return type is Object, so callers must cast. The set is immutable, so add or remove
        // throws UnsupportedOperationException.
        return Collections.emptySet();
    }
}
