/*
 * Fetches room guider state through roomGuiderState with params that are always encrypted, and
 * maps the response envelope to Result2<WastorRoomGuider>. SyncRoomGuiderCoroutine.run moves the
 * blocking RoomGuiderPostRequest onto Dispatchers.IO. The request records status, result code and
 * duration on the RequestLog tagged on the OkHttp request and reports it to MonitorReporter. It
 * posts a toast runnable to the main thread on failure. Every throwable other than cancellation
 * ends as Failure(-1, no-net text), and cancellation is rethrown.
 */
package unnamed

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import com.google.gson.reflect.TypeToken
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers

/**
 * isRetry is only copied onto the RequestLog, and the params are encrypted before every send.
 */
class SyncRoomGuiderCoroutine(
    private val isRetry: Boolean,
    private val params: Map<String, Any>
) {

    suspend fun run(): Result2<WastorRoomGuider> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        // The inner request catches its own throwables, so this catch only covers the dispatch to
        // Dispatchers.IO.
        return try {
            withContext(Dispatchers.IO) {
                RoomGuiderPostRequest(isRetry, params).run()
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown instead of becoming a no-net failure.
            throw e
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            return Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Sends the encrypted params through roomGuiderState and maps the envelope to Result2, logging
     * the outcome on the request's RequestLog.
     */
    class RoomGuiderPostRequest(
        private val isRetry: Boolean,
        private val params: Map<String, Any>
    ) {

        suspend fun run(): Result2<WastorRoomGuider> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

            val logRef = Ref.ObjectRef<RequestLog?>()
            // Kept outside try so the catch can still find the RequestLog tag after a later
            // failure.
            var request: Request? = null

            try {
                val call = RetrofitProvider.getService().roomGuiderState(
                    RequestParams.encrypt(params)
                )
                request = call.request()

                // Without a RequestLog tag, logRef stays null, so the log updates are skipped and
                // the toast later reads a null errorText.
                logRef.element = request?.tag(RequestLog::class.java)

                logRef.element?.retry = isRetry
                // Blocking call; run is dispatched through withContext(Dispatchers.IO) by the enclosing
                // class.
                val response = call.execute()
                // An HTTP error maps to Failure with that status; for example, 404 gives
                // Failure(404, join-room net error text).
                val result: Result2<WastorRoomGuider> = if (!response.isSuccessful) {
                    val exception = HttpException(response)
                    logRef.element?.statusCode = exception.code()
                    logRef.element?.statusMessage = exception.message()
                    Result2.Failure(
                        exception.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                } else {
                    logRef.element?.statusCode = response.code()
                    when {
                        // String is final, so the first check is false; the else branch parses the
                        // envelope unless WastorRoomGuider extends ResponseBody.
                        String::class.java.isAssignableFrom(WastorRoomGuider::class.java) -> Result2.Success(
                            (response.body()?.string() ?: "") as WastorRoomGuider
                        )
                        ResponseBody::class.java.isAssignableFrom(WastorRoomGuider::class.java) -> Result2.Success(
                            response.body() as WastorRoomGuider
                        )
                        else -> {
                            // use closes the body after parsing, even when the reader throws.
                            response.body().use {
                                val jsonReader = GsonHolder.getGson()
                                    .newJsonReader(it?.charStream())

                                // Reads the {"response_status", "response_data"} envelope
                                var code = -1
                                var message = ""
                                var data: WastorRoomGuider? = null
                                // A body that is not an object makes beginObject throw, which ends
                                // in the outer catch as Failure(-1, no-net text).
                                jsonReader.beginObject()
                                while (jsonReader.hasNext()) {
                                    val name = jsonReader.nextName()
                                    if (name == "response_status") {
                                        val responseStatus = GsonHolder.getGson().getAdapter(
                                            ResponseStatus::class.java
                                        ).read(jsonReader)
                                        // Without a readable response_status, code stays -1, so
                                        // the result is Failure(-1) with an empty message.
                                        if (responseStatus != null) {
                                            code = responseStatus.code
                                            message = responseStatus.error
                                        }
                                    } else if (name == "response_data") {
                                        // response_data is read with the RoomGuiderTypeToken
                                        // adapter.
                                        data = GsonHolder.getGson().getAdapter(RoomGuiderTypeToken()).read(jsonReader)
                                    } else {
                                        // Other fields are skipped to keep the reader aligned on
                                        // the next name.
                                        jsonReader.skipValue()
                                    }
                                }
                                jsonReader.endObject()

                                logRef.element?.resultCode = code
                                // A non-zero code keeps the server message as errorText, which
                                // ShowRoomGuiderToast shows when the HTTP status was successful.
                                if (code != 0) {
                                    logRef.element?.errorText = message
                                    Result2.Failure(code, message)
                                } else {
                                    // With code 0 and no response_data, a fresh WastorRoomGuider
                                    // from its no-argument constructor is returned; if there is no
                                    // such constructor, newInstance throws and the catch returns
                                    // the no-net failure.
                                    if (data == null) {
                                        Result2.Success(
                                            WastorRoomGuider::class.java.newInstance()
                                        )
                                    } else {
                                        Result2.Success(data!!)
                                    }
                                }
                            }
                        }
                    }
                }

                // Duration runs from the log's startTime to now and is reported for every response
                // parsed without throwing.
                logRef.element?.durationMs =
                    SystemClock.elapsedRealtime() - (logRef.element?.startTime ?: 0L)
                MonitorReporter.reportNetworkEvent(logRef.element)

                // Toasts on HTTP failure or a parsed result code of 34567; logRef is passed so the
                // runnable reads errorText on the main thread.
                if (logRef.element?.resultCode == 34567 || !response.isSuccessful) {
                    MainThreadPoster.postOnMain(ShowRoomGuiderToast(response, logRef))
                }
                return result
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other throwable is logged and turned into the no-net failure; the request's
                // log is updated and reported only when the request was built.
                AppLog.error("WastorRetrofitClient", e)
                e.let {
                    request?.tag(RequestLog::class.java)
                        ?.let { log ->
                            log.statusMessage = it.message
                            // A resultCode of -1 in the report matches the code of the returned
                            // Failure.
                            log.resultCode = -1
                            log.durationMs = SystemClock.elapsedRealtime() - log.startTime
                            MonitorReporter.reportNetworkEvent(log)
                            MainThreadPoster.postOnMain(ShowRoomGuiderNoNetToast(log))
                        }
                }
                return Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }

        /**
         * Gives Gson the WastorRoomGuider type for reading response_data.
         */
        class RoomGuiderTypeToken : TypeToken<WastorRoomGuider>()

        /**
         * Runs on the main thread after a failed HTTP status or a result code of 34567.
         */
        class ShowRoomGuiderToast(
            private val response: Response<*>,
            private val logRef: Ref.ObjectRef<RequestLog?>
        ) : Runnable {

            override fun run() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

                AppToast.show(
                    WastorApplication.getInstance(),
                    if (response.isSuccessful) logRef.element?.errorText else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
        }

        /**
         * Posted after a thrown failure and displays the fixed no-net text.
         */
        class ShowRoomGuiderNoNetToast(
            log: RequestLog
        ) : Runnable {

            override fun run() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

                AppToast.show(
                    WastorApplication.getInstance(),
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
    }
}
