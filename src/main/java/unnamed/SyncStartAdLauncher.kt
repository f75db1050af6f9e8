/*
 * Runs doSyncStartAd on the IO dispatcher, since it blocks on call.execute(), and turns any
 * escaping exception except cancellation into Error(-1) with the no-network message.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

suspend fun syncStartAdLauncher(
    retry: Boolean,
    map: Map<String, Any>,
    withBoxNo: Boolean,
): ApiResult<List<BannerInfo>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        withContext(Dispatchers.IO) {
            doSyncStartAd(retry, map, withBoxNo)
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates.
        throw e
    } catch (ex: Throwable) {
        AppLog.logError("WastorRetrofitClient", ex)
        ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
