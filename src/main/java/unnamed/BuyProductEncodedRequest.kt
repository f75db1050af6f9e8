/*
 * Wraps buyProductRequest in a call on Dispatchers.IO and casts its result to the map-typed
 * ApiResult. Any throwable other than cancellation is logged and returned as an error with code -1
 * and the no-network string.
 */
package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import miller.MillerParty
import kotlinx.coroutines.Dispatchers

/** Runs the encoded purchase request off the caller's dispatcher; any failure becomes a "no network" error. */
suspend fun buyProductEncodedRequest(
    statsEncoded: Boolean,
    encodeParams: Map<String, Any>,
): ApiResult<Map<String, Void>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.IO) { buyProductRequest(statsEncoded, encodeParams) as ApiResult<Map<String, Void>> }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates instead of becoming an error
        // result.
        throw e
    } catch (t: Throwable) {
        AppLog.i("WastorRetrofitClient", t)
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
