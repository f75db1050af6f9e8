/*
 * Checks for a noble birthday and passes the outcome to RequestParams.handleResult with a handler
 * that wraps a Boolean callback. The network is skipped when UserSettingsStore already flags
 * today. SyncNobleBirthdayCoroutine.run picks MainViewModel.BirthdayRequestWrapper or
 * NobleBirthdayGetCoroutine according to WastorApplication.usePostRequests.
 * NobleBirthdayGetCoroutine moves the blocking NobleBirthdayGetRequest onto Dispatchers.IO. That
 * request parses the response envelope, fills the RequestLog tagged on the OkHttp request, reports
 * it to MonitorReporter and posts toast runnables to the main thread. Every run method first
 * rewrites the shared MillerParty.millerSign by shifting it right 3 and then left 1, so 40 becomes
 * 10.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * callback is never called directly here; it only reaches BirthdayResultHandler, so when it fires
 * depends on that handler.
 */
class SyncNobleBirthdayCoroutine(
    private val callback: (Boolean) -> Unit
) {

    suspend fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        // Returns before any request when the birthday is already flagged for today, so callback
        // is not invoked on this path.
        if (UserSettingsStore.getInstance().isNobleBirthdayToday()) {
            return
        }

        val params = ApiParams.api()
        // Both branches feed the same handler; only the second branch appends the common params
        // before sending.
        val result = if (WastorApplication.usePostRequests()) {
            supervisorScope {
                MainViewModel.BirthdayRequestWrapper(
                    true,
                    params
                ).request()
            }
        } else {
            RequestParams.appendCommonParams(params)
            supervisorScope {
                // isRetry and encrypt are both false here, so the params are sent unencrypted and
                // the log is marked as a first attempt.
                NobleBirthdayGetCoroutine(
                    false,
                    false,
                    params
                ).run()
            }
        }
        // A success and an error from either branch go through the same handler.
        RequestParams.handleResult(result, MainViewModel.BirthdayResultHandler(callback))
    }

    /**
     * Runs the GET request on the IO dispatcher and turns any throwable into Failure(-1,
     * no-net text).
     */
    class NobleBirthdayGetCoroutine(
        private val isRetry: Boolean,
        private val encrypt: Boolean,
        private val params: Map<String, Any>
    ) {

        /**
         * Returns the inner request's result unchanged; the inner run catches its own throwables,
         * so this catch mostly sees failures of the dispatch itself.
         */
        suspend fun run(): ApiResult<Map<String, Any>> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

            return try {
                withContext(Dispatchers.IO) {
                    NobleBirthdayGetRequest(isRetry, encrypt, params).run()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppLog.error("WastorRetrofitClient", e)
                return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }

        /**
         * Performs the blocking request and maps the HTTP response to ApiResult, recording the
         * outcome on the request's RequestLog.
         */
        class NobleBirthdayGetRequest(
            private val isRetry: Boolean,
            private val encrypt: Boolean,
            private val params: Map<String, Any>
        ) {

            suspend fun run(): ApiResult<Map<String, Any>> {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

                // ObjectRef lets ResponseToastRunnable, which runs later on the main thread,
                // read errorText set on the log here.
                val logRef = Ref.ObjectRef<RequestLog?>()
                // Declared outside try so the catch block can still reach the request's RequestLog
                // tag when a failure happens after call.request().
                var request: Request? = null

                try {
                    val call = RetrofitProvider.getService().get(
                        if (encrypt) RequestParams.encrypt(params) else params
                    )
                    request = call.request()

                    // The log is the RequestLog tag on the OkHttp request; without such a tag it
                    // stays null and every safe-call log write below is skipped.
                    logRef.element = request?.tag(RequestLog::class.java)

                    logRef.element?.retry = isRetry
                    // execute() blocks the calling thread, which is why run is wrapped in
                    // withContext(Dispatchers.IO).
                    val response = call.execute()
                    // An HTTP error status becomes an error carrying that status without reading
                    // the body; for example, 503 yields ApiResultError(503, join-room net error
                    // text).
                    val result: ApiResult<Map<String, Any>> = if (!response.isSuccessful) {
                        val exception = HttpException(response)
                        logRef.element?.statusCode = exception.code()
                        logRef.element?.statusMessage = exception.message()
                        ApiResult.ApiResultError(
                            exception.code(),
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    } else {
                        logRef.element?.statusCode = response.code()
                        when {
                            // Map is neither a String nor a ResponseBody, so both isAssignableFrom
                            // checks are false and the else branch always parses the envelope.
                            String::class.java.isAssignableFrom(Map::class.java) -> ApiResult.ApiResultSuccess(
                                (response.body()?.string() ?: "") as Map<String, Any>
                            )
                            ResponseBody::class.java.isAssignableFrom(Map::class.java) -> ApiResult.ApiResultSuccess(
                                response.body() as Map<String, Any>
                            )
                            else -> {
                                // use closes the response body when parsing ends, including when
                                // the reader throws.
                                response.body().use {
                                    val jsonReader = GsonHolder.getGson()
                                        .newJsonReader(it?.charStream())

                                    // Reads the {"response_status", "response_data"} envelope
                                    var code = -1
                                    var message = ""
                                    var data: Map<String, Any>? = null
                                    // A body that is not a JSON object makes beginObject throw,
                                    // which ends in the outer catch as the no-net error.
                                    jsonReader.beginObject()
                                    while (jsonReader.hasNext()) {
                                        val name = jsonReader.nextName()
                                        if (name == "response_status") {
                                            val responseStatus = GsonHolder.getGson().getAdapter(
                                                ResponseStatus::class.java
                                            ).read(jsonReader)
                                            // When response_status is absent or null, code stays
                                            // -1 and the message stays empty, so the body becomes
                                            // ApiResultError(-1) with no text.
                                            if (responseStatus != null) {
                                                code = responseStatus.code
                                                message = responseStatus.error
                                            }
                                        } else if (name == "response_data") {
                                            data = GsonHolder.getGson().getAdapter(object : TypeToken<Map<String, Any>>() {}).read(jsonReader)
                                        } else {
                                            // Unknown fields are skipped so the reader stays
                                            // positioned on the next name.
                                            jsonReader.skipValue()
                                        }
                                    }
                                    jsonReader.endObject()

                                    logRef.element?.resultCode = code
                                    // Only code 0 counts as success; any other code, such as 1001,
                                    // is logged as errorText and returned with the server's
                                    // message.
                                    if (code != 0) {
                                        logRef.element?.errorText = message
                                        ApiResult.ApiResultError(code, message)
                                    } else {
                                        // A successful envelope without response_data yields an
                                        // empty map rather than null.
                                        if (data == null) {
                                            ApiResult.ApiResultSuccess(
                                                emptyMap<String, Any>()
                                            )
                                        } else {
                                            ApiResult.ApiResultSuccess(data)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Duration runs from the log's startTime to now and is reported for every
                    // response that was parsed without throwing.
                    logRef.element?.durationMs =
                        SystemClock.elapsedRealtime() - (logRef.element?.startTime ?: 0L)
                    MonitorReporter.reportNetworkEvent(logRef.element)

                    // A toast is posted for HTTP failures and for a parsed result code of 34567;
                    // ResponseToastRunnable gets logRef so it can read errorText on the main
                    // thread.
                    if (logRef.element?.resultCode == 34567 || !response.isSuccessful) {
                        MainThreadPoster.postOnMain(
                            ResponseToastRunnable(response, logRef)
                        )
                    }
                    return result
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Any other throwable, from building, executing or parsing the call, is logged
                    // and converted to the no-net error.
                    AppLog.error("WastorRetrofitClient", e)
                    e.let {
                        // The log is read again from the request tag because logRef may not be set
                        // yet; if the request was never built, nothing is reported or shown.
                        request?.tag(RequestLog::class.java)
                            ?.let { log ->
                                log.statusMessage = it.message
                                // A resultCode of -1 in the report matches the code returned
                                // below.
                                log.resultCode = -1
                                log.durationMs = SystemClock.elapsedRealtime() - log.startTime
                                MonitorReporter.reportNetworkEvent(log)
                                MainThreadPoster.postOnMain(NoNetToastRunnable(log))
                            }
                    }
                    return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        }
    }
}
