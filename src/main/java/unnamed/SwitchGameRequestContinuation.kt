package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

class SwitchGameRequestContinuation(
    private val roomReq: Boolean,
    private val params: Map<String, Any?>
) {
    /**
     * Runs the post on Dispatchers.IO because the call blocks. Any throwable other than
     * cancellation becomes a -1 no-network error instead of propagating.
     */
    suspend operator fun invoke(): ApiResult<Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) {
                RoomRequestPostContinuation(roomReq, params).invoke(this)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
