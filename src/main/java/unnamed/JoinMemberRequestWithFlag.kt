/*
 * Runs joinMemberRequestBodyWithFlag on Dispatchers.IO and returns its result to the suspending
 * caller. Cancellation is rethrown so that coroutine cancellation still propagates. Any other
 * Throwable is logged and mapped to the no-network error with code -1.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import unnamed.ApiResult.ApiResultError

/**
 * 请求成为vip成员
 *
 * @return 接口请求结果
 */
internal suspend fun joinMemberRequestWithFlag(
    payToJoin: Boolean,
    showToast: Boolean,
    params: MutableMap<String, Any>
): ApiResult<WastorRoomVipInfo> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        return withContext(Dispatchers.IO) {
            joinMemberRequestBodyWithFlag(payToJoin, showToast, params)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.e("WastorRetrofitClient", e)
    }
    return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
}
