/*
 * Syncs room guider state. roomStateSync builds the parameters, runs a blocking Retrofit request
 * on the IO dispatcher and passes the ApiResult to RequestBodyBuilder.handleResult wrapped in a
 * RoomStateCallback. In the main process the map is encrypted and the request is flagged as sync;
 * in other processes common parameters are applied first and the map is sent plain.
 * roomGuiderRequest reads response_status and response_data from the JSON envelope. It fills the
 * request's RequestRecord tag, reports it to MonitorReporter and posts a toast on failure or on
 * status 34567. Errors come back as ApiResultError values, except cancellation of the calling
 * coroutine, which is rethrown.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import com.google.gson.reflect.TypeToken

/**
 * 同步房间引导状态，结果交给 callback 处理
 * @param flag 请求参数标识，true 传 1，false 传 0
 * @param callback 结果回调
 */
suspend fun roomStateSync(flag:Boolean, callback: (RoomList.Room?) -> Unit) {
    // Shifts the shared MillerParty.millerSign right by 3 and then left by 1, so 40 becomes 5 and
    // then 10.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // 两个条件同时满足时跳过本次同步
    if (GuiderSyncConfig.skipEnabled && GuiderSyncChecker.instance.shouldSkip()) {
        return
    }
    val params = RoomApi.getGuider(if (flag) 1 else 0)

    val result = if (WastorApplication.isMainProcess()) {
        supervisorScope {
            try {
                // call.execute in roomGuiderRequest blocks its thread, so the request runs on
                // Dispatchers.IO.
                withContext(Dispatchers.IO) {
                    roomGuiderRequest(true, true, params)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the calling coroutine still stops; the catch below
                // would otherwise turn it into a no-network error.
                throw e
            } catch (e: Throwable) {
                AppLog.error("WastorRetrofitClient", e)
                // Any other throwable is logged and mapped to code -1 with the no-network text,
                // the same shape that roomGuiderRequest returns from its own catch.
                ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } else {
        // Outside the main process, common parameters are applied to params here, and the map is
        // then sent without encryption and with isSync false.
        RequestBodyBuilder.addCommonParams(params)
        supervisorScope {
            try {
                withContext(Dispatchers.IO) {
                    roomGuiderRequest(false, false, params)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppLog.error("WastorRetrofitClient", e)
                ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

    // The callback is not called directly; handleResult receives the result together with
    // RoomStateCallback, which holds the callback.
    RequestBodyBuilder.handleResult(result, RoomStateCallback(callback))

}

// 获取房间状态
private suspend fun roomGuiderRequest(isSync: Boolean, encrypt: Boolean, params: Map<String, Any?>): ApiResult<RoomList> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

    // This is declared outside try so that the catch block can still reach the request's
    // RequestRecord tag if execute or parsing throws.
    var okHttpRequest: Request? = null
    // The record is boxed so that the toast lambda posted below can still read it after the
    // function returns.
    val requestRecord = Ref.ObjectRef<RequestRecord?>()
    try {
        val call: Call<ResponseBody> = RetrofitProvider.getService().post(
            if (encrypt) {
                RequestBodyBuilder.encrypt(params)
            } else {
                params
            }
        )
        okHttpRequest = call.request()
        // When the request carries no RequestRecord tag, every ?. update below is skipped and null
        // is passed to reportNetworkEvent.
        requestRecord.element = okHttpRequest?.tag(RequestRecord::class.java)
        requestRecord.element?.isSync = isSync
        // 同步请求 execute 会抛出异常
        val response = call.execute()

        // 有网络错误
        val result = if (!response.isSuccessful) {
            // A non-2xx response is not parsed; HttpException only supplies the code and message
            // for the record, and the result carries the join-room network error text.
            val error = HttpException(response)
            requestRecord.element?.httpCode = error.code()
            requestRecord.element?.errorMessage = error.message()
            ApiResultError(
                error.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        } else {
            requestRecord.element?.httpCode = response.code()
            // 成功返回结果数据，解析错误码及错误内容
            var errorCode = -1
            var errorMsg = ""

            // 解析数据取出 data
            if (String::class.java.isAssignableFrom(RoomList::class.java)) {
                val text = response.body()?.string() ?: ""
                ApiResultSuccess(text as RoomList)
            } else if (ResponseBody::class.java.isAssignableFrom(RoomList::class.java)) {
                ApiResultSuccess(response.body() as RoomList)
            } else {
                // use closes the response body once the envelope has been read, even if parsing
                // throws.
                response.body().use { body ->
                    // reader 中持有 response 里解析的数据
                    val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                    // 外层 response_status: 成功时为 0, content 内层结构放在 response_data
                    reader.beginObject()

                    // 解析对象
                    var data: RoomList? = null
                    // Fields are matched by name in any order, and unknown keys are skipped so
                    // that extra envelope fields do not break parsing.
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "response_status" -> {
                                val apiStatus =
                                    GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)
                                apiStatus?.let {
                                    // A JSON null status reads as null and leaves errorCode at -1.
                                    errorCode = it.code
                                    errorMsg = it.error
                                }
                            }
                            "response_data" -> {
                                data = GsonHolder.gson.getAdapter(
                                    object : TypeToken<RoomList>() {}
                                ).read(reader)
                            }
                            else -> {
                                reader.skipValue()
                            }
                        }
                    }
                    reader.endObject()

                    requestRecord.element?.responseStatus = errorCode
                    // Status 0 is the only success; any other code, including the -1 default,
                    // becomes an error that carries the server message.
                    if (errorCode != 0) {
                        requestRecord.element?.responseMessage = errorMsg
                        ApiResultError(errorCode, errorMsg)
                    } else if (data == null) {
                        // 成功但没有 response_data 时使用默认实例
                        ApiResultSuccess(GsonHolder.gson.fromJson("{}", RoomList::class.java))
                    } else {
                        // 成功
                        ApiResultSuccess(data)
                    }
                }
            }
        }

        // Cost is elapsedRealtime minus the record's startTime, so a start of 1000 and a current
        // value of 1350 give 350 ms.
        requestRecord.element?.costMillis = SystemClock.elapsedRealtime() - (requestRecord.element?.startTime ?: 0L)
        MonitorReporter.reportNetworkEvent(requestRecord.element)

        // 状态码 34567 或请求失败时弹出提示
        if (requestRecord.element?.responseStatus == 34567 || !response.isSuccessful) {
            // toast 必须在主线程
            MainThreadPoster.postOnMain {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.show(
                    WastorApplication.instance,
                    if(response.isSuccessful){
                        // A successful HTTP response with status 34567 shows the server message
                        // that was stored above; an HTTP failure shows the fixed network error
                        // text.
                        requestRecord.element?.responseMessage
                    } else {
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    }
                )
            }
        }

        return result
    } catch (e: Throwable) {
        AppLog.error("WastorRetrofitClient", e)
        // The tag is read again from okHttpRequest. If the throw came before call.request()
        // returned, there is no request, so nothing is reported or toasted.
        val requestRecord = okHttpRequest?.tag(RequestRecord::class.java)
        requestRecord?.let {
            it.errorMessage = e.message
            it.responseStatus = -1
            it.costMillis = SystemClock.elapsedRealtime() - it.startTime
            MonitorReporter.reportNetworkEvent(it)
            // toast 必须在主线程
            MainThreadPoster.postOnMain {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.show(
                    WastorApplication.instance,
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
        // IO failures and JSON parse failures both end here with the same code -1 result.
        return ApiResultError(
            -1,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
