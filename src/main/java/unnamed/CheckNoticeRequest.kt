/*
 * Fetches a NoticeInfo through the API service's post call and maps the reply to an ApiResult. It
 * follows the same steps as bannerListRequest: tag the RequestRecord, execute, read the
 * response_status and response_data fields, then record timing and report. Unlike that function,
 * the caller chooses whether the parameters go through RequestBodyBuilder. A zero-code reply with
 * no data yields a NoticeInfo built by reflection.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import kotlin.jvm.internal.Ref.ObjectRef
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

suspend fun checkNoticeRequest(
        cacheHit: Boolean,
        buildRequestBody: Boolean,
        parameters: Map<String, Any>
): ApiResult<NoticeInfo> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    var request: Request? = null
    try {
        val service = RetrofitProvider.getApiService()
        // With buildRequestBody false, the raw map is passed to post unchanged.
        val result = if (buildRequestBody) RequestBodyBuilder.build(parameters) else parameters

        val go = service.post(result)

        request = go.request()
        val extraData: RequestRecord? = request?.tag(RequestRecord::class.java)
        extraData?.cacheHit = cacheHit

        // Runs synchronously; checkNoticeWrapper moves this function onto Dispatchers.IO.
        val response = go.execute()

        return run {
            // code and msg are assigned only in the HTTP-failure branch.
            val code: Int
            val msg: String

            if (response.isSuccessful) {
                extraData?.statusCode = response.code()
                // String and ResponseBody results are taken from the body as they are
                if (String::class.java.isAssignableFrom(NoticeInfo::class.java)) {
                    val body = response.body()?.string().orEmpty()
                    ApiResult.ApiResultSuccess<NoticeInfo>(body as NoticeInfo)
                } else if (ResponseBody::class.java.isAssignableFrom(NoticeInfo::class.java)) {
                    ApiResult.ApiResultSuccess<NoticeInfo>(response.body() as NoticeInfo)
                } else {
                    response.body().use {
                        val reader = GsonHolder.getGson().newJsonReader(it?.charStream())
                        reader.beginObject()

                        var errMsg = ""
                        // Starting at -1 makes a body with no response_status an error.
                        var errCode = -1
                        var parsedData: NoticeInfo? = null

                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            when (name) {
                                "response_status" -> {
                                    // A null status leaves the default -1 and an empty message in
                                    // place.
                                    val status = GsonHolder.getGson().getAdapter(ImageResponse::class.java)
                                        .read(reader)
                                    if (status != null) {
                                        errCode = status.code
                                        errMsg = status.error
                                    }
                                }
                                "response_data" -> parsedData =
                                    GsonHolder.getGson().getAdapter(object : TypeToken<NoticeInfo>() {}).read(reader)

                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()

                        // Stored before branching so the also block's 34567 check sees it.
                        extraData?.serverStatus = errCode
                        if (errCode != 0) {
                            extraData?.serverMessage = errMsg
                            ApiResult.ApiResultError(errCode, errMsg)
                        } else {
                            if (parsedData == null) {
                                // newInstance needs an accessible no-argument NoticeInfo
                                // constructor; if it throws, the outer catch returns the
                                // no-network error.
                                ApiResult.ApiResultSuccess<NoticeInfo>(NoticeInfo::class.java.newInstance())
                            } else {
                                ApiResult.ApiResultSuccess<NoticeInfo>(parsedData)
                            }
                        }
                    }

                }
            } else {
                // The exception only supplies the HTTP code and message; the caller sees a fixed
                // localized string.
                val ex = HttpException(response)
                extraData?.statusCode = ex.code()
                extraData?.errorMessage = ex.message()
                code = ex.code()
                msg = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                ApiResult.ApiResultError(code, msg)
            }
        }.also {
            // Skipped entirely when the request carried no record.
            extraData?.costTime = SystemClock.elapsedRealtime() - (extraData?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(extraData)
            // serverStatus is compared nullably, so without a record only a non-2xx reply queues
            // the toast.
            if (extraData?.serverStatus == 34567 || !response.isSuccessful) {
                MainThreadPoster.runOnMain(
                    ServiceErrorToastCopy(response, ObjectRef<RequestRecord?>().apply { element = extraData })
                )
            }
        }
    } catch (e: Throwable) {
        AppLog.error("WastorRetrofitClient", e)
        // A failure before the request was built leaves request null, so nothing is reported or
        // shown.
        request?.tag(RequestRecord::class.java)?.apply {
            errorMessage = e.message
            serverStatus = -1
            costTime = SystemClock.elapsedRealtime() - startTime
            MonitorReporter.reportNetworkEvent(this)

            MainThreadPoster.runOnMain(NoNetToast(this))
        }
        return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
