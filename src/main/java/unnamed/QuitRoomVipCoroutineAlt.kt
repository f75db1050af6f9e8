/*
 * Posts a quit-room request and maps the reply to an ApiResult of MemberListState, blocking on the
 * IO dispatcher while the caller suspends. The tagged RequestRecord collects the vip flag, HTTP
 * code, envelope status or error text and elapsed time before MonitorReporter gets it. Toast
 * feedback goes through two Runnables posted to MainThreadPoster: one for a failed HTTP reply or
 * status 34567, one for an exception. QuitRoomVipTypeToken supplies the Gson type for the
 * response_data field.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import miller.MillerParty
import retrofit2.HttpException
import retrofit2.Response
import kotlinx.coroutines.Dispatchers

/**
 * Only a CancellationException reaching the outer try is rethrown; every other Throwable becomes a
 * -1 error with the no-net string.
 */
private suspend fun quitRoomVipCoroutineAlt(
    vip: Boolean,
    noWeb3: Boolean,
    params: Map<String, Any>
): ApiResult<MemberListState> {
    return try {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val result = withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Kept outside the try so the catch can read the record; it is null if getApi, body
            // building or call creation throws.
            var request: okhttp3.Request? = null
            try {
                val api = RetrofitProvider.getApi()
                // With noWeb3 the map goes through RequestBodyBuilder.buildParams; otherwise the
                // raw map is passed to post as is.
                val requestBody = if (noWeb3) RequestBodyBuilder.buildParams(params) else params
                val call = api.post(requestBody)
                // The request is taken before execute, so a failure during execution can still
                // update its record.
                request = call.request()
                val record = request?.tag(RequestRecord::class.java)
                record?.vip = vip
                val response = call.execute()
                val apiResult = when {
                    // Non-2xx replies skip body parsing: HttpException supplies the code and
                    // message, and the join-room error string goes to the caller.
                    !response.isSuccessful -> {
                        val httpException = HttpException(response)
                        record?.httpCode = httpException.code()
                        record?.errorMessage = httpException.message()
                        ApiResultError(
                            httpException.code(),
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    }
                    else -> {
                        record?.httpCode = response.code()
                        val responseClassType = MemberListState::class.java
                        when {
                            String::class.java.isAssignableFrom(responseClassType) -> {
                                val responseString = response.body()?.string() ?: ""
                                ApiResultSuccess(responseString as MemberListState)
                            }
                            okhttp3.ResponseBody::class.java.isAssignableFrom(responseClassType) -> {
                                val body = response.body() as MemberListState
                                ApiResultSuccess(body)
                            }
                            else -> {
                                response.body().use { wastorApiResponse ->
                                    val reader = GsonHolder.getGson().newJsonReader(wastorApiResponse?.charStream())
                                    // Expects a JSON object envelope; a different shape throws and
                                    // is reported by the catch as status -1.
                                    reader.beginObject()
                                    var data: MemberListState? = null
                                    // Defaults to -1, so a missing response_status yields an error
                                    // with an empty message.
                                    var code = -1
                                    var errorMessage = ""
                                    while (reader.hasNext()) {
                                        val name = reader.nextName()
                                        if (name == "response_status") {
                                            val status = GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)
                                            if (status != null) {
                                                code = status.code
                                                errorMessage = status.error
                                            }
                                        } else if (name == "response_data") {
                                            // If response_data appears twice, the later value
                                            // replaces the earlier one.
                                            data = GsonHolder.getGson().getAdapter(QuitRoomVipTypeToken()).read(reader)
                                        } else {
                                            reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                    record?.statusCode = code
                                    // Status wins over data: code 7 with data present still
                                    // returns ApiResultError(7, error), and code 0 with no data
                                    // returns a fresh MemberListState built by newInstance, which
                                    // needs an accessible no-argument constructor.
                                    when {
                                        code != 0 -> {
                                            record?.serverError = errorMessage
                                            ApiResultError(code, errorMessage)
                                        }
                                        data == null -> {
                                            ApiResultSuccess(MemberListState::class.java.newInstance())
                                        }
                                        else -> {
                                            ApiResultSuccess(data)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Duration is elapsedRealtime minus the record's startTime, both on the same
                // monotonic clock.
                record?.let {
                    it.duration = SystemClock.elapsedRealtime() - it.startTime
                }
                MonitorReporter.reportNetworkEvent(record)
                // show a toast for status 34567 or a failed HTTP response
                if (record?.statusCode == 34567 || !response.isSuccessful) {
                    // The Runnable carries the response so the toast can pick its text later on
                    // the main thread.
                    MainThreadPoster.postOnMain(QuitRoomVipToastRunnable(response, record))
                }
                apiResult
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                request?.apply {
                    this.tag(RequestRecord::class.java)?.also { record ->
                        record.errorMessage = e.message
                        record.statusCode = -1
                        record.duration = SystemClock.elapsedRealtime() - record.startTime
                        MonitorReporter.reportNetworkEvent(record)
                        MainThreadPoster.postOnMain(QuitVipNoNetToastRunnable(record))
                    }
                }
                ApiResultError(
                    -1,
                    ResourceUtils.getString(R.string.wastor_no_net)
                ) as ApiResult<MemberListState>
            }
        }
        result as ApiResult<MemberListState>
    } catch (e: CancellationException) {
        // Rethrown so cancellation of the calling coroutine is not turned into an error result.
        throw e
    } catch (e: Throwable) {
        AppLog.logError("WastorRetrofitClient", e)
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}

/**
 * Subclassing TypeToken keeps the MemberListState? type argument at runtime for Gson's getAdapter.
 */
private class QuitRoomVipTypeToken : TypeToken<MemberListState?>()

private class QuitRoomVipToastRunnable(
    private val response: Response<okhttp3.ResponseBody?>,
    private val requestRecord: RequestRecord?
) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With an HTTP success this is posted only for status 34567, so it shows the server's
        // error text; otherwise it shows the join-room error string.
        AppToast.showToast(
            WastorApplication.Companion.getInstance(),
            if (response.isSuccessful) {
                requestRecord?.serverError
            } else {
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            }
        )
    }
}

/**
 * Shows the fixed no-net string on the application instance.
 */
private class QuitVipNoNetToastRunnable(requestRecord: RequestRecord) : Runnable {
    override fun run() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        AppToast.showToast(
            WastorApplication.Companion.getInstance(),
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
