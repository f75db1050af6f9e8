/*
 * Unchecked exception type with only the implicit no-argument constructor. Its transient fields
 * stay out of its serialized form, and each helper method rewrites MillerParty.millerSign and
 * returns 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DataException extends RuntimeException {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public long shiftSignForLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long shiftSignForInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Same shift as the other helpers: 24 becomes 3, then 6.
     */
    @O20OptimizationData
    public long shiftSignAndCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
