/*
 * A (Boolean) -> Unit callback tied to one suspended continuation and one RoomClient. Each call
 * resumes the continuation with true, whatever success value it receives, as long as someone is
 * still waiting. Once the continuation is inactive, the call forwards the client's eventBus to
 * RoomEventDispatcher instead.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ResumeOrSendCallback(
    private val cont: CancellableContinuation<Boolean>,
    private val client: RoomClient,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        resumeSafely(success)
    }

    private fun resumeSafely(success: Boolean) {
        if (cont.isActive) {
            if (cont !is CancellableContinuation<*>) {
                throw Exception("Must use suspendCancellableCoroutine instead of suspendCoroutine")
            }
            try {
                // isActive is checked again because cancellation can land between the two checks.
                // Errors from resume are only logged.
                if (cont.isActive) cont.resume(true)
            } catch (running: Throwable) {
                AppLog.error("safeResume", "safeResume", running)
            }
        } else {
            // Nobody is waiting any more: hand the client's state to the dispatcher instead
            RoomEventDispatcher.getInstance().onRoomInfo(client.eventBus)
        }
    }
}
