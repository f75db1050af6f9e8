/*
 * Runs RoomPostRequest on the IO dispatcher so its blocking call stays off the caller's thread.
 * Any other escaping throwable is logged and becomes Failure(-1) with the no-network string.
 */
package unnamed

import com.miller.parties.R
import miller.MillerParty
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

class RoomPostDispatcher2(
    private val flagValue: Boolean,
    private val params: MutableMap<String, Any?>
) {
    suspend fun run(): Result2<Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(AppDispatchers.io()) {
                RoomPostRequest(flagValue, params).run()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally rather than returning a
            // failure.
            throw e
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
