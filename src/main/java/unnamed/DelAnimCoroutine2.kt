package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import unnamed.ApiResult.ApiResultError

/**
 * 协程扩展管理请求
 */
suspend fun DelAnimCoroutine2(silent:Boolean, paramsMap: Map<String, Any>):ApiResult<*>?{
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    return try {
        withContext(Dispatchers.IO) {
            // 切到 IO 线程执行请求，防止阻塞主线程
            DelAnimPostCoroutine(silent,paramsMap)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Any other Throwable from the request ends here as code -1 with the no-network text.
        // Only cancellation is rethrown.
        AppLog.i("WastorRetrofitClient", e)
        ApiResultError(-1,  ResourceUtils.getString(R.string.wastor_no_net))
    }
}
