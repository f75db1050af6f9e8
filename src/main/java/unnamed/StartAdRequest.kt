/*
 * Fetches the ad banner list with one encrypted, blocking Retrofit POST and returns it as an
 * ApiResult. The JSON envelope is read field by field: response_status supplies the server code
 * and message, and response_data supplies the List<BannerInfo>. The request's RequestRecord tag is
 * filled with the HTTP code, status, message and elapsed time and then sent to MonitorReporter. A
 * toast is posted to the main thread on HTTP failure, on status 34567 or when an exception is
 * thrown. isSync is only written to the record and does not change how the call runs.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException

// 请求广告banner
suspend fun startAdRequest(isSync: Boolean, params: Map<String, Any?>): ApiResult<List<BannerInfo>> {
    // This is the same shift applied elsewhere: -9 becomes -2 after the right shift and then -4
    // after the left shift.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    var okHttpRequest: Request? = null
    val requestRecord = Ref.ObjectRef<RequestRecord?>()
    try {
        // Unlike roomGuiderRequest, this function always encrypts the parameters.
        val call: Call<ResponseBody> = RetrofitProvider.getService().post(
            RequestBodyBuilder.encrypt(params)
        )
        okHttpRequest = call.request()
        requestRecord.element = okHttpRequest?.tag(RequestRecord::class.java)
        // call.execute below blocks the current thread, and this function does not switch
        // dispatchers, so the caller decides which thread it runs on.
        requestRecord.element?.isSync = isSync
        // 同步请求 execute 会抛出异常
        val response = call.execute()

        // 网络状态错误
        val result = if (!response.isSuccessful) {
            // An HTTP failure skips body parsing; the record gets the HTTP code and message, and
            // the result uses the join-room network text instead of the server body.
            val error = HttpException(response)
            requestRecord.element?.httpCode = error.code()
            requestRecord.element?.errorMessage = error.message()
            ApiResultError(
                error.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        } else {
            // 返回结果
            requestRecord.element?.httpCode = response.code()
            // 成功返回结果数据，解析错误码及错误内容
            var errorCode = -1
            // If the response_status field is missing, errorCode stays -1 and the call counts as
            // an error even when response_data is present.
            var errorMsg = ""
            // 解析数据取出 data
            if (String::class.java.isAssignableFrom(List::class.java)) {
                @Suppress("UNCHECKED_CAST")
                val list = (response.body()?.string() ?: "") as List<BannerInfo>
                ApiResultSuccess(list)
            } else if (ResponseBody::class.java.isAssignableFrom(List::class.java)) {
                @Suppress("UNCHECKED_CAST")
                val list = response.body() as List<BannerInfo>
                ApiResultSuccess(list)
            } else {
                // The body is closed after the envelope is read, whether parsing succeeds or
                // throws.
                response.body().use { body ->
                    // reader 中持有 response 里解析的数据
                    val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                    // 外层 response_status: 成功时为 0, content 内层结构放在 response_data
                    reader.beginObject()
                    // 解析对象
                    var data: List<BannerInfo>? = null
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "response_status" -> {
                                val apiStatus =
                                    GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)
                                apiStatus?.let {
                                    errorCode = it.code
                                    errorMsg = it.error
                                }
                            }
                            "response_data" -> {
                                data = GsonHolder.gson.getAdapter(
                                    object : TypeToken<List<BannerInfo>>() {}
                                ).read(reader)
                            }
                            else -> {
                                // Keys other than the two envelope fields are skipped without
                                // being read.
                                reader.skipValue()
                            }
                        }
                    }
                    reader.endObject()

                    requestRecord.element?.responseStatus = errorCode
                    // Status 5 with message m, for example, gives ApiResultError(5, m) and stores
                    // m as responseMessage for the toast check below.
                    if (errorCode != 0) {
                        requestRecord.element?.responseMessage = errorMsg
                        ApiResultError(errorCode, errorMsg)
                    } else if (data == null) {
                        // 成功但没有 response_data 时使用默认实例
                        @Suppress("UNCHECKED_CAST")
                        val list = emptyList<BannerInfo>()
                        // Status 0 with no response_data returns an empty list rather than an
                        // error.
                        ApiResultSuccess(list)
                    } else {
                        // 成功
                        ApiResultSuccess(data)
                    }
                }
            }
        }

        // Cost is measured in elapsedRealtime milliseconds from the record's startTime.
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
                        // Status 34567 on a successful HTTP response shows the stored server
                        // message; any HTTP failure shows the generic join-room network text.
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
        // A throw from getService or encrypt happens before okHttpRequest is set, so no record is
        // found and nothing is reported or toasted.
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
        // Every exception maps to code -1 with the no-network message.
        return ApiResultError(
            -1,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
