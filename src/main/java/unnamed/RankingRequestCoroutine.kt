/*
 * Makes the blocking family-month-ranking call, parses the wrapped JSON reply, and records timing
 * and outcome on the request's RequestRecord tag. run executes the call and maps HTTP failures and
 * server error codes to ApiResultError. It then reports the record to MonitorReporter and posts a
 * NetErrorToast when needed. parseResponse reads the body one field at a time. Because execute()
 * blocks, run must be called off the main thread, which RankingRequestRunner does with
 * Dispatchers.IO.
 */
package unnamed

import com.miller.parties.R
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Response

internal class RankingRequestCoroutine(
    private val recordFlag: Boolean,
    private val map: Map<String, Any>,
) {

    suspend fun run(): ApiResult<out Any> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Declared outside the try so that the catch can still reach the RequestRecord when
        // execute or parsing throws. If the failure happens before call.request(), it stays null
        // and nothing is reported.
        var request: Request? = null
        return try {
            val service = RetrofitProvider.getApiService()
            val call = service.getFamilyMonthRankingTop(RequestBodyBuilder.encodeParams(map))
            request = call.request()
            // This is null when no RequestRecord tag is attached, and every later write to it is
            // null-safe for that case.
            val requestRecord = request?.tag(RequestRecord::class.java)
            requestRecord?.flag = recordFlag
            val response = call.execute()
            // A non-2xx status never reaches the parser; the error carries the HTTP code and a
            // localized network-error text.
            val result = if (!response.isSuccessful) {
                val exception = retrofit2.HttpException(response)
                requestRecord?.httpCode = exception.code()
                requestRecord?.message = exception.message()
                ApiResult.ApiResultError(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                requestRecord?.httpCode = response.code()
                parseResponse(response, requestRecord)
            }
            requestRecord?.costMs = android.os.SystemClock.elapsedRealtime() - (requestRecord?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(requestRecord)
            // A 2xx reply with server status 34567, or any HTTP failure, shows a toast; other
            // nonzero server codes return an error without one.
            if (requestRecord?.status == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(NetErrorToast(response, requestRecord))
            }
            result
        } catch (t: Throwable) {
            AppLog.logError("WastorRetrofitClient", t)
            request?.tag(RequestRecord::class.java)?.also { record ->
                record.message = t.message
                record.status = -1
                record.costMs = android.os.SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(NoNetToast(record))
            }
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseResponse(
        response: Response<ResponseBody>,
        requestRecord: RequestRecord?,
    ): ApiResult<out Any> {
        // These two branches apply only when the target type is String or a ResponseBody subtype;
        // otherwise the body is read as JSON.
        if (String::class.java.isAssignableFrom(FamilyMonthRankingTop::class.java)) {
            val body = response.body()
            val result = body?.string() ?: ""
            return ApiResult.ApiResultSuccess(result as FamilyMonthRankingTop)
        }

        if (ResponseBody::class.java.isAssignableFrom(FamilyMonthRankingTop::class.java)) {
            return ApiResult.ApiResultSuccess(
                response.body() as FamilyMonthRankingTop
            )
        }

        val body = response.body()

        // use closes the body on every return and on every exception.
        body.use {
            // Stays -1 if response_status is absent, so such a reply becomes an error with code -1
            // and an empty message.
            var code = -1
            var error = ""
            var result: Any? = null

            val jsonReader = GsonHolder.gson().newJsonReader(it?.charStream())
            jsonReader.beginObject()

            while (jsonReader.hasNext()) {
                val name = jsonReader.nextName()
                // For example, {"response_status":{"code":0,"error":""},"response_data":{...}}
                // gives a success carrying the parsed data. Unknown keys are skipped so that the
                // reader moves on to the next name.
                when (name) {
                    "response_status" -> {
                        val status = GsonHolder.gson().getAdapter(ImageResponse::class.java).read(jsonReader)
                        if (status != null) {
                            code = status.code
                            error = status.error
                        }
                    }
                    "response_data" -> {
                        result = GsonHolder.gson().getAdapter(RankingTypeToken()).read(jsonReader)
                    }
                    else -> {
                        jsonReader.skipValue()
                    }
                }
            }
            jsonReader.endObject()

            // Written before branching so that NetErrorToast and the reported record see the
            // server code.
            requestRecord?.status = code
            return if (code != 0) {
                requestRecord?.errorMessage = error
                ApiResult.ApiResultError(code, error)
            } else if (result == null) {
                // Code 0 with response_data missing or null yields a new instance built through
                // the no-arg constructor, not null.
                ApiResult.ApiResultSuccess(FamilyMonthRankingTop::class.java.newInstance())
            } else {
                ApiResult.ApiResultSuccess(result!!)
            }
        }
    }
}
