/*
 * Executes the update-user-info POST synchronously and turns the response into an ApiResult. The
 * RequestRecord tagged on the request collects the notify flag, HTTP and result codes, messages
 * and duration. That record is then reported to MonitorReporter, and failures post a toast to the
 * main thread. The body is streamed with Gson: response_status supplies the code and error text,
 * and response_data is read as untyped data. Any thrown error becomes ApiResultError(-1) with the
 * no-network message.
 */
package unnamed

import kotlin.jvm.internal.Ref.ObjectRef

import android.os.SystemClock
import com.miller.parties.R
import miller.MillerParty
import okhttp3.Request
import retrofit2.HttpException

suspend fun updateUInfoRequest(notifyFlag: Boolean, params: Map<String, Any>): ApiResult<Any> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Declared outside try so the catch block can still reach the tagged record after execute or
    // parsing throws.
    var request: Request? = null
    try {
        // ObjectRef lets the posted toast share the same record holder and read it later.
        val recordRef = ObjectRef<RequestRecord?>()
        val call = RetrofitProvider.service
            .postRequest(RequestBodyBuilder.build(params))
        request = call.request()
        recordRef.element = request?.tag(RequestRecord::class.java)

        recordRef.element?.notifyFlag = notifyFlag
        // Blocks the calling thread; notifyUpdateUInfoPost runs this on Dispatchers.IO.
        val response = call.execute()
        val result = if (!response.isSuccessful) {
            //请求失败
            val e = HttpException(response)

            recordRef.element?.httpCode = e.code()
            recordRef.element?.httpMessage = e.message()
            ApiResultError(
                e.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        } else {
            //请求成功
            recordRef.element?.httpCode = response.code()
            response.body()!!.use { body ->
                val reader = GsonHolder.gson.newJsonReader(body.charStream())
                reader.beginObject()
                // These defaults remain if response_status is absent, so a body without it yields
                // ApiResultError(-1) with an empty message.
                var code = -1
                var message = ""
                var responseData: Any? = null
                // Fields are matched by name in any order; unknown ones are skipped so the reader
                // stays positioned for the next name.
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "response_status" -> {
                            val statusData = GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)
                            statusData?.let {
                                code = it.code
                                message = it.error
                            }
                        }
                        "response_data" -> responseData = GsonHolder.gson.getAdapter(ResponseDataTypeToken()).read(reader)
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()

                recordRef.element?.resultCode = code

                // For example, code 0 with no response_data gives success with a placeholder
                // Any(). Code 5 records the message and gives ApiResultError(5, error text).
                when {
                    code != 0 -> {
                        recordRef.element?.resultMessage = message
                        ApiResultError(code, message)
                    }
                    responseData == null -> ApiResultSuccess(Any())
                    else -> ApiResultSuccess(responseData!!)
                }
            }
        }

        // Elapsed time uses the same elapsedRealtime clock as the record's startTimeMs.
        recordRef.element?.apply { durationMs = SystemClock.elapsedRealtime() - startTimeMs }
        MonitorReporter.reportNetworkEvent(recordRef.element)
        // The toast must run on the main thread, while this code runs on a background thread.
        if (recordRef.element?.resultCode == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(
                JoinFailureToast(
                    response,
                    recordRef,
                )
            )
        }
        return result
    } catch (t: Throwable) {
        AppLog.error("WastorRetrofitClient", t)
        // Only when a record was tagged is the failure reported and a NoNetToast posted.
        request?.tag(RequestRecord::class.java)?.apply {
            httpMessage = t.message
            resultCode = -1
            durationMs = SystemClock.elapsedRealtime() - startTimeMs
        }?.let {
            MonitorReporter.reportNetworkEvent(it)
            MainThreadPoster.postOnMain(
                NoNetToast(
                    it,
                )
            )
        }
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
