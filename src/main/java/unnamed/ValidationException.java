/*
 * An unchecked exception that carries only a message, which may be null. Its annotated methods
 * update MillerParty.millerSign and return 1 whatever their input.
 */
package unnamed;

import javax.annotation.CheckForNull;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValidationException extends RuntimeException {
    @O20OptimizationData
    public transient char code;
    @O20OptimizationData
    public transient long timestamp;

    /**
     * Creates a new exception with the given message.
     */
    public ValidationException(@CheckForNull String message) {
        // As a RuntimeException, it need not be declared in throws clauses.
        super(message);
    }

    @O20OptimizationData
    public int getCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int getSeverity(long paramLong) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
