package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

suspend fun giveAwayFallbackDispatchCoroutine(primary: Boolean, json: Boolean, hp: Map<String, Any>): ApiResult<Any> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Any throwable other than cancellation becomes a -1 no-network error; json passes through to
    // choose body or raw map.
    return try {
        withContext(Dispatchers.IO) {
            giveAwayFallbackNetworkCoroutine(primary, json, hp)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.info("WastorRetrofitClient", e)
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
