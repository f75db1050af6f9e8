/*
 * Fetches room VIP info on the IO dispatcher, with encode choosing whether params go through
 * RequestBodyBuilder.build or reach fetchRoomVip as the raw map. The body's response_status and
 * response_data entries become an ApiResult, while the request's RequestRecord tag gathers codes,
 * messages and timing for MonitorReporter. Failures post toasts on the main thread. Only
 * CancellationException leaves the function as an exception; every other throwable becomes
 * Error(-1) with the no-network text.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.HttpException

suspend fun roomVipParamRequestLauncher(
    fromCache: Boolean,
    encode: Boolean,
    params: Map<String, Any?>,
): ApiResult<WastorRoomVipInfo> {
    // This changes the global millerSign before switching threads, and the lambda does the same on
    // the IO thread. So one call shifts it at least twice, taking 80 to 20 and then 4.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        return withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            var request: okhttp3.Request? = null
            try {
                val api = RetrofitProvider.getApiService()
                val call = api.fetchRoomVip(if (encode) RequestBodyBuilder.build(params) else params)
                request = call.request()
                val record: RequestRecord? = request?.tag(RequestRecord::class.java)
                record?.isCacheable = fromCache

                val response = call.execute()
                // A non-2xx status skips the body entirely. The HttpException only supplies the
                // code and message stored on the record, and the result carries the join-room
                // error text.
                val result: ApiResult<WastorRoomVipInfo> = if (!response.isSuccessful) {
                    val httpException = HttpException(response)
                    record?.httpCode = httpException.code()
                    record?.errorMessage = httpException.message()
                    ApiResult.Error(
                        httpException.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                } else {
                    record?.httpCode = response.code()
                    // Raw String or ResponseBody targets skip parsing the JSON envelope
                    if (String::class.java.isAssignableFrom(WastorRoomVipInfo::class.java)) {
                        ApiResult.Success(response.body()?.string().orEmpty() as WastorRoomVipInfo)
                    } else if (ResponseBody::class.java.isAssignableFrom(WastorRoomVipInfo::class.java)) {
                        ApiResult.Success(response.body() as WastorRoomVipInfo)
                    } else {
                        // use closes the body once the envelope is parsed, including when parsing
                        // throws.
                        response.body().use { rb ->
                            val reader = GsonHolder.getGson().newJsonReader(rb?.charStream())
                            // Stays -1 unless a response_status entry is read
                            var code = -1
                            var data: WastorRoomVipInfo? = null
                            var error = ""
                            reader.beginObject()
                            // Entries may come in any order, and unknown names are skipped; a
                            // repeated response_data keeps the last value read.
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "response_status" -> {
                                        val responseStatus =
                                            GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)
                                        // A JSON null status leaves code at -1 and error empty, so
                                        // without another status entry the result becomes
                                        // Error(-1, "").
                                        if (responseStatus != null) {
                                            code = responseStatus.code
                                            error = responseStatus.error
                                        }
                                    }
                                    "response_data" -> data =
                                        GsonHolder.getGson().getAdapter(RoomVipTypeToken()).read(reader)
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            // serviceCode is written before the branch so the 34567 toast check
                            // below sees it. A body with code 34567 yields Error(34567, error)
                            // plus a toast of that error.
                            record?.serviceCode = code
                            when {
                                code != 0 -> {
                                    record?.serviceMessage = error
                                    ApiResult.Error(code, error)
                                }
                                data == null -> ApiResult.Success(WastorRoomVipInfo::class.java.newInstance())
                                else -> ApiResult.Success(data)
                            }
                        }
                    }
                }
                // If record is null, the safe call skips the assignment, and reportNetworkEvent
                // still receives null.
                record?.durationMs = SystemClock.elapsedRealtime() - (record?.startTimeMs ?: 0L)
                MonitorReporter.reportNetworkEvent(record)
                // Service code 34567 or an HTTP failure is reported to the user as a toast
                if (record?.serviceCode == 34567 || !response.isSuccessful) {
                    MainThreadPoster.postOnMain {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        AppToast.show(
                            WastorApplication.getInstance(),
                            if (response.isSuccessful) record?.serviceMessage else ResourceUtils.getString(
                                R.string.wastor_join_room_service_net_error
                            )
                        )
                    }
                }
                // This is returned after the report and any toast post; the toast itself runs
                // later on the main thread.
                result
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                // A failure during execute or parsing reaches here with the request set. The
                // record then gets serviceCode -1 and is reported before the no-network toast.
                request?.tag(RequestRecord::class.java)?.let { record ->
                    record.errorMessage = e.message
                    record.serviceCode = -1
                    record.durationMs = SystemClock.elapsedRealtime() - record.startTimeMs
                    MonitorReporter.reportNetworkEvent(record)
                    MainThreadPoster.postOnMain {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        AppToast.show(
                            WastorApplication.getInstance(),
                            ResourceUtils.getString(R.string.wastor_no_net)
                        )
                    }
                }
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps cancellation of the caller's coroutine from being turned into an error
        // result.
        throw e
    } catch (e: Throwable) {
        AppLog.logError("WastorRetrofitClient", e)
        return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
