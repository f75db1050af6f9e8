/*
 * Runs one continuation step of a task chain. When run, it passes the finished request task to the
 * host's continuation and registers the host on the task that the continuation returns. An
 * exception thrown by the continuation is set on the host's result task. A null return is reported
 * to the host through onFailure instead.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ContinuationTask
        implements Runnable {
    @O20OptimizationData
    public transient float floatSlot;
    @O20OptimizationData
    public transient char charSlot;
    @O20OptimizationData
    public transient long longSlot;

    public final ContinueWithTaskListener host;
    public final Task request;

    public ContinuationTask(ContinueWithTaskListener host, Task request) {
        this.host = host;
        this.request = request;
    }

    @O20OptimizationData
    public float constantFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noop(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Task then;
        try {
            then = (Task) ContinueWithTaskListener.getContinuation(host).then(request);

        } catch (TaskExecutionException e) {
            // When a TaskExecutionException wraps an Exception, that cause is reported; when the
            // cause is missing or is not an Exception, the wrapper itself is reported.
            if (e.getCause() instanceof Exception) {
                ContinueWithTaskListener.getResultTask(host).setException((Exception) e.getCause());
            } else {
                ContinueWithTaskListener.getResultTask(host).setException(e);
            }
            return;
        } catch (Exception exception) {
            ContinueWithTaskListener.getResultTask(host).setException(exception);
            return;
        }

        // A null result is turned into a NullPointerException and passed to onFailure, not set
        // directly on the result task.
        if (then == null) {
            host.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // The host is registered for success, failure and cancellation on the default executor, so
        // one of its callbacks runs however the returned task ends.
        then.addOnSuccessListener(ExecutorProvider.defaultExecutor, host);
        then.addOnFailureListener(ExecutorProvider.defaultExecutor, host);
        then.addOnCanceledListener(ExecutorProvider.defaultExecutor, host);
    }
}
