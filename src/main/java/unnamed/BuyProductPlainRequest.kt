package unnamed

import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import miller.MillerParty
import kotlinx.coroutines.Dispatchers

/** Runs the plain purchase request off the caller's dispatcher; any failure becomes a "no network" error. */
suspend fun buyProductPlainRequest(
    statsEncoded: Boolean,
    encodeParams: Boolean,
    params: Map<String, Any>,
): ApiResult<Map<String, Void>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    return try {
        // Anything thrown by the work, including parse errors, ends up in the catch below.
        withContext(Dispatchers.IO) { plainRequestWork(statsEncoded, encodeParams, params) }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        AppLog.i("WastorRetrofitClient", t)
        // Code -1 with the no-network text, the same result the encoded path gives.
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
