/*
 * Wraps a Throwable as the failure outcome of a future, keeping it in the final field cause.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FutureFailure {
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    /**
     * Set once in the constructor to whatever was passed, including null.
     */
    public final Throwable cause;

    static {
        // Runs once when the class is loaded, building an instance with a fixed failure message.
        new FutureFailure(new FailureException("Failure occurred while trying to finish a future."));
    }

    public FutureFailure(Throwable throwable) {
        boolean enabled = AbstractFutureSupport.enabled;
        cause = throwable;
    }

    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void setBounds(int start, int end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void setTimeout(long millis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
