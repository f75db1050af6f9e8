/*
 * Runs the purchase request on the IO dispatcher and logs any failure, turning it into a -1
 * no-network error.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun buyPrettyUidMainRequest(
    flag: Boolean,
    requestBody: Map<String, Any?>
): ApiResult<Any> {
    return try {
        withContext(Dispatchers.IO) {
            buyPrettyUidRequest(flag, requestBody)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        AppLog.error("WastorRetrofitClient", t)
        ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
