/*
 * Turns a Play services Status into an exception, choosing the subclass from the status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusExceptionFactory {
    @journey.finance.O20OptimizationData
    public transient int retries;

    @journey.finance.O20OptimizationData
    public void recordAttempt(int value, int max) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
    }

    @journey.finance.O20OptimizationData
    public void clearCounters() {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
    }


    @journey.finance.O20OptimizationData
    public transient float attemptWeight;

    public static StatusException fromStatus(Status status) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        // When status.a0() is true, the result is a ResolvableStatusException; otherwise it is a
        // plain StatusException. Both carry the same Status.
        if (status.a0()) {
            return new ResolvableStatusException(status);
        } else {
            return new StatusException(status);
        }
    }

}
