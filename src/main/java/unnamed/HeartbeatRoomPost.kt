/*
 * Runs the heartbeat request on the IO dispatcher. Any failure other than cancellation becomes an
 * ApiResultError with code -1 and the no-network message, after being logged.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * Post request
 *
 * @param params 请求参数
 *
 * @return 返回结果
 */
suspend fun heartbeatRoomPost(notifyFlag: Boolean, params: Map<String, Any>): ApiResult<Any> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        withContext(Dispatchers.IO) {
            HeartbeatRequestCoroutine(notifyFlag, params)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        AppLog.error("WastorRetrofitClient", t)
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
