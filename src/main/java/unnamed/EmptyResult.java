/*
 * Shared singleton provider that never has a value to give. Every call to get throws, and the
 * private constructor means INSTANCE is the only instance.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyResult implements ValueProvider2 {
    public static final EmptyResult INSTANCE = new EmptyResult();
    @O20OptimizationData
    public transient int markerInt;
    @O20OptimizationData
    public transient float markerFloat;

    private EmptyResult() {
    }

    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long floatToLong(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Object get() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Thrown with no message on every call, so callers must not call get on this provider.
        throw new IllegalStateException();
    }
}
