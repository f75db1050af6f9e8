/*
 * Posts a heartbeat request as a JSON body and waits for the reply on the calling thread. The
 * reply's response_status and response_data envelope is turned into an ApiResult. The
 * RequestRecord tagged on the OkHttp request goes along the whole path: it gets the flag, HTTP
 * code, status, message and duration, and then goes to MonitorReporter. A failed HTTP call or
 * status 34567 also posts a toast. Any throwable ends as a -1 no-network error.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

public suspend fun heartbeatRequestCoroutine(
    status: Boolean,
    params: Map<String, Any>?
): ApiResult<Any> {
    // Declared outside the try so that the catch block can still reach the tagged record.
    var request: Request? = null
    try {
        val httpClient = RetrofitProvider.getService().roomPost(RequestBodyBuilder.toJsonBody(params))
        request = httpClient.request()
        val record = request?.tag(RequestRecord::class.java)
        // The status argument travels only on the record, not in the request body.
        record?.flag = status
        val origin = httpClient.execute()

        val result: ApiResult<Any> = if (origin.isSuccessful) {
            record?.code = origin.code()
            if (String::class.java.isAssignableFrom(Any::class.java)) {
                ApiResultSuccess(origin.body()?.string() ?: "")
            } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                ApiResultSuccess(origin.body() as Any)
            } else {
                // use closes the response body after parsing, even when reading throws.
                origin.body().use {
                    val reader = GsonHolder.getGson().newJsonReader(it?.charStream())
                    var responseData: Any? = null
                    // Defaults to -1, so a reply without response_status comes back as error -1
                    // with an empty message.
                    var errorCode = -1
                    var message = ""

                    // A body that is not a JSON object throws here and ends in the no-network
                    // error below.
                    reader.beginObject()
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "response_status" -> {
                                val responseStatus =
                                    GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)
                                if (responseStatus != null) {
                                    errorCode = responseStatus.code
                                    message = responseStatus.error
                                }
                            }

                            "response_data" -> {
                                responseData =
                                    GsonHolder.getGson().getAdapter(ResponseDataTypeToken()).read(reader)
                            }

                            else -> {
                                // Unknown keys are skipped so that the reader stays on the next
                                // name.
                                reader.skipValue()
                            }
                        }
                    }
                    reader.endObject()

                    record?.status = errorCode

                    // Any non-zero code, such as 34567, becomes an ApiResultError that carries the
                    // server's message.
                    if (errorCode != 0) {
                        record?.errorMessage = message
                        ApiResultError(errorCode, message)
                    } else if (responseData == null) {
                        // A missing or null response_data still counts as success, wrapped around
                        // a new plain Object.
                        ApiResultSuccess(Any::class.java.newInstance())
                    } else {
                        ApiResultSuccess(responseData)
                    }
                }
            }
        } else {
            // For an unsuccessful HTTP response, only the record gets the server's code and
            // message. The caller gets the code with a local error string.
            HttpException(origin).let {
                record?.code = it.code()
                record?.message = it.message()
                ApiResultError(it.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            }
        }

        // elapsedRealtime is the same clock that startTime is compared against, so wall-clock
        // changes do not skew the duration.
        if (record != null) {
            record.durationMs = SystemClock.elapsedRealtime() - record.startTime
        }
        MonitorReporter.reportNetworkEvent(record)
        // Other non-zero statuses are returned without a toast.
        if (record?.status == 34567 || origin.isSuccessful.not()) {
            // Show the server's error text, or a network error when the HTTP call failed
            MainThreadPoster.postOnMain {
                AppToast.show(
                    WastorApplication.getInstance(),
                    if (origin.isSuccessful) record?.errorMessage
                    else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
        }
        return result
    } catch (running: Throwable) {
        AppLog.logException("WastorRetrofitClient", running)
        // If the failure came before the request existed, there is no record: nothing is reported
        // and no toast is shown, only the error is returned.
        val failedRecord = request?.tag(RequestRecord::class.java)
        if (failedRecord != null) {
            failedRecord.message = running.message
            failedRecord.status = -1
            failedRecord.durationMs = SystemClock.elapsedRealtime() - failedRecord.startTime
            MonitorReporter.reportNetworkEvent(failedRecord)
            MainThreadPoster.postOnMain {
                AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
