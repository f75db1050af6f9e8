/*
 * Moves the room-friends request onto Dispatchers.IO, where its blocking execute can run, and maps
 * unexpected throwables to a -1 no-net result. CallInRoomFriendsLoader calls it inside
 * coroutineScope, with encodeBody and recordFlag both true or both false.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

internal class RoomFriendsPostRunner(
    private val recordFlag: Boolean,
    private val encodeBody: Boolean,
    private val map: Map<String, Any>,
) {
    suspend fun run(): ApiResult<out Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) {
                // Inside withContext, this is the CoroutineScope, so the labels name this runner's
                // own properties.
                RoomFriendsPostCoroutine(
                    recordFlag = this@RoomFriendsPostRunner.recordFlag,
                    encodeBody = this@RoomFriendsPostRunner.encodeBody,
                    map = map
                ).run()
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation propagates instead of becoming a network error.
            throw e
        } catch (t: Throwable) {
            AppLog.logError("WastorRetrofitClient", t)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
