/*
 * Moves SendGiftCall onto Dispatchers.IO for its blocking network call. Any throwable except
 * cancellation becomes ApiResultError(-1) with the no-network message.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.miller.parties.R
import miller.MillerParty

class SendGiftRequest(private val sendAck: Boolean, private val map: Map<String, Any>) {

    operator suspend fun invoke(): ApiResult<out String> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) {
                SendGiftCall(sendAck, map).invoke()
            }
        } catch (e: CancellationException) {
            // Rethrown so structured cancellation still reaches the caller rather than turning
            // into an error result.
            throw e
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
