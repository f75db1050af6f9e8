/*
 * Posts the request body, runs the call synchronously and maps the response into an ApiResult,
 * while filling in the RequestRecord tagged on the OkHttp request. A failed HTTP status becomes an
 * error carrying that code, and a successful body is read as a JSON envelope whose status code
 * decides the outcome. Afterwards the cost time is stored, the record is reported, and a toast
 * runnable may be posted to the main thread. Any throwable becomes a -1 no-network error.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

suspend fun buyPrettyUidRequest(
    flag: Boolean,
    requestBody: Map<String, Any?>
): ApiResult<Any> {
    var request: Request? = null
    // The record sits in a Ref so ShowServiceErrorToast can read the same holder later on the main
    // thread.
    val requestRecordRef = Ref.ObjectRef<RequestRecord?>()
    try {
        val call = RetrofitProvider.getService().post(RequestBodyBuilder.build(requestBody))
        request = call.request()
        requestRecordRef.element = request?.tag(RequestRecord::class.java)
        // The tag may be absent, and every write to it here is null-safe, so a missing record only
        // skips monitoring data.
        requestRecordRef.element?.flag = flag

        // execute() blocks, so this must run off the main thread, as buyPrettyUidMainRequest
        // arranges with Dispatchers.IO.
        val response: Response<ResponseBody> = call.execute()

        val result = if (!response.isSuccessful) {
            val exception = HttpException(response)
            requestRecordRef.element?.httpStatus = exception.code()
            requestRecordRef.element?.httpMessage = exception.message()
            ApiResult.ApiResultError(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        } else {
            requestRecordRef.element?.httpStatus = response.code()
            val body = response.body()

            val typeToken = Any::class.java
            if (String::class.java.isAssignableFrom(typeToken)) {
                ApiResult.ApiResultSuccess(body?.string() ?: "")
            } else if (ResponseBody::class.java.isAssignableFrom(typeToken)) {
                ApiResult.ApiResultSuccess(response.body() ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Any"))
            } else {
                response.body().use { responseBody ->
                    var resultCode = -1
                    var message = ""
                    var data: Any? = null
                    // The envelope carries the result code in "response_status" and the payload in "response_data".
                    val jsonReader = GsonHolder.gson.newJsonReader(responseBody?.charStream())
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        val name = jsonReader.nextName()
                        if (name == "response_status") {
                            val status =
                                GsonHolder.gson.getAdapter(ImageResponse::class.java).read(jsonReader)
                            if (status != null) {
                                resultCode = status.code
                                message = status.error
                            }
                        } else if (name == "response_data") {
                            data = GsonHolder.gson.getAdapter(ResponseTypeToken()).read(jsonReader)
                        } else {
                            jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                    requestRecordRef.element?.resultCode = resultCode
                    // Only code 0 counts as success; a missing payload still succeeds with a plain
                    // Any(), so the success value is never null.
                    if (resultCode != 0) {
                        requestRecordRef.element?.resultMessage = message
                        ApiResult.ApiResultError(resultCode, message)
                    } else if (data == null) {
                        ApiResult.ApiResultSuccess(Any())
                    } else {
                        ApiResult.ApiResultSuccess(data)
                    }
                }
            }
        }
        val record = requestRecordRef.element
        record?.let { it.costTime = SystemClock.elapsedRealtime() - (requestRecordRef.element?.startTime ?: 0L) }
        MonitorReporter.reportNetworkEvent(requestRecordRef.element)
        val recordStatus = requestRecordRef.element
        // A toast is posted for HTTP failures and for result code 34567; other non-zero codes
        // return without one.
        if (recordStatus?.resultCode == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(ShowServiceErrorToast(response, requestRecordRef))
        }
        return result
    } catch (t: Throwable) {
        AppLog.error("WastorRetrofitClient", t)
        // The record is read from the request again because the failure may happen before the Ref
        // is filled; without a request, only the error is returned.
        val requestRecord = request?.tag(RequestRecord::class.java)
        return if (requestRecord != null) {
            requestRecord.httpMessage = t.message
            requestRecord.resultCode = -1
            requestRecord.costTime = SystemClock.elapsedRealtime() - requestRecord.startTime
            MonitorReporter.reportNetworkEvent(requestRecord)
            MainThreadPoster.postOnMain(ShowNoNetToast(requestRecord))
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        } else {
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
