package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * Runs the blocking signed request on Dispatchers.IO. Anything escaping it, other than cancellation,
 * is logged and returned as a -1 no-network error.
 */
internal suspend fun signedBannerLoad(
    useCache: Boolean,
    sign: Boolean,
    params: Map<String, Any>
): ApiResult<List<BannerInfo?>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        return withContext(Dispatchers.IO) {
            signedBannerRequest(useCache, sign, params)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.log("WastorRetrofitClient", e)
    }
    return ApiResult.ApiResultError(
        -1,
        ResourceUtils.getString(R.string.wastor_no_net)
    )
}
