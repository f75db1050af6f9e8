/*
 * Fetches the top-three rank data and returns every outcome as an ApiResult, using the same
 * envelope handling as the tab-config request. requestTop3Rank always passes params through
 * RequestBodyBuilder and copies flag onto the request's RequestRecord. It then blocks on
 * call.execute and parses the response_status and response_data fields. It reports the record and
 * posts a toast task for HTTP failures, status 34567 or thrown errors. No dispatcher switch
 * happens here, so the blocking call runs on the caller's dispatcher.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class Top3RankRequestCoroutine(
        private val flag: Boolean,
        private val params: Map<Any, Any>
) {


    /**
     * Non-2xx responses return their HTTP code, non-zero envelope statuses return that status and
     * message, and any throwable ends, after logging, in the -1 no-network error.
     */
    suspend fun requestTop3Rank(): ApiResult<TopRankData> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Kept outside the try so that, on failure, the catch can still reach the record tagged on
        // the request.
        var request: Request? = null
        try {


            val call = RetrofitProvider.apiService().get(
                    RequestBodyBuilder.build(params)
            )

            val recordClazz = RequestRecord::class.java
            request = call.request()
            // May be null when no record was tagged on the request; every write below uses a safe
            // call and then does nothing.
            val record = request?.tag(recordClazz)
            record?.flag = flag


            val response = call.execute()
            // For example, an HTTP 503 gives ApiResultError(503, network-error text) and leaves
            // responseStatus on the record unset.
            val result: ApiResult<TopRankData> = if (!response.isSuccessful) {
                val e = HttpException(response)
                record?.httpCode = e.code()
                record?.httpMessage = e.message()

                ApiResultError(
                        httpCode = e.code(),
                        msg = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                record?.httpCode = response.code()

                val dataClazz = TopRankData::class.java

                val dataType = RankTypeToken(
                )

                // Taken only if TopRankData is itself a String or ResponseBody type; otherwise
                // parsing goes through the envelope branch.
                if (String::class.java.isAssignableFrom(dataClazz)) {
                    ApiResultSuccess(
                            (response.body()?.string() ?: "") as TopRankData
                    )
                } else if (ResponseBody::class.java.isAssignableFrom(dataClazz)) {
                    ApiResultSuccess(
                            response.body() as TopRankData
                    )
                } else {
                    // The body is closed by use whether parsing returns or throws.
                    response.body().use { body ->
                        val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                        reader.beginObject()
                        var data: TopRankData? = null
                        // With these defaults, a missing response_status yields an error with code
                        // -1 and an empty message.
                        var code = -1
                        var message = ""
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            if (name == "response_status") {
                                GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)?.let {
                                    code = it.code
                                    message = it.error
                                }
                            } else if (name == "response_data") {
                                val adapter = GsonHolder.gson.getAdapter(dataType)
                                data = adapter.read(reader)
                            } else {
                                // Fields other than response_status and response_data are skipped
                                // without being parsed.
                                reader.skipValue()
                            }
                        }
                        reader.endObject()

                        record?.responseStatus = code
                        // Status 0 is the only success. Any other status, including 34567, becomes
                        // an error carrying the server's message, which is also kept on the record
                        // for the toast.
                        if (code != 0) {
                            record?.errorMessage = message
                            ApiResultError(code, message)
                        } else {
                            // Missing or null data on a success is replaced by a TopRankData
                            // created reflectively, so a success result never holds null.
                            ApiResultSuccess(
                                    data ?: TopRankData::class.java.newInstance()
                            )
                        }
                    }
                }
            }

            record?.let { it.costTime = SystemClock.elapsedRealtime() - it.startTime }
            MonitorReporter.reportNetworkEvent(record)
            // HTTP failures and status 34567 are shown to the user as a toast
            if (record?.responseStatus == 34567 || !response.isSuccessful) {
                // Posted through MainThreadPoster instead of being shown from the request thread.
                MainThreadPoster.postOnMain(ShowTop3JoinResultTask(response, record))
            }

            return result
        } catch (t: Throwable) {
            // Any throwable from building, executing or parsing lands here. Any tagged record is
            // then marked with status -1 and the exception message, reported, and followed by a
            // no-network toast.
            AppLog.error("WastorRetrofitClient", t)


            val recordClazz = RequestRecord::class.java
            val record = request?.tag(recordClazz)
            record?.apply {

                httpMessage = t.message
                responseStatus = -1

                costTime = SystemClock.elapsedRealtime() - startTime
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain(ShowTop3NoNetTask(this))
            }
        }


        // Only the catch path reaches this return; every other path returns result inside the try.
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }


    /**
     * The message is chosen when the task runs. A 2xx response means the envelope status was
     * non-zero, so the record's errorMessage is shown; otherwise the generic network-error text is
     * shown.
     */
    class ShowTop3JoinResultTask(
            private val response: Response<ResponseBody>,
            private val record: RequestRecord?
    ) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val msg =
                    if (response.isSuccessful) record?.errorMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            AppToast.showToast(WastorApplication.instance, msg)
        }
    }

    /**
     * Shows the no-network text for every thrown failure, whatever its cause.
     */
    class ShowTop3NoNetTask(record: RequestRecord?) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(
                    WastorApplication.instance, ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }


    /**
     * Supplies the target type for the response_data adapter.
     */
    class RankTypeToken : TypeToken<TopRankData>()


}
