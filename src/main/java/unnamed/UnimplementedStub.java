/*
 * Holds an operation that always throws, plus methods returning constants; each method first
 * rewrites the shared static MillerParty.millerSign.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UnimplementedStub {

    public void unsupported() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Throwing null raises a NullPointerException, so every call to unsupported fails after
        // the static field is updated.
        throw null;
    }

    @O20OptimizationData
    public long probeLong(long count) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noopFloats(float x, float y) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public transient float scratchFloat;

    @O20OptimizationData
    public transient char scratchChar;

    @O20OptimizationData
    public transient long scratchLong;

}
