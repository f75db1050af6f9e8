/*
 * Executes the start-ad request synchronously, parses the JSON envelope into an ApiResult, and
 * records the outcome on the RequestRecord tagged onto the OkHttp request. The record is filled in
 * step by step (retry, HTTP code, result code, message, elapsed time), reported to
 * MonitorReporter, and handed to a toast posted on the main thread when the call failed. A thrown
 * exception becomes Error(-1) with the no-network message.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

fun doSyncStartAd(
    retry: Boolean,
    map: Map<String, Any>,
    withBoxNo: Boolean,
): ApiResult<List<BannerInfo>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    var wrapperCall: Request? = null
    // Held in an ObjectRef so JoinRoomResultToast reads the same record later on the main thread.
    val reqRecord = Ref.ObjectRef<RequestRecord?>()
    return try {
        val apis = RetrofitProvider.getApi()
        val call = apis.syncStartAd(if (withBoxNo) RequestParamsHelper.wrap(map) else map)
        wrapperCall = call.request()
        // The record comes from the request's tag and may be null, so every update below is
        // null-safe and skipped when it is absent.
        reqRecord.element = wrapperCall?.tag(RequestRecord::class.java)
        reqRecord.element?.retry = retry
        // Blocking call; syncStartAdLauncher runs this function on the IO dispatcher.
        val response = call.execute()
        val ku: ApiResult<List<BannerInfo>> = if (!response.isSuccessful) {
            // A non-2xx response yields Error with the HTTP code, for example 503 becomes
            // Error(503, join-room network error).
            val httpException = HttpException(response)
            reqRecord.element?.httpCode = httpException.code()
            reqRecord.element?.errorMessage = httpException.message()
            ApiResult.Error(
                httpException.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        } else {
            reqRecord.element?.httpCode = response.code()
            // Handling depends on the expected result type: raw string, raw body or parsed JSON
            if (String::class.java.isAssignableFrom(List::class.java)) {
                ApiResult.Success((response.body()?.string() ?: "") as List<BannerInfo>)
            } else if (ResponseBody::class.java.isAssignableFrom(List::class.java)) {
                ApiResult.Success(response.body() as List<BannerInfo>)
            } else {
                response.body().use { body ->
                    val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                    reader.beginObject()
                    // If response_status is missing, status stays -1 and the result is an Error
                    // with an empty message.
                    var status = -1
                    var error = ""
                    var data: List<BannerInfo>? = null
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        if (name == "response_status") {
                            val responseStatus = GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(reader)
                            if (responseStatus != null) {
                                status = responseStatus.code
                                error = responseStatus.error
                            }
                        } else if (name == "response_data") {
                            data = GsonHolder.gson.getAdapter(BannerListTypeToken()).read(reader)
                        } else {
                            // Unknown fields are skipped so the reader stays positioned at the
                            // next name.
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                    reqRecord.element?.resultCode = status
                    // Only status 0 is success; a missing response_data then gives an empty list
                    // rather than null.
                    if (status != 0) {
                        reqRecord.element?.responseMessage = error
                        ApiResult.Error(status, error)
                    } else if (data == null) {
                        ApiResult.Success(emptyList<BannerInfo>())
                    } else {
                        ApiResult.Success(data)
                    }
                }
            }
        }
        reqRecord.element?.costMillis = SystemClock.elapsedRealtime() - (reqRecord.element?.startTimeMillis ?: 0L)
        MonitorReporter.reportNetworkEvent(reqRecord.element)
        // A toast is posted for result code 34567 or any non-2xx response.
        if (reqRecord.element?.resultCode == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(JoinRoomResultToast(response, reqRecord))
        }
        ku
    } catch (ex: Throwable) {
        AppLog.logError("WastorRetrofitClient", ex)
        // wrapperCall is null if the failure happened before the request was built, and then
        // nothing is reported or toasted.
        wrapperCall?.let {
            it.tag(RequestRecord::class.java)?.apply {
                errorMessage = ex.message
                resultCode = -1
                costMillis = SystemClock.elapsedRealtime() - this.startTimeMillis
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain(NoNetToast(this))
            }
        }
        ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
