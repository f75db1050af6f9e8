/*
 * Runs the ranking request on the IO dispatcher and turns any unexpected throwable into a -1
 * no-net error, while letting coroutine cancellation pass through.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

internal class RankingRequestRunner(
    private val recordFlag: Boolean,
    private val map: Map<String, Any>,
) {

    suspend fun run(): ApiResult<out Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) { RankingRequestCoroutine(recordFlag, map).run() }
        } catch (e: CancellationException) {
            // Rethrown so that the caller's cancellation is not swallowed and reported as a
            // network error.
            throw e
        } catch (t: Throwable) {
            AppLog.logError("WastorRetrofitClient", t)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
