/*
 * Wraps one PowerManager wake lock made at construction from the given level flags and tag; the
 * other methods pass straight through, so acquire with a timeout lets the lock go by itself when
 * that time passes.
 */
package unnamed;

import android.content.Context;
import android.os.PowerManager;

/**
 * A wake lock with a tag, held through the system's PowerManager.
 */
public final class WakeLock {
    private final PowerManager.WakeLock wakeLock;

    public WakeLock(Context context, int levelAndFlags, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager.newWakeLock(levelAndFlags, tag);
    }

    public void setReferenceCounted(boolean referenceCounted) {
        wakeLock.setReferenceCounted(referenceCounted);
    }

    public void acquire(long timeoutMillis) {
        wakeLock.acquire(timeoutMillis);
    }

    public void release() {
        wakeLock.release();
    }
}
