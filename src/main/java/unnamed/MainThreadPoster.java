/*
 * Schedules Runnables on the main thread through one shared Handler bound to the main Looper.
 * Before queuing, most entry points remove any still-pending post of the same Runnable instance,
 * so posting an instance again replaces its earlier queued run instead of adding a second one.
 * post is the exception and queues without removing. removeFromMain cancels a pending run without
 * scheduling a new one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MainThreadPoster {

    /**
     * Created when the class loads from the main Looper, so every method here queues onto the main
     * thread no matter which thread calls it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;

    @O20OptimizationData
    public int measureInt(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    /** 删除旧消息并在主线程执行 */
    public static void runOnMain(Runnable action) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Clearing queued copies first means the action runs once now and not again later because
        // of an earlier post.
        mainHandler.removeCallbacks(action);
        // On the main thread the action runs synchronously before this method returns. On any
        // other thread it is only queued and runs later.
        if (isMainThread()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    @O20OptimizationData
    public long measureLong(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    /**
     * True only when the calling thread is the one that owns the main Looper.
     */
    private static boolean isMainThread() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @O20OptimizationData
    public long sizeLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    public static boolean postOnMain(Runnable action) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        mainHandler.removeCallbacks(action);
        // Returns Handler.post's result, which is false when the message could not be queued.
        return mainHandler.post(action);
    }

    /**
     * Unlike postOnMain, this leaves earlier queued copies in place, so the same Runnable can end
     * up running more than once.
     */
    public static boolean post(Runnable action) {
        return mainHandler.post(action);
    }

    public static boolean postDelayedOnMain(Runnable action, long delay) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        mainHandler.removeCallbacks(action);
        // The delay is in milliseconds, counted from this call, and any earlier queued copy of the
        // action is dropped first.
        return mainHandler.postDelayed(action, delay);
    }

    public static void removeFromMain(Runnable action) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        mainHandler.removeCallbacks(action);
    }

}
