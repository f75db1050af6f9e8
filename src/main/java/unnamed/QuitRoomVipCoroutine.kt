/*
 * Sends a quit-room POST built from a parameter map, runs it blocking on the IO dispatcher and
 * turns the reply into an ApiResult of MemberListState. The RequestRecord tagged on the OkHttp
 * request is the shared state: it first gets the vip flag, then the HTTP code, the envelope status
 * or error text and the elapsed time, and it is then passed to MonitorReporter. Toasts are not
 * shown from the IO thread; a Runnable is handed to MainThreadPoster instead.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import miller.MillerParty
import retrofit2.HttpException
import kotlinx.coroutines.Dispatchers

/**
 * Runs one quit-room request and maps every outcome to an ApiResult. It throws only on cancellation, because both
 * the inner and the outer catch turn any other Throwable into a -1 error with the no-net string.
 */
private suspend fun quitRoomVipCoroutine(
    vip: Boolean,
    params: Map<String, Any>
): ApiResult<MemberListState> {
    return try {
        // Shifting right by 3 then left by 1 turns 40 into 5 and then 10; the same step runs again
        // on the IO thread.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // call.execute() blocks, so the request runs on the context from Dispatchers.IO instead of the
        // caller's.
        val result = withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Declared outside the try so the catch can still reach the request record; it stays
            // null if getApi, body building or call creation throws.
            var request: okhttp3.Request? = null
            try {
                val call = RetrofitProvider.getApi().post(RequestBodyBuilder.buildParams(params))
                request = call.request()
                // The tag may be absent, so every write to record is null-safe and the request
                // still runs without it.
                val record = request?.tag(RequestRecord::class.java)
                record?.vip = vip
                val response = call.execute()
                val apiResult = when {
                    // A non-2xx reply is not parsed; HttpException supplies the code and message,
                    // and the caller gets that code with the join-room error string.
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
                                // use closes the response body after parsing, including when the
                                // reader throws.
                                response.body().use { wastorApiResponse ->
                                    val reader =
                                        GsonHolder.getGson().newJsonReader(wastorApiResponse?.charStream())
                                    // The body must be a JSON object; anything else throws here
                                    // and ends in the inner catch as a -1 error.
                                    reader.beginObject()
                                    var data: MemberListState? = null
                                    // Starts at -1, so a reply without response_status is treated
                                    // as a failure with an empty message.
                                    var code = -1
                                    var errorMessage = ""
                                    while (reader.hasNext()) {
                                        val name = reader.nextName()
                                        if (name == "response_status") {
                                            val status = GsonHolder.getGson()
                                                .getAdapter(ImageResponse::class.java)
                                                .read(reader)
                                            if (status != null) {
                                                code = status.code
                                                errorMessage = status.error
                                            }
                                        } else if (name == "response_data") {
                                            data =
                                                GsonHolder.getGson()
                                                    .getAdapter(ShipListDataTypeToken())
                                                    .read(reader)
                                        } else {
                                            // Unknown keys are skipped so the reader stays
                                            // positioned on the next name.
                                            reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                    record?.statusCode = code
                                    // A nonzero status wins even when data is present. Example:
                                    // status code 0 with no response_data gives a success wrapping
                                    // a newly constructed MemberListState, while code 5 with data
                                    // gives an error carrying code 5.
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
                record?.let {
                    /**
                     * Duration is measured against the record's startTime on the elapsedRealtime
                     * clock.
                     */
                    it.duration = SystemClock.elapsedRealtime() - it.startTime
                }
                MonitorReporter.reportNetworkEvent(record)
                // show a toast for status 34567 or a failed HTTP response
                if (record?.statusCode == 34567 || !response.isSuccessful) {
                    MainThreadPoster.postOnMain(ShipListResultToast(response, record))
                }
                apiResult
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                request?.also {
                    val record = it.tag(RequestRecord::class.java)
                    record?.also { requestRecord ->
                        requestRecord.errorMessage = e.message
                        requestRecord.statusCode = -1
                        requestRecord.duration = SystemClock.elapsedRealtime() - requestRecord.startTime
                        MonitorReporter.reportNetworkEvent(requestRecord)
                        MainThreadPoster.postOnMain(ShipListNoNetToast(requestRecord))
                    }
                }
                ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
        // The cast is unchecked; both branches of the block produce ApiResult values.
        result as ApiResult<MemberListState>
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        AppLog.logError("WastorRetrofitClient", e)
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
