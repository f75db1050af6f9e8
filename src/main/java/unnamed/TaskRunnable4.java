/*
 * Wraps a runnable and a callback so that, when run, both are handed to one ScheduledExecutor
 * entry point chosen by the stored int.
 */
package unnamed;

public final class TaskRunnable4 implements Runnable {
    public final int priority;
    public final Runnable task;
    public final ExecutorSupport.Callback callback;

    @Override // java.lang.Runnable
    public final void run() {
        Runnable task = this.task;
        ExecutorSupport.Callback callback = this.callback;
        int i = this.priority;
        // The value 0 selects submit and 1 selects post. Any other value, including negatives,
        // selects execute.
        switch (i) {
            case 0:
                ScheduledExecutor.submit(task, callback);
                break;
            case 1:
                ScheduledExecutor.post(task, callback);
                break;
            default:
                ScheduledExecutor.execute(task, callback);
                break;
        }
    }

    public TaskRunnable4(Runnable runnable, ExecutorSupport.Callback callback, int i) {
        this.priority = i;
        this.task = runnable;
        this.callback = callback;
    }
}
