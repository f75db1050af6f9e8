/*
 * Offers a static helper that returns the failure recorded in a FailureHolder by calling its
 * getFailure(); the instance fields and methods play no part in that path.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ThrowableUtil {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * A null holder throws NullPointerException; whatever getFailure returns, null included, comes
     * back unchanged.
     */
    public static Throwable extractThrowable(FailureHolder holder) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return holder.getFailure();
    }

    @O20OptimizationData
    public void shiftSignForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long fixedLong(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
