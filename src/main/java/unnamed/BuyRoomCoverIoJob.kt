/*
 * Runs the blocking cover purchase on the IO dispatcher. Any failure except cancellation is logged
 * and returned as an ApiResultError with code -1 and the no-network text.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * buyRoomCoverIoJob：异步请求
 */
suspend fun buyRoomCoverIoJob(
    recordFlag: Boolean, encrypt: Boolean, params: Map<String, @JvmSuppressWildcards Any?>
): ApiResult<*> {
    try {
        return withContext(Dispatchers.IO) {
            wastorBuyRoomCoverRequest(recordFlag, encrypt, params)
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates.
        throw e
    } catch (e: Throwable) {
        AppLog.logError("WastorRetrofitClient", e)
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
