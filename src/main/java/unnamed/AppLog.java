/*
 * Forwards each log call to the android.util.Log level that its name maps to. The several names
 * for one level, such as e, logError and logException, all reach the same method.
 */
package unnamed;

import android.util.Log;

/**
 * The app's log calls, written to android.util.Log under the caller's tag.
 */
public final class AppLog {

    private AppLog() {
    }

    /**
     * A Throwable becomes the text of its full stack trace. Anything else goes through
     * String.valueOf, so null prints as "null".
     */
    private static String text(Object message) {
        if (message instanceof Throwable) {
            return Log.getStackTraceString((Throwable) message);
        }
        return String.valueOf(message);
    }

    public static void error(String tag, Object message) {
        // String.valueOf turns a null tag into "null" before it reaches Log.
        Log.e(String.valueOf(tag), text(message));
    }

    /**
     * Log appends the throwable's stack trace after the message.
     */
    public static void error(String tag, String message, Throwable e) {
        Log.e(String.valueOf(tag), message, e);
    }

    public static void errorWithMessage(String tag, String message, Exception e) {
        Log.e(String.valueOf(tag), message, e);
    }

    public static void e(String tag, Object message) {
        error(tag, message);
    }

    public static void logError(String tag, Object message) {
        error(tag, message);
    }

    public static void logException(String tag, Object message) {
        error(tag, message);
    }

    public static void i(String tag, Object message) {
        Log.i(String.valueOf(tag), text(message));
    }

    public static void info(String tag, Object message) {
        i(tag, message);
    }

    public static void logInfo(String tag, Object message) {
        i(tag, message);
    }

    public static void log(String tag, Object message) {
        i(tag, message);
    }

    public static void logMessage(String tag, Object message) {
        i(tag, message);
    }

    public static void d(String tag, Object message) {
        Log.d(String.valueOf(tag), text(message));
    }

    public static void debug(String tag, Object message) {
        d(tag, message);
    }

    public static void logDebug(String tag, Object message) {
        d(tag, message);
    }

    public static void logVerbose(String tag, Object message) {
        Log.v(String.valueOf(tag), text(message));
    }

    public static void w(String tag, Object message) {
        Log.w(String.valueOf(tag), text(message));
    }

    public static void warn(String tag, Object message) {
        w(tag, message);
    }

    /**
     * Log.wtf logs at assert priority, for conditions that should never happen.
     */
    public static void f(String tag, Object message) {
        Log.wtf(String.valueOf(tag), text(message));
    }
}
