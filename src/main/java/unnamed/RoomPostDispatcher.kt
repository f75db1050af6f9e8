/*
 * Runs a room POST on the IO dispatcher and turns the response into an ApiResult. Each attempt is
 * recorded through the RequestLog tag that rides on the request. A String or ResponseBody type
 * parameter receives the raw body. Any other type is read from a JSON envelope, whose status code
 * decides between Failure and Success. With showToast set, backend code 34567, non-2xx responses
 * and thrown failures with a tagged request each post a toast on the main thread.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers

/**
 * Sends a room POST and maps the outcome to an ApiResult. Every throwable except cancellation
 * ends as Failure(-1) with the no-network text.
 */
suspend inline fun <reified T : Any> roomPostDispatcher(
    showToast: Boolean,
    body: Map<String, Any?>,
): ApiResult<T> = supervisorScope {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    var result: ApiResult<T>
    try {
        // execute() blocks, so the whole call runs on Dispatchers.IO.
        result = withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            var requestLog: RequestLog? = null
            var request: Request? = null
            try {
                val call = RetrofitProvider.roomService()
                    .postRoom(RequestParams.toRequestBody(body))
                request = call.request()
                // If the request carries no RequestLog tag, the requestLog field updates below are
                // skipped.
                requestLog = request?.tag(RequestLog::class.java)
                requestLog?.showToast = showToast

                val response = call.execute()
                val result: ApiResult<T> =
                    if (response.isSuccessful) {
                        requestLog?.httpCode = response.code()
                        // For String, the result is the whole body text, or an empty string when
                        // there is no body.
                        if (String::class.java.isAssignableFrom(T::class.java)) {
                            val raw = response.body()?.string().orEmpty()
                            ApiResult.Success(raw as T)
                        } else {
                            if (ResponseBody::class.java.isAssignableFrom(T::class.java)) {
                                // For ResponseBody, the body is handed over unread and is not
                                // closed here.
                                ApiResult.Success(response.body() as T)
                            } else {
                                // JSON envelope: "response_status" holds code and error, "response_data" the payload
                                response.body().use { responseBody ->
                                    val reader = GsonHolder.getGson().newJsonReader(responseBody?.charStream())
                                    reader.beginObject()
                                    // This stays -1 if the envelope has no response_status, which
                                    // turns the result into a Failure.
                                    var resultCode = -1
                                    var resultMessage = ""
                                    var data: T? = null
                                    while (reader.hasNext()) {
                                        val name = reader.nextName()
                                        if (name == "response_status") {
                                            val responseStatus = GsonHolder.getGson()
                                                .getAdapter(ResponseStatus::class.java).read(reader)
                                            if (responseStatus != null) {
                                                resultCode = responseStatus.code
                                                resultMessage = responseStatus.error
                                            }
                                        } else if (name == "response_data") {
                                            // TypeToken<T> keeps the full generic type of the
                                            // payload because T is reified in this inline
                                            // function.
                                            data = GsonHolder.getGson().getAdapter(object : TypeToken<T>() {}).read(reader)
                                        } else {
                                            // Any other envelope field is skipped, so unknown
                                            // fields do not break parsing.
                                            reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                    requestLog?.resultCode = resultCode
                                    // Any non-zero code, e.g. 30000, becomes a Failure with the
                                    // envelope's error text, which is also kept for the toast
                                    // check.
                                    if (resultCode != 0) {
                                        requestLog?.errorMessage = resultMessage
                                        ApiResult.Failure(resultCode, resultMessage)
                                    } else if (data == null) {
                                        // When the code is 0 but there is no payload, T is an
                                        // empty map for a Map type, else built through its no-arg
                                        // constructor. If T has none, the exception lands in the
                                        // catch below and becomes Failure(-1).
                                        ApiResult.Success(
                                            if (Map::class.java.isAssignableFrom(T::class.java)) HashMap<Any, Any>() as T
                                            else T::class.java.newInstance()
                                        )
                                    } else {
                                        ApiResult.Success(data)
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-2xx response, e.g. 500, becomes Failure(500) with the
                        // service-error text, and its body is not read.
                        requestLog?.httpCode = response.code()
                        requestLog?.httpMessage = response.message()
                        val httpEx = HttpException(response)
                        ApiResult.Failure(httpEx.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                    }
                // The duration is measured from the log's own start time.
                requestLog?.durationMs = SystemClock.elapsedRealtime() - (requestLog?.startTimeMs ?: 0)
                MonitorReporter.reportNetworkEvent(requestLog)
                // A toast shows for backend code 34567 (with its error text) or any non-2xx
                // response (with the service-error text); other backend failures show none.
                if (showToast && ((requestLog != null && requestLog.resultCode == 34567) || !response.isSuccessful)) {
                    MainThreadPoster.postOnMain {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        AppToast.show(
                            WastorApplication.getInstance(),
                            if (response.isSuccessful) {
                                requestLog?.errorMessage
                            } else {
                                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                            }
                        )
                    }
                }
                return@withContext result
            } catch (cause: Throwable) {
                AppLog.error("WastorRetrofitClient", cause)
                val failedLog = request?.tag(RequestLog::class.java)
                // The failure is reported, and toasted when showToast is set, only if the request
                // was built and carries a RequestLog tag.
                if (failedLog != null) {
                    failedLog.httpMessage = cause.message
                    failedLog.resultCode = -1
                    failedLog.durationMs = SystemClock.elapsedRealtime() - failedLog.startTimeMs
                    MonitorReporter.reportNetworkEvent(failedLog)
                    if (showToast) MainThreadPoster.postOnMain {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
                ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that it reaches the caller's coroutine instead of becoming
        // Failure(-1).
        throw e
    } catch (cause: Throwable) {
        // This catches anything that withContext itself throws outside the inner catch, without a
        // report or toast.
        AppLog.error("WastorRetrofitClient", cause)
        result = ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
    result
}
