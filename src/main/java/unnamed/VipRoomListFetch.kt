/*
 * Sends the VIP room list request and turns its outcome into an ApiResult of RoomProfileList. The
 * params map always goes through RequestBodyBuilder.build, and the call runs blocking on an IO
 * thread. The tagged RequestRecord collects the primary flag, HTTP code, result code, message and
 * cost before MonitorReporter receives it. A 2xx body is read as a JSON envelope, where
 * response_status code 0 means success and any other code means an error. HTTP failures and code
 * 34567 post a toast to the main thread, and thrown errors post the no-network toast.
 */
package unnamed


import okhttp3.ResponseBody
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the VIP room list on the IO dispatcher. Every outcome but a cancellation becomes an
 * ApiResult, and thrown errors become code -1 with the no-network text.
 */
suspend fun fetchVipRoomList(
    primary: Boolean,
    params: Map<String, Any?>
) : ApiResult<RoomProfileList>{
    miller.MillerParty.millerSign = miller.MillerParty.millerSign shr 3 shl 1
    return try {
        withContext(Dispatchers.IO) {
            miller.MillerParty.millerSign = miller.MillerParty.millerSign shr 3 shl 1
            // The request is kept outside the inner try so the catch can still read its
            // RequestRecord tag after a failure.
            var request: okhttp3.Request? = null
            var record: RequestRecord? = null
            try {
                val apiService = RetrofitProvider.apiService
                // There is no encrypt switch here, so the map is always wrapped by
                // RequestBodyBuilder.build on the next line.
                val body = params

                // The body is built before the request exists. If build throws, request stays null
                // and the catch records nothing.
                val call = apiService.request(RequestBodyBuilder.build(body))
                request = call.request()
                // The record comes from the request's RequestRecord tag. When no tag is present it
                // is null, every record update is skipped, and reportNetworkEvent receives null.
                record = request?.tag(RequestRecord::class.java)
                record?.primary = primary

                // execute blocks until the server answers, and I/O failures throw into the inner
                // catch.
                val response = call.execute()
                // A non-2xx status such as 404 gives an error with that HTTP code and the fixed
                // service-error text, not the server's body.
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
                    // String or ResponseBody results skip envelope parsing. RoomProfileList is otherwise
                    // read from response_data.
                    if (String::class.java.isAssignableFrom(RoomProfileList::class.java)) {
                        // 如果传递的 V 类型是字符串
                        @Suppress("UNCHECKED_CAST")
                        ApiResultSuccess((response.body()?.string() ?: "") as RoomProfileList)
                    } else if (ResponseBody::class.java.isAssignableFrom(RoomProfileList::class.java)) {
                        @Suppress("UNCHECKED_CAST")
                        ApiResultSuccess(response.body()!! as RoomProfileList)
                    } else {
                        // use closes the body after parsing, even when reading throws.
                        response.body().use { responseBody ->
                            val gson = GsonHolder.responseGson
                            val jsonReader = gson.newJsonReader(responseBody?.charStream())
                            // A body that is not a JSON object throws here and ends up as the -1
                            // no-network result.
                            jsonReader.beginObject()

                            var responseStatus: ImageResponse? = null
                            var tempData: Any? = null

                            // Fields may appear in any order. Unknown keys are skipped, and a
                            // later duplicate key replaces the earlier value.
                            while (jsonReader.hasNext()) {
                                val key = jsonReader.nextName()
                                if (key == "response_status") {
                                    responseStatus = gson.getAdapter(ImageResponse::class.java).read(jsonReader)
                                } else if(key == "response_data") {
                                    // The named token subclass carries the generic RoomProfileList type
                                    // to Gson.
                                    val dataType = VipRoomListTypeToken()
                                    tempData = gson.getAdapter(dataType).read(jsonReader)
                                } else {
                                    jsonReader.skipValue()
                                }
                            }
                            jsonReader.endObject()

                            // A missing response_status or missing code falls back to -1, so the
                            // response counts as an error.
                            val responseCode = responseStatus?.code?:-1
                            record?.let {
                                it.resultCode = responseCode
                            }
                            // Any nonzero code, such as 34567, returns the server's error text, or
                            // an empty string when none is sent.
                            if (responseCode != 0) {
                                record?.let {
                                    it.responseMsg = responseStatus?.error
                                }
                                ApiResultError(
                                    responseCode,
                                    responseStatus?.error?:""
                                )
                            } else {
                                // Code 0 without response_data returns a default RoomProfileList instead
                                // of null. This needs a no-arg constructor.
                                if (tempData == null) {
                                    ApiResultSuccess(RoomProfileList::class.java.newInstance())
                                } else {
                                    @Suppress("UNCHECKED_CAST")
                                    ApiResultSuccess(tempData as RoomProfileList)
                                }
                            }
                        }
                    }
                }

                // costMs runs from the record's startTime to now on the elapsedRealtime clock.
                record?.let {
                    it.costMs = android.os.SystemClock.elapsedRealtime() - it.startTime
                }
                // Both success and error results are reported here, while thrown errors report
                // from the catch.
                MonitorReporter.reportNetworkEvent(record)

                // 特殊错误码或 HTTP 失败时提示
                if (record?.resultCode == 34567 || !response.isSuccessful) {
                    // The toast is posted to the main thread since this block runs on IO. On a 2xx
                    // response with code 34567 it shows the server message; otherwise it shows the
                    // service-error text.
                    MainThreadPoster.postOnMain {
                        AppToast.show(WastorApplication.instance, if (response.isSuccessful) {
                            record?.responseMsg
                        } else {
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        })
                    }
                }

                // This result is returned by withContext and thus by the function.
                result
            } catch (e: Throwable) {
                AppLog.error("WastorRetrofitClient", e)
                // The record is updated and toasted only if the request was already created. The
                // -1 result is returned either way.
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
        // This must stay ahead of the Throwable catch so that cancellation propagates instead of
        // becoming an error result.
        throw e
    } catch (e: Throwable) {
        // This catches failures outside the inner try. Nothing is reported or toasted on this
        // path.
        AppLog.error("WastorRetrofitClient", e)
        ApiResultError(
            -1,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
