/*
 * Builds pending results that already hold their outcome: one for a failure result, one for any
 * result behind a PendingResultWrapper, and one for a Status. Each method passes its argument to
 * la2.p with a not-null message, stores it through the new object's i(), and rewrites the shared
 * MillerParty.millerSign.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;

import com.google.android.gms.common.api.Status;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PendingResults
{
    @O20OptimizationData
    public transient long sampleTime;

    @O20OptimizationData
    public transient int sampleCount;

    @O20OptimizationData
    public transient float sampleRatio;
    @O20OptimizationData
    public float getScaleFactor()
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long getStepCount(int count)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getBlendFactor(float first, float second)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public static <R extends bm2> PendingResult<R> immediateResult(R result, ApiClient apiClient)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        la2.p(result, "Result must not be null");
        // Only this factory also passes la2.d the negated b0() of the result's status, paired with
        // a message that forbids SUCCESS. The result then goes to both the constructor and i().
        la2.d(!result.getStatus().b0(), "Status code must not be SUCCESS");
        FailedPendingResult pendingResult = new FailedPendingResult(apiClient, result);
        pendingResult.i(result);
        return pendingResult;
    }

    public static <R extends bm2> e12<R> immediateResultHolder(R result, ApiClient apiClient)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        la2.p(result, "Result must not be null");
        ImmediatePendingResult pendingResult = new ImmediatePendingResult(apiClient);
        pendingResult.i(result);
        // Callers receive the PendingResultWrapper, typed e12, rather than the PendingResult type
        // returned by the other two factories.
        return new PendingResultWrapper(pendingResult);
    }

    public static PendingResult<Status> immediateStatus(Status status, ApiClient apiClient)
    {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        la2.p(status, "Result must not be null");
        w43 statusResult = new w43(apiClient);
        statusResult.i(status);
        return statusResult;
    }
}
