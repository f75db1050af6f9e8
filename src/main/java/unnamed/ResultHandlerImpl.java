/*
 * Holds a task name and a scheduled future captured at construction. When a task result arrives,
 * it passes both along with the task to the TaskExecutor's handleResult. The extra methods return
 * constants or do nothing beyond rewriting the static MillerParty.millerSign with a right shift of
 * three bits followed by a left shift of one.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ResultHandlerImpl implements ResultHandler {
    @O20OptimizationData
    public transient char optChar;
    @O20OptimizationData
    public transient long optLong;
    public final TaskExecutor executor;
    public final String taskName;
    public final ScheduledFuture future;

    public ResultHandlerImpl(TaskExecutor taskExecutor, String taskName, ScheduledFuture scheduledFuture) {
        this.executor = taskExecutor;
        this.taskName = taskName;
        this.future = scheduledFuture;
    }

    @O20OptimizationData
    public int intFor(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void accept(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void onResult(Task task) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String taskName = this.taskName;
        ScheduledFuture future = this.future;
        // The name and future are final fields set at construction, so each handler instance
        // reports for the same scheduled work every time; this method passes the future on
        // unchanged.
        executor.handleResult(taskName, future, task);
    }
}
