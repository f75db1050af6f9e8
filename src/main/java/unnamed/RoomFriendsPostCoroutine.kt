/*
 * Makes the blocking room-friends call, parses the wrapped JSON reply into a FocusUserList, and
 * records timing and outcome on the request's RequestRecord tag. run sends the map either encoded
 * or as it is, maps HTTP failures and server error codes to ApiResultError, and reports the record
 * to MonitorReporter. It posts a toast Runnable to the main thread on failure. Since execute()
 * blocks, RoomFriendsPostRunner calls run on Dispatchers.IO.
 */
package unnamed

import com.miller.parties.R
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Response

internal class RoomFriendsPostCoroutine(
    private val recordFlag: Boolean,
    private val encodeBody: Boolean,
    private val map: Map<String, Any>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun run(): ApiResult<out Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Kept outside the try so that the catch can still find the RequestRecord after execute or
        // parsing throws. It stays null if call.request() was never reached.
        var request: Request? = null
        return try {
            val service = RetrofitProvider.getApiService()
            // encodeBody true passes the map through encodeParams, and false sends the map
            // unchanged, as the non-main path of CallInRoomFriendsLoader does after prepareParams.
            val call = service.getCallInRoomFriends(if (encodeBody) {
                RequestBodyBuilder.encodeParams(map)
            } else {
                map
            })
            request = call.request()
            // Null when no RequestRecord tag is attached; all later writes are null-safe.
            val requestRecord = request?.tag(RequestRecord::class.java)
            requestRecord?.flag = recordFlag
            val response = call.execute()
            // Non-2xx replies skip parsing and return the HTTP code with a localized network-error
            // text.
            val result = if (!response.isSuccessful) {
                val exception = retrofit2.HttpException(response)
                requestRecord?.httpCode = exception.code()
                requestRecord?.message = exception.message()
                ApiResult.ApiResultError(
                    exception.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                requestRecord?.httpCode = response.code()
                parseResponse(response, requestRecord)
            }
            requestRecord?.costMs = android.os.SystemClock.elapsedRealtime() - (requestRecord?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(requestRecord)
            // The toast fires for a 2xx reply whose response_status code is 34567, or for any HTTP
            // failure; other nonzero server codes return an error without one.
            if (requestRecord?.status == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(CallInRoomFriendsAltSuccessToast(response, requestRecord))
            }
            result
        } catch (t: Throwable) {
            AppLog.logError("WastorRetrofitClient", t)
            request?.tag(RequestRecord::class.java)?.also { record ->
                record.message = t.message
                record.status = -1
                record.costMs = android.os.SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(CallInRoomFriendsAltNoNetToast(record))
            }
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseResponse(
        response: Response<ResponseBody>,
        requestRecord: RequestRecord?,
    ): ApiResult<out Any> {

        // Taken only if FocusUserList is String or a ResponseBody subtype; otherwise the body is
        // read as JSON below.
        if (String::class.java.isAssignableFrom(FocusUserList::class.java)) {
            val body = response.body()
            val result = body?.string() ?: ""
            return ApiResult.ApiResultSuccess(result as FocusUserList)
        }

        if (ResponseBody::class.java.isAssignableFrom(FocusUserList::class.java)) {
            return ApiResult.ApiResultSuccess(
                response.body() as FocusUserList
            )
        }

        val body = response.body()

        // use closes the body whether the block returns or throws.
        body.use {
            // The -1 default means a reply lacking response_status becomes an error with code -1
            // and an empty message.
            var code = -1
            var error = ""
            var result: Any? = null

            val jsonReader = GsonHolder.gson().newJsonReader(it?.charStream())
            jsonReader.beginObject()

            while (jsonReader.hasNext()) {
                val name = jsonReader.nextName()
                // For example, {"response_status":{"code":3,"error":"x"}} gives ApiResultError(3,
                // "x") and sets errorMessage to "x". Keys other than the two known ones are
                // skipped.
                when (name) {
                    "response_status" -> {
                        val status = GsonHolder.gson().getAdapter(ImageResponse::class.java).read(jsonReader)
                        if (status != null) {
                            code = status.code
                            error = status.error
                        }
                    }
                    "response_data" -> {
                        result = GsonHolder.gson().getAdapter(CallInRoomFriendsTypeTokenAlt()).read(jsonReader)
                    }
                    else -> {
                        jsonReader.skipValue()
                    }
                }
            }
            jsonReader.endObject()
            // Set before branching so that the reported record and the toast see the server code.
            requestRecord?.status = code
            return if (code != 0) {
                requestRecord?.errorMessage = error
                ApiResult.ApiResultError(code, error)
            } else if (result == null) {
                // Code 0 with no usable response_data gives a new FocusUserList from its no-arg
                // constructor instead of null.
                ApiResult.ApiResultSuccess(FocusUserList::class.java.newInstance())
            } else {
                ApiResult.ApiResultSuccess(result!!)
            }
        }
    }
}
