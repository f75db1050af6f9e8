/*
 * Sends a room POST from a parameter map and converts the reply into an ApiResult.
 * PostStartCallFans moves the blocking StartCallFansRequest onto the IO dispatcher and turns any
 * stray error into a -1 result. StartCallFansRequest executes the call, decodes the
 * response_status and response_data envelope, and fills any RequestRecord tagged on the request
 * before reporting it to MonitorReporter. Failures post a toast to the main thread and end as
 * ApiResultError values.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.HttpException
import unnamed.ApiResult.ApiResultError
import unnamed.ApiResult.ApiResultSuccess

/**
 * 协程扩展管理请求
 */
suspend fun PostStartCallFans(silent:Boolean, paramsMap: Map<String, Any>):ApiResult<*>?{
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    // Cancellation propagates unchanged. Every other Throwable becomes ApiResultError(-1,
    // no-network text) after logging.
    return try {
        withContext(Dispatchers.IO) {
            // 切到 IO 线程执行请求，防止阻塞主线程
            StartCallFansRequest(silent,paramsMap)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.i("WastorRetrofitClient", e)
        ApiResultError(-1,  ResourceUtils.getString(R.string.wastor_no_net))
    }
}

/**
 * 发送房间 POST 请求并解析结果
 */
private fun StartCallFansRequest(silent:Boolean, paramsMap: Map<String, Any>): ApiResult<*>? {
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    // Must run off the main thread, because execute() below blocks. PostStartCallFans provides
    // this through Dispatchers.IO.
    val call = RetrofitProvider.service.postRoom(RequestBodyBuilder.build(paramsMap))
    var requestRecord:RequestRecord? = null
    // Without a RequestRecord tag, record updates are skipped through the safe calls, while result
    // building still proceeds.
    return call.run {
        request()?.run {
            requestRecord = tag(RequestRecord::class.java)
            requestRecord?.silent = silent
        }
        try {
            var result: ApiResult<*>? = null
            // A thrown network error skips the parsing and goes to the catch at the end.
            val response = execute()
            if (response.isSuccessful) {
                requestRecord?.httpCode = response.code()
                result = if (String::class.java.isAssignableFrom(Any::class.java)) {
                    // 方法返回值为String，直接返回接口原始内容
                    ApiResultSuccess(response.body()?.string() ?: "")
                } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                    // 方法返回值为 ResponseBody ，不处理内容，直接返回
                    ApiResultSuccess(response.body() as Any)
                } else response.body().use {data ->
                    // 其他 decode 成对应的Bean返回
                    val json: ResponseBody? = data
                    // Reads the body as a JSON object with response_status holding the code and
                    // error text, and response_data holding the payload as a generic Gson value.
                    val reader = GsonHolder.gson.newJsonReader(json?.charStream())
                    // If response_status never appears, these defaults give ApiResultError(-1,
                    // "").
                    var code = -1
                    var errorMsg = ""
                    var body: Any? = null
                    // A non-object body, such as a bare array, throws here and is returned as the
                    // -1 no-network error.
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        if (name == "response_status") {
                            val status = GsonHolder.gson.getAdapter<ImageResponse>(ImageResponse::class.java).read(reader)
                            if (status != null) {
                                code = status.code
                                errorMsg = status.error
                            }
                        } else if (name == "response_data") {
                            body = GsonHolder.gson.getAdapter<Any>(object : TypeToken<Any>() {}).read(reader)
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                    requestRecord?.responseCode = code
                    // Any business code other than 0 is an error. Its text is stored on the record
                    // for the 34567 toast below.
                    if (code != 0) {
                        requestRecord?.message = errorMsg
                        ApiResultError(code, errorMsg)
                    } else {
                        // 意思是 返回成功且为 null ，构造对应的Bean返回
                        val bean = body ?: Any::class.java.newInstance()
                        ApiResultSuccess(bean)
                    }
                }
            } else {
                // A 404, for example, becomes ApiResultError(404, join-room service error text).
                // The business responseCode on the record stays unset.
                result = HttpException(response).let {
                    requestRecord?.httpCode = it.code()
                    requestRecord?.errorMessage = it.message()
                    ApiResultError(it.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                }
            }
            if(requestRecord != null){
                // Elapsed milliseconds come from the monotonic clock minus startMillis, with a
                // null startMillis treated as 0.
                requestRecord?.costMillis = SystemClock.elapsedRealtime() - (requestRecord?.startMillis ?:0L )
            }
            MonitorReporter.reportNetworkEvent(requestRecord)
            // For business code 34567 the server message is shown; for an HTTP failure the service
            // error text is shown.
            if (requestRecord?.responseCode==34567 || !response.isSuccessful) {
                // 业务码 34567 或 HTTP 请求失败时给出提示
                MainThreadPoster.postOnMain {
                    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
                    val msg = if (response.isSuccessful) requestRecord?.message else  ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    AppToast.show(WastorApplication.getInstance(),msg)
                }
            }
            result
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            // 请求异常
            val recod = request().tag(RequestRecord::class.java)
            if (recod != null) {
                recod.errorMessage = e.message
                recod.responseCode = -1
                recod.costMillis = SystemClock.elapsedRealtime() - recod.startMillis
                MonitorReporter.reportNetworkEvent(recod)
                MainThreadPoster.postOnMain {
                    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
                    AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
            ApiResultError(-1,  ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
