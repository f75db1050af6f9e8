/*
 * Runs updateUInfoRequest on the IO dispatcher, since that request blocks. Any non-cancellation
 * failure is logged and returned as ApiResultError with code -1 and the no-network message.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

suspend fun notifyUpdateUInfoPost(notifyFlag: Boolean, params: Map<String, Any>): ApiResult<Any> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        withContext(Dispatchers.IO) {
            updateUInfoRequest(notifyFlag, params)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        AppLog.error("WastorRetrofitClient", t)
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
