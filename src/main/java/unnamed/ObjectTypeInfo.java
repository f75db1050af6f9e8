/*
 * Builds a ToStringHelper labelled with the simple name of an object's runtime class.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ObjectTypeInfo {
    @O20OptimizationData
    public transient float rate;
    @O20OptimizationData
    public transient long total;
    @O20OptimizationData
    public transient int level;

    @O20OptimizationData
    public void setLevel(int l, int size) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int getTotal(long total) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public static ToStringHelper describeType(Object type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Uses the runtime class, so an instance of a subclass is labelled with the subclass name;
        // a null argument throws here.
        Class classOfT = type.getClass();
        return new ToStringHelper(classOfT.getSimpleName(), null);
    }

    @O20OptimizationData
    public float getRate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
