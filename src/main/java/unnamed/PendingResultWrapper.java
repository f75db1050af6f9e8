/*
 * Adapts a Play services BasePendingResult to the ResultTask interface by passing each call on to
 * the wrapped object. isDone2 and getResult both read the wrapped result's isReady. getResult
 * therefore succeeds only after isDone2 has returned true, and awaitResult is the call that waits
 * for a result.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.concurrent.TimeUnit;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PendingResultWrapper<R extends Result> extends ResultTask<R> {
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationRatio;
    /**
     * The wrapped result that every override below delegates to.
     */
    public final BasePendingResult pendingResult;

    public PendingResultWrapper(PendingResult pendingResultBase) {
        // A PendingResult that is not a BasePendingResult fails here with ClassCastException.
        this.pendingResult = (BasePendingResult) pendingResultBase;
    }

    @O20OptimizationData
    public int countOf(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int countBetween(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final void addStatusListener(Callback<? super R> callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.pendingResult.c(callback);
    }

    /**
     * Blocks for up to the given time, using BasePendingResult.await with that timeout.
     */
    @Override
    public final R awaitResult(long time, TimeUnit timeUnit) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (R) this.pendingResult.await(time, timeUnit);
    }

    @Override
    public final R getResult() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        BasePendingResult basePendingResult = this.pendingResult;
        // The readiness check comes first, so the zero-length wait below returns a result that is
        // already set instead of waiting. Calling this early throws IllegalStateException.
        if (!basePendingResult.isReady()) {
            throw new IllegalStateException("Result is not available. Check that isDone() returns true before calling get().");
        }
        return (R) basePendingResult.await(0L, TimeUnit.MILLISECONDS);
    }

    /**
     * Mirrors isReady on the wrapped result; check it before calling getResult.
     */
    @Override
    public final boolean isDone2() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.pendingResult.isReady();
    }

    @Override
    public final void setResultCallback(PendingResult.StatusListener resultCallback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.pendingResult.a(resultCallback);
    }
}
