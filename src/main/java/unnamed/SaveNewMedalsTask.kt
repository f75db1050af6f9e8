/*
 * Saves the chosen adorned medal ids to the server, then reloads the view model's adorned medals
 * on success or calls onFailure otherwise. Depending on the host setting, it either hands the
 * params to SaveAdornMedalsCoroutine or runs a blocking Retrofit call on the IO dispatcher inside
 * CoroutineRunner. The inline path fills the request's RequestRecord tag with status, error and
 * duration, reports it to MonitorReporter and toasts failures. It turns every outcome, thrown
 * exceptions included, into an ApiResult instead of letting it escape.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import android.os.SystemClock
import android.widget.Toast
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

internal suspend fun saveNewMedalsTask(
    adornIds: String,
    hm: WastorMedalViewModel,
    onSuccess: () -> Unit,
    onFailure: () -> Unit
) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    val params = MedalRequests.buildAdornMedalListParams(adornIds)
    val apiResult = if (WastorApplication.useOldHost()) {
        SaveAdornMedalsCoroutine(flagToast = true, data = params)
    } else {
        RequestBodyBuilder.prepare(params)
        CoroutineRunner.runCoroutine<ApiResult<Any?>> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val requestParams = params
            runCatching {
                withContext(Dispatchers.IO) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // Declared outside the inner runCatching so the failure handler can still
                    // reach the record tag; it stays null if creating the service or the call
                    // throws.
                    var request: Request? = null
                    runCatching {
                        val service = RetrofitProvider.service()
                        val call = service.call(requestParams)
                        request = call.request()
                        // The record tag may be absent, and every record update below is then
                        // skipped through safe calls; retry is switched off for this request.
                        val recordTag = request?.tag(RequestRecord::class.java)
                        recordTag?.retry = false
                        val response = call.execute()
                        // A non-2xx response is not parsed: the record gets the HTTP code and
                        // message, and the result carries that code with the generic net-error
                        // string.
                        val callResult = if (!response.isSuccessful) {
                            val error = HttpException(response)
                            recordTag?.statusCode = error.code()
                            recordTag?.errorMessage = error.message()
                            ApiResultError(
                                error.code(),
                                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                            )
                        } else {
                            recordTag?.statusCode = response.code()
                            if (String::class.java.isAssignableFrom(Any::class.java)) {
                                val payload = response.body()?.string().orEmpty()
                                ApiResultSuccess(payload)
                            } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                                val payload = response.body() ?: throw NullPointerException(
                                    "null cannot be cast to non-null type kotlin.Any"
                                )
                                ApiResultSuccess(payload)
                            } else {
                                // The body is streamed as JSON, and use closes it once the
                                // envelope has been read; only response_status and response_data
                                // are read, and any other key is skipped.
                                response.body().use { body ->
                                    val reader = GsonHolder.gson().newJsonReader(body?.charStream())
                                    // Stays -1 when the envelope has no response_status, which
                                    // then yields an error result with code -1 and an empty
                                    // message.
                                    var statusCode = -1
                                    var message = ""
                                    var data: Any? = null
                                    reader.beginObject()
                                    while (reader.hasNext()) {
                                        when (reader.nextName()) {
                                            "response_status" -> {
                                                val wrapper = GsonHolder.gson()
                                                    .getAdapter(ImageResponse::class.java)
                                                    .read(reader)
                                                if (wrapper != null) {
                                                    statusCode = wrapper.code
                                                    message = wrapper.error
                                                }
                                            }

                                            "response_data" -> {
                                                data = GsonHolder.gson()
                                                    .getAdapter(SaveAdornMedalsAltTypeToken())
                                                    .read(reader)
                                            }

                                            else -> reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                    recordTag?.responseStatus = statusCode
                                    // A status of 0 means success; any other value, e.g. 3,
                                    // becomes ApiResultError(3, message), and the message is also
                                    // stored on the record.
                                    if (statusCode != 0) {
                                        recordTag?.statusMessage = message
                                        ApiResultError(statusCode, message)
                                    } else if (data == null) {
                                        // A successful envelope without response_data still
                                        // succeeds, carrying a bare Object instead of null.
                                        ApiResultSuccess(Any::class.java.newInstance())
                                    } else {
                                        ApiResultSuccess(data)
                                    }
                                }
                            }
                        }
                        // Duration is measured on the elapsedRealtime clock from the record's
                        // startTimeMs; the record is then reported whether or not the call
                        // succeeded.
                        recordTag?.let {
                            it.durationMs = SystemClock.elapsedRealtime() - it.startTimeMs
                        }
                        MonitorReporter.reportNetworkEvent(recordTag)
                        // Only decides whether to toast, since callResult is returned either way.
                        // Without a record tag the left test is null != true, which is true, so
                        // only HTTP success counts; a tag whose responseStatus is 34567 triggers a
                        // toast even on HTTP success.
                        if (
                            (recordTag?.let { it.responseStatus == 34567 } != true) &&
                            response.isSuccessful
                        ) {
                            callResult
                        } else {
                            // Code and message are joined with no separator, e.g. 404 and Not
                            // Found give 404Not Found.
                            val tipMessage = response.code().toString() + response.message()
                            MainThreadPoster.postOnMain {
                                Toast.makeText(
                                    WastorApplication.getAppContext(),
                                    tipMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            callResult
                        }
                    }.getOrElse { throwable ->
                        AppLog.i("WastorRetrofitClient", throwable)
                        // Any exception from the block above ends here. If the request carries a
                        // record, it gets responseStatus -1, the throwable message and the
                        // duration, is reported, and that message is toasted; both branches return
                        // code -1 with the no-network string.
                        val recordTag = request?.tag(RequestRecord::class.java)
                        if (recordTag != null) {
                            recordTag.errorMessage = throwable.message
                            recordTag.responseStatus = -1
                            recordTag.durationMs =
                                SystemClock.elapsedRealtime() - recordTag.startTimeMs
                            MonitorReporter.reportNetworkEvent(recordTag)
                            MainThreadPoster.postOnMain {
                                Toast.makeText(
                                    WastorApplication.getAppContext(),
                                    recordTag.errorMessage,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            ApiResultError(
                                -1,
                                ResourceUtils.getString(R.string.wastor_no_net)
                            )
                        } else {
                            ApiResultError(
                                -1,
                                ResourceUtils.getString(R.string.wastor_no_net)
                            )
                        }
                    }
                }
            }.getOrElse { throwable ->
                AppLog.i("WastorRetrofitClient", throwable)
                // Catches failures escaping the IO block itself and returns the same -1 no-network
                // result.
                ApiResultError(
                    -1,
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
    }
    if (!RequestBodyBuilder.isSuccess(apiResult)) {
        onFailure()
    } else {
        // Adorned medals are reloaded for the view model's own uid before onSuccess runs;
        // onFailure gets no detail about the error.
        val uid = hm.uid
        hm.loadMedalsAdorn(uid)
        onSuccess()
    }
}
