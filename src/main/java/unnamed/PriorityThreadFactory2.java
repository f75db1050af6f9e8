/*
 * Picks a thread-creation helper by the kind given at construction, so one factory class can serve
 * different executors. Kinds 0 to 3 select specific helpers; any other value, negatives included,
 * falls through to newScheduledThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory2 implements ThreadFactory {
    public final int kind;

    public PriorityThreadFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return DefaultThreadFactories.newThread(runnable);
            case 1:
                return ThreadUtil.newBackgroundThread(runnable);
            case 2:
                return ThreadUtil.newBlockingThread(runnable);
            case 3:
                return ThreadUtil.newLiteThread(runnable);
            default:
                return ThreadUtil.newScheduledThread(runnable);
        }
    }
}
