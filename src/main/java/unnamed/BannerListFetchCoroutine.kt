/*
 * Posts a banner-list request, blocks on the response and turns it into an ApiResult holding a
 * list of BannerInfo. As the call proceeds, the request's RequestRecord tag is filled in. It is
 * then handed to MonitorReporter and read again by the toast Runnables posted to the main thread.
 * Any throwable becomes Error(-1) with the no-network text, and is reported through the record
 * when one exists.
 */
package unnamed

import kotlin.jvm.internal.Ref.ObjectRef


import okhttp3.ResponseBody
import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import retrofit2.HttpException
import retrofit2.Response

/**
 * 获取banner列表（协程版本）
 */
suspend fun bannerListFetchCoroutine(
    isNeedShowToast: Boolean,
    needEncrypt: Boolean,
    param: MutableMap<String, Any>
): ApiResult<List<BannerInfo>> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    var request: okhttp3.Request? = null
    return try {
        // Keeping the record in an ObjectRef lets the posted toast Runnable read the same holder
        // after this function has returned.
        val record: ObjectRef<RequestRecord> = ObjectRef()
        val call = RetrofitProvider.getService().post(if (needEncrypt) RequestBodyBuilder.build(param) else param)
        request = call.request()
        // The record is whatever RequestRecord is attached as the request's tag, so it may be
        // null, and every later write to it is null-safe.
        record.element = request?.tag(RequestRecord::class.java)
        record.element?.showToast = isNeedShowToast
        val response = call.execute()
        val data: ApiResult<List<BannerInfo>>
        if (response.isSuccessful) {
            record.element?.httpCode = response.code()
            var responseMsg = ""
            var code = -1
            val responseBody = response.body()
            // 按返回类型解析响应体
            if (String::class.java.isAssignableFrom(List::class.java)) {
                data = ApiResult.Success(
                    (responseBody?.string() ?: responseMsg) as MutableList<BannerInfo>
                )
            } else if (ResponseBody::class.java.isAssignableFrom(List::class.java)) {
                data = ApiResult.Success(responseBody as MutableList<BannerInfo>)
            } else {
                data = responseBody.use { body ->
                    val jsonReader = GsonHolder.getGson().newJsonReader(body?.charStream())
                    jsonReader.beginObject()
                    var nullData: List<BannerInfo>? = null
                    while (jsonReader.hasNext()) {
                        val nextName = jsonReader.nextName()
                        // Example: {"response_status":{"code":0,"error":""},"response_data":[...]}
                        // yields code 0 and a parsed list. Keys may come in any order, and other
                        // keys are skipped.
                        if (nextName == "response_status") {
                            val responseData =
                                GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(jsonReader)
                            if (responseData != null) {
                                code = responseData.code
                                responseMsg = responseData.error
                            }
                        } else if (nextName == "response_data") {
                            nullData = GsonHolder.getGson()
                                .getAdapter(BannerListFetchCoroutineTypeToken()).read(jsonReader)
                        } else {
                            jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                    record.element?.let {
                        it.responseCode = code
                    }
                    // Example: code 5 with error "x" gives Error(5, "x") and stores "x" as the
                    // record's responseMessage, even if response_data was present. With no
                    // response_status, code stays -1, giving Error(-1, "").
                    if (code != 0) {
                        record.element?.let {
                            it.responseMessage = responseMsg
                        }
                        ApiResult.Error(code, responseMsg)
                    } else if (nullData == null) {
                        ApiResult.Success(emptyList<BannerInfo>())
                    } else {
                        ApiResult.Success(nullData)
                    }
                }
            }
        } else {
            val error = HttpException(response)
            record.element?.let {
                it.httpCode = error.code()
            }
            record.element?.let {
                it.errorMessage = error.message()
            }
            // For a non-2xx status, HttpException's message is kept only on the record, and the
            // caller gets the HTTP code with the generic service-error text.
            data = ApiResult.Error(error.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        }
        record.element?.let {
            it.costTime = SystemClock.elapsedRealtime() - record.element!!.startTime
        }
        MonitorReporter.reportNetworkEvent(record.element)
        // 特定返回码或请求失败时在主线程提示
        if (record.element?.responseCode == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(BannerListResponseRunnable(response, record))
        }
        data
    } catch (e: Throwable) {
        AppLog.error("WastorRetrofitClient", e)
        // request is still null when the failure happened before call.request(), for example
        // inside RequestBodyBuilder.build. In that case nothing is reported or shown, and a
        // request without a RequestRecord tag is skipped the same way.
        request.let {
            if (it == null) {
                return@let
            }
            val record = it.tag(RequestRecord::class.java)
            if (record == null) {
                return@let
            }
            record.errorMessage = e.message
            record.responseCode = -1
            record.costTime = SystemClock.elapsedRealtime() - record.startTime
            MonitorReporter.reportNetworkEvent(record)
            MainThreadPoster.postOnMain(BannerListNoNetRunnable(record))
        }
        return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}

private class BannerListFetchCoroutineTypeToken : TypeToken<List<BannerInfo>>()

private class BannerListResponseRunnable(
    private val response: Response<ResponseBody>,
    private val record: ObjectRef<RequestRecord>
) : Runnable {
    
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // On HTTP success this shows the record's responseMessage, which the parser set because
        // 34567 is nonzero. Otherwise it shows the generic service-error string.
        AppToast.show(
            WastorApplication.getInstance(),
            if (response.isSuccessful) record.element?.responseMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
        )
    }
}

private class BannerListNoNetRunnable(
    requestRecord: RequestRecord
) : Runnable {
    
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
    }
}
