/*
 * Builds a call through the API service's post method, runs it and turns the HTTP reply into an
 * ApiResult holding a banner list. The RequestRecord tag is read from the built request before
 * execution. It is filled in while the reply is read, then given its elapsed time and passed to
 * MonitorReporter in the also block. A successful reply is streamed as a JSON object whose
 * response_status and response_data fields give the server code and the list. Any throwable is
 * logged, recorded with status -1 and mapped to a no-network error, with a toast queued on the
 * main thread.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref.ObjectRef
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

suspend fun bannerListRequest(
        cacheHit: Boolean,
        parameters: Map<String, Any>
): ApiResult<List<BannerInfo>> {
    // Rewrites the shared millerSign: shr 3 then shl 1 clears the low three bits and halves the
    // rest, so 45 becomes 5 and then 10.
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Declared outside the try so the catch block can still reach the request's RequestRecord tag
    // when execution or parsing throws.
    var request: Request? = null
    try {
        val go = RetrofitProvider.getApiService().post(
            RequestBodyBuilder.build(parameters)
        )

        request = go.request()
        val extraData =
            request?.tag(RequestRecord::class.java)
        // The tag may be absent; every later write to the record is null-safe, so an untagged
        // request still returns a result but passes null to MonitorReporter.
        extraData?.cacheHit = cacheHit

        // Retrofit's execute runs synchronously on the calling thread; bannerListRequestWrapper
        // moves this function onto Dispatchers.IO.
        val response = go.execute()

        val resp = response
        val req = extraData

        return run {
            run {
                if (resp.isSuccessful) {
                    req?.statusCode = resp.code()

                    if (String::class.java.isAssignableFrom(List::class.java)) {
                        val rawString = resp.body()?.string().orEmpty()
                        val parsedList =
                            rawString as MutableList<BannerInfo>
                        ApiResult.ApiResultSuccess(parsedList)
                    } else if (ResponseBody::class.java.isAssignableFrom(List::class.java)) {
                        val parsedList =
                            resp.body() as MutableList<BannerInfo>
                        ApiResult.ApiResultSuccess(parsedList)
                    } else {
                        // use closes the response body once parsing ends, even when the reader
                        // throws.
                        resp.body().use {
                            val j =
                                GsonHolder.getGson().newJsonReader(it?.charStream())
                            // The reply must be a JSON object; beginObject throws for anything
                            // else, and the outer catch turns that into the no-network error.
                            j.beginObject()
                            var errMsg = ""
                            // errCode starts at -1, so a body with no response_status gives
                            // ApiResultError(-1, "") rather than success.
                            var errCode = -1
                            var parsedData: List<BannerInfo>? = null

                            while (j.hasNext()) {
                                // Fields may arrive in any order; unknown ones are skipped so the
                                // loop reaches the closing brace.
                                when (j.nextName()) {
                                    "response_status" -> {
                                        // The status object is read with ImageResponse's adapter,
                                        // and its code and error become the result code and
                                        // message.
                                        GsonHolder.getGson()
                                            .getAdapter(ImageResponse::class.java)
                                            .read(j)?.let {
                                                errCode = it.code
                                                errMsg = it.error
                                            }
                                    }

                                    "response_data" ->
                                        parsedData =
                                            GsonHolder.getGson()
                                                .getAdapter(
                                                    BannerListTypeToken()
                                                )
                                                .read(j)

                                    else -> j.skipValue()
                                }
                            }

                            j.endObject()
                            // The server code is stored whether or not it signals failure, so the
                            // toast check in the also block can see it.
                            req?.serverStatus = errCode

                            // Any non-zero code is an error: a status with code 5 and error "x"
                            // gives ApiResultError(5, "x").
                            if (errCode != 0) {
                                req?.serverMessage = errMsg
                                ApiResult.ApiResultError(
                                    errCode,
                                    errMsg
                                )
                            } else {
                                // A zero code with no response_data, or a null one, still succeeds
                                // with an empty list.
                                if (parsedData == null) {
                                    ApiResult.ApiResultSuccess(
                                        emptyList<BannerInfo>()
                                    )
                                } else {
                                    ApiResult.ApiResultSuccess(
                                        parsedData
                                    )
                                }
                            }
                        }

                    }
                } else {
                    // HttpException is built only to copy the HTTP code and message into the
                    // record; the returned error pairs that code with a fixed localized
                    // network-error string.
                    val errorCode = HttpException(resp).let {
                        req?.statusCode = it.code()
                        req?.errorMessage = it.message()
                        it.code()
                    }

                    ApiResult.ApiResultError(
                        errorCode,
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                }
            }

        }.also {
            run {
                // If the record is missing, the whole assignment is skipped.
                extraData?.costTime =
                    SystemClock.elapsedRealtime() - (extraData?.startTime
                        ?: 0L)
                MonitorReporter.reportNetworkEvent(extraData)
                // A server status of 34567 or a reply outside 2xx queues ShowResultToast; the
                // record goes in an ObjectRef so the toast reads its serverMessage when it runs.
                if ((extraData?.serverStatus
                        ?: 0) == 34567 || !response.isSuccessful
                ) {
                    MainThreadPoster.runOnMain(
                        ShowResultToast(response, ObjectRef<RequestRecord?>().apply { element = extraData })
                    )
                }
            }

        }
    } catch (t: Throwable) {
        // Failures from building, executing or parsing the call all land here.
        AppLog.error("WastorRetrofitClient", t)
        // Only when the call was built does its record get the failure message, status -1 and
        // elapsed time, get reported, and get a no-network toast queued; a failure before that
        // skips all of it.
        request?.tag(RequestRecord::class.java)?.apply {
            errorMessage = t.message
            serverStatus = -1
            costTime = SystemClock.elapsedRealtime() - startTime
            MonitorReporter.reportNetworkEvent(this)

            MainThreadPoster.runOnMain(NoNetToast(this))
        }
        return ApiResult.ApiResultError(
            -1,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
