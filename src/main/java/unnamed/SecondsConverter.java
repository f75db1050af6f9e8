/*
 * Converts a millisecond count to whole seconds while keeping -1 as a sentinel; the other members
 * are annotated helpers that ignore their inputs and return fixed values.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SecondsConverter {
    @O20OptimizationData
    public transient long markerLong;
    @O20OptimizationData
    public transient int markerInt;
    @O20OptimizationData
    public transient float markerFloat;

    public static int toSeconds(int millis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Without this check, -1 / 1000 would give 0 and the sentinel would be lost.
        if (millis == -1) {
            return -1;
        }
        // Integer division truncates toward zero, so 1999 gives 1 and -1500 gives -1.
        return millis / 1000;
    }

    @O20OptimizationData
    public float longsToFloat(long l, long l1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float floatToFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
