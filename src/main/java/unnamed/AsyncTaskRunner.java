/*
 * Runs a Callable on whichever thread executes this Runnable and settles a Play services
 * TaskCompletionSource with the outcome. Each run settles the source in one of three ways: with
 * the returned value, with a thrown Exception as it is, or with any other Throwable wrapped in a
 * RuntimeException.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AsyncTaskRunner implements Runnable {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final Callable callable;
    public final TaskCompletionSource resultListener;

    public AsyncTaskRunner(TaskCompletionSource resultListener, Callable callable) {
        this.resultListener = resultListener;
        this.callable = callable;
    }

    @O20OptimizationData
    public int intConstantForChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noOpForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void run() {
        TaskCompletionSource resultListener = this.resultListener;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Errors such as OutOfMemoryError are not Exceptions, so the second catch wraps them.
        // Without it the task would stay unsettled and the Throwable would escape the running
        // thread.
        try {
            resultListener.setResult(callable.call());
        } catch (Exception e) {
            resultListener.setException(e);
        } catch (Throwable t) {
            resultListener.setException(new RuntimeException(t));
        }
    }
}
