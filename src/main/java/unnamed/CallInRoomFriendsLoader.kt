/*
 * Loads the room-friends list starting at an offset and hands the outcome to a result handler
 * bound to the view model. Main-request mode sends the parameter map encoded. Otherwise
 * prepareParams runs on the map first and the map is sent as it is.
 */
package unnamed

import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.coroutineScope
import miller.MillerParty

internal class CallInRoomFriendsLoader(
    private val start: Int,
    private val viewModel: SquareViewModel,
) {
    suspend fun run() {
        // Each call rewrites the shared MillerParty.millerSign as (value shr 3) shl 1; for
        // example, 40 becomes 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val map: HashMap<String, Any> = RoomApi.getPushInfoList(start)
        val result = if (WastorApplication.useMainRequest()) {
            coroutineScope { RoomFriendsPostRunner(recordFlag = true, encodeBody = true, map = map).run() }
        } else {
            RequestBodyBuilder.prepareParams(map)
            coroutineScope {
                RoomFriendsPostRunner(
                    recordFlag = false,
                    encodeBody = false,
                    map = map
                ).run()
            }
        }
        result?.let {
            RequestBodyBuilder.onSuccess(it, CallInRoomFriendsResultHandler(viewModel))
        }
    }
}
