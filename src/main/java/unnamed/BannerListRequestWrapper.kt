/*
 * Runs bannerListRequest on Dispatchers.IO and turns any throwable escaping it into the no-network
 * error with code -1. CancellationException is rethrown instead, so coroutine cancellation still
 * reaches the caller.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

suspend fun bannerListRequestWrapper(
        cacheHit: Boolean,
        parameters: Map<String, Any>
): ApiResult<List<BannerInfo>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        return withContext(Dispatchers.IO) {
            bannerListRequest(cacheHit, parameters)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.error("WastorRetrofitClient", e)
        return ApiResult.ApiResultError(
            -1,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
