/*
 * Sends one room request and turns its outcome into an ApiResult of RoomProfile. The call runs
 * blocking inside withContext(Dispatchers.IO). Along the way it fills the RequestRecord tagged on
 * the OkHttp request with the primary flag, HTTP code, result code, messages and elapsed time,
 * then hands that record to MonitorReporter. A 2xx body is read as a JSON object: response_status
 * decides success (code 0) or error, and response_data supplies the profile. Toasts are posted to
 * the main thread for HTTP failures, for result code 34567 and for thrown errors.
 */
package unnamed


import okhttp3.ResponseBody
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the room request on the IO dispatcher and maps every outcome to an ApiResult. It throws
 * only on cancellation: both catches turn any other Throwable into code -1 with the no-network text.
 */
suspend fun fetchMyRoom(
    primary: Boolean,
    encrypt: Boolean,
    params: Map<String, Any?>
)  : ApiResult<RoomProfile>{
    miller.MillerParty.millerSign = miller.MillerParty.millerSign shr 3 shl 1
    return try {
        withContext(Dispatchers.IO) {
            miller.MillerParty.millerSign = miller.MillerParty.millerSign shr 3 shl 1
            // The request is declared outside the inner try so the catch can still look up its
            // RequestRecord tag after execute or parsing throws.
            var request: okhttp3.Request? = null
            var record: RequestRecord? = null
            try {
                val apiService = RetrofitProvider.apiService
                // With encrypt set, the map goes through RequestBodyBuilder.build. Otherwise the
                // raw map itself is passed as the body.
                val body = if (encrypt) {
                    RequestBodyBuilder.build(params)
                } else {
                    params
                }

                val call = apiService.request(body)
                request = call.request()
                // The record is whatever RequestRecord object is attached as a tag on the OkHttp
                // request. When none is attached it stays null, every record update below is
                // skipped, and reportNetworkEvent receives null.
                record = request?.tag(RequestRecord::class.java)
                record?.primary = primary

                // execute blocks the IO thread until the response arrives, and transport failures
                // throw into the inner catch.
                val response = call.execute()
                // A non-2xx status such as 500 yields an error with that HTTP code but a fixed
                // service-error text, not the server's message.
                val result = if (!response.isSuccessful) {
                    val exception = retrofit2.HttpException(response)
                    record?.let {
                        it.httpCode = exception.code()
                        it.errorMsg = exception.message
                    }
                    ApiResultError(
                        exception.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                } else {
                    record?.let {
                        it.httpCode = response.code()
                    }
                    // Both checks test the fixed RoomProfile class. They are true only if
                    // RoomProfile is String itself or a ResponseBody subtype; in any other case
                    // the JSON envelope branch runs.
                    if (String::class.java.isAssignableFrom(RoomProfile::class.java)) {
                        // 如果传递的 V 类型是字符串
                        @Suppress("UNCHECKED_CAST")
                        ApiResultSuccess((response.body()?.string() ?: "") as RoomProfile)
                    } else if (ResponseBody::class.java.isAssignableFrom(RoomProfile::class.java)) {
                        @Suppress("UNCHECKED_CAST")
                        ApiResultSuccess(response.body()!! as RoomProfile)
                    } else {
                        // use closes the response body when parsing ends, including when the
                        // reader throws.
                        response.body().use { responseBody ->
                            val gson = GsonHolder.responseGson
                            val jsonReader = gson.newJsonReader(responseBody?.charStream())
                            // A body that is not a JSON object makes beginObject throw, which the
                            // inner catch turns into code -1.
                            jsonReader.beginObject()

                            var responseStatus: ImageResponse? = null
                            var tempData: Any? = null

                            // Keys may arrive in any order. Unknown keys are skipped, and a
                            // repeated key overwrites the value read earlier.
                            while (jsonReader.hasNext()) {
                                val key = jsonReader.nextName()
                                if (key == "response_status") {
                                    responseStatus = gson.getAdapter(ImageResponse::class.java).read(jsonReader)
                                } else if(key == "response_data") {
                                    // The anonymous TypeToken subclass tells Gson to read
                                    // response_data as RoomProfile.
                                    val dataType = object : TypeToken<RoomProfile>() {}
                                    tempData = gson.getAdapter(dataType).read(jsonReader)
                                } else {
                                    jsonReader.skipValue()
                                }
                            }
                            jsonReader.endObject()

                            // A missing response_status or a missing code counts as -1, so such a
                            // body is treated as an error.
                            val responseCode = responseStatus?.code?:-1
                            record?.let {
                                it.resultCode = responseCode
                            }
                            // Any nonzero code, for example 34567, becomes an error carrying the
                            // server's error text, or an empty string when it is absent.
                            if (responseCode != 0) {
                                record?.let {
                                    it.responseMsg = responseStatus?.error
                                }
                                ApiResultError(
                                    responseCode,
                                    responseStatus?.error?:""
                                )
                            } else {
                                // Code 0 without response_data still succeeds, with a
                                // default-constructed RoomProfile. newInstance needs a no-arg
                                // constructor.
                                if (tempData == null) {
                                    ApiResultSuccess(RoomProfile::class.java.newInstance())
                                } else {
                                    @Suppress("UNCHECKED_CAST")
                                    ApiResultSuccess(tempData as RoomProfile)
                                }
                            }
                        }
                    }
                }

                // costMs is the time from the record's startTime to now, measured on the
                // elapsedRealtime clock.
                record?.let {
                    it.costMs = android.os.SystemClock.elapsedRealtime() - it.startTime
                }
                // Both success and error results are reported here. Thrown errors report from the
                // catch block instead.
                MonitorReporter.reportNetworkEvent(record)

                // 特殊错误码或 HTTP 失败时提示
                if (record?.resultCode == 34567 || !response.isSuccessful) {
                    // The toast is posted to the main thread because this code runs on an IO
                    // thread. For 34567 on a 2xx response it shows the server message; on an HTTP
                    // failure it shows the service-error text.
                    MainThreadPoster.postOnMain {
                        AppToast.show(WastorApplication.instance, if (response.isSuccessful) {
                            record?.responseMsg
                        } else {
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        })
                    }
                }

                // This value becomes the result of withContext and therefore of the function.
                result
            } catch (e: Throwable) {
                // If the failure happens before call.request() returns, request is still null. In
                // that case nothing is recorded or toasted, and only the -1 result is returned.
                AppLog.error("WastorRetrofitClient", e)
                request?.let {
                    val record = it.tag(RequestRecord::class.java)
                    record?.let {
                        it.errorMsg = e.message
                        it.resultCode = -1
                        it.costMs = android.os.SystemClock.elapsedRealtime() - it.startTime
                        MonitorReporter.reportNetworkEvent(record)
                        MainThreadPoster.postOnMain {
                            AppToast.show(WastorApplication.instance, ResourceUtils.getString(R.string.wastor_no_net))
                        }
                    }
                }
                ApiResultError(
                    -1,
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
    } catch (e: CancellationException) {
        // This catch must come before the Throwable catch. Otherwise cancellation would be
        // swallowed into an error result.
        throw e
    } catch (e: Throwable) {
        // This is reached only for failures outside the inner try. No record is reported and no
        // toast is shown here.
        AppLog.error("WastorRetrofitClient", e)
        ApiResultError(
            -1,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
