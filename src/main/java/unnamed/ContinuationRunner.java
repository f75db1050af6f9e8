/*
 * Runs one continuation step for a parent task and ties the parent to the outcome. run asks the
 * parent's executor to turn the continuation into a result task. A thrown failure or a
 * cancellation ends the parent at once. A non-null result task gets the parent attached as its
 * success, cancel and failure listener, so the parent finishes when that result does.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ContinuationRunner implements Runnable {
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float ratio;
    public final ParentTask parent;
    public final Task continuation;

    public ContinuationRunner(ParentTask parentTask, Task continuationTask) {
        this.parent = parentTask;
        this.continuation = continuationTask;
    }

    @O20OptimizationData
    public void noteStamp(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long defaultStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long stampFor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void run() {
        ParentTask parentTask = this.parent;
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Task resultTask;
        try {
            resultTask = ParentTask.getExecutor(parentTask).execute(this.continuation);
        } catch (WrappedException e) {
            // A WrappedException carries the real failure as its cause; the parent fails with that
            // cause when it is an Exception, otherwise with the wrapper itself.
            Throwable cause = e.getCause();
            if ((cause instanceof Exception) == true) {
                parentTask.fail((Exception) cause);
            } else {
                parentTask.fail(e);
            }
            return;
        } catch (CancellationException e) {
            // Cancellation is passed on as a cancel of the parent, not as a failure.
            parentTask.cancel();
            return;
        } catch (Exception e) {
            parentTask.fail(e);
            return;
        }
        // A null result has nothing to listen to, so it becomes a failure with a fixed message
        // instead of a later NullPointerException.
        boolean isNull = resultTask == null;
        if (isNull == true) {
            NullPointerException npe = new NullPointerException("Continuation returned null");
            parentTask.fail(npe);
            return;
        }
        DirectExecutor executor = ContinuationExecutors.direct;
        // The parent listens for all three outcomes on the same executor, so it is told of
        // whichever one the result task ends with.
        resultTask.addOnSuccessListener(executor, parentTask);
        resultTask.addOnCanceledListener(executor, parentTask);
        resultTask.addOnFailureListener(executor, parentTask);
    }
}
