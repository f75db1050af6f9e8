/*
 * Fetches room VIP info with a blocking Retrofit call on the IO dispatcher and maps the outcome to
 * an ApiResult. A successful body is read as an envelope: response_status gives the service code
 * and error, and response_data gives the payload. Along the way, the RequestRecord tagged on the
 * OkHttp request collects cacheability, HTTP and service codes, messages and duration, then goes
 * to MonitorReporter. HTTP failures, service code 34567 and thrown errors also post a toast to the
 * main thread.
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
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Runs the room VIP call on the IO dispatcher and throws only on cancellation. Every other failure becomes an
 * ApiResult.Error, and an escaped exception gives code -1 with the no-network text.
 */
suspend fun roomVipLoadLauncher(
    fromCache: Boolean,
    params: Map<String, Any?>,
): ApiResult<WastorRoomVipInfo> {
    // Each shift pair keeps bits 3 and up, moved down two places; for example, 40 becomes 5 and
    // then 10.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        return withContext(Dispatchers.IO) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // This is declared outside the try so the catch block can still read the RequestRecord
            // tag once the call exists.
            var request: okhttp3.Request? = null
            try {
                val api = RetrofitProvider.getApiService()
                val call = api.fetchRoomVip(RequestBodyBuilder.build(params))
                request = call.request()
                // The tag may be absent, so every record write below is a safe call and is skipped
                // when there is no record.
                val record: RequestRecord? = request?.tag(RequestRecord::class.java)
                record?.isCacheable = fromCache

                // execute() blocks this IO thread until the response arrives, and network errors
                // throw into the catch below.
                val response = call.execute()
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
                        response.body().use { rb ->
                            val reader = GsonHolder.getGson().newJsonReader(rb?.charStream())
                            // Stays -1 unless a response_status entry is read
                            var code = -1
                            var data: WastorRoomVipInfo? = null
                            var error = ""
                            // A body whose top level is not a JSON object makes beginObject throw,
                            // which lands in the catch and yields code -1.
                            reader.beginObject()
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "response_status" -> {
                                        val responseStatus = GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)
                                        if (responseStatus != null) {
                                            code = responseStatus.code
                                            error = responseStatus.error
                                        }
                                    }
                                    "response_data" -> data = GsonHolder.getGson().getAdapter(object : TypeToken<WastorRoomVipInfo>() {}).read(reader)
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            record?.serviceCode = code
                            // Any nonzero or missing status is an error. For example,
                            // {"response_status":{"code":0,"error":""}} with no response_data
                            // gives a Success holding a WastorRoomVipInfo built by its no-argument
                            // constructor.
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
                // Timing and reporting happen after parsing, so durationMs also covers reading the
                // body.
                record?.durationMs = SystemClock.elapsedRealtime() - (record?.startTimeMs ?: 0L)
                MonitorReporter.reportNetworkEvent(record)
                // Service code 34567 or an HTTP failure is reported to the user as a toast
                if (record?.serviceCode == 34567 || !response.isSuccessful) {
                    /**
                     * Toasts need the main thread, so the message is posted there rather than
                     * shown from this IO thread.
                     */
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
                result
            } catch (e: Throwable) {
                AppLog.logError("WastorRetrofitClient", e)
                // A failure is recorded, reported and toasted only if the request was already
                // created. An exception before call.request() just returns the error below.
                request?.tag(RequestRecord::class.java)?.let { record ->
                    record.errorMessage = e.message
                    record.serviceCode = -1
                    record.durationMs = SystemClock.elapsedRealtime() - record.startTimeMs
                    MonitorReporter.reportNetworkEvent(record)
                    MainThreadPoster.postOnMain {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // This is reached only by throwables escaping withContext itself, since the inner catch
        // handles everything in the block. No record or toast is touched here.
        AppLog.logError("WastorRetrofitClient", e)
        return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
