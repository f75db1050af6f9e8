/*
 * FieldDescriptor2 takes one as a constructor argument and ignores it; each of its methods shifts
 * MillerParty.millerSign right three bits and then left one, and one of them returns 1.0F.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Observer {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public void padLong(long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float padInts(int i, int i2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void padNone() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
