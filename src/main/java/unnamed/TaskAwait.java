package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/** Lets a waiting thread go on once a task is done. */
public final class TaskAwait {
    private TaskAwait() {
    }

    public static Object releaseLatch(CountDownLatch latch, Task task) {
        latch.countDown();
        return null;
    }
}
