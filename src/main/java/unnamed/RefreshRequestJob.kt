/*
 * Sends the encrypted refresh request synchronously and turns the reply into an ApiResult of
 * ShoppingCart. The RequestRecord tagged on the request collects the flag, HTTP code, server
 * status, message and elapsed time, and is passed to MonitorReporter. Failures reach the caller as
 * an ApiResultError and the user as a toast posted to the main thread. call.execute() blocks, and
 * refreshIoJob runs it on the IO dispatcher.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * RefreshRequestJob：同步请求
 */
suspend fun refreshRequestJob(
    recordFlag: Boolean, params: Map<String, @JvmSuppressWildcards Any?>
): ApiResult<ShoppingCart> {
    var request: Request? = null
    var record: RequestRecord? = null
    try {
        val call = RetrofitProvider.service().postRequest(
            RequestBodyBuilder.encrypt(params)
        )
        request = call.request()
        // If the request carries no tagged record, every record?. update below does nothing.
        record = request?.tag(RequestRecord::class.java)
        record?.apply {
            this.recordFlag = recordFlag
        }
        val response: Response<ResponseBody> = call.execute()

        // Non-2xx replies skip body parsing and return the HTTP code with the room-service network
        // error text.
        val rs: ApiResult<ShoppingCart> = if (!response.isSuccessful) {
            val error = HttpException(response)
            record?.httpCode = error.code()
            record?.errorMessage = error.message()
            ApiResultError(error.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        } else {
            record?.httpCode = response.code()
            // These defaults are kept when the body has no response_status, which yields an error
            // with code -1 and an empty message.
            var status = -1
            var message = ""
            if (String::class.java.isAssignableFrom(ShoppingCart::class.java)) {
                ApiResultSuccess((response.body()?.string() ?: "") as ShoppingCart)
            } else if (ResponseBody::class.java.isAssignableFrom(ShoppingCart::class.java)) {
                ApiResultSuccess(response.body() as ShoppingCart)
            } else {
                // Streams the JSON envelope: response_status is read as an ImageResponse for its
                // code and error, response_data is read as a ShoppingCart, and other keys are
                // skipped. use closes the body afterwards.
                response.body().use { body ->
                    val jsonReader = GsonHolder.gson().newJsonReader(body?.charStream())
                    var data: ShoppingCart? = null
                    jsonReader.beginObject()
                    while (jsonReader.hasNext()) {
                        when (jsonReader.nextName()) {
                            "response_status" -> {
                                GsonHolder.gson().getAdapter(ImageResponse::class.java).read(jsonReader)?.also { localStatus ->
                                    status = localStatus.code
                                    message = localStatus.error
                                }
                            }

                            "response_data" -> {
                                data = GsonHolder.gson().getAdapter(ProductTypeToken()).read(jsonReader)
                            }

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                    record?.responseStatus = status
                    // Any non-zero status is an error carrying the server message, which is also
                    // stored on the record for the toast.
                    if (status != 0) {
                        record?.message = message
                        ApiResultError(status, message)
                    } else if (data == null) {
                        // Status 0 without response_data returns a ShoppingCart built by
                        // reflection, which needs a no-arg constructor. Otherwise the exception
                        // falls into the catch below.
                        ApiResultSuccess(ShoppingCart::class.java.newInstance())
                    } else {
                        ApiResultSuccess(data!!)
                    }
                }
            }
        }
        record?.costMillis = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
        MonitorReporter.reportNetworkEvent(record)

        // Server status 34567 or an HTTP failure also posts a toast.
        if (record?.responseStatus == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(
                ShowRefreshErrorTask(response, record)
            )
        }
        return rs
    } catch (e: Throwable) {
        AppLog.logError("WastorRetrofitClient", e)
        // If the failure happened before a request existed, nothing is reported and no toast is
        // shown.
        if (request != null) {
            record = request.tag(RequestRecord::class.java)
            if (record != null) {
                record.errorMessage = e.message
                record.responseStatus = -1
                record.costMillis = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(ShowNoNetTask(record))
            }
        }
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
