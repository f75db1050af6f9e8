/*
 * Fetches the avatar-frame list over Retrofit and turns the outcome into an ApiResult. The call's
 * RequestRecord tag collects HTTP code, status, messages and elapsed time, and is then handed to
 * MonitorReporter. A 2xx body is read as a JSON object: response_status sets the code and
 * response_data holds the payload, and only code 0 counts as success. Toast runnables are posted
 * to the main thread on HTTP failure, on the flagged status and on thrown errors.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import unnamed.ApiResult
import unnamed.AvatarFrameListResult
import kotlinx.coroutines.Dispatchers
import unnamed.GsonHolder
import unnamed.ImageResponse
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import okhttp3.ResponseBody
import unnamed.RetrofitProvider

/**
 * Runs the avatar-frame fetch on the IO dispatcher and throws only on cancellation: each other failure comes back as
 * ApiResult.Error, with -1 for exceptions.
 */
suspend fun syncAvatarsDispatcher(
    syncFlag: Boolean,
    encrypt: Boolean,
    params: MutableMap<String, Any?>?
): ApiResult<AvatarFrameListResult?> =
    try {
        // call.execute() blocks, so the whole exchange runs on the IO dispatcher rather than on
        // the caller's thread.
        withContext(Dispatchers.IO) {
            // Declared outside the try so the catch can still reach the RequestRecord tag when
            // execute or parsing throws; it stays null if building the call itself failed.
            var request: okhttp3.Request? = null
            try {
                val call =
                    RetrofitProvider.getService().fetch(if (!encrypt) params else RequestBodyBuilder.encode(params))
                request = call.request()
                // The record is boxed in an ObjectRef so that the runnable posted later reads the
                // same record object that this block fills in.
                val recordRef = ObjectRef<RequestRecord?>()
                // The tag may be missing; every record update below uses ?. and is then skipped.
                recordRef.element = request?.tag(RequestRecord::class.java)
                recordRef.element?.isSync = syncFlag
                val response = call.execute()
                val apiResult: ApiResult<AvatarFrameListResult?>
                // For a non-2xx reply the body is never parsed. A 500, for example, gives
                // Error(500, service-error string), with the HTTP message kept on the record.
                if (!response.isSuccessful) {
                    val exception = HttpException(response)
                    recordRef.element?.httpCode = exception.code()
                    recordRef.element?.errorMessage = exception.message()
                    apiResult = ApiResult.Error(
                        exception.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                } else {
                    recordRef.element?.httpCode = response.code()
                    // plain-text and raw-body results are passed through without JSON parsing
                    if (String::class.java.isAssignableFrom(AvatarFrameListResult::class.java)) {
                        apiResult = ApiResult.Success<AvatarFrameListResult?>(
                            (response.body()?.string() ?: "") as AvatarFrameListResult
                        )
                    } else if (ResponseBody::class.java.isAssignableFrom(AvatarFrameListResult::class.java)) {
                        apiResult = ApiResult.Success<AvatarFrameListResult?>(response.body() as AvatarFrameListResult)
                    } else {
                        apiResult = response.body().use { body ->
                            val jsonReader = GsonHolder.getGson().newJsonReader(body?.charStream())
                            // The body must be a JSON object. Any other shape makes beginObject
                            // throw, which ends in the catch as Error(-1, no-net).
                            jsonReader.beginObject()
                            // The defaults mean a body with no response_status fails. For example,
                            // {"response_data":{}} leaves code at -1 and returns Error(-1, "").
                            var code = -1
                            var error = ""
                            var result: AvatarFrameListResult? = null
                            // Keys can come in any order and unknown keys are skipped. If a key
                            // repeats, its last value wins.
                            while (jsonReader.hasNext()) {
                                val nextName = jsonReader.nextName()
                                if ("response_status" == nextName) {
                                    val imageResponse = GsonHolder.getGson()
                                        .getAdapter(ImageResponse::class.java)
                                        .read(jsonReader)
                                    // A JSON null status object leaves the defaults -1 and "" in
                                    // place.
                                    if (imageResponse != null) {
                                        code = imageResponse.code
                                        error = imageResponse.error
                                    }
                                } else if ("response_data" == nextName) {
                                    result = GsonHolder.getGson().getAdapter(AvatarTypeToken()).read(
                                        jsonReader
                                    )
                                } else {
                                    jsonReader.skipValue()
                                }
                            }
                            jsonReader.endObject()
                            // The status is stored even when it is an error, because the toast
                            // check below reads it from the record.
                            recordRef.element?.responseStatus = code
                            // Any nonzero status, 34567 included, becomes Error(code, error), and
                            // the server text is saved on the record for the toast.
                            if (code != 0) {
                                recordRef.element?.responseMessage = error
                                ApiResult.Error(code, error)
                            } else if (result == null) {
                                // Status 0 without data still gives callers a non-null value,
                                // built reflectively. A class with no accessible no-arg
                                // constructor makes this throw into the catch.
                                ApiResult.Success<AvatarFrameListResult?>(AvatarFrameListResult::class.java.newInstance())
                            } else {
                                ApiResult.Success<AvatarFrameListResult?>(result)
                            }
                        }
                    }
                }
                // The cost is a true duration only if startTime was also read from
                // elapsedRealtime; with no record the assignment is skipped.
                recordRef.element?.costMillis =
                    SystemClock.elapsedRealtime() - (recordRef.element?.startTime ?: 0L)
                MonitorReporter.reportNetworkEvent(recordRef.element)
                // status 34567 asks for the server message to be shown
                if (recordRef.element?.responseStatus == 34567 || !response.isSuccessful) {
                    MainThreadPoster.postOnMain(AvatarResponseToast(response, recordRef))
                }
                return@withContext apiResult
            } catch (t: Throwable) {
                AppLog.logError("WastorRetrofitClient", t)
                // A failure is only recorded and reported when a request was built and carries a
                // record. Status -1 marks a thrown error, as opposed to a server code.
                if (request != null) {
                    val record = request.tag(RequestRecord::class.java)
                    if (record != null) {
                        record.errorMessage = t.message
                        record.responseStatus = -1
                        record.costMillis = SystemClock.elapsedRealtime() - record.startTime
                        MonitorReporter.reportNetworkEvent(record)
                        MainThreadPoster.postOnMain(AltShowNoNetTask(record))
                    }
                }
                return@withContext ApiResult.Error(
                    -1,
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that cancelling the caller's coroutine still stops it,
        // instead of being turned into an error result.
        throw e
    } catch (throwable: Throwable) {
        AppLog.logError("WastorRetrofitClient", throwable)
        ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
