/*
 * Unchecked exception carrying a fixed message that says a message lacked required fields without
 * naming which ones. The holder passed to the constructor does not change that text.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MissingFieldsException extends RuntimeException {
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;

    public MissingFieldsException(DefaultInstanceHolder holder) {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
    }

    @O20OptimizationData
    public int errorCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long elapsed(long time) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

}
