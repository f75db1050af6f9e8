/*
 * Sends a request built from the given params on the IO dispatcher and parses the JSON reply's
 * response_status and response_data fields into an ApiResult. The RequestRecord attached as a tag
 * to the outgoing request collects the HTTP code, server code, error text and elapsed time, and is
 * reported to MonitorReporter once the call finishes. An HTTP failure, or a server code of 34567,
 * triggers a toast on the main thread. Exceptions become ApiResultError(-1) with the no-network
 * message; cancellation is rethrown.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import unnamed.ApiResult.ApiResultError
import unnamed.ApiResult.ApiResultSuccess

/**
 * 在 IO 線程發送 startTimingPKGroup 請求，解析 response_status 與 response_data；
 * 失敗時記錄、上報並提示無網絡。
 */
suspend fun startTimingPkGroupCall(isPrimary: Boolean, params: Map<String, Any?>): ApiResult<Any> = try {
    withContext(Dispatchers.IO) {
        // Kept outside the try so that the catch can still find the RequestRecord of a request
        // that failed mid-call.
        var wastorRequest: Request? = null
        try {
            val call = RetrofitProvider.getService().post(
                RequestBodyBuilder.build(params)
            )
            wastorRequest = call.request()
            // May be null when no record was tagged. All writes to it use safe calls, so only
            // monitoring is lost.
            var monitorInfo: RequestRecord? = wastorRequest.tag(RequestRecord::class.java)
            monitorInfo?.isPrimary = isPrimary
            // Blocking execute; it is acceptable here only because the surrounding withContext
            // moved the work onto Dispatchers.IO.
            val response = call.execute()
            val result: ApiResult<Any> = if (!response.isSuccessful) {
                val e = HttpException(response)
                monitorInfo?.httpCode = e.code()
                monitorInfo?.exceptionMessage = e.message()
                // For a non-2xx status the error code is the HTTP status itself, such as 404, and
                // the message is the join-room network error string.
                ApiResultError(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                monitorInfo?.httpCode = response.code()
                if (String::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResultSuccess<Any>(response.body()?.string() ?: "")
                } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResultSuccess<Any>(response.body() as Any)
                } else {
                    // use guarantees the response body is closed whether parsing succeeds or
                    // throws. A non-object body fails at beginObject and is handled by the catch
                    // below.
                    response.body().use { resp ->
                        val reader = GsonHolder.gson.newJsonReader(resp?.charStream())
                        reader.beginObject()
                        // The -1 default survives when response_status is absent, producing
                        // ApiResultError(-1) with an empty message.
                        var code = -1
                        var error = ""
                        var data: Any? = null
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "response_status" -> {
                                    val adapter: TypeAdapter<ImageResponse> =
                                        GsonHolder.gson.getAdapter(ImageResponse::class.java)
                                    // The status object supplies the server code and error text. A
                                    // JSON null here leaves the defaults untouched.
                                    val imageResponse = adapter.read(reader)
                                    if (imageResponse != null) {
                                        code = imageResponse.code
                                        error = imageResponse.error
                                    }
                                }

                                "response_data" -> {
                                    // TypeToken<Any> makes Gson read response_data as generic
                                    // maps, lists and primitives rather than a fixed class.
                                    val type = object : TypeToken<Any>() {}
                                    val adapter = GsonHolder.gson.getAdapter<Any>(type)
                                    data = adapter.read(reader)
                                }

                                else -> {
                                    // Skipping unrecognised values keeps the reader in step so the
                                    // later endObject matches the opening brace.
                                    reader.skipValue()
                                }
                            }
                        }
                        reader.endObject()
                        monitorInfo?.code = code
                        if (code != 0) {
                            monitorInfo?.errorText = error
                            ApiResultError(code, error)
                        } else if (data == null) {
                            ApiResultSuccess<Any>(Any())
                        } else {
                            ApiResultSuccess<Any>(data)
                        }
                    }
                }
            }
            // Duration in milliseconds from the record's startTime; a start at 2000 and a finish
            // at 2600 records 600.
            monitorInfo?.costTime = SystemClock.elapsedRealtime() - (monitorInfo?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(monitorInfo)
            // Shows the server error text when a 2xx reply carries code 34567, otherwise the
            // join-room network error for a failed HTTP status. The toast is posted because this
            // runs off the main thread.
            if (monitorInfo?.code == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain { AppToast.show(WastorApplication.getInstance(), if(response.isSuccessful) {monitorInfo?.errorText} else{ResourceUtils.getString(
                    R.string.wastor_join_room_service_net_error
                )}) }
            }
            result
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            // Reporting and the toast happen only when a request and its record exist. The -1
            // error result is returned in every case.
            wastorRequest?.tag(RequestRecord::class.java)?.let {
                it.exceptionMessage = e.message
                it.code = -1
                it.costTime = SystemClock.elapsedRealtime() - it.startTime
                MonitorReporter.reportNetworkEvent(it)
                MainThreadPoster.postOnMain { AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net)) }
            }
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
} catch (e: CancellationException) {
    // Lets coroutine cancellation propagate instead of converting it into an error result.
    throw e
} catch (e: Throwable) {
    AppLog.error("WastorRetrofitClient", e)
    ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
}
