/*
 * Non-final class with three transient fields; its methods either return constants or, in the case
 * of applyAndClear, only update MillerParty.millerSign.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class Tally {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public long longFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int intForInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns 1 for any pair of arguments.
        return 1;
    }

    @O20OptimizationData
    public void applyAndClear() {
        // Changes no field of this object; its only effect is on the shared
        // MillerParty.millerSign.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
