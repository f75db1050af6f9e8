/*
 * Posts a request built from the given params on the IO dispatcher and reads the JSON body's
 * response_status and response_data fields into an ApiResult. Along the way it fills in the
 * RequestRecord tagged on the request with the HTTP code, server code and elapsed time, then
 * reports that record to MonitorReporter. An HTTP failure, or one particular server code, also
 * raises a toast on the main thread. Any exception becomes ApiResultError(-1) with the no-network
 * text, except cancellation, which is rethrown.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * 在 IO 線程發送 quitMic 請求，解析 response_status 與 response_data；
 * 失敗時記錄、上報並提示無網絡。
 */
suspend fun quitMicCall(isPrimary: Boolean, params: Map<String, Any?>): ApiResult<Any> = try {
    withContext(Dispatchers.IO) {
        // Declared outside the try so that the catch block can still reach the request's
        // RequestRecord after a failure.
        var wastorRequest: Request? = null
        try {
            val call = RetrofitProvider.getService().post(
                RequestBodyBuilder.build(params)
            )
            wastorRequest = call.request()
            // The tag may be absent, and every update below is null-safe, so a missing record only
            // skips monitoring.
            var monitorInfo: RequestRecord? = wastorRequest.tag(RequestRecord::class.java)
            monitorInfo?.isPrimary = isPrimary
            val response = call.execute()
            val result: ApiResult<Any> = if (!response.isSuccessful) {
                val e = HttpException(response)
                monitorInfo?.httpCode = e.code()
                monitorInfo?.exceptionMessage = e.message()
                // A non-2xx reply returns the HTTP status as the error code, for example 503, with
                // the join-room network error text instead of any server message.
                ApiResultError(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                monitorInfo?.httpCode = response.code()
                if (String::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResultSuccess<Any>(response.body()?.string() ?: "")
                } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResultSuccess<Any>(response.body() as Any)
                } else {
                    // use closes the body even if parsing throws. A body that is not a JSON object
                    // makes beginObject throw, and the catch below handles it.
                    response.body().use { resp ->
                        val reader = GsonHolder.gson.newJsonReader(resp?.charStream())
                        reader.beginObject()
                        // Stays -1 if response_status never appears, so such a body yields
                        // ApiResultError(-1) with an empty message.
                        var code = -1
                        var error = ""
                        var data: Any? = null
                        // Fields may arrive in any order. Unknown ones are consumed with skipValue
                        // so the reader stays positioned for endObject.
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "response_status" -> {
                                    val imageResponse = GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)
                                    if (imageResponse != null) {
                                        code = imageResponse.code
                                        error = imageResponse.error
                                    }
                                }

                                "response_data" -> {
                                    val type = object : TypeToken<Any>() {}
                                    data = GsonHolder.gson.getAdapter<Any>(type).read(reader)
                                }

                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        monitorInfo?.code = code
                        if (code != 0) {
                            monitorInfo?.errorText = error
                            ApiResultError(code, error)
                        } else {
                            // A zero code with missing or null response_data still counts as a
                            // success, wrapping a plain Any() so the value is never null.
                            if (data == null) {
                                ApiResultSuccess<Any>(Any())
                            } else {
                                ApiResultSuccess<Any>(data)
                            }
                        }
                    }
                }
            }
            // Elapsed milliseconds since the record's startTime; a request started at 1000 that
            // finishes at 1250 records 250.
            monitorInfo?.costTime = SystemClock.elapsedRealtime() - (monitorInfo?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(monitorInfo)
            // On a 2xx reply whose server code is 34567, the toast shows the server's error text.
            // For any HTTP failure it shows the join-room network error. It is posted to the main
            // thread because this code runs on an IO thread.
            if (monitorInfo?.code == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain { AppToast.show(WastorApplication.getInstance(), if(response.isSuccessful) {monitorInfo?.errorText} else{ResourceUtils.getString(
                    R.string.wastor_join_room_service_net_error
                )}) }
            }
            result
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            // The failure is reported and the no-network toast shown only if the request was
            // created and carries a record. The error result is returned either way.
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
    // Rethrown so that coroutine cancellation propagates instead of being turned into an error
    // result.
    throw e
} catch (e: Throwable) {
    AppLog.error("WastorRetrofitClient", e)
    ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
}
