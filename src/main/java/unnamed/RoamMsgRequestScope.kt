/*
 * Performs one POST for roaming message info and returns an ApiResult instead of throwing. The
 * params are turned into a body by RequestBodyBuilder.buildBody and executed synchronously on
 * Dispatchers.IO. The JSON envelope is then stream-parsed: response_status supplies bizCode and
 * message, and response_data supplies the WastorRoamMsgInfo. Only bizCode 0 gives Success. The
 * outcome is written to the tagged RequestRecord and reported to MonitorReporter, and HTTP
 * failures, bizCode 34567, or thrown errors that have a record each post a toast on the main
 * thread.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * retryFlag is only copied into the record's isRetry; params go through buildBody before posting.
 */
class RoamMsgRequestScope(private val retryFlag: Boolean, private val params: Map<String, Any>) {

    suspend fun request(): ApiResult<WastorRoamMsgInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                var request: Request? = null
                try {
                    val body = RequestBodyBuilder.buildBody(params)
                    val call = WastorRetrofitClient.apiService.post(body)
                    request = call.request()
                    val record = request?.tag(RequestRecord::class.java)
                    record?.isRetry = retryFlag

                    val response = call.execute()
                    val result = if (!response.isSuccessful) {
                        // The Error keeps the HTTP code but shows the localized network-error
                        // text, not the server's message.
                        val exception = HttpException(response)
                        record?.httpCode = exception.code()
                        record?.errorMessage = exception.message()
                        ApiResult.Error(
                            exception.code(),
                            getString(R.string.wastor_join_room_service_net_error),
                        )
                    } else {
                        record?.httpCode = response.code()
                        // If response_status never arrives, bizCode stays -1 and message stays
                        // empty, so the result is Error(-1) with an empty message.
                        var bizCode = -1
                        var message = ""
                        var data: WastorRoamMsgInfo? = null
                        if (String::class.java.isAssignableFrom(WastorRoamMsgInfo::class.java)) {
                            val text = response.body()?.string() ?: ""
                            ApiResult.Success(text as WastorRoamMsgInfo)
                        } else if (ResponseBody::class.java.isAssignableFrom(WastorRoamMsgInfo::class.java)) {
                            ApiResult.Success(response.body() as WastorRoamMsgInfo)
                        } else {
                            // use closes the body after parsing, even when parsing throws into the
                            // catch below.
                            response.body().use { rb ->
                                val reader = gson().newJsonReader(rb?.charStream())
                                reader.beginObject()
                                // Status and data are kept in locals until endObject, so key order
                                // does not matter; unknown keys are skipped.
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "response_status" -> {
                                            val resp = gson().getAdapter(ImageResponse::class.java).
                                            read(reader)
                                            if (resp != null) {
                                                bizCode = resp.code
                                                message = resp.error
                                            }
                                        }
                                        "response_data" -> {
                                            data =
                                            gson().getAdapter(RoamMsgInfoTypeToken())
                                                .read(
                                                reader)
                                        }
                                        else -> reader.skipValue()
                                    }
                                }
                                reader.endObject()
                                record?.bizCode = bizCode
                                if (bizCode != 0) {
                                    record?.responseMessage = message
                                    ApiResult.Error(bizCode, message)
                                } else {
                                    if (data == null) {
                                        // Missing data is replaced by a reflectively created
                                        // WastorRoamMsgInfo, which needs a no-argument
                                        // constructor; if creation throws, the catch below returns
                                        // Error(-1).
                                        ApiResult.Success(WastorRoamMsgInfo::class.java.newInstance())
                                    } else {
                                        ApiResult.Success(data)
                                    }
                                }
                            }
                        }
                    }
                    // The safe call skips this when there is no record; for example, a start of
                    // 1000 and now of 1250 give 250 ms.
                    record?.durationMs = SystemClock.elapsedRealtime() - (record?.startTimeMs ?: 0L)
                    MonitorReporter.reportNetworkEvent(record)
                    // For bizCode 34567 the toast shows the server message stored in
                    // responseMessage; HTTP failures show the generic net-error text.
                    if (record?.bizCode == 34567 || !response.isSuccessful) {
                        MainThreadPoster.postOnMain {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            WastorApplication.instance.toast(
                                if (response.isSuccessful) {
                                    record?.responseMessage
                                } else {
                                    getString(R.string.wastor_join_room_service_net_error)
                                }
                            )
                        }
                    }
                    result
                } catch (e: Throwable) {
                    AppLog.error("WastorRetrofitClient", e)
                    // request is still null if buildBody, post or request() threw, and then
                    // nothing is reported or toasted.
                    val record = request?.tag(RequestRecord::class.java)
                    if (record != null) {
                        record.errorMessage = e.message
                        record.bizCode = -1
                        record.durationMs = SystemClock.elapsedRealtime() - record.startTimeMs
                        MonitorReporter.reportNetworkEvent(record)
                        MainThreadPoster.postOnMain {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            WastorApplication.instance.toast(getString(R.string.wastor_no_net))
                        }
                    }
                    ApiResult.Error(-1, getString(R.string.wastor_no_net))
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine is cancelled instead of receiving
            // an Error result.
            throw e
        } catch (e: Throwable) {
            // Any other failure around withContext becomes the no-network Error without a report.
            AppLog.error("WastorRetrofitClient", e)
            ApiResult.Error(-1, getString(R.string.wastor_no_net))
        }
    }
}
