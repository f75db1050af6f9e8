package unnamed;

import android.util.Log;

/** Text of a caught throwable for the logs. */
public final class ExceptionHandlers {
    private ExceptionHandlers() {
    }

    public static String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
