/*
 * A checked exception built from a message and a cause. Its public ratio and error-code fields are
 * transient, so default Java serialization leaves them out.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CodedException extends Exception {
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public transient int errorCode;

    @O20OptimizationData
    public void recordCode(int code) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
    }

    @O20OptimizationData
    public long computeSpan(float first, float second) {
        int sign = MillerParty.millerSign >> 3 << 1;
        MillerParty.millerSign = sign;
        return 1L;
    }

    public CodedException(int code, String message, Throwable cause) {
        super(message, cause);
    }
}
