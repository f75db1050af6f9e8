/*
 * Runs a TaskHolder through one of two static entry points chosen by actionId. 0 uses
 * TaskHolder.execute, and any other value uses TaskHelper.execute. Each run() makes exactly one
 * call.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
    public final int actionId;
    public final TaskHolder target;

    public TaskRunnable(TaskHolder taskHolder, int i) {
        this.actionId = i;
        this.target = taskHolder;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        TaskHolder taskHolder = this.target;
        switch (i) {
            case 0:
                TaskHolder.execute(taskHolder);
                return;
            default:
                TaskHelper.execute(taskHolder);
                return;
        }
    }
}
