/*
 * Fetches the medal list and returns an ApiResult of MedalListResponse, rethrowing only coroutine
 * cancellation. run shifts the work to the IO dispatcher. loadMedals executes the blocking
 * Retrofit call and updates the RequestRecord tagged on the request with HTTP code, server code,
 * message and cost. It then reports the record and may post a toast. readResult parses the status
 * and payload from the JSON envelope.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class MedalListRunner(
    private val silent: Boolean,
    private val params: Map<String, @JvmSuppressWildcards Any?>,
) {
    suspend fun run(): ApiResult<MedalListResponse> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) { loadMedals() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.info("WastorRetrofitClient",e)
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    private suspend fun loadMedals(): ApiResult<MedalListResponse> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var request: okhttp3.Request? = null
        try {
            // params are always wrapped by RequestBodyBuilder.build before the call.
            val call = RetrofitProvider.apiService().medalList(RequestBodyBuilder.build(params))
            request = call.request()
            // The record comes from the request tag; when it is absent, the record writes below
            // are skipped but the request still runs.
            val record = request?.tag(RequestRecord::class.java)
            record?.silent = silent
            val response = call.execute()
            val result = if (!response.isSuccessful) {
                val exception = HttpException(response)
                record?.run {
                    httpCode = exception.code()
                    errorMessage = exception.message()
                }
                // For HTTP 404 this returns ApiResultError(404, ...) with the service error
                // string, without reading the body.
                ApiResultError(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                record?.httpCode = response.code()
                readResult(response, record)
            }
            record?.run { costMs = (SystemClock.elapsedRealtime() - startTime) }
            reportNetworkEvent(record)
            // A toast is posted on any HTTP failure and on server status 34567, even after an HTTP
            // success.
            if (record?.code == 34567 || !response.isSuccessful)
                postOnMain { MedalListResultToast(response, record).run() }
            return result
        } catch (e: Throwable) {
            AppLog.info("WastorRetrofitClient",e)
            request?.tag(RequestRecord::class.java)?.let { record ->
                record.errorMessage = e.message
                record.code = -1
                record.costMs = (SystemClock.elapsedRealtime() - record.startTime)
                reportNetworkEvent(record)
                postOnMain { MedalListNoNetToast(record).run() }
            }
        }
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }

    private  fun  readResult(
        response: Response<ResponseBody>,
        record: RequestRecord?
    ): ApiResult<MedalListResponse> {

        // These shortcuts only apply if MedalListResponse were a String or ResponseBody type;
        // otherwise the envelope is parsed below.
        if (String::class.java.isAssignableFrom(MedalListResponse::class.java)) {
            return ApiResultSuccess((response.body()?.string() ?: "") as MedalListResponse)
        }
        if (ResponseBody::class.java.isAssignableFrom(MedalListResponse::class.java)) {
            return ApiResultSuccess(response.body() as MedalListResponse)
        }

        // The body is an object with "response_status" (code and error) and "response_data" (payload)
        response.body().use { body ->
            val bodyReader = GsonHolder.gson.newJsonReader(body?.charStream())

            // Without a response_status field the code stays -1, so the result is an error with an
            // empty message.
            var code = -1
            var msg = ""
            var data: MedalListResponse? = null

            bodyReader.beginObject()
            while (bodyReader.hasNext()) {
                val nextName = bodyReader.nextName()
                when (nextName) {
                    "response_status" -> {
                        GsonHolder.gson.getAdapter(ImageResponse::class.java).read(bodyReader)?.let {
                            code = it.code
                            msg = it.error
                        }
                    }

                    "response_data" -> data = GsonHolder.gson.getAdapter(MedalListTypeToken()).read(bodyReader)
                    else -> bodyReader.skipValue()
                }
            }
            bodyReader.endObject()

            record?.code = code

            // Any non-zero status, for example 2003, becomes ApiResultError(2003, msg), and msg is
            // stored for the toast.
            return if (code != 0) {
                record?.responseMessage = msg
                ApiResultError(code, msg)
            } else {
                when {
                    // A zero status without a payload returns a fresh instance from the
                    // no-argument constructor rather than null.
                    data == null -> ApiResultSuccess(MedalListResponse::class.java.newInstance())
                    else -> ApiResultSuccess(data!!)
                }
            }
        }
    }
}
