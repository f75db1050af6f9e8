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
internal suspend fun joinMemberRequest(
    payToJoin: Boolean,
    params: MutableMap<String, Any>
): ApiResult<WastorRoomVipInfo> {
    // Switches to IO because the body blocks on call.execute().
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        // Any Throwable from the block other than cancellation is logged and becomes the
        // no-network error result.
        return withContext(Dispatchers.IO) {
            joinMemberRequestBody(payToJoin, params)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.e("WastorRetrofitClient", e)
    }
    return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
}
