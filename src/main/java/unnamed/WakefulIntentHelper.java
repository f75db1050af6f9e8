/*
 * Keeps the device awake while an intent is being handled. It uses one shared wake lock and a
 * boolean extra on the intent that marks the intent as holding part of that lock.
 * startWakefulService and startWakefulTask create the lock on first use, mark the intent and
 * acquire with a one-minute timeout, unless the intent was already marked. completeWakefulIntent
 * clears the mark and releases once. All lock and flag changes happen under LOCK, so acquires,
 * releases and marks stay in step across threads.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WakefulIntentHelper {

    /**
     * 60,000 ms, passed as the timeout to every acquire in this class.
     */
    public static final long WAKE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1L);
    public static final Object LOCK = new Object();

    @O20OptimizationData public transient long stamp;
    @O20OptimizationData public transient float scale;
    @O20OptimizationData public transient char marker;

    /**
     * Created lazily under LOCK by acquireWakeLock and never set back to null. While it is null,
     * no start call has run yet, and completeWakefulIntent does nothing.
     */
    public static WakeLock wakeLock;

    /**
     * Forwards to finishTask, which does not look at the task and only completes the intent.
     */
    public static void completeTask(Intent intent, Task task) {
        finishTask(intent, task);
    }

    /**
     * Callers hold LOCK, which keeps two threads from each creating a lock.
     */
    private static void acquireWakeLock(final Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (WakefulIntentHelper.wakeLock == null) {
            WakefulIntentHelper.wakeLock =
                    new WakeLock(context, 1, "wake:com.google.firebase.iid.WakeLockHolder");
            WakefulIntentHelper.wakeLock.setReferenceCounted(true);
        }
    }

    public static void completeWakefulIntent(final Intent intent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (WakefulIntentHelper.LOCK) {
            // Releases only for a marked intent and clears the mark first. Calling this twice for
            // the same intent therefore releases only once.
            if (WakefulIntentHelper.wakeLock != null && isWakefulIntent(intent)) {
                setWakefulFlag(intent, false);
                WakefulIntentHelper.wakeLock.release();
            }
        }
    }

    public static boolean isWakefulIntent(final Intent intent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A missing extra counts as not wakeful.
        return intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
    }

    private static void finishTask(final Intent intent, final Task task) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        completeWakefulIntent(intent);
    }

    @SuppressLint("TaskMainThread")
    public static void startWakefulTask(final Context context, final TaskService service, final Intent intent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (WakefulIntentHelper.LOCK) {
            acquireWakeLock(context);
            // The old mark is read before it is set, because an intent that is already marked has
            // already acquired and must not be counted again. For example, a fresh intent goes
            // from false to true and acquires, while the same intent sent again finds true and
            // skips the acquire.
            final boolean isWakefulIntent = isWakefulIntent(intent);
            setWakefulFlag(intent, true);
            if (!isWakefulIntent) {
                WakefulIntentHelper.wakeLock.acquire(WAKE_TIMEOUT_MS);
            }
            // The acquire happens before processing starts. The returned task gets a
            // ClickDispatcher4 listener built with this intent and 0.
            service.processIntent(intent).addOnCompleteListener(new ClickDispatcher4(intent, 0));
        }
    }

    private static void setWakefulFlag(final Intent intent, final boolean flag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", flag);
    }

    public static ComponentName startWakefulService(final Context context, final Intent intent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        synchronized (WakefulIntentHelper.LOCK) {
            acquireWakeLock(context);
            final boolean isWakefulIntent = isWakefulIntent(intent);
            setWakefulFlag(intent, true);
            final ComponentName startService = context.startService(intent);
            // When startService returns null, the method returns without acquiring, and the
            // wakeful extra set above stays on the intent.
            if (startService == null) {
                return null;
            }
            // Here the acquire comes after a successful start, whereas startWakefulTask acquires
            // before processing begins.
            if (!isWakefulIntent) {
                WakefulIntentHelper.wakeLock.acquire(WAKE_TIMEOUT_MS);
            }
            return startService;
        }
    }

    @O20OptimizationData
    public float weightOf(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int compareStamps(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
