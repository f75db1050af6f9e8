/*
 * Sends a join-room request as a JSON POST on the IO dispatcher and returns the reply as
 * ApiResult<RoomJoinResponse>. The response_status object decides the outcome: code 0 gives
 * success with response_data read by the RoomJoinResponse adapter, and any other code or an HTTP
 * failure gives ApiResultError. Thrown errors give a -1 no-network error. A RequestRecord tagged
 * on the request gathers HTTP code, status, message and duration for MonitorReporter, and some
 * failures raise a toast on the main thread.
 */
package unnamed

import android.os.SystemClock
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

/**
 * 加入房间
 */
suspend fun joinRoomPost(
    silent: Boolean,
    map: Map<String, Any>
): ApiResult<RoomJoinResponse> {
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    return try {
        withContext(Dispatchers.IO) {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            // Assigned before execute so the catch block can still fill and report the request's
            // RequestRecord; it stays null if creating the body or the call throws.
            var request: Request? = null
            try {
                val body = RequestBodyBuilder.build(map)
                val call = RetrofitProvider.apiService().postJson(body)
                request = call.request()
                // The caller's silent flag goes onto the record before the request runs; all
                // record writes are safe calls, so a missing tag only skips them.
                val record = request?.tag(RequestRecord::class.java)
                record?.silent = silent
                val resp: Response<ResponseBody> = call.execute()
                // For a non-2xx reply, e.g. 404, the body is not read: the error carries that HTTP
                // code and the generic join-room network text.
                val result: ApiResult<RoomJoinResponse> = if (!resp.isSuccessful) {
                    val exception = HttpException(resp)
                    record?.httpCode = exception.code()
                    record?.httpMessage = exception.message()
                    ApiResult.ApiResultError(
                        exception.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                } else {
                    record?.httpCode = resp.code()
                    when {
                        String::class.java.isAssignableFrom(RoomJoinResponse::class.java) -> {
                            val text = resp.body()?.string() ?: ""
                            @Suppress("UNCHECKED_CAST")
                            ApiResult.ApiResultSuccess(text as RoomJoinResponse)
                        }
                        ResponseBody::class.java.isAssignableFrom(RoomJoinResponse::class.java) -> {
                            @Suppress("UNCHECKED_CAST")
                            ApiResult.ApiResultSuccess(resp.body() as RoomJoinResponse)
                        }
                        else -> {
                            resp.body().use { b ->
                                val reader = GsonHolder.get().newJsonReader(b?.charStream())
                                // beginObject throws unless the body is a JSON object, and the
                                // catch below turns that into a -1 no-network result.
                                reader.beginObject()
                                // With no response_status key, or a null one, code stays -1 and
                                // the call fails with an empty message.
                                var code = -1
                                var msg = ""
                                var data: Any? = null
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "response_status" -> {
                                            GsonHolder.get().getAdapter(ImageResponse::class.java).read(reader)?.let { r ->
                                                code = r.code
                                                msg = r.error
                                            }
                                        }
                                        "response_data" -> data = GsonHolder.get()
                                            .getAdapter(RoomJoinResponse::class.java)
                                            .read(reader)
                                        else -> reader.skipValue()
                                    }
                                }
                                reader.endObject()
                                record?.status = code
                                // E.g. a status code of 7 with some error text yields
                                // ApiResultError(7, text) and stores that text as the record's
                                // errorMessage.
                                if (code != 0) {
                                    record?.errorMessage = msg
                                    ApiResult.ApiResultError(code, msg)
                                } else {
                                    if (data == null) {
                                        // Code 0 without response_data builds an empty
                                        // RoomJoinResponse by reflection, which needs an
                                        // accessible no-arg constructor; otherwise it throws into
                                        // the catch below.
                                        ApiResult.ApiResultSuccess(RoomJoinResponse::class.java.newInstance())
                                    } else {
                                        // data came from the RoomJoinResponse adapter, so the
                                        // unchecked cast matches what was read.
                                        @Suppress("UNCHECKED_CAST")
                                        (ApiResult.ApiResultSuccess(data) as ApiResult<RoomJoinResponse>)
                                    }
                                }
                            }
                        }
                    }
                }
                // Duration is elapsedRealtime minus the record's startTime, so startTime must come
                // from that same clock.
                record?.let { it.costMs = SystemClock.elapsedRealtime() - it.startTime }
                MonitorReporter.reportNetworkEvent(record)
                // HTTP failures and envelope status 34567 raise a toast here, on the main thread;
                // other non-zero codes are returned without a toast.
                if (record?.status == 34567 || !resp.isSuccessful) {
                    MainThreadPoster.postOnMain {
                        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
                        AppToast.showToast(
                            WastorApplication.instance,
                            if (resp.isSuccessful) record?.errorMessage
                            else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    }
                }
                result
            } catch (t: Throwable) {
                // Network errors, bad JSON and reflection failures land here: logged, reported
                // with status -1 and duration, and shown as a no-network toast.
                AppLog.error("WastorRetrofitClient", t)
                if (request != null) {
                    val record = request.tag(RequestRecord::class.java)
                    if (record != null) {
                        record.httpMessage = t.message
                        record.status = -1
                        record.costMs = SystemClock.elapsedRealtime() - record.startTime
                        MonitorReporter.reportNetworkEvent(record)
                        MainThreadPoster.postOnMain {
                            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
                            AppToast.showToast(
                                WastorApplication.instance,
                                ResourceUtils.getString(R.string.wastor_no_net)
                            )
                        }
                    }
                }
                ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops; other errors from withContext are
        // logged and mapped to the -1 no-network result.
        throw e
    } catch (t: Throwable) {
        AppLog.error("WastorRetrofitClient", t)
        ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
