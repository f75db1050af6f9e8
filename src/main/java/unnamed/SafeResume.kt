package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation only while it is active; a resume that loses the race with another one
 * is logged instead of thrown.
 */
fun <T> CancellableContinuation<T>.safeResume(value: T) {
    if (isActive) {
        try {
            resume(value)
        } catch (e: Throwable) {
            AppLog.error("safeResume", e)
        }
    }
}
