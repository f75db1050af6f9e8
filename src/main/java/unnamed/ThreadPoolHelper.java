package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared thread pool that background work is handed to. */
public final class ThreadPoolHelper {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private ThreadPoolHelper() {
    }

    /** Runs the task on a pool thread. */
    public static void execute(PoolTask task) {
        POOL.execute(task::execute);
    }
}
