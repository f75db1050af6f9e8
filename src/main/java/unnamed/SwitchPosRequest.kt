/*
 * Posts a room request and turns the reply into an ApiResult. SwitchPosRequest moves the work onto
 * the IO dispatcher, and RoomPostCall executes the call, stream-parses the response envelope and
 * fills in the RequestRecord tagged on the request. finish times and reports that record and, on
 * an HTTP failure or result code 34567, posts an error toast to the main thread. Thrown errors
 * instead report the record, post a no-network toast and return code -1.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

class SwitchPosRequest(
    private val mainPost: Boolean,
    private val params: Map<String, Any>
) {
    /**
     * call.execute inside RoomPostCall blocks, so the whole call runs on the IO dispatcher and its
     * result is returned unchanged.
     */
    suspend fun run(): ApiResult<*>? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) {
                RoomPostCall(mainPost, params).run()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any Throwable other than coroutine cancellation becomes a -1 no-network error.
            AppLog.error("WastorRetrofitClient", e)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    class RoomPostCall(
        private val mouseEvent: Boolean,
        private val params: Map<String, Any>
    ) {
        suspend fun run(): ApiResult<*>? {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The record sits in a ref so finish and the error toast share one holder; if the
            // request has no RequestRecord tag it stays null and every record write below is
            // skipped.
            var requestRecord: ObjectRef<RequestRecord?> = ObjectRef()
            // Declared outside the try so the catch block can still find the record after a
            // failure.
            var request: Request? = null
            try {
                val api = RetrofitProvider.service()
                val call: Call<ResponseBody> = api.roomPost(RequestBodyBuilder.fromParams(params))
                request = call.request()
                requestRecord.element = request?.tag(RequestRecord::class.java)
                requestRecord.element?.fromUser = mouseEvent
                // Synchronous execution; network or I/O failures fall through to the catch block
                // below.
                val rawResponse: Response<ResponseBody> = call.execute()
                if (rawResponse.isSuccessful) {
                    requestRecord.element?.statusCode = rawResponse.code()
                    val responseBody = rawResponse.body()
                    // Defaults when the envelope lacks a key: with no response_status the result
                    // becomes Error(-1, "").
                    var responseCode = -1
                    var responseMsg = ""
                    var responseData: Any? = null
                    responseBody.use {
                        val reader: JsonReader =
                            GsonHolder.gson().newJsonReader(it?.charStream())
                        // Streamed envelope: response_status supplies code and message,
                        // response_data is kept as generic data, and other keys are skipped.
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            if (name == "response_status") {
                                val generalData =
                                    GsonHolder.gson().getAdapter(ImageResponse::class.java)
                                        .read(reader)
                                if (generalData != null) {
                                    responseCode = generalData.code
                                    responseMsg = generalData.error
                                }
                            } else if (name == "response_data") {
                                // The Any? token makes Gson build generic maps, lists, strings,
                                // numbers or booleans instead of a typed model.
                                responseData =
                                    GsonHolder.gson().getAdapter(ResponseDataToken())
                                        .read(reader)
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                    }
                    requestRecord.element?.resultCode = responseCode
                    // Code 0 is success; any other code, including the -1 default, becomes an
                    // error with the server message, which is also stored as the text the error
                    // toast shows.
                    return finish(
                        rawResponse,
                        requestRecord,
                        if (responseCode != 0) {
                            requestRecord.element?.resultMessage = responseMsg
                            ApiResult.Error(responseCode, responseMsg)
                        } else {
                            // A missing or null response_data still yields a non-null Success
                            // payload.
                            ApiResult.Success(responseData ?: Any())
                        }
                    )
                } else {
                    // The record keeps the HTTP status and message, but the caller gets the HTTP
                    // code with the fixed join-room error string.
                    val httpException = HttpException(rawResponse)
                    requestRecord.element?.statusCode = httpException.code()
                    requestRecord.element?.errorInfo = httpException.message()
                    return finish(
                        rawResponse,
                        requestRecord,
                        ApiResult.Error(
                            httpException.code(),
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    )
                }
            } catch (e: Throwable) {
                AppLog.error("WastorRetrofitClient", e)
                // The tag is looked up again; if the failure came before the request was built,
                // request is null and nothing is reported or toasted.
                val record = request?.tag(RequestRecord::class.java)
                if (record != null) {
                    record.errorInfo = e.message
                    record.resultCode = -1
                    record.costMs = SystemClock.elapsedRealtime() - record.startTime
                    MonitorReporter.reportNetworkEvent(record)
                    MainThreadPoster.postOnMain(NoNetToastRunnable(record))
                }
                return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }

        private fun finish(
            rawResponse: Response<ResponseBody>,
            requestRecord: ObjectRef<RequestRecord?>,
            apiResult: ApiResult<*>?
        ): ApiResult<*>? {
            // Elapsed milliseconds since startTime, e.g. start 10000 and finish 10350 gives 350;
            // skipped when there is no record.
            requestRecord.element?.costMs =
                SystemClock.elapsedRealtime() - (requestRecord.element?.startTime ?: 0L)
            // Every completed response is reported, success or not.
            MonitorReporter.reportNetworkEvent(requestRecord.element)
            // 结果码为 34567 或 HTTP 请求失败时提示用户
            if (requestRecord.element?.resultCode == 34567 || !rawResponse.isSuccessful) {
                // Posted to the main thread for the toast; the HTTP-failure branch never sets
                // resultCode, so there the isSuccessful check decides.
                MainThreadPoster.postOnMain(ErrorToastRunnable(rawResponse, requestRecord))
            }
            return apiResult
        }


        class NoNetToastRunnable(requestRecord: RequestRecord?) : Runnable {
            override fun run() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.show(
                    WastorApplication.instance,
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }

        /**
         * For a successful response it shows the resultMessage stored for a non-zero code such as
         * 34567, otherwise the fixed join-room error.
         */
        class ErrorToastRunnable(
            private val rawResponse: Response<ResponseBody>,
            private val requestRecord: kotlin.jvm.internal.Ref.ObjectRef<RequestRecord?>
        ) : Runnable {
            override fun run() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.show(
                    WastorApplication.instance, if (rawResponse.isSuccessful) requestRecord.element?.resultMessage
                    else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
        }

        class ResponseDataToken : TypeToken<Any?>()
    }
}
