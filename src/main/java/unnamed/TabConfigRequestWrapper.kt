/*
 * Fetches the tab configuration over the network and returns every outcome as an ApiResult rather
 * than an exception. requestConfig moves the blocking work onto the IO dispatcher and calls
 * requestTabConfig. requestTabConfig sends the call, reads the JSON envelope and fills the
 * RequestRecord tagged on the request. It then reports that record to MonitorReporter and posts a
 * toast task to the main thread when the request fails. The flag field is copied onto the record,
 * and wrapParams decides whether params go through RequestBodyBuilder before sending.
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
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class TabConfigRequestWrapper(
    private val flag: Boolean,
    private val wrapParams: Boolean,
    private val params: Map<Any, Any>
) {


    /**
     * The blocking call runs on the IO dispatcher. Anything thrown here but cancellation, including from the
     * dispatcher switch, is logged and turned into a -1 error with the no-network text, so callers
     * get an ApiResult rather than an exception unless the coroutine is cancelled.
     */
    suspend fun requestConfig(): ApiResult<ConfigWrapper> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {

            return withContext(Dispatchers.IO) {
                requestTabConfig()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
        }
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }


    /**
     * call.execute blocks, so this must run off the main thread; requestConfig does that. HTTP
     * failures return their HTTP code, non-zero envelope statuses return that status, and any
     * throwable returns -1.
     */
    private suspend fun requestTabConfig(): ApiResult<ConfigWrapper> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Declared outside the try so the catch block can still reach the request's record when
        // the failure happens after the call was created.
        var request: Request? = null

        try {


            val call = RetrofitProvider.apiService().get(
                if (wrapParams)
                    RequestBodyBuilder.build(params)
                else
                    params
            )

            val recordClazz = RequestRecord::class.java
            request = call.request()
            // The record is whatever was tagged on the request under RequestRecord's class and may
            // be null, so every write to it goes through a safe call and then does nothing.
            val record = request?.tag(recordClazz)
            record?.flag = flag


            val response = call.execute()
            // Non-2xx responses become an error keyed by the HTTP code with a generic network
            // text. For 2xx responses the body is parsed, and the envelope status decides between
            // error and success.
            val result: ApiResult<ConfigWrapper> = if (!response.isSuccessful) {
                val e = HttpException(response)
                record?.httpCode = e.code()
                record?.httpMessage = e.message()
                ApiResultError(
                    e.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                record?.httpCode = response.code()

                val listClazz = ConfigWrapper::class.java
                val listType = TabConfigListTypeToken()


                // These two branches apply only if ConfigWrapper is itself a String or
                // ResponseBody type; for any other class the JSON envelope branch below is taken.
                if (String::class.java.isAssignableFrom(listClazz)) {
                    ApiResultSuccess(
                        (response.body()?.string() ?: "") as ConfigWrapper
                    )
                } else if (ResponseBody::class.java.isAssignableFrom(listClazz)) {
                    ApiResultSuccess(
                        response.body() as ConfigWrapper
                    )
                } else {
                    // use closes the body whether parsing returns or throws.
                    response.body().use { body ->
                        val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                        reader.beginObject()
                        var data: ConfigWrapper? = null
                        // code starts at -1, so a body without a response_status field ends as an
                        // error with an empty message, not as a success.
                        var code = -1
                        var message = ""
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            if (name == "response_status") {
                                // Only the code and error fields of the status object are used; a
                                // null result from the adapter leaves the defaults in place.
                                GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)
                                    ?.let {
                                        code = it.code
                                        message = it.error
                                    }
                            } else if (name == "response_data") {
                                val adapter = GsonHolder.gson.getAdapter(listType)
                                data = adapter.read(reader)
                            } else {
                                // Keys other than the two known ones are skipped, and the order of
                                // keys in the object does not matter.
                                reader.skipValue()
                            }
                        }
                        reader.endObject()

                        record?.responseStatus = code
                        // For example, status 0 gives a success with the parsed data. Status 34567
                        // with error "x" gives ApiResultError(34567, "x") and stores "x" on the
                        // record for the toast.
                        if (code != 0) {
                            record?.errorMessage = message
                            ApiResultError(
                                code,
                                message
                            )
                        } else {
                            // If status is 0 but response_data is missing or null, a new
                            // ConfigWrapper is created reflectively, which needs an accessible
                            // no-argument constructor. If that throws, the catch below returns the
                            // -1 error.
                            ApiResultSuccess(
                                data ?: ConfigWrapper::class.java.newInstance()
                            )
                        }
                    }
                }
            }

            // costTime is the time elapsed since the record's startTime, read from the same
            // elapsedRealtime clock.
            record?.let { it.costTime = SystemClock.elapsedRealtime() - it.startTime }
            MonitorReporter.reportNetworkEvent(record)
            // HTTP failures and status 34567 are shown to the user as a toast
            if (record?.responseStatus == 34567 || !response.isSuccessful) {
                // The toast is posted to the main thread instead of being shown here, because this
                // method runs on an IO thread.
                MainThreadPoster.postOnMain(
                    ShowJoinResultTask(
                        response,
                        record
                    )
                )
            }

            return result
        } catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
            val recordClazz = RequestRecord::class.java

            val record = request?.tag(recordClazz)
            record?.apply {
                httpMessage =
                    t.message
                responseStatus = -1
                costTime =
                    SystemClock.elapsedRealtime() - startTime
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain(
                    ShowNoNetTask(
                        this
                    )
                )
            }

        }

        // Only the catch path reaches this line; every other path returns result inside the try.
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }


    /**
     * Chooses its text when it runs. For a 2xx response it shows the record's errorMessage, which
     * the parser set for a non-zero status; otherwise it shows the generic network-error text.
     */
    class ShowJoinResultTask(
        private val response: Response<ResponseBody>,
        private val record: RequestRecord?
    ) :
        Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val msg = if (response.isSuccessful)
                record?.errorMessage
            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            AppToast.showToast(
                WastorApplication.instance,
                msg
            )
        }
    }

    /**
     * Shows the same no-network text whatever throwable caused the failure.
     */
    class ShowNoNetTask(record: RequestRecord?) :
        Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(
                WastorApplication.instance,
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * Gives Gson the target type for the response_data adapter.
     */
    class TabConfigListTypeToken : TypeToken<ConfigWrapper>()


}
