/*
 * Moves requestCollectRoomList onto the IO dispatcher and turns any failure that escapes it into a
 * -1 no-network error, while rethrowing cancellation so coroutine cancellation still propagates.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

//-------------------------关注的房间列表-------------
suspend fun fetchCollectRoomList(flag: Boolean, encrypt: Boolean, params: Map<String, Any?>): ApiResult<RoomProfileList> {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  return try {
    withContext(Dispatchers.IO) {
      requestCollectRoomList(flag, encrypt, params)
    }
  } catch (e: CancellationException) {
    // Rethrown so a cancelled caller stops instead of getting an error result.
    throw e
  } catch (e: Throwable) {
    AppLog.error("WastorRetrofitClient", e)
    ApiResult.ApiResultError(code = -1, msg = ResourceUtils.getString(R.string.wastor_no_net))
  }
}
