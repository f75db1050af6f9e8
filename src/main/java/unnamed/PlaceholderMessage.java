/*
 * MessageBase subclass whose equals, hashCode and toString never return: each one ends in throw
 * null, which raises a NullPointerException.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PlaceholderMessage extends MessageBase {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    @O20OptimizationData
    public void adjust(float param, float param2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long lookupWeight(int param) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }


    @Override
    public final boolean equals(Object param) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Any equality check, hash-based collection lookup or string conversion that reaches an
        // instance throws here, so instances must be kept out of those uses.
        throw null;
    }

    @Override
    public final int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }

    @Override
    public final String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        throw null;
    }
}
