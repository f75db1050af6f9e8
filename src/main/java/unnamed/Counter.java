/*
 * Holds three transient marker fields and three annotated methods that ignore their arguments,
 * update the shared MillerParty.millerSign value and return 1; no count or other state is kept
 * between calls.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Counter {
    @O20OptimizationData
    public transient float markerFloat;
    @O20OptimizationData
    public transient char markerChar;
    @O20OptimizationData
    public transient long markerLong;

    @O20OptimizationData
    public int floatsToInt(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long longToLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
