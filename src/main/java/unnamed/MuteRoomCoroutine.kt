/*
 * Sends a mute request with the same envelope parsing and RequestRecord monitoring as the
 * heartbeat request. The blocking execute runs inside withContext on the IO dispatcher. Errors are
 * caught at two levels. The inner catch turns failures from building, executing or parsing into a
 * -1 no-network result, after it updates and reports the record. The outer catch handles anything
 * that escapes withContext, and it rethrows cancellation.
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
 * Any failure escaping the inner block, other than cancellation, ends here as a
 * no-network error, so the caller gets an ApiResult unless cancelled.
 */
public suspend fun muteRoomCoroutine(mute: Boolean, params: Map<String, Any?>): ApiResult<Any> = try {
    // The synchronous execute below occupies an IO-pool thread, not the caller's thread.
    withContext(Dispatchers.IO) {
        var request: Request? = null
        try {
            // The request is captured before execute so that the catch block can still find its
            // record.
            val httpClient = RetrofitProvider.getService().roomPost(RequestBodyBuilder.toJsonBody(params))
            request = httpClient.request()
            val record = request?.tag(RequestRecord::class.java)
            // The mute argument is stored on the monitoring record only. The body comes from
            // params alone.
            record?.flag = mute
            val origin = httpClient.execute()
            val secondResponse: ApiResult<Any> = if (origin.isSuccessful) {
                record?.code = origin.code()
                if (String::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResultSuccess(origin.body()?.string() ?: "")
                } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResultSuccess(origin.body() as Any)
                } else {
                    origin.body().use {
                        val reader = GsonHolder.getGson().newJsonReader(it?.charStream())
                        var responseData: Any? = null
                        // Without a response_status field the result is error -1 with an empty
                        // message.
                        var errorCode = -1
                        var message = ""

                        // A body that is not a JSON object throws here, and the inner catch turns
                        // that into the no-network result.
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "response_status" -> {
                                    val responseStatus =
                                        GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)
                                    if (responseStatus != null) {
                                        errorCode = responseStatus.code
                                        message = responseStatus.error
                                    }
                                }

                                "response_data" -> {
                                    // The anonymous TypeToken subclass keeps the Any type, so Gson
                                    // reads response_data as its generic trees of maps, lists,
                                    // strings, numbers and booleans.
                                    responseData = GsonHolder.getGson().getAdapter(object : TypeToken<Any>() {}).read(reader)
                                }

                                else -> {
                                    // Unrelated keys are skipped so that hasNext and nextName stay
                                    // in step.
                                    reader.skipValue()
                                }
                            }
                        }
                        reader.endObject()

                        record?.status = errorCode

                        // For example, {"response_status":{"code":0},"response_data":null} reaches
                        // the middle branch and succeeds with a new Object.
                        if (errorCode != 0) {
                            record?.errorMessage = message
                            ApiResultError(errorCode, message)
                        } else if (responseData == null) {
                            ApiResultSuccess(Any::class.java.newInstance())
                        } else {
                            ApiResultSuccess(responseData)
                        }
                    }
                }
            } else {
                // HttpException is used only to read the code and message for the record. The
                // caller gets a local network-error string.
                HttpException(origin).let {
                    record?.code = it.code()
                    record?.message = it.message()
                    ApiResultError(it.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                }
            }

            // The duration is measured on elapsedRealtime, from the startTime already on the
            // record.
            if (record != null) {
                record.durationMs = SystemClock.elapsedRealtime() - record.startTime
            }
            MonitorReporter.reportNetworkEvent(record)
            // A non-zero status other than 34567 is returned without a toast.
            if (record?.status == 34567 || origin.isSuccessful.not()) {
                // Show the server's error text, or a network error when the HTTP call failed
                MainThreadPoster.postOnMain {
                    AppToast.show(
                        WastorApplication.getInstance(),
                        if (origin.isSuccessful) record?.errorMessage
                        else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                }
            }
            // This value is the result of the withContext block and so of the whole function.
            secondResponse
        } catch (running: Throwable) {
            AppLog.logException("WastorRetrofitClient", running)
            val failedRecord = request?.tag(RequestRecord::class.java)
            // A failure before a request existed leaves no record, so nothing is reported and no
            // toast is shown.
            if (failedRecord != null) {
                failedRecord.message = running.message
                failedRecord.status = -1
                failedRecord.durationMs = SystemClock.elapsedRealtime() - failedRecord.startTime
                MonitorReporter.reportNetworkEvent(failedRecord)
                MainThreadPoster.postOnMain {
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
} catch (e: CancellationException) {
    // Rethrowing lets cancellation reach the parent coroutine instead of turning into an
    // ApiResult.
    throw e
} catch (running: Throwable) {
    AppLog.logException("WastorRetrofitClient", running)
    ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
}
