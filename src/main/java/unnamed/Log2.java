package unnamed;

import android.util.Log;

/**
 * Logcat logger of the copied billing and session code.
 */
public final class Log2 {
    private static final String TAG = "FirebaseSessions";
    private static final Log2 INSTANCE = new Log2();

    public static Log2 getInstance() {
        return INSTANCE;
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }
}
