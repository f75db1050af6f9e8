package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

internal suspend fun SaveAdornMedalsCoroutine(
  flagToast: Boolean,
  data: Map<String, Any?>
): ApiResult<Any?> {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  try {
    // The blocking call runs on the IO dispatcher. Any throwable but a cancellation ends in the
    // no-network error below.
    return withContext(Dispatchers.IO) {
      SaveAdornMedalsRequest(
        flagToast = flagToast,
        data = data
      )
    }
  } catch (e: CancellationException) {
    throw e
  } catch (e: Throwable) {
    AppLog.info("WastorRetrofitClient", e)
  }
  val result = ApiResult.Error(
    -1, ResourceUtils.getString(com.miller.parties.R
      .string.wastor_no_net)
  )
  return result
}
