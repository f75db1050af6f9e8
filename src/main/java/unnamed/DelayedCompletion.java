package unnamed;

import com.google.android.gms.tasks.Task;

/** Marks a delayed run done once its task finishes. */
public final class DelayedCompletion {
    private DelayedCompletion() {
    }

    public static void onTaskDone(DelayedExecutor.Completer completer, Task task) {
        completer.done = true;
    }
}
