package unnamed

import com.miller.parties.R

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import miller.MillerParty

internal suspend fun reqGet(
    isLogin: Boolean, params: Map<String, Any?>
): ApiResult<WastorUserInfo.BatchUserRes> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Any throwable from the IO call, except cancellation, becomes error -1 with the no-network
    // message. Only cancellation is rethrown to the caller.
    return try {
        withContext(Dispatchers.IO) {
            reqGetBody(isLogin, params)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (throwable: Throwable) {
        AppLog.info(
            "WastorRetrofitClient", throwable
        )
        ApiResult.ApiResultError(
            -1, getString(R.string.wastor_no_net)
        )
    }
}
