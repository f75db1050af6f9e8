/*
 * Runs fetchStartAd on the IO dispatcher, logs any failure and maps it to ApiResult.Error with
 * code -1 and the no-network message.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

suspend fun syncStartAdCoroutine(retry:Boolean,map: Map<String,Any>):ApiResult<List<BannerInfo>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        return withContext(Dispatchers.IO) {
            fetchStartAd(retry, map)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine still cancels instead of receiving an
        // error result.
        throw e
    } catch (ex: Throwable) {
        AppLog.logError("WastorRetrofitClient", ex)
        return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
