package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty

internal suspend fun LoadMedalsTypeCoroutine(
  flagToast: Boolean,
  encodeBody: Boolean,
  data: Map<String, Any?>
): ApiResult<MedalListResponse> {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  try {
    // The blocking request runs on the IO dispatcher; anything but a cancellation falls through to
    // the generic no-network error below.
    return withContext(Dispatchers.IO) {
      LoadMedalsTypeRequest(
        flagToast = flagToast,
        encodeBody = encodeBody,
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
