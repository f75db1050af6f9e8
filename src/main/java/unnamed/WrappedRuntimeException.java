/*
 * An unchecked exception built with both a message and a cause, so a checked failure can be
 * rethrown without a throws clause while getCause still returns the original.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WrappedRuntimeException
extends RuntimeException {
    @O20OptimizationData
    public transient long scratchLong;
    @O20OptimizationData
    public transient char scratchChar;

    /**
     * Passing the cause to RuntimeException makes the original appear as "Caused by" in the stack
     * trace.
     */
    public WrappedRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    @O20OptimizationData
    public void applyCharPair(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float computeFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
