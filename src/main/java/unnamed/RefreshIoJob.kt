/*
 * Moves the blocking refreshRequestJob onto the IO dispatcher. Any non-cancellation exception that
 * escapes it is logged and mapped to an ApiResultError with code -1 and the no-network text.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * refreshIoJob：异步请求
 */
suspend fun refreshIoJob(
    recordFlag: Boolean, params: Map<String, @JvmSuppressWildcards Any?>
): ApiResult<ShoppingCart> {
    try {
        return withContext(Dispatchers.IO) {
            refreshRequestJob(recordFlag, params)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.logError("WastorRetrofitClient", e)
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
