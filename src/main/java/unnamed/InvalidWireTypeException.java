/*
 * Signals a protocol message tag whose wire type is invalid, as a subtype of
 * InvalidProtocolException.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class InvalidWireTypeException extends InvalidProtocolException {
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;

    /**
     * The argument s is discarded; only the fixed text reaches the superclass constructor, so
     * callers cannot add detail.
     */
    public InvalidWireTypeException(String s) {
        super("Protocol message tag had invalid wire type.");
    }

    @O20OptimizationData
    public long reservedStamp(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float reservedRatio(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
