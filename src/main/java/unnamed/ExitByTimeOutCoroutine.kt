/*
 * Quits the room and suspends until the quit callback resumes it, then clears timeoutJob.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import miller.MillerParty

suspend fun RoomClient.exitByTimeOutCoroutine() {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    suspendCancellableCoroutine<Boolean> {
        quitRoomWithCallback(ExitTimeOutCallback(it))
    }
    timeoutJob = null
}
