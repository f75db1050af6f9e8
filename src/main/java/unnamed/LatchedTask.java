package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Work that a waiting thread blocks on: once it has run, the latch is counted down, also when the
 * work throws.
 */
public final class LatchedTask {
    private final Runnable work;

    public LatchedTask(Runnable work) {
        this.work = work;
    }

    public static void release(LatchedTask task, CountDownLatch latch) {
        try {
            task.work.run();
        } finally {
            latch.countDown();
        }
    }
}
