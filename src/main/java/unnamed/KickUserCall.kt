/*
 * Sends a kick-user POST and turns the reply into an ApiResult, blocking the calling thread on
 * call.execute(). The RequestRecord tagged on the OkHttp request is filled in as the call
 * proceeds: the retry flag, then the HTTP status, result code and messages from handleResponse,
 * then the elapsed time. The record is reported to MonitorReporter on both success and failure.
 * handleResponse reads a JSON envelope in which response_status supplies the code and error text
 * and response_data supplies the payload. Failures post a toast Runnable to the main thread, and
 * any throwable becomes code -1 with the no-network text.
 */
package unnamed


import okhttp3.Request
import okhttp3.ResponseBody
import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.HttpException
import retrofit2.Response

class KickUserCall(private val fromCache: Boolean, private val params: MutableMap<String, out Any>) {
    @Throws(Exception::class)
    suspend fun execute(): ApiResult<Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var request: Request? = null
        try {
            val call = RetrofitProvider.getApiService().post(RequestBodyBuilder.build(params))
            request = call.request()
            // The record sits in an ObjectRef so that ShowJoinErrorTask, which runs later on the
            // main thread, reads the fields handleResponse has written; if the request carries no
            // tag, every write through ?. is skipped.
            val record = Ref.ObjectRef<RequestRecord>()
            record.element = request?.tag(RequestRecord::class.java)
            // fromCache is stored as the record's retry flag.
            record.element?.retry = fromCache

            val response = call.execute()
            val result = handleResponse(response, record)
            // Elapsed time is taken after handleResponse, so it includes reading and parsing the
            // body.
            record.element?.let { it.costMs = SystemClock.elapsedRealtime() - it.startTime }

            MonitorReporter.reportNetworkEvent(record.element)
            // A toast is shown when HTTP failed, or when HTTP succeeded but the envelope code was
            // 34567; in that case the task shows the server's error text.
            if (record.element?.resultCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(ShowJoinErrorTask(response, record))
            }
            return result
        } catch (e: Throwable) {
            AppLog.info("WastorRetrofitClient", e)
            // If the throw came before call.request() returned, request is null, so nothing is
            // reported and no toast is posted, but the -1 error is still returned.
            request?.tag(RequestRecord::class.java)?.let { le ->
                le.exceptionMessage = e.message
                le.resultCode = -1
                le.costMs = SystemClock.elapsedRealtime() - le.startTime
                MonitorReporter.reportNetworkEvent(le)
                MainThreadPoster.postOnMain(ShowNoNetTask(le))
            }
        }

        // Reached only through the catch, because the try block always returns.
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }

    @Throws(Exception::class)
    private fun handleResponse(response: Response<ResponseBody>, record: Ref.ObjectRef<RequestRecord>): ApiResult<Any> {
        //如果请求错误，则报错
        if (!response.isSuccessful) {
            // For a non-2xx reply, the status code is stored and returned, but the message is
            // always the generic service network error string.
            val httpException = HttpException(response)
            record.element?.httpStatus = httpException.code()
            record.element?.exceptionMessage = httpException.message()
            return ApiResultError(httpException.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        }

        //如果返回类型就是ResponseBody，则原样返回，不做处理
        record.element?.httpStatus = response.code()
        if (String::class.java.isAssignableFrom(Any::class.java)) {
            return ApiResultSuccess(response.body()?.string() ?: "")
        }
        if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
            return ApiResultSuccess(response.body() as Any)
        }

        //解析响应体
        return response.body().use { body ->
            val jsonReader = GsonHolder.getGson().newJsonReader(body?.charStream())
            var result: Any? = null
            // Code starts at -1, so a body with no response_status key, or a null status object,
            // ends as an error with an empty message.
            var code = -1
            var error = ""
            // A top-level value that is not an object makes beginObject throw, and execute's catch
            // turns that into the -1 no-network result.
            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                val nextName = jsonReader.nextName()
                if ("response_status" == nextName) {
                    GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(jsonReader)?.also {
                        code = it.code
                        error = it.error
                    }
                } else if ("response_data" == nextName) {
                    result = GsonHolder.getGson().getAdapter(KickUserResponseType()).read(jsonReader)
                } else {
                    // Unknown keys are skipped, so extra fields and key order do not matter.
                    jsonReader.skipValue()
                }
            }
            jsonReader.endObject()
            // The code is recorded even when it is 0, which lets execute test it against 34567.
            record.element?.resultCode = code
            if (code != 0) {
                record.element?.errorMessage = error
                return ApiResultError(code, error)
            }
            if (result == null) {
                // Code 0 with no response_data still counts as success, carrying a new plain
                // Object.
                return ApiResultSuccess(Any::class.java.newInstance())
            }
            return ApiResultSuccess(result)
        }
    }
}
