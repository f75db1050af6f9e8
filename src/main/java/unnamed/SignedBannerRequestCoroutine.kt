/*
 * Same blocking fetch-and-parse flow as bannerRequest, except that sign chooses whether params are
 * wrapped before sending. The tagged RequestRecord is filled with the cache flag, HTTP code,
 * envelope status, message and elapsed time, then reported. A 2xx body is parsed from its
 * response_status and response_data fields into a list or a server error. The toasts posted are
 * the Signed variants, so signedBannerLoad must call this off the main thread.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

@Suppress("UNCHECKED_CAST")
internal suspend fun signedBannerRequest(
    useCache: Boolean,
    sign: Boolean,
    params: Map<String, Any>
): ApiResult<List<BannerInfo?>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    var request: Request? = null
    // The Ref lets SignedJoinRoomErrorToast read the record's message after this function has
    // returned.
    val ref = Ref.ObjectRef<RequestRecord?>()
    try {
        val api = RetrofitProvider.apiService()
        // With sign true the map goes through RequestBodyBuilder; with sign false it is sent
        // unchanged.
        val call = api.fetch(if (sign) RequestBodyBuilder.build(params) else params)
        request = call.request()
        // A request without a RequestRecord tag leaves this null, so every record update below
        // quietly does nothing.
        ref.element = request?.tag(RequestRecord::class.java)
        ref.element?.also {
            it.useCache = useCache
        }
        val response = call.execute()
        // The body of a non-2xx reply is ignored. A 404, for instance, returns ApiResultError(404,
        // join-room network-error string).
        val result: ApiResult<List<BannerInfo?>> = if (!response.isSuccessful) {
            val e = HttpException(response)
            ref.element?.apply {
                httpCode = e.code()
                errorMessage = e.message()
            }
            ApiResult.ApiResultError(
                e.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        } else {
            ref.element?.httpCode = response.code()
            if (String::class.java.isAssignableFrom(List::class.java)) {
                ApiResult.ApiResultSuccess((response.body()?.string() ?: "") as List<BannerInfo?>)
            } else if (ResponseBody::class.java.isAssignableFrom(List::class.java)) {
                ApiResult.ApiResultSuccess(response.body() as List<BannerInfo?>)
            } else {
                response.body().use { body ->
                    val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                    // A body that is not a JSON object, or is malformed, throws here or in the
                    // loop and falls through to the catch.
                    reader.beginObject()
                    var errorCode = -1
                    var errorMsg = ""
                    var data: Any? = null
                    // Order of fields does not matter, and extra fields are skipped. A missing
                    // response_status keeps errorCode at -1 with an empty message.
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "response_status" -> {
                                val status = GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)
                                if (status != null) {
                                    errorCode = status.code
                                    errorMsg = status.error
                                }
                            }
                            "response_data" -> {
                                data = GsonHolder.gson.getAdapter(SignedBannerListTypeToken()).read(reader)
                            }
                            else -> {
                                reader.skipValue()
                            }
                        }
                    }
                    reader.endObject()
                    ref.element?.responseStatus = errorCode
                    // Status 0 succeeds, with a missing response_data becoming an empty list.
                    // Status 12 with error "full" yields ApiResultError(12, "full") and records
                    // "full" as the toast message.
                    when (errorCode) {
                        0 -> {
                            if (data == null) {
                                ApiResult.ApiResultSuccess(ArrayList<BannerInfo?>() as List<BannerInfo?>)
                            } else {
                                ApiResult.ApiResultSuccess(data as List<BannerInfo?>)
                            }
                        }
                        else -> {
                            ref.element?.message = errorMsg
                            ApiResult.ApiResultError(errorCode, errorMsg)
                        }
                    }
                }
            }
        }
        ref.element?.apply {
            // startTime comes from the record, so this span includes both the blocking call and
            // the JSON parsing.
            costMillis = SystemClock.elapsedRealtime() - startTime
        }
        MonitorReporter.reportNetworkEvent(ref.element)
        // status 34567 carries a server message that is shown to the user
        if (ref.element?.responseStatus == 34567
            || !response.isSuccessful) {
            MainThreadPoster.postOnMain(SignedJoinRoomErrorToast(response, ref))
        }
        return result
    } catch (e: Throwable) {
        AppLog.log("WastorRetrofitClient", e)
        request
            ?.tag(RequestRecord::class.java)
            ?.let { record ->
                record.errorMessage = e.message
                record.responseStatus = -1
                record.costMillis = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(SignedNoNetToast(record))
            }
    }
    return ApiResult.ApiResultError(
        -1,
        ResourceUtils.getString(R.string.wastor_no_net)
    )
}
