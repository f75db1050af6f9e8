/*
 * Performs the join-member POST and turns its outcome into an ApiResult of WastorRoomVipInfo,
 * reporting and toasting failures along the way. The call runs synchronously on the IO dispatcher.
 * The RequestRecord tagged on the OkHttp request collects the HTTP code, result code, message and
 * elapsed time, and is then handed to MonitorReporter. A successful HTTP body is read as a JSON
 * envelope whose status code decides between Success and Error. Exceptions become Error(-1) with
 * the no-network string, while coroutine cancellation is rethrown.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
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

internal object JoinMemberFlagWrapper {
    suspend operator fun invoke(
        silent: Boolean,
        flag: Boolean,
        params: Map<String, Any?>
    ): ApiResult<WastorRoomVipInfo> {
        // Each step rescrambles millerSign as shr 3 then shl 1, which clears the low bits: 45
        // becomes 5, then 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            return withContext(Dispatchers.IO) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Declared outside the try so the catch block can still reach the RequestRecord
                // tag after a failure.
                var request: Request? = null
                try {
                    val service = RetrofitProvider.getApiService()
                    // flag picks between the body built by RequestBodyBuilder and the raw params
                    // map.
                    val body = if (flag) RequestBodyBuilder.build(params) else params
                    val call = service.postBody(body)
                    request = call.request()
                    // A Ref holder lets the toast lambda posted below read the same record. The
                    // tag may be missing, so every write to it is null-safe.
                    val recordRef = Ref.ObjectRef<RequestRecord>()
                    recordRef.element = request?.tag(RequestRecord::class.java)
                    recordRef.element?.silent = silent
                    val response = call.execute()
                    val result: ApiResult<WastorRoomVipInfo>
                    // A non-2xx status becomes an Error carrying the HTTP code, e.g. 503, with the
                    // generic join-room error text.
                    if (!response.isSuccessful) {
                        val e = HttpException(response)
                        recordRef.element?.httpCode = e.code()
                        recordRef.element?.errorMessage = e.message()
                        val code = e.code()
                        val s = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        result = ApiResult.Error(code, s)
                    } else {
                        recordRef.element?.httpCode = response.code()
                        // Raw String or ResponseBody payload types are returned as is; any other
                        // type goes through the JSON envelope.
                        if (String::class.java.isAssignableFrom(WastorRoomVipInfo::class.java)) {
                            val s = response.body()?.string() ?: ""
                            result = ApiResult.Success(s as WastorRoomVipInfo)
                        } else if (ResponseBody::class.java.isAssignableFrom(WastorRoomVipInfo::class.java)) {
                            result = ApiResult.Success(response.body() as WastorRoomVipInfo)
                        } else {
                            // Read the envelope: "response_status" carries the code and error, "response_data" the payload
                            var s: String = ""
                            // Stays -1 if the envelope has no response_status, so such a body ends
                            // as Error(-1) with an empty message.
                            var i = -1
                            val body = response.body()
                            var data: WastorRoomVipInfo? = null
                            try {
                                val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                                reader.beginObject()
                                while (reader.hasNext()) {
                                    val name = reader.nextName()
                                    if (name == "response_status") {
                                        val status = GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)
                                        if (status != null) {
                                            i = status.code
                                            s = status.error
                                        }
                                    } else if (name == "response_data") {
                                        data = GsonHolder.gson.getAdapter(
                                            object : TypeToken<WastorRoomVipInfo>() {}
                                        ).read(reader)
                                    } else {
                                        // Unknown keys are skipped, so field order and extra
                                        // fields do not matter.
                                        reader.skipValue()
                                    }
                                }
                                reader.endObject()
                                recordRef.element?.resultCode = i
                                // Any nonzero status code is an error, and its text is kept on the
                                // record for the toast.
                                if (i != 0) {
                                    recordRef.element?.resultMessage = s
                                    result = ApiResult.Error(i, s)
                                } else {
                                    // Code 0 without response_data still succeeds, with a
                                    // default-constructed WastorRoomVipInfo.
                                    result = if (data == null) ApiResult.Success(WastorRoomVipInfo()) else ApiResult.Success(data!!)
                                }
                            } finally {
                                // Closes the body even when parsing throws; the exception then
                                // reaches the catch below.
                                body?.close()
                            }
                        }
                    }
                    // Elapsed time since the record's startTime, measured on the elapsedRealtime
                    // clock.
                    recordRef.element?.let {
                        it.costMs =
                            SystemClock.elapsedRealtime() - (recordRef.element?.startTime ?: 0L)
                    }
                    MonitorReporter.reportNetworkEvent(recordRef.element)
                    // Only result code 34567 or an HTTP failure triggers a toast. An HTTP failure
                    // shows the join-room error; otherwise the server's stored message is shown.
                    if (recordRef.element?.resultCode == 34567 || !response.isSuccessful) {
                        MainThreadPoster.postOnMain {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            AppToast.show(
                                WastorApplication.instance,
                                if (!response.isSuccessful) {
                                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                                } else {
                                    recordRef.element?.resultMessage
                                }
                            )
                        }
                    }
                    return@withContext result
                } catch (e: Throwable) {
                    // Any exception from building, executing or parsing the call is reported with
                    // result code -1. It is toasted only when a record is tagged. The caller
                    // always gets Error(-1) with the no-network text.
                    AppLog.i("WastorRetrofitClient", e)
                    val record = request?.tag(RequestRecord::class.java)
                    if (record != null) {
                        record.errorMessage = e.message
                        record.resultCode = -1
                        record.costMs = SystemClock.elapsedRealtime() - record.startTime
                        MonitorReporter.reportNetworkEvent(record)
                        MainThreadPoster.postOnMain {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            AppToast.show(
                                WastorApplication.instance,
                                ResourceUtils.getString(R.string.wastor_no_net)
                            )
                        }
                    }
                    return@withContext ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it stops the coroutine instead of becoming an ApiResult.
            throw e
        } catch (e: Throwable) {
            // Catches throwables escaping the inner handler, such as from logging or reporting; no
            // toast is shown here.
            AppLog.i("WastorRetrofitClient", e)
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
