package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

class KickUserPost(private val fromCache: Boolean, private val params: MutableMap<String, out Any>) {
    suspend fun CoroutineScope.post(): ApiResult<Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            // execute() blocks on call.execute(), so it runs on the IO dispatcher. Any throwable
            // but a cancellation becomes code -1 with the no-network text.
            withContext(Dispatchers.IO) {
                KickUserCall(fromCache, params).execute()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.info("WastorRetrofitClient", e)
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
