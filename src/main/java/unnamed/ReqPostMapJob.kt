package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

/**
 * Suspend function object that runs ReqPostInnerJob on the IO dispatcher and turns any thrown
 * error into a no-network result.
 */
class ReqPostMapJob(
    private val needLogin: Boolean,
    private val showToast: Boolean,
    private val params: Map<String, Any>
) : suspend (CoroutineScope) -> ApiResult<Boolean> {
    override suspend fun invoke(scope: CoroutineScope): ApiResult<Boolean> {
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        return try {
            withContext(Dispatchers.IO, ReqPostInnerJob(needLogin, showToast, params))
        } catch (e: Throwable) {
            Logger.i("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
