/*
 * Does the same synchronous join call as joinMemberRequestBody, with one extra flag that changes
 * how params reach the service. The result is decoded through VipInfoTypeToken, and
 * ShowJoinResultTask or ShowNoNetTask shows the toast. The RequestRecord tag collects the flag,
 * codes, status, error text and elapsed time before it goes to MonitorReporter. The method blocks,
 * so joinMemberRequestWithFlag calls it on Dispatchers.IO.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ApiResult.ApiResultError
import unnamed.ApiResult.ApiResultSuccess

internal fun joinMemberRequestBodyWithFlag(
    payToJoin: Boolean,
    showToast: Boolean,
    params: MutableMap<String, Any>
): ApiResult<WastorRoomVipInfo> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Kept outside try so the catch handler can find the RequestRecord tag after a failure.
    var request: Request? = null
    // Shared with ShowJoinResultTask, which reads the record's errorMessage only when it runs on
    // the main thread.
    val recordRef = Ref.ObjectRef<RequestRecord?>()
    try {
        // 请求真实的服务端接口
        val call: Call<ResponseBody> =
            RetrofitProvider.service().get(if (showToast) params.toRequestBody() else params)
        request = call.request()
        // 记录接口请求信息
        recordRef.element = request?.tag(RequestRecord::class.java)
        recordRef.element?.flag = payToJoin
        val res: Response<ResponseBody> = call.execute()
        val rlt: ApiResult<WastorRoomVipInfo>
        // HttpException supplies the code and message for the record. The caller gets the HTTP
        // code with a fixed network-error text.
        if (!res.isSuccessful) {
            val throwable = HttpException(res)
            // 记录接口响应码和错误信息
            recordRef.element?.code = throwable.code()
            recordRef.element?.message = throwable.message()
            rlt = ApiResultError(
                throwable.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        } else {
            // 记录接口响应码
            recordRef.element?.code = res.code()
            // Chooses the decoding by the result type: a String gets the body text, a ResponseBody
            // gets the raw body, and any other type is parsed as a status/data envelope.
            if (String::class.java.isAssignableFrom(WastorRoomVipInfo::class.java)) {
                val data =
                    ((res.body()?.string()
                        ?: "") as String) as WastorRoomVipInfo // 先强转为String类型，再转为WastorRoomVipInfo类型
                rlt = ApiResultSuccess(
                    data
                )
            } else if (ResponseBody::class.java.isAssignableFrom(WastorRoomVipInfo::class.java)) {
                val data =
                    res.body() as WastorRoomVipInfo
                rlt = ApiResultSuccess(
                    data
                )
            } else {
                var data: WastorRoomVipInfo? = null
                var errMsg = ""
                // The -1 default turns a missing response_status into an error result.
                var errCode = -1
                res.body().use { body ->
                    val reader = GsonHolder.gson().newJsonReader(body?.charStream())
                    reader.beginObject()
                    while (reader.hasNext()) {
                        // response_status supplies code and error, response_data is decoded with
                        // VipInfoTypeToken, and any other key is skipped.
                        when (reader.nextName()) {
                            "response_status" -> {
                                val status =
                                    GsonHolder.gson()
                                        .getAdapter(ImageResponse::class.java).read(reader)
                                if (status != null) {
                                    errCode = status.code
                                    errMsg = status.error
                                }
                            }
                            "response_data" -> {
                                val adapter =
                                    GsonHolder.gson().getAdapter(VipInfoTypeToken())
                                data = adapter.read(reader)
                            }
                            else -> {
                                reader.skipValue()
                            }
                        }
                    }
                    reader.endObject()
                }
                recordRef.element?.status = errCode
                // A nonzero code is an error carrying the server message. A zero code with no data
                // gives a default-constructed instance instead of null.
                if (errCode != 0) {
                    recordRef.element?.errorMessage = errMsg
                    rlt = ApiResultError(errCode, errMsg)
                } else if (data == null){
                    rlt = ApiResultSuccess(WastorRoomVipInfo::class.java.newInstance())
                } else {
                    rlt = ApiResultSuccess(data!!)
                }
            }
        }
        recordRef.element?.elapsedMs = SystemClock.elapsedRealtime() - (recordRef.element?.startTime ?: 0L)
        // Reported on every path that reaches here, even when no record was attached, in which
        // case null is passed.
        MonitorReporter.reportNetworkEvent(recordRef.element)
        // Only an HTTP failure or the exact status 34567 leads to a toast.
        if (recordRef.element?.status == 34567 || !res.isSuccessful) {
            // 统一展示错误提示（join room业务或接口网络问题）
            WMainScope.postOnMain(ShowJoinResultTask(res, recordRef))
        }
        return rlt
    } catch (e: Throwable) {
        AppLog.e("WastorRetrofitClient", e)
        // 记录接口异常信息
        request?.tag(RequestRecord::class.java)?.let {
            it.message = e.message
            it.status = -1
            // Uses the record's startTime, so the elapsed time covers the whole call, including
            // the time before it failed.
            it.elapsedMs = SystemClock.elapsedRealtime() - it.startTime
            // 记录接口信息并上报监控
            MonitorReporter.reportNetworkEvent(it)
            WMainScope.postOnMain(ShowNoNetTask(it))
        }
    }
    return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
}
