/*
 * Performs a blocking POST of the params through the Retrofit API and turns the outcome into an
 * ApiResult. The RequestRecord tagged on the OkHttp request is filled in along the way with the
 * room flag, HTTP and envelope codes, messages and elapsed time, then reported to the monitor.
 * HTTP failures and envelope codes other than 0 become ApiResultError, and any thrown error
 * becomes a -1 no-network error. Failure toasts are posted to the main thread rather than shown
 * here.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.stream.JsonReader
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class RoomRequestPostContinuation(
    private val roomReq: Boolean,
    private val params: Map<String, Any?>
) {
    suspend operator fun invoke(scope: CoroutineScope): ApiResult<Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The record is held in a Ref so that the toast runnable posted later reads the same
        // record that the parsing filled in.
        var recordRef = Ref.ObjectRef<RequestRecord?>()
        var request: Request? = null
        try {
            val api = RetrofitProvider.getApi()
            val requestBody = RequestBodyBuilder.build(params)
            val call = api.post(requestBody)
            request = call.request()
            // The record is null when the request has no RequestRecord tag; every update below is
            // null-safe, and the reporter is then passed null.
            recordRef.element = request?.tag(RequestRecord::class.java)
            recordRef.element?.let { it.isRoomReq = roomReq }
            // execute blocks the current thread until the response arrives; network failures throw
            // here and end in the catch below.
            val response = call.execute()
            val result: ApiResult<Any>
            if (!response.isSuccessful) {
                val exception = HttpException(response)
                recordRef.element?.let { it.code = exception.code() }
                recordRef.element?.let { it.message = exception.message() }
                val errorMsg = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                result = ApiResult.ApiResultError(exception.code(), errorMsg)
            } else {
                recordRef.element?.let { it.code = response.code() }
                // The expected result type decides how the body is read: raw string, raw body,
                // or the response_status / response_data envelope.
                result = if (String::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResult.ApiResultSuccess(response.body()?.string() ?: "")
                } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResult.ApiResultSuccess(response.body() as Any)
                } else {
                    // use closes the body once the envelope is read, even when parsing throws.
                    response.body().use { body ->
                        val reader: JsonReader = GsonHolder.gson.newJsonReader(body?.charStream())
                        reader.beginObject()
                        // resultCode starts at -1, so a body with no response_status is treated as
                        // an error with an empty message.
                        var resultCode = -1
                        var responseData: Any? = null
                        var errorMsg = ""
                        // Fields are matched by name in any order, and unknown fields are skipped
                        // so the reader is placed at the next name.
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "response_status" -> {
                                    val status: ResponseStatus? =
                                        GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(reader)
                                    if (status != null) {
                                        resultCode = status.code
                                        errorMsg = status.error
                                    }
                                }
                                "response_data" -> responseData =
                                    GsonHolder.gson.getAdapter(ResponseDataTypeToken()).read(reader)
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        recordRef.element?.let { it.resultCode = resultCode }
                        // Example: status code 0 with response_data present gives success with
                        // that data; code 5 gives ApiResultError(5, error) and stores the message;
                        // code 0 with no response_data gives success holding a new Any instance.
                        if (resultCode != 0) {
                            recordRef.element?.let { it.resultMessage = errorMsg }
                            ApiResult.ApiResultError(resultCode, errorMsg)
                        } else if (responseData == null) {
                            ApiResult.ApiResultSuccess(Any::class.java.newInstance())
                        } else {
                            ApiResult.ApiResultSuccess(responseData)
                        }
                    }
                }
            }
            // costMs is the time since the record's startMs on the elapsed-realtime clock, so
            // changes to the wall clock do not skew it.
            recordRef.element?.let { it.costMs = SystemClock.elapsedRealtime() - it.startMs }
            unnamed.MonitorReporter.reportNetworkEvent(recordRef.element)
            val mElement = recordRef.element
            // && binds tighter than ||, so a toast is posted when the record's resultCode is
            // 34567, or whenever the HTTP status is unsuccessful, even with no record.
            if (mElement != null && mElement.resultCode == 34567 || !response.isSuccessful) {
                val toastTask = ShowNetErrorToastRunnable(response, recordRef)
                unnamed.MainThreadPoster.postOnMain(toastTask)
            }
            return result
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            val req = request
            if (req != null) {
                val copy = req.tag(RequestRecord::class.java)
                if (copy != null) {
                    copy.message = e.message
                    copy.resultCode = -1
                    copy.costMs = SystemClock.elapsedRealtime() - copy.startMs
                    unnamed.MonitorReporter.reportNetworkEvent(copy)
                    val toastTask = ShowNoNetToastRunnable(copy)
                    unnamed.MainThreadPoster.postOnMain(toastTask)
                }
            }
            val errorMsg = ResourceUtils.getString(R.string.wastor_no_net)
            return ApiResult.ApiResultError(-1, errorMsg)
        }
    }
}
