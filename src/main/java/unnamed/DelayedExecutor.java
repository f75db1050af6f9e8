package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

/** Runs work after a delay. */
public final class DelayedExecutor {
    /** Completes a delayed run. */
    public static class Completer {
        public boolean done;

        /** The task finished first: the scheduled run is no longer needed. */
        public static void cancelScheduled(ScheduledFuture future, Task task) {
            future.cancel(false);
        }
    }
}
