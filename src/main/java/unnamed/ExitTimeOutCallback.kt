/*
 * Bridges the room-quit callback into a suspended coroutine. invoke forwards the flag to onResult.
 * Only while the continuation is still active does onResult report a connect failure and resume it
 * with true.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import miller.MillerParty

class ExitTimeOutCallback(private val cont: CancellableContinuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        onResult(p1)
    }

    fun onResult(ret: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        cont.takeIf {
            it.isActive
        }?.run {
            RoomEventDispatcher.getInstance().onConnectFailed()
            cont.safeResume(true)
        }
    }
}
