/*
 * Sends a room POST built from a parameter map on the IO dispatcher and turns the reply into an
 * ApiResult. The reply takes one of three paths: a decoded JSON envelope, an HTTP failure, or a
 * thrown error, and each ends as ApiResultSuccess or ApiResultError. When the request carries a
 * RequestRecord tag, that record is filled with the HTTP code, business code, message and elapsed
 * time, then passed to MonitorReporter. Failures also post a toast onto the main thread.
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
 * 锁麦请求，在 IO 线程中发送房间 POST 请求并解析结果
 */
suspend fun postRoomRequest(silent:Boolean, paramsMap: Map<String, Any>): ApiResult<*>? {
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    // Cancellation is rethrown so the caller's coroutine still stops. Any other Throwable escaping
    // the IO block becomes code -1 with the no-network text.
    return try {
        withContext(Dispatchers.IO) {
            // 切到 IO 线程执行请求，防止阻塞主线程
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            val call = RetrofitProvider.service.postRoom(RequestBodyBuilder.build(paramsMap))
            var requestRecord:RequestRecord? = null
            // The RequestRecord comes from the OkHttp request's tag. If none was attached, the
            // safe calls below skip every record update, but the result is still built.
            call.run {
                request()?.run {
                    requestRecord = tag(RequestRecord::class.java)
                    requestRecord?.silent = silent
                }
                try {
                    var result: ApiResult<*>? = null
                    // execute() blocks this IO thread until the response arrives. Connection or
                    // read failures throw and end in the catch at the bottom.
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
                            // Streams the body as one JSON object: response_status gives the
                            // business code and error text, and response_data holds the payload as
                            // a generic Gson value.
                            val reader = GsonHolder.gson.newJsonReader(json?.charStream())
                            // These defaults stay when response_status is absent, so a body of {}
                            // yields ApiResultError(-1, "") and a responseCode of -1.
                            var code = -1
                            var errorMsg = ""
                            var body: Any? = null
                            // A body that is not a JSON object throws here, and the inner catch
                            // turns that into the -1 no-network result.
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
                                    // Unknown keys are skipped so that the reader stays positioned
                                    // on the next name.
                                    reader.skipValue()
                                }
                            }
                            reader.endObject()
                            requestRecord?.responseCode = code
                            // Only business code 0 counts as success. Any other code keeps the
                            // server's error text on the record, where the toast check below reads
                            // it.
                            if (code != 0) {
                                requestRecord?.message = errorMsg
                                ApiResultError(code, errorMsg)
                            } else {
                                // 意思是 返回成功且为 null ，构造对应的Bean返回
                                val t = body ?: Any::class.java.newInstance()
                                ApiResultSuccess(t)
                            }
                        }
                    } else {
                        // An HTTP failure uses the status code, so a 500 becomes
                        // ApiResultError(500, join-room service error text). The record's
                        // responseCode is left unset.
                        result = HttpException(response).let {
                            requestRecord?.httpCode = it.code()
                            requestRecord?.errorMessage = it.message()
                            ApiResultError(it.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                        }

                    }
                    if(requestRecord != null){
                        // Elapsed time is taken on the monotonic clock from startMillis, and a
                        // null startMillis counts from 0.
                        requestRecord?.costMillis = SystemClock.elapsedRealtime() - (requestRecord?.startMillis ?:0L )
                    }
                    MonitorReporter.reportNetworkEvent(requestRecord)
                    // For business code 34567 the toast shows the server's error text; for an HTTP
                    // failure it shows the service error text. The toast is posted because this
                    // code runs on an IO thread.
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
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.i("WastorRetrofitClient", e)
        ApiResultError(-1,  ResourceUtils.getString(R.string.wastor_no_net))
    }
}
