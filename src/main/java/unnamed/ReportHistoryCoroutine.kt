package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * Runs the report request off the main thread; any failure becomes a "no network" error.
 */
internal suspend fun reportHistoryCoroutine(
    isRetry: Boolean, params: Map<String, Any>
) : ApiResult<Any> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        // Blocking execute runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            reportHistoryRequest(isRetry, params)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other failure is reported as a no-network error.
        AppLog.i("WastorRetrofitClient", e)
        ApiResultError(-1, R.string.wastor_no_net.string())
    }
}
