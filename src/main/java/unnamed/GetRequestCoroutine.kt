/*
 * Fetches the user's game whitelist info through WastorApi and wraps the outcome in an ApiResult.
 * request() moves the blocking work onto Dispatchers.IO and turns any non-cancellation failure
 * into a no-network error. invokeSuspend() runs the Retrofit call synchronously and fills in the
 * RequestRecord tagged on the request with codes, error text and elapsed time. It then reports
 * that record to MonitorReporter and, on failure, posts a toast runnable to the main thread.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * 发送 Get 请求
 */
class GetRequestCoroutine(private val needLogin: Boolean, private val params: Map<String, Any>) {
    suspend fun request(): ApiResult<WhitelistFlag> {
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        return try {
            withContext(Dispatchers.IO) { invokeSuspend() }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still cancels instead of receiving
            // an error result.
            throw e
        } catch (e: Throwable) {
            Logger.i("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    fun invokeSuspend(): ApiResult<WhitelistFlag> {
        MillerParty.millerSign = run {
            val current = MillerParty.millerSign
            val shiftedRight = current shr 3
            val shiftedLeft = shiftedRight shl 1
            val result = shiftedLeft
            result
        }
        var request: Request? = null
        try {
            val call = WastorApi.service().getUserIsGameWhiteListInfo(RequestBodyBuilder.build(params))
            request = call.request()
            // The ObjectRef wrapper lets the same record be handed to RetryResponseToastRunnable,
            // which reads errorMsg later on the main thread.
            val record = Ref.ObjectRef<RequestRecord?>()
            // When no RequestRecord tag is attached this is null, and every later write uses ?. so
            // the bookkeeping is skipped rather than failing.
            record.element = request?.tag(RequestRecord::class.java)
            record.element?.needLogin = needLogin
            val response = call.execute()
            // For a non-2xx status, HttpException is built only to read its code and message; a
            // 503, for example, gives ApiResultError(503, join-room network error).
            val result: ApiResult<WhitelistFlag> = if (!response.isSuccessful) {
                val e = HttpException(response)
                record.element?.httpCode = e.code()
                record.element?.exceptionMsg = e.message()
                ApiResult.ApiResultError(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                record.element?.httpCode = response.code()
                // The branch depends on WhitelistFlag's class: the raw string and ResponseBody
                // paths apply only if it is one of those types, otherwise the body is parsed as
                // JSON.
                if (String::class.java.isAssignableFrom(WhitelistFlag::class.java)) {
                    ApiResult.ApiResultSuccess((response.body()?.string() ?: "") as WhitelistFlag)
                } else if (ResponseBody::class.java.isAssignableFrom(WhitelistFlag::class.java)) {
                    ApiResult.ApiResultSuccess((response.body()
                        ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wparty.kroom.entity.WastorUserIsGameWhiteListInfo")) as WhitelistFlag)
                } else {
                    // use closes the body after parsing, even if reading throws.
                    response.body().use { body ->
                        val reader = GsonHolder.getGson().newJsonReader(body?.charStream())
                        // A top-level JSON object is required; response_status supplies code and
                        // error, response_data supplies the payload, and any other key is skipped.
                        reader.beginObject()
                        var responseData: WhitelistFlag? = null
                        // If response_status is missing or reads as null, code stays -1, so the
                        // call ends as an error with an empty message.
                        var code = -1
                        var error = ""
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "response_status" -> {
                                    GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)?.also {
                                        code = it.code
                                        error = it.error
                                    }
                                }
                                "response_data" -> responseData = GsonHolder.getGson().getAdapter(
                                    WhiteListInfoRetryTypeToken()
                                ).read(reader)
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        record.element?.responseCode = code
                        // Any business code other than 0 is an error; a code of 34567 yields
                        // ApiResultError(34567, error) and also triggers a toast below.
                        if (code != 0) {
                            record.element?.errorMsg = error
                            ApiResult.ApiResultError(code, error)
                        } else {
                            if (responseData == null) {
                                // A success with no response_data still returns a value, built
                                // through WhitelistFlag's no-argument constructor.
                                ApiResult.ApiResultSuccess(WhitelistFlag::class.java.newInstance())
                            } else {
                                ApiResult.ApiResultSuccess(responseData)
                            }
                        }
                    }
                }
            }
            // Elapsed time since the record's startTime; with no record the write is skipped.
            record.element?.costTime = SystemClock.elapsedRealtime() - (record.element?.startTime ?: 0L)//耗时
            MonitorReporter.reportNetworkEvent(record.element)
            // 业务码 34567 或 HTTP 失败时在主线程提示
            if (record.element?.responseCode == 34567 || !response.isSuccessful) {
                // The runnable shows the stored errorMsg when HTTP succeeded (business code 34567)
                // and a generic network error otherwise.
                MainThreadPoster.runOnMain(RetryResponseToastRunnable(response, record))
            }
            return result
        } catch (e: Throwable) {
            // Any exception from the call, parsing or reporting lands here; the record gets
            // responseCode -1 and is reported, and a no-network toast is posted.
            Logger.i("WastorRetrofitClient", e)
            request?.tag(RequestRecord::class.java)?.apply {
                exceptionMsg = e.message
                responseCode = -1
                costTime = SystemClock.elapsedRealtime() - startTime//耗时
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.runOnMain(RetryNoNetToastRunnable(this))
            }
            return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
