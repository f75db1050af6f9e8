/*
 * Posts a parameter map through the shared Retrofit api on the background dispatcher and turns the
 * outcome into a Result2. HTTP failures, envelope errors and thrown exceptions each become a
 * Result2.Failure with a localized message. The RequestLog tagged on the request records the flag,
 * codes, message and duration, and is sent to MonitorReporter. Toasts are posted to the main
 * thread through ShowJoinRequestErrorRunnable or ShowNoNetToastRunnable.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class RoomRequestRunner(private val flag: Boolean,
                        private val params: MutableMap<String, Any>?) {
    suspend fun run(): Result2<Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return runCatching {
            withContext(AppDispatchers.background()) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Declared outside the inner runCatching so the failure branch can still reach the
                // request's RequestLog if execute or parsing throws.
                var request: Request? = null

                runCatching {
                    val call = RetrofitProvider.api().post(RequestBodyUtils.fromMap(params))
                    request = call.request()

                    val requestLog = request?.tag(RequestLog::class.java)
                    requestLog?.flag = flag

                    val response = call.execute()
                    val result: Result2<Any>

                    // A non-2xx status gives a Failure carrying the HTTP code, for example 500,
                    // with the generic join-room network error text.
                    if (!response.isSuccessful) {
                        val e = HttpException(response)
                        requestLog?.httpCode = e.code()
                        requestLog?.errorMessage = e.message()
                        result = Result2.Failure(
                            e.code(),
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    } else {
                        requestLog?.httpCode = response.code()

                        result = if (String::class.java.isAssignableFrom(Any::class.java)) {
                            Result2.Success(response.body()?.string() ?: "")
                        } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                            Result2.Success(response.body() as Any)
                        } else {
                            // use closes the body after parsing, even when parsing throws.
                            response.body().use { parseBody(it, requestLog) }
                        }
                    }

                    requestLog?.duration = SystemClock.elapsedRealtime() - (requestLog?.startTime ?: 0L)
                    MonitorReporter.reportRequest(requestLog)

                    // Status 34567, written by parseBody from response_status, shows the server's
                    // message in a toast even when HTTP succeeded. HTTP failures show the generic
                    // text.
                    if ((requestLog?.statusCode == 34567) || !response.isSuccessful) {
                        MainThreadPoster.post(ShowJoinRequestErrorRunnable(response, requestLog))
                    }

                    result
                }.getOrElse {
                    AppLog.logError("WastorRetrofitClient", it)

                    request?.tag(RequestLog::class.java)?.let { log ->
                        log.errorMessage = it.message
                        log.statusCode = -1
                        log.duration = SystemClock.elapsedRealtime() - log.startTime
                        MonitorReporter.reportRequest(log)
                        MainThreadPoster.post(ShowNoNetToastRunnable(log))
                    }

                    Result2.Failure(
                        -1,
                        ResourceUtils.getString(R.string.wastor_no_net)
                    )
                }
            }
        }.getOrElse {
            // Cancellation is rethrown so it still propagates through the coroutine. Anything else
            // escaping withContext becomes the no-network failure.
            if (it is CancellationException) throw it
            AppLog.logError("WastorRetrofitClient", it)

            Result2.Failure(
                -1,
                ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Streams the body as one JSON object, reading only response_status and response_data and
     * skipping all other keys. errorCode starts at -1, so a body without a non-null
     * response_status fails. Only code 0 succeeds. For example,
     * {"response_status":{"code":0,"error":""},"response_data":{"a":1}} gives Success with a map
     * value. Code 1001 gives Failure(1001, error) and stores the error as responseMessage.
     */
    private fun parseBody(body: ResponseBody?, requestLog: RequestLog?): Result2<Any> {
        val reader = GsonHolder.gson().newJsonReader(body?.charStream())

        var errorCode = -1
        var errorMsg = ""
        var data: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            if (key == "response_status") {
                val status = GsonHolder.gson().getAdapter(ResponseStatus::class.java).read(reader)
                if (status != null) {
                    errorCode = status.code
                    errorMsg = status.error
                }
            } else if (key == "response_data") {
                data =
                        GsonHolder.gson().getAdapter(object : TypeToken<Any>() {
                        }).read(reader)
            } else {
                reader.skipValue()
            }
        }
        reader.endObject()

        requestLog?.statusCode = errorCode
        return if (errorCode != 0) {
            requestLog?.responseMessage = errorMsg
            Result2.Failure(errorCode, errorMsg)
        } else {
            // A missing or null response_data still succeeds, with a plain new object as its
            // value.
            if (data == null) {
                Result2.Success(Any::class.java.newInstance())
            } else {
                Result2.Success(data)
            }
        }
    }
}
