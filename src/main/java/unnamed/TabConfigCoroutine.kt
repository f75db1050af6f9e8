/*
 * Fetches the tab configuration with a blocking Retrofit GET run on the IO dispatcher and maps the
 * reply to an ApiResult. The public fetch wraps the private request object. That object always
 * passes the params through RequestBodyBuilder.buildParams and decodes the response_status /
 * response_data envelope into a ConfigWrapper. It records the HTTP code, server status, message
 * and elapsed time on the RequestRecord tagged on the request, then reports it. For status 34567,
 * an HTTP failure or a thrown exception it posts a toast to the main thread, sharing the record
 * through a Ref holder.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * 标签配置 GET 请求：在 IO 线程同步执行，解析 response_status / response_data，并上报请求记录。
 */
object TabConfigCoroutine {

    /**
     * Throws only on cancellation: any other failure becomes an ApiResultError with code -1 and
     * the no-network text.
     */
    suspend fun fetch(
        isFromBg: Boolean,
        params: Map<String, Any?>
    ): ApiResult<ConfigWrapper> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            // Call.execute() blocks in the inner fetch, so the whole request is moved onto
            // Dispatchers.IO.
            withContext(Dispatchers.IO) {
                TabConfigRequest.fetch(isFromBg, params)
            }
        } catch (e: CancellationException) {
            // Cancellation must propagate to the caller; catching it as a generic failure would
            // break structured concurrency.
            throw e
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Runs the call and maps the outcome. The request record is finished and reported either in
     * the also block or in the catch.
     */
    private object TabConfigRequest {
        suspend fun fetch(
            isFromBg: Boolean,
            params: Map<String, Any?>
        ): ApiResult<ConfigWrapper> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A val holder lets JoinRoomResultToastTask read element on the main thread after
            // parsing has set the message.
            val ref = Ref.ObjectRef<RequestRecord?>()
            // Kept outside the try so the catch can find the tagged record; it stays null if
            // building the call throws, and then nothing is reported.
            var request: Request? = null
            return try {
                val apiService = RetrofitProvider.apiService()
                val call = apiService.get(RequestBodyBuilder.buildParams(params))
                request = call.request()
                // A request without a RequestRecord tag leaves element null, so all later record
                // writes are skipped.
                ref.element = request?.tag(RequestRecord::class.java)
                ref.element?.silent = isFromBg

                // Blocks until the response arrives; transport errors throw into the catch.
                val response = call.execute()
                (if (response.isSuccessful) {
                    ref.element?.httpCode = response.code()

                    when {
                        // These branches apply only if ConfigWrapper is assignable to String or
                        // ResponseBody; otherwise the JSON envelope is parsed.
                        String::class.java.isAssignableFrom(ConfigWrapper::class.java) ->
                            ApiResult.ApiResultSuccess((response.body()?.string() ?: "") as ConfigWrapper)

                        ResponseBody::class.java.isAssignableFrom(ConfigWrapper::class.java) ->
                            ApiResult.ApiResultSuccess(response.body() as ConfigWrapper)

                        else -> {
                            // use closes the body even when reading fails midway.
                            response.body()
                                .use { body ->
                                    val jr: JsonReader =
                                        GsonHolder.gson().newJsonReader(body?.charStream())
                                    jr.beginObject()
                                    // Defaults to -1 so a missing response_status counts as a
                                    // failure.
                                    var code = -1
                                    var error = ""
                                    var data: Any? = null
                                    while (jr.hasNext()) {
                                        // Unknown keys are skipped to keep the reader aligned, and
                                        // a repeated key overwrites the earlier value.
                                        when (jr.nextName()) {
                                            "response_status" -> {
                                                val st = GsonHolder.gson()
                                                    .getAdapter<ImageResponse>(ImageResponse::class.java)
                                                    .read(jr)
                                                // A null status object leaves code at -1 and error
                                                // empty.
                                                st?.let { code = it.code; error = it.error }
                                            }

                                            "response_data" -> data =
                                                GsonHolder.gson().getAdapter(TabConfigTypeToken())
                                                    .read(jr)

                                            else -> jr.skipValue()
                                        }
                                    }
                                    jr.endObject()

                                    // Stored for every code so the 34567 check after the when can
                                    // read it.
                                    ref.element?.status = code
                                    // Only 0 succeeds. Example: code 0 with no response_data
                                    // yields ConfigWrapper::class.java.newInstance(), a default
                                    // object, whose configs the success handler then treats as
                                    // empty if they are null or empty.
                                    if (code == 0) {
                                        ApiResult.ApiResultSuccess(
                                            data?.let { data as ConfigWrapper }
                                                ?: ConfigWrapper::class.java.newInstance()
                                        )
                                    } else {
                                        // The server error text is kept on the record for the
                                        // main-thread toast.
                                        ref.element?.message = error
                                        ApiResult.ApiResultError(code, error)
                                    }
                                }
                        }
                    }
                } else {
                    // For a non-2xx reply the HTTP code goes into both the record and the result,
                    // with generic service-error text as the message.
                    val httpException = HttpException(response)
                    ref.element?.httpCode = httpException.code()
                    ref.element?.errorMessage = httpException.message()
                    ApiResult.ApiResultError(
                        httpException.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                }).also {
                    // A null startTime is treated as 0 when computing elapsed time.
                    ref.element?.let { record ->
                        record.elapsedMs = SystemClock.elapsedRealtime() - (record.startTime ?: 0L)
                    }
                    // Reports the finished record for every response, successful or not.
                    MonitorReporter.reportNetworkEvent(ref.element)
                    // 状态码 34567 或 HTTP 失败时在主线程提示
                    if ((ref.element != null && ref.element!!.status == 34567) || !response.isSuccessful) {
                        // Posted to the main thread because this block runs on the IO dispatcher.
                        MainThreadPoster.postOnMain(JoinRoomResultToastTask(response, ref))
                    }
                }
            } catch (throwable: Throwable) {
                // Handles failures from execute, parsing, newInstance and the also block by
                // marking the tagged record with status -1, reporting it and posting the
                // no-network toast.
                AppLog.i("WastorRetrofitClient", throwable)

                request?.let {
                    it.tag(RequestRecord::class.java)?.apply {
                        errorMessage = throwable.message
                        status = -1
                        elapsedMs = SystemClock.elapsedRealtime() - startTime
                        MonitorReporter.reportNetworkEvent(this)
                        MainThreadPoster.postOnMain(NoNetToastTask(this))
                    }
                }

                ApiResult.ApiResultError(
                    -1,
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }

        /**
         * On HTTP success it shows the record message set for non-zero codes; otherwise it shows
         * the generic service-error text.
         */
        private class JoinRoomResultToastTask(
            private val response: Response<*>,
            private val ref: Ref.ObjectRef<RequestRecord?>
        ) : Runnable {
            override fun run() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.show(
                    WastorApplication.getInstance(),
                    if (response.isSuccessful) ref.element?.message else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
        }

        private class NoNetToastTask(record: RequestRecord) : Runnable {
            override fun run() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.show(
                    WastorApplication.getInstance(),
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }

        /**
         * A named TypeToken subclass fixes ConfigWrapper as the generic type Gson reads from the
         * superclass.
         */
        private class TabConfigTypeToken : TypeToken<ConfigWrapper>()
    }
}
