package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread with a looper: tasks run one after another, in the order given, after
 * their delay when they have one (FdMonitor and joinRoom's retry reschedule themselves here).
 */
public final class BackgroundTaskUtil {

    private static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("WastorBackgroundTask");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void execute(Runnable task) {
        handler.post(task);
    }

    public static void post(Runnable task) {
        handler.post(task);
    }

    public static void submit(Runnable task) {
        handler.post(task);
    }

    public static void runInBackground(Runnable task) {
        handler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void schedule(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
