/*
 * Sends a room configuration request through Retrofit, reads the JSON reply into an ApiResult, and
 * reports and shows the outcome. setRoomCharmConfig and SetTextConfigCoroutine move the blocking
 * call onto the IO dispatcher and turn any failure other than cancellation into a no-network
 * error. CancelCallFansCall does the work: it fills the RequestRecord attached to the request as a
 * tag with flag, status, result code, message and duration, then hands it to MonitorReporter.
 * Toasts go to the main thread through the nested Runnable tasks. SetTextConfigCall builds charm
 * params from a RoomClient's room type and sends them with flag true.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class WastorRoomClient {

    suspend fun setRoomCharmConfig(
        flag: Boolean,
        params: Map<String, Any>
    ): ApiResult<Any> {
        return try {
            // execute() blocks, so it runs on IO. A CancellationException from withContext is
            // rethrown, not returned as the no-network error.
            withContext(Dispatchers.IO) { CancelCallFansCall(flag, params) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.e("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Same body as setRoomCharmConfig but private, so within this class it is reached only through
     * SetTextConfigCall.
     */
    private suspend fun SetTextConfigCoroutine(
        flag: Boolean,
        params: Map<String, Any>
    ): ApiResult<Any> {
        return try {
            withContext(Dispatchers.IO) { CancelCallFansCall(flag, params) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.e("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Calls execute() directly, so callers must already be off the main thread, as both wrappers
     * ensure with Dispatchers.IO.
     */
    private suspend fun CancelCallFansCall(
        flag: Boolean,
        params: Map<String, Any>
    ): ApiResult<Any> {
        // Declared outside the try so the catch block can still reach the RequestRecord tag when
        // execute or parsing throws. If building the call throws first, it stays null and nothing
        // is reported.
        var request: Request? = null
        try {
            val call = RetrofitProvider.roomService().roomRequest(RequestBodyBuilder.build(params))

            request = call.request()
            // The record may be absent, so every update uses a safe call and is skipped when there
            // is no record.
            val record = request?.tag(RequestRecord::class.java)
            record?.flag = flag

            val response = call.execute()
            val result: ApiResult<Any> = if (!response.isSuccessful) {
                val exception = HttpException(response)
                record?.statusCode = exception.code()
                record?.errorMessage = exception.message()
                ApiResult.ApiResultError(
                    exception.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                record?.statusCode = response.code()

                // With the type fixed to Any, String::class.java.isAssignableFrom(Any::class.java)
                // is false, and so is the ResponseBody check, so the JSON branch below is the one
                // taken.
                if (String::class.java.isAssignableFrom(Any::class.java)) ApiResult.ApiResultSuccess(
                    response.body()?.string() ?: ""
                ) else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) ApiResult.ApiResultSuccess(
                    response.body() as Any
                ) else {
                    /**
                     * use closes the body after parsing. The reply must be a top-level object:
                     * response_status and response_data are read, and any other field is skipped.
                     */
                    response.body()
                        .use { body ->
                            val reader = GsonHolder.gson().newJsonReader(body?.charStream())
                            // Stays -1 if response_status is missing, which gives
                            // ApiResultError(-1, ""). For
                            // {"response_status":{"code":0,"error":""},"response_data":{...}} the
                            // result is success, and code 5 gives ApiResultError(5, error).
                            var code = -1
                            var msg = ""
                            var data: Any? = null
                            reader.beginObject()
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "response_status" -> GsonHolder
                                        .gson().getAdapter(ImageResponse::class.java)
                                        .read(reader)
                                        ?.let { status ->
                                            code = status.code
                                            msg = status.error
                                        }

                                    "response_data" -> data =
                                        GsonHolder.gson()
                                            .getAdapter(ResponseDataTypeToken())
                                            .read(reader)

                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()

                            record?.resultCode = code
                            if (code != 0) {
                                record?.resultMessage = msg
                                ApiResult.ApiResultError(code, msg)
                            } else {
                                // A missing or null response_data falls back to a new Object, so
                                // success never carries null.
                                ApiResult.ApiResultSuccess(
                                    data ?: Any::class.java.newInstance()
                                )
                            }
                        }
                }
            }

            record?.durationMs = SystemClock.elapsedRealtime() - (record?.startTimeMs ?: 0L)
            MonitorReporter.reportNetworkEvent(record)

            // Code 34567 carries a message meant for the user; HTTP failures get a generic one
            if (record?.resultCode == 34567 || !response.isSuccessful) {
                /**
                 * Posted because this runs on the IO thread. For code 34567 the toast shows
                 * record.resultMessage, and HTTP failures show the generic network error.
                 */
                MainThreadPoster.postOnMain(ShowSetTextResultTask(response, record))
            }
            return result
        } catch (e: Throwable) {
            // Any throw from building, executing or parsing ends here, and the record is marked
            // resultCode -1 before it is reported.
            AppLog.e("WastorRetrofitClient", e)
            request?.tag(RequestRecord::class.java)?.let { record ->
                record.errorMessage = e.message
                record.resultCode = -1
                record.durationMs = SystemClock.elapsedRealtime() - record.startTimeMs
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(ShowSetTextNoNetTask(record))
            }
            return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    object CoroutineScopeProvider : Function0<CoroutineScope> {
        /**
         * Each call builds a new scope. SupervisorJob keeps one failing child from cancelling its
         * siblings.
         */
        override fun invoke(): CoroutineScope = CoroutineScope(
            SupervisorJob() + Dispatchers.Default
        )
    }

    /**
     * The subclass captures Any for Gson, so response_data is read into Gson's generic maps,
     * lists, strings, doubles and booleans.
     */
    class ResponseDataTypeToken : TypeToken<Any>()

    suspend fun CoroutineScope.SetTextConfigCall(
        c: RoomClient,
        resultMessage: Int
    ) {
        val params = ParamsBuilder.buildCharmParams(c.roomType, resultMessage)
        /**
         * The ApiResult is discarded, so success and failure are visible only through the report
         * and toasts.
         */
        supervisorScope {
            SetTextConfigCoroutine(true, params)
        }
    }

    object NoOpBooleanConsumer : Function1<Boolean, Unit> {
        /**
         * Ignores the value.
         */
        fun onResult(value: Boolean) {}
        override fun invoke(value: Boolean) {
            onResult(value)
        }
    }

    /**
     * Adapts the IM SDK callback to a boolean: errors are logged with code and description, then
     * map to false, and success maps to true.
     */
    class QuitGroupCallback(
        private val callback: Function1<Boolean, Unit>
    ) : V2TIMCallback {
        override fun onError(code: Int, desc: String?) {
            AppLog.d(RoomClient.TAG, "quitGroup code:$code, msg:$desc")
            callback(false)
        }

        override fun onSuccess() {
            AppLog.d(RoomClient.TAG, "quitGroup onSuccess")
            callback(true)
        }
    }

    class ShowSetTextResultTask(
        private val response: Response<*>,
        private val record: RequestRecord?
    ) : Runnable {
        override fun run() {
            // When HTTP succeeded this shows record.resultMessage, which can be null if no record
            // was attached.
            AppToast.show(
                WastorApplication.app(),
                if (response.isSuccessful) record?.resultMessage
                else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }
    }

    class ShowSetTextNoNetTask(record: RequestRecord) : Runnable {
        override fun run() {
            // Always shows the no-network string, whatever the record holds.
            AppToast.show(
                WastorApplication.app(),
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }
}
