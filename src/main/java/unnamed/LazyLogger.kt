package unnamed

import android.util.Log

/** Debug lines whose text is built only when debug logging is on for [TAG]. */
object LazyLogger {
    private const val TAG = "LazyLogger"

    @JvmStatic
    fun log(message: () -> Any?) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            AppLog.d(TAG, message())
        }
    }
}
