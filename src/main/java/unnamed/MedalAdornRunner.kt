/*
 * Sends the medal-adorning request and returns an ApiResult of AvatarFrameResult, throwing nothing
 * except coroutine cancellation. run moves the work onto the IO dispatcher. loadAdorn executes the
 * blocking call and fills the RequestRecord tagged on the OkHttp request with codes, message and
 * elapsed time. It then reports that record and may post a toast. readResult streams the JSON
 * envelope into a status code, a message and a payload.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * encrypt decides whether params go through RequestBodyBuilder.build or reach the service as the
 * raw map; silent is copied onto the request record.
 */
class MedalAdornRunner(
    private val silent: Boolean,
    private val encrypt: Boolean,
    private val params: Map<String, @JvmSuppressWildcards Any?>,
) {

    suspend fun run(): ApiResult<AvatarFrameResult> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) { loadAdorn() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.info("WastorRetrofitClient",e)
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    private suspend fun loadAdorn(): ApiResult<AvatarFrameResult> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var request: okhttp3.Request? = null
        try {
            val call =
                RetrofitProvider.apiService().adornMedals(if (encrypt) RequestBodyBuilder.build(params) else params)
            request = call.request()
            // Without a RequestRecord tag the record updates are skipped, but the call still
            // executes.
            val record = request?.tag(RequestRecord::class.java)
            record?.silent = silent
            val response = call.execute()
            val result = if (!response.isSuccessful) {
                val exception = HttpException(response)
                record?.run {
                    httpCode = exception.code()
                    errorMessage = exception.message()
                }
                // A non-2xx reply, say 500, gives ApiResultError(500, ...) with the generic
                // service error string, and the body is never parsed.
                ApiResultError(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                record?.httpCode = response.code()
                readResult(response, record)
            }
            record?.run { costMs = (SystemClock.elapsedRealtime() - startTime) }
            reportNetworkEvent(record)
            // A toast follows any HTTP failure, and also a server status of 34567 even when HTTP
            // succeeded.
            if (record?.code == 34567 || !response.isSuccessful)
                postOnMain { MedalAdornResultToast(response, record).run() }
            return result
        } catch (e: Throwable) {
            AppLog.info("WastorRetrofitClient",e)
            request?.tag(RequestRecord::class.java)?.let { record ->
                record.errorMessage = e.message
                record.code = -1
                record.costMs = (SystemClock.elapsedRealtime() - record.startTime)
                reportNetworkEvent(record)
                postOnMain { MedalAdornNoNetToast(record).run() }
            }
        }
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }

    private fun  readResult(
        response: Response<ResponseBody>,
        record: RequestRecord?
    ): ApiResult<AvatarFrameResult> {

        if (String::class.java.isAssignableFrom(AvatarFrameResult::class.java)) {
            return ApiResultSuccess((response.body()?.string() ?: "") as AvatarFrameResult)
        }
        if (ResponseBody::class.java.isAssignableFrom(AvatarFrameResult::class.java)) {
            return ApiResultSuccess(response.body() as AvatarFrameResult)
        }

        // The body is an object with "response_status" (code and error) and "response_data" (payload)
        response.body().use { body ->
            val bodyReader = GsonHolder.gson.newJsonReader(body?.charStream())

            // An envelope with no response_status keeps code -1, so it ends as an error with an
            // empty message.
            var code = -1
            var msg = ""
            var data: AvatarFrameResult? = null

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
                    "response_data"   -> data = GsonHolder.gson.getAdapter(object : TypeToken<AvatarFrameResult>() {}).read(bodyReader)
                    else              -> bodyReader.skipValue()
                }
            }
            bodyReader.endObject()

            record?.code = code

            // Only status 0 succeeds; status 1001 with error text returns ApiResultError(1001,
            // text) and keeps the text on the record for the toast.
            return if (code != 0) {
                record?.responseMessage = msg
                ApiResultError(code, msg)
            } else {
                when {
                    // Status 0 without response_data yields a newly constructed instance, so a
                    // success never carries a null payload.
                    data == null -> ApiResultSuccess(AvatarFrameResult::class.java.newInstance())
                    else         -> ApiResultSuccess(data!!)
                }
            }
        }
    }
}
