/*
 * Sends the cover purchase request synchronously and turns the reply into an untyped ApiResult. It
 * follows refreshRequestJob: the tagged RequestRecord collects the flag, HTTP code, status,
 * message and elapsed time and is reported to MonitorReporter. Failures become both an
 * ApiResultError and a toast on the main thread. The differences are the encrypt switch,
 * response_data read as a plain Gson object, and toasts built inline rather than through
 * ShowRefreshErrorTask or ShowNoNetTask.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * WastorBuyRoomCoverRequest：同步请求
 */
suspend fun wastorBuyRoomCoverRequest(
    recordFlag: Boolean, encrypt: Boolean, params: Map<String, @JvmSuppressWildcards Any?>
): ApiResult<*> {
    var request: Request? = null
    var record: RequestRecord? = null
    try {
        val call = RetrofitProvider.service().postRequest(
            if (encrypt) RequestBodyBuilder.encrypt(params) else params
        )
        request = call.request()
        // If the request carries no tagged record, every record?. update below does nothing.
        record = request?.tag(RequestRecord::class.java)
        record?.apply {
            this.recordFlag = recordFlag
        }
        val response: Response<ResponseBody> = call.execute()

        // HTTP failures return the status code with the room-service network error text and do not
        // read the body.
        val rs: ApiResult<*> = if (!response.isSuccessful) {
            val error = HttpException(response)
            record?.httpCode = error.code()
            record?.errorMessage = error.message()
            ApiResultError(error.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        } else {
            record?.httpCode = response.code()
            // These defaults are kept when response_status is absent, which gives an error with
            // code -1 and an empty message.
            var status = -1
            var message = ""
            if (String::class.java.isAssignableFrom(Any::class.java)) {
                ApiResultSuccess(response.body()?.string() ?: "")
            } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                ApiResultSuccess(response.body() as Any)
            } else {
                response.body().use { body ->
                    val jsonReader = GsonHolder.gson().newJsonReader(body?.charStream())
                    var data: Any? = null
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
                                // Gson reads an Any target with its generic object adapter, so
                                // data becomes a map, list, string, number, boolean or null,
                                // matching the JSON.
                                data = GsonHolder.gson().getAdapter(object :
                                    TypeToken<Any>() {}).read(jsonReader)
                            }

                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()

                    record?.responseStatus = status
                    // A non-zero status is an error whose server message is also stored on the
                    // record for the toast.
                    if (status != 0) {
                        record?.message = message
                        ApiResultError(status, message)
                    } else if (data == null) {
                        // Status 0 with no response_data succeeds with a bare Object.
                        ApiResultSuccess(Any::class.java.newInstance())
                    } else {
                        ApiResultSuccess(data!!)
                    }
                }
            }
        }
        record?.costMillis = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
        MonitorReporter.reportNetworkEvent(record)

        // Server status 34567 or an HTTP failure posts a toast: the record's message on HTTP
        // success, otherwise the network error text.
        if (record?.responseStatus == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(Runnable {
                if (response.isSuccessful) {
                    AppToast.showToast(WastorApplication.application, record?.message)
                } else {
                    AppToast.showToast(
                        WastorApplication.application, ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                }
            })
        }
        return rs
    } catch (e: Throwable) {
        AppLog.logError("WastorRetrofitClient", e)
        // Only a created request can carry a record. Without one, the failure is returned with no
        // report and no toast.
        if (request != null) {
            record = request.tag(RequestRecord::class.java)
            if (record != null) {
                record.errorMessage = e.message
                record.responseStatus = -1
                record.costMillis = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.showToast(WastorApplication.application, ResourceUtils.getString(R.string.wastor_no_net))
                })
            }
        }
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
