/*
 * Posts a params map, always converted by RequestBodyBuilder.build, through the Retrofit service
 * and turns the reply into an ApiResult whose success payload is a map. Unlike
 * buyPrettyUidWithContext, it stays on the caller's dispatcher. Both HTTP failures and parsed
 * replies flow into one shared block that stamps the elapsed time on the RequestRecord, reports
 * it, and may post a toast.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

suspend fun buyProductRequest(
    sign: Boolean,
    params: Map<String, Any>
): ApiResult<*> {
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    // These are held outside the try so the catch can reach the request's record. If createService
    // or build throws first, request stays null and the failure is only logged and returned.
    var request: Request? = null
    var requestRecord: RequestRecord? = null
    try {
        val service = RetrofitProvider.createService()
        val body = RequestBodyBuilder.build(params)
        val call = service.post(body)
        request = call.request()
        val record = request.tag(RequestRecord::class.java)
        requestRecord = record?.also { it.isSigned = sign }
        // execute() blocks the current thread, and nothing here moves the call off the caller's
        // dispatcher.
        val response = call.execute()
        val result: ApiResult<*>
        if (!response.isSuccessful) {
            val exception = HttpException(response)
            requestRecord?.let {
                it.httpCode = exception.code()
                it.errorMessage = exception.message()
            }
            // There is no early return here, so an HTTP failure falls through to the shared
            // timing, report and toast steps below.
            result = ApiResultError(
                exception.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        } else {
            requestRecord?.httpCode = response.code()
            // A String or raw body result is returned as is; anything else is read from the response envelope.
            result = if (String::class.java.isAssignableFrom(Map::class.java)) {
                ApiResultSuccess((response.body()?.string() ?: "") as Map<String, Void>)
            } else if (ResponseBody::class.java.isAssignableFrom(Map::class.java)) {
                ApiResultSuccess(response.body() as Map<String, Void>)
            } else {
                // use closes the body after reading. The body must be a JSON object, and only
                // response_status and response_data are read.
                response.body().use { responseBody ->
                    val jsonReader = GsonHolder.gson().newJsonReader(responseBody?.charStream())
                    jsonReader.beginObject()
                    var statusCode = -1
                    var message = ""
                    var payload: Any? = null
                    while (jsonReader.hasNext()) {
                        val name = jsonReader.nextName()
                        when (name) {
                            "response_status" -> {
                                // A null response_status leaves statusCode at -1 and message
                                // empty, which ends as ApiResultError(-1, "").
                                GsonHolder.gson().getAdapter(ImageResponse::class.java).read(jsonReader)
                                    ?.let { status ->
                                        statusCode = status.code
                                        message = status.error
                                    }
                            }
                            "response_data" -> {
                                payload = GsonHolder.gson()
                                    .getAdapter(object : TypeToken<Map<String, Void>>() {})
                                    .read(jsonReader)
                            }
                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                    val effectiveCode = statusCode
                    requestRecord?.responseStatus = effectiveCode
                    // For example, status code 3 with error "limit" yields ApiResultError(3,
                    // "limit") and puts "limit" on the record as serviceMessage.
                    if (effectiveCode != 0) {
                        requestRecord?.serviceMessage = message
                        ApiResultError(effectiveCode, message)
                    } else {
                        if (payload == null) {
                            // A zero status with null or missing data succeeds with an empty map,
                            // so the success payload is never null.
                            ApiResultSuccess(emptyMap<String, Void>())
                        } else {
                            ApiResultSuccess(payload)
                        }
                    }
                }
            }
        }
        requestRecord?.let {
            it.costMillis = SystemClock.elapsedRealtime() - it.startMillis
        }
        MonitorReporter.reportNetworkEvent(requestRecord)
        // For a 2xx reply, the toast needs a record with status 34567 and shows its
        // serviceMessage. Any non-2xx reply toasts the net error text.
        if (requestRecord?.responseStatus == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(Runnable {
                MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
                AppToast.show(
                    WastorApplication.instance(),
                    if (response.isSuccessful)
                        requestRecord?.serviceMessage
                    else
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            })
        }
        return result
    } catch (ex: Throwable) {
        AppLog.i("WastorRetrofitClient", ex)
        // The record is read from the request again, so a throw after call.request() is still
        // reported with status -1 and its elapsed time.
        val record = request?.tag(RequestRecord::class.java)
        if (record != null) {
            record.errorMessage = ex.message
            record.responseStatus = -1
            record.costMillis = SystemClock.elapsedRealtime() - record.startMillis
            MonitorReporter.reportNetworkEvent(record)
            MainThreadPoster.postOnMain(Runnable {
                MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
                AppToast.show(
                    WastorApplication.instance(),
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            })
        }
        return ApiResultError(
            -1,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
