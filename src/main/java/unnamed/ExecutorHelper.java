package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Executor hand-offs.
 */
public final class ExecutorHelper {
    private ExecutorHelper() {
    }

    public static final class Dispatcher {
        private Dispatcher() {
        }

        /** Runs the task on the pool; a pool that was shut down drops it. */
        public static void dispatch(ThreadPoolExecutor executor, Runnable task) {
            if (!executor.isShutdown()) {
                executor.execute(task);
            }
        }
    }
}
