/*
 * Runs fetchCollectRooms on the IO dispatcher. Cancellation is rethrown so the caller's scope sees
 * it, and any other throwable becomes Error(-1) with the no-network text.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

suspend fun collectRoomRequest(
	useCache: Boolean,
	params: Map<String, Any>
): ApiResult<RoomProfileList> = try {
	withContext(AppDispatchers.io()) {
		fetchCollectRooms(useCache, params)
	}
} catch (e: CancellationException) {
	throw e
} catch (e: Throwable) {
	AppLog.i("WastorRetrofitClient", e)
	ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
}
