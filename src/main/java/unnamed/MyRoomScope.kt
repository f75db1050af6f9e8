package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * Runs requestMyRoom on the IO dispatcher; cancellation is rethrown, and any other throwable is
 * logged and returned as a -1 no-network error.
 */
suspend fun fetchMyRoom(flag: Boolean, params: Map<String, Any?>): ApiResult<RoomProfile> {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  return try {
    withContext(Dispatchers.IO) {
      requestMyRoom(flag, params)
    }
  } catch (e: CancellationException) {
    // Rethrowing keeps structured cancellation working for the calling scope.
    throw e
  } catch (e: Throwable) {
    AppLog.error("WastorRetrofitClient", e)
    ApiResult.ApiResultError(code = -1, msg = ResourceUtils.getString(R.string.wastor_no_net))
  }
}
