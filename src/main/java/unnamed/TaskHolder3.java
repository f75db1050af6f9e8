package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Thin wrapper around a TaskCompletionSource. Every setter forwards to that one source, so the
 * completion rules are the source's own.
 */
public final class TaskHolder3<TResult> {
    public final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();

    @O20OptimizationData
    public transient float progress;
    @O20OptimizationData
    public transient int retryCount;

    @O20OptimizationData
    public void updateSize(int i, int j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Returns the task associated with this TaskHolder
     */
    public Task<TResult> getTask() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The source's own task, so callers observe completion on what the setters complete.
        return source.getTask();
    }

    public void setException(Exception exception) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        source.setException(exception);
    }

    public void setResult(TResult result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        source.setResult(result);
    }

    public boolean trySetException(Exception exception) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return source.trySetException(exception);
    }

    /**
     * Passes through the source's boolean unchanged.
     */
    public boolean trySetResult(TResult result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return source.trySetResult(result);
    }
}
