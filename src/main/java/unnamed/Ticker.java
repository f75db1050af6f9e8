/*
 * Holds two transient fields and two methods that ignore their input: tick only shifts the shared
 * MillerParty.millerSign, and countSince does the same and then always returns 1.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Ticker {

    @O20OptimizationData
    public transient char flagChar;

    @O20OptimizationData
    public transient long markerLong;

    @O20OptimizationData
    public void tick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int countSince(long param) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
