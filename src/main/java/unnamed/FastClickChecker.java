package unnamed;

import android.os.SystemClock;

/** Tells a repeated tap (on the same view id) within half a second from a new one. */
public final class FastClickChecker {
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime;
    private static int lastId;

    private FastClickChecker() {
    }

    public static boolean isFastClick() {
        return isFastClick(0);
    }

    public static synchronized boolean isFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = id == lastId && now - lastClickTime < INTERVAL_MS;
        lastId = id;
        lastClickTime = now;
        return fast;
    }
}
