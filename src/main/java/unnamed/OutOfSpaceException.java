/*
 * IOException whose message always says a CodedOutputStream ran out of space in a flat byte array.
 * Both constructors keep the cause, and the two-argument one appends the caller's detail.
 */
package unnamed;

import java.io.IOException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class OutOfSpaceException extends IOException {
    @O20OptimizationData
    public transient char cachedChar;
    @O20OptimizationData
    public transient long cachedLong;

    public OutOfSpaceException(Throwable cause) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", cause);
    }

    public OutOfSpaceException(String message, Throwable cause) {
        // For example, message "pos 10" yields "...ran out of space.: pos 10".
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: " + message, cause);
    }

    @O20OptimizationData
    public float defaultFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float longToFloat(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
