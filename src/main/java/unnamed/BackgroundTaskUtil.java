package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work for the screens: on the main thread (execute, post, submit, the delayed and scheduled
 * forms), or off it (runInBackground).
 */
public final class BackgroundTaskUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BackgroundTaskUtil() {
    }

    /** Runs on the main thread: at once when already there, else posted. */
    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void submit(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Runs once after the delay; a task that schedules itself again repeats. */
    public static void schedule(Runnable task, long delayMillis) {
        MAIN.removeCallbacks(task);
        MAIN.postDelayed(task, delayMillis);
    }

    public static void runInBackground(Runnable task) {
        ThreadUtil.execute(task);
    }
}
