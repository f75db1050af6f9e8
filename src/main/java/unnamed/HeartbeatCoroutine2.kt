/*
 * Suspends the caller until quitRoomWithCallback calls back. The callback then reports a connect
 * failure and resumes the coroutine, but it does either only if the coroutine is still active.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun RoomClient.heartbeatCoroutine() {
    suspendCancellableCoroutine<Boolean> { continuation ->
        quitRoomWithCallback {
            if (continuation.isActive) {
                RoomEventDispatcher.getInstance().onConnectFailed()
                if (continuation !is CancellableContinuation<*>) {
                    throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
                }
                // A failure while resuming is logged here, not thrown back into the quit callback.
                try {
                    if (continuation.isActive) continuation.resume(true)
                } catch (running: Throwable) {
                    AppLog.error("safeResume", "safeResume", running)
                }
            }
        }
    }
}
