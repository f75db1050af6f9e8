/*
 * An application exception that carries an ErrorReason, with or without a message, so that
 * handlers can branch on the kind of request failure.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RequestException extends AppException {
    @O20OptimizationData public transient char unusedChar;
    @O20OptimizationData public transient long unusedLong;

    private final ErrorReason reason;

    public RequestException(ErrorReason reason) {
        this.reason = reason;
    }

    public RequestException(String message, ErrorReason reason) {
        super(message);
        this.reason = reason;
    }

    public ErrorReason getReason() {
        return reason;
    }

    /**
     * These are the three failure kinds getReason can report; the reason is null if a constructor
     * was given null.
     */
    public enum ErrorReason {
        BAD_CONFIG,
        UNAVAILABLE,
        TOO_MANY_REQUESTS
    }

    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public int computeSize(long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
