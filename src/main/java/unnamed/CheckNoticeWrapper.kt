/*
 * Runs checkNoticeRequest on Dispatchers.IO and returns its result. Any escaping throwable is
 * logged and mapped to ApiResultError(-1, no-network text).
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

suspend fun checkNoticeWrapper(
        cacheHit: Boolean,
        buildRequestBody: Boolean,
        parameters: Map<String, Any>
): ApiResult<NoticeInfo> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        return withContext(Dispatchers.IO) {
            checkNoticeRequest(cacheHit, buildRequestBody, parameters)
        }
    } catch (e: Throwable) {
        // Rethrown before logging so cancellation propagates and is never reported as a network
        // error.
        if (e is CancellationException) throw e
        AppLog.error("WastorRetrofitClient", e)
        return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
