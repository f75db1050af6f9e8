/*
 * Fetches the family month ranking with a blocking Retrofit call run on the IO dispatcher and
 * turns the response into an ApiResult. The public fetch only wraps the private request object,
 * which does the work. That object reads the JSON envelope key by key and copies the HTTP code,
 * server status, message and elapsed time into the RequestRecord tagged on the OkHttp request. It
 * reports that record, and for status 34567 or an HTTP failure it posts a toast runnable to the
 * main thread. The runnable shares the record through a Ref holder. Exceptions thrown in the
 * request path are logged, reported and turned into a no-network error.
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
 * 家族月排行榜：在 IO 线程同步执行 GET 请求，解析 response_status / response_data，并上报请求记录。
 */
object FamilyMonthRankingCoroutine {

    /**
     * Throws only on cancellation: anything else escaping the IO block becomes an
     * ApiResultError with code -1 and the no-network text.
     */
    suspend fun fetch(
        isFromBg: Boolean,
        sendPsToServer: Boolean,
        params: Map<String, Any?>
    ): ApiResult<WastorFamilyMonthRankingTop> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            // The switch to Dispatchers.IO is needed because the inner fetch calls Call.execute(),
            // which blocks the calling thread until the response arrives.
            withContext(Dispatchers.IO) {
                FamilyMonthRankingRequest.fetch(isFromBg, sendPsToServer, params)
            }
        } catch (e: CancellationException) {
            // Rethrowing keeps cancellation working; turning it into an ApiResultError would let a
            // cancelled caller carry on as if the request had only failed.
            throw e
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Builds the call, runs it synchronously and maps the body. The request record is updated and
     * reported both on the normal path (in the also block) and in the catch.
     */
    private object FamilyMonthRankingRequest {
        suspend fun fetch(
            isFromBg: Boolean,
            sendPsToServer: Boolean,
            params: Map<String, Any?>
        ): ApiResult<WastorFamilyMonthRankingTop> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The Ref holder is a val that JoinRoomResultToastTask captures; the task reads
            // element later on the main thread, so it sees the message written during parsing.
            val ref = Ref.ObjectRef<RequestRecord?>()
            // Declared outside the try so the catch can reach the tagged record when execute or
            // parsing fails. If apiService() or get() throws first, request stays null and no
            // record is reported.
            var request: Request? = null
            return try {
                val apiService = RetrofitProvider.apiService()
                // With sendPsToServer true the params pass through RequestBodyBuilder.buildParams
                // first; otherwise the raw map goes to get().
                val call = apiService.get(
                    if (sendPsToServer) RequestBodyBuilder.buildParams(params) else params
                )
                request = call.request()
                // If the request carries no RequestRecord tag, element stays null. Every later
                // record update is then skipped by safe calls, and the 34567 check cannot match.
                ref.element = request?.tag(RequestRecord::class.java)
                ref.element?.silent = isFromBg

                // execute() blocks here. Network and IO failures throw from this call and end up
                // in the catch below.
                val response = call.execute()
                (if (response.isSuccessful) {
                    ref.element?.httpCode = response.code()
                    when {
                        // The decode path depends on the target type. The first two branches apply
                        // only when WastorFamilyMonthRankingTop is assignable to String or
                        // ResponseBody; any other type is read as a JSON envelope.
                        String::class.java.isAssignableFrom(WastorFamilyMonthRankingTop::class.java) ->
                            ApiResult.ApiResultSuccess(
                                (response.body()?.string() ?: "") as WastorFamilyMonthRankingTop
                            )

                        ResponseBody::class.java.isAssignableFrom(WastorFamilyMonthRankingTop::class.java) ->
                            ApiResult.ApiResultSuccess(response.body() as WastorFamilyMonthRankingTop)

                        else -> {
                            // use closes the response body once parsing ends, including when
                            // reading throws.
                            response.body().use { body ->
                                val jr: JsonReader =
                                    GsonHolder.gson().newJsonReader(body?.charStream())
                                // The body must start with a JSON object; any other shape throws,
                                // and the caller receives the no-network error.
                                jr.beginObject()
                                // code starts at -1, so a body with no response_status key is
                                // treated as a server error rather than a success.
                                var code = -1
                                var error = ""
                                var data: Any? = null
                                while (jr.hasNext()) {
                                    // Keys are handled in any order, and unknown keys are skipped
                                    // so the reader stays on the next name. A repeated key
                                    // overwrites the earlier value.
                                    when (jr.nextName()) {
                                        "response_status" -> {
                                            val st = GsonHolder.gson()
                                                .getAdapter<ImageResponse>(ImageResponse::class.java)
                                                .read(jr)
                                            // A JSON null status reads as null and leaves code at
                                            // -1 and error empty.
                                            st?.let { code = it.code; error = it.error }
                                        }

                                        "response_data" -> data =
                                            GsonHolder.gson().getAdapter(
                                                object : TypeToken<WastorFamilyMonthRankingTop>() {}
                                            ).read(jr)

                                        else -> jr.skipValue()
                                    }
                                }
                                jr.endObject()

                                // The server status is stored for every code, because the 34567
                                // toast check below reads it from the record.
                                ref.element?.status = code
                                // Only code 0 is a success. Example: a status with code 0 and no
                                // response_data gives a default instance from newInstance(), which
                                // needs an accessible no-arg constructor; otherwise it throws into
                                // the catch.
                                if (code == 0) {
                                    ApiResult.ApiResultSuccess(
                                        data?.let { data as WastorFamilyMonthRankingTop }
                                            ?: WastorFamilyMonthRankingTop::class.java.newInstance()
                                    )
                                } else {
                                    // For a non-zero code the server text becomes the record
                                    // message, which JoinRoomResultToastTask shows when the status
                                    // is 34567.
                                    ref.element?.message = error
                                    ApiResult.ApiResultError(code, error)
                                }
                            }
                        }
                    }
                } else {
                    // For a non-2xx response the HttpException supplies the HTTP code and message.
                    // The returned error pairs that HTTP code with the generic service-error text,
                    // not with any text from the body.
                    val httpException = HttpException(response)
                    ref.element?.httpCode = httpException.code()
                    ref.element?.errorMessage = httpException.message()
                    ApiResult.ApiResultError(
                        httpException.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                }).also {
                    // Elapsed time is measured from the record's startTime, using 0 when startTime
                    // is null.
                    ref.element?.let { record ->
                        record.elapsedMs = SystemClock.elapsedRealtime() - (record.startTime ?: 0L)
                    }
                    // The record is reported once for every response reaching this point, whether
                    // it succeeded or failed.
                    MonitorReporter.reportNetworkEvent(ref.element)

                    // 状态码 34567 或 HTTP 失败时在主线程提示
                    if ((ref.element != null && ref.element!!.status == 34567) || !response.isSuccessful) {
                        // The toast is posted rather than shown directly because this code runs on
                        // an IO thread.
                        MainThreadPoster.postOnMain(JoinRoomResultToastTask(response, ref))
                    }
                }
            } catch (throwable: Throwable) {
                // This catch covers failures from execute, parsing, newInstance and the also
                // block. The tagged record is marked with status -1, timed, reported and followed
                // by a no-network toast.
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
         * Posted only for status 34567 or HTTP failure. On HTTP success it shows the record's
         * message, which is set only for non-zero codes; on HTTP failure it shows the generic
         * service-error text.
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

        /**
         * Shows the fixed no-network text on the main thread.
         */
        private class NoNetToastTask(record: RequestRecord) : Runnable {
            override fun run() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }
}
