package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs a piece of work and completes a task with its result, or with the exception it throws.
 */
public final class TaskCompleter<T> {
    private final Callable<T> work;

    public TaskCompleter(Callable<T> work) {
        this.work = work;
    }

    @SuppressWarnings("unchecked")
    public static void complete(TaskCompleter completer, TaskHolder3 holder) {
        try {
            holder.setResult(completer.work.call());
        } catch (Exception e) {
            holder.setException(e);
        }
    }
}
