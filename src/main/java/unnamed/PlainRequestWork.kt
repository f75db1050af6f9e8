/*
 * Performs one synchronous purchase post and turns the reply into an ApiResult. The RequestRecord
 * tagged on the request collects the encoding flag, the HTTP code, the service code, the message
 * and the elapsed time. That record is reported to MonitorReporter on both the normal path and the
 * exception path. The body is read as a JSON object: response_status supplies the service code and
 * reason, and response_data supplies the payload. The call blocks, and the shown caller runs it on
 * Dispatchers.IO, while toasts are posted to the main thread.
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

/** Executes the post synchronously, parses the status/data envelope and reports the request record. */
fun plainRequestWork(
    statsEncoded: Boolean,
    encodeParams: Boolean,
    params: Map<String, Any>,
): ApiResult<Map<String, Void>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Declared outside the try so that the catch block can still reach the record attached to the
    // request if execute or parsing throws.
    var request: Request? = null
    var record: RequestRecord? = null
    return try {
        val apiService = RetrofitProvider.getApiService()
        // With encodeParams the map is converted by RequestBodyBuilder.toRequestBody; otherwise
        // the raw map goes to postRequest.
        val paramBody = if (encodeParams) RequestBodyBuilder.toRequestBody(params) else params
        val apiCall = apiService.postRequest(paramBody)
        request = apiCall.request()
        record = request?.tag(RequestRecord::class.java)
        record?.isEncoded = statsEncoded
        // Blocking call that runs on the caller's thread.
        val response = apiCall.execute()
        val outcome: ApiResult<Map<String, Void>> = run {
            // A non-2xx reply is returned as an error carrying the HTTP code and the service-error
            // string, and its body is not parsed.
            if (!response.isSuccessful) {
                val httpEx = HttpException(response)
                record?.httpCode = httpEx.code()
                record?.errorMessage = httpEx.message()
                return@run ApiResultError(httpEx.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            }
            record?.httpCode = response.code()
            if (String::class.java.isAssignableFrom(Map::class.java)) {
                val text = response.body()?.string() ?: ""
                @Suppress("UNCHECKED_CAST")
                return@run ApiResultSuccess(text as Map<String, Void>)
            }
            if (ResponseBody::class.java.isAssignableFrom(Map::class.java)) {
                return@run ApiResultSuccess(response.body() as Map<String, Void>)
            }
            val resource = response.body()
            resource.use { body ->
                val jsonReader = GsonHolder.gson()!!.newJsonReader(body?.charStream())
                var reason = ""
                // These defaults mean that a body without response_status yields an error with
                // code -1.
                var code = -1
                var data: Any? = null
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    val nextName = jsonReader.nextName()
                    // Fields are matched by name in any order, and unknown names are skipped.
                    if ("response_status" == nextName) {
                        val imageResponse = GsonHolder.gson()!!.getAdapter(ImageResponse::class.java).read(jsonReader)
                        if (imageResponse != null) {
                            code = imageResponse.code
                            reason = imageResponse.error
                        }
                    } else if ("response_data" == nextName) {
                        data = GsonHolder.gson()!!.getAdapter(object : TypeToken<Map<String, Void>>() {}).read(jsonReader)
                    } else {
                        jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                record?.resultCode = code
                // Any nonzero service code becomes an error with the server's reason; for example,
                // code 34567 gives ApiResultError(34567, reason) and also triggers the toast
                // below.
                if (code != 0) {
                    record?.message = reason
                    
                    ApiResultError(code, reason)
                } else if (data == null) {
                    @Suppress("UNCHECKED_CAST")
                    ApiResultSuccess(java.util.HashMap::class.java.newInstance() as Map<String, Void>)
                } else {
                    
                    @Suppress("UNCHECKED_CAST")
                    ApiResultSuccess(data as Map<String, Void>)
                }
            }
        }
        // costMs is measured from the record's startTime using the elapsedRealtime clock.
        record?.let { it.costMs = SystemClock.elapsedRealtime() - it.startTime }
        val rec = record
        MonitorReporter.reportNetworkEvent(rec)
        // Service code 34567 and failed HTTP responses are shown to the user as a toast.
        if (rec?.resultCode == 34567 || !response.isSuccessful) {
            // The toast runs on the main thread; for a successful HTTP response it shows the
            // record's message.
            MainThreadPoster.postOnMain {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.show(
                    WastorApplication.instance(),
                    if (response.isSuccessful) record?.message
                    else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
        }
        outcome
    } catch (t: Throwable) {
        // Catches every throwable, including cancellation, and returns an error result instead of
        // rethrowing.
        AppLog.i("WastorRetrofitClient", t)
        val failureRequest = request
        if (failureRequest != null) {
            val rec = failureRequest.tag(RequestRecord::class.java)
            // The failure is reported and the toast is shown only when the request carries a
            // record tag; otherwise only the error result is returned.
            if (rec != null) {
                rec.errorMessage = t.message
                rec.resultCode = -1
                rec.costMs = SystemClock.elapsedRealtime() - rec.startTime
                MonitorReporter.reportNetworkEvent(rec)
                MainThreadPoster.postOnMain {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    AppToast.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        }
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
