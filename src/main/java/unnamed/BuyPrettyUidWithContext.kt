/*
 * Sends a params map as a POST through the Retrofit service on the IO dispatcher and turns the
 * reply into an ApiResult. A RequestRecord found in the request's tags collects the HTTP code,
 * status, message and elapsed time, and is passed to MonitorReporter on each outcome. A non-2xx
 * reply yields an error carrying the HTTP code. A 2xx reply is parsed as a JSON envelope whose
 * response_status picks error or success. Toasts are posted to the main thread for HTTP failures,
 * a status of 34567 and thrown errors.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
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
 * Posts on Dispatchers.IO and throws only on cancellation. Any other failure becomes ApiResultError(-1) with the no-net
 * text.
 */
suspend fun buyPrettyUidWithContext(
    sign: Boolean,
    encodeBody: Boolean,
    params: Map<String, Any>
): ApiResult<*> {
    MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
    return try {
        val dispatcher = Dispatchers.IO
        withContext(dispatcher) {
            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
            // These are declared outside the try so the catch can still reach the RequestRecord.
            // They stay null if service creation or body building throws, and then the catch only
            // logs and returns the error.
            var request: Request? = null
            var record: RequestRecord? = null
            try {
                val service = RetrofitProvider.createService()
                val body = if (encodeBody) RequestBodyBuilder.build(params) else params
                val call = service.post(body)
                request = call.request()
                // If the request carries a record, it is marked with the sign flag. A missing tag
                // leaves record null, and every later record update is skipped.
                record = request.tag(RequestRecord::class.java)?.also { it.isSigned = sign }

                val response = call.execute()
                if (!response.isSuccessful) {
                    val error = HttpException(response)
                    record?.let {
                        it.httpCode = error.code()
                        it.errorMessage = error.message()
                    }
                    // The error keeps the HTTP status (for example 503), but its text is the
                    // service net error string, not the server body.
                    val wrapper = ApiResultError(
                        error.code(),
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                    record?.let {
                        it.costMillis = SystemClock.elapsedRealtime() - it.startMillis
                    }
                    MonitorReporter.reportNetworkEvent(record)
                    // Inside this branch the response is not successful, so the toast is always
                    // posted and shows the net error text.
                    if (record?.responseStatus == 34567 || !response.isSuccessful) {
                        MainThreadPoster.postOnMain(Runnable {
                            MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
                            AppToast.show(
                                WastorApplication.instance(),
                                if (response.isSuccessful)
                                    record?.serviceMessage
                                else
                                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                            )
                        })
                    }
                    // The early return keeps the envelope parsing and the second report below from
                    // running for an HTTP failure.
                    return@withContext wrapper
                } else {
                    record?.let {
                        it.httpCode = response.code()
                    }
                }

                // A String or raw body result is returned as is; anything else is read from the response envelope.
                val result = if (String::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResultSuccess(response.body()?.string() ?: "")
                } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                    ApiResultSuccess(response.body() as Any)
                } else {
                    // use closes the body after parsing. The body must be a JSON object, and keys
                    // other than response_status and response_data are skipped.
                    response.body().use { source ->
                        val reader = GsonHolder.gson().newJsonReader(source?.charStream())
                        reader.beginObject()
                        // If response_status is absent or null, code stays -1 and message stays
                        // empty, so the call ends as ApiResultError(-1, "").
                        var code = -1
                        var data: Any? = null
                        var message = ""
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            when (name) {
                                "response_status" -> {
                                    val status = GsonHolder.gson()
                                        .getAdapter(ImageResponse::class.java)
                                        .read(reader)
                                    if (status != null) {
                                        code = status.code
                                        message = status.error
                                    }
                                }
                                "response_data" -> {
                                    // response_data is read with Gson's untyped adapter, so it can
                                    // come back as a map, list, string, number, boolean or null.
                                    data =
                                        GsonHolder.gson().getAdapter(object : TypeToken<Any>() {}).read(reader)
                                }
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        record?.responseStatus = code
                        // Any nonzero status is an error. For example, status code 12 with error
                        // "bad id" gives ApiResultError(12, "bad id") and stores "bad id" on the
                        // record for the toast.
                        if (code != 0) {
                            record?.serviceMessage = message
                            ApiResultError(code, message)
                        } else if (data == null) {
                            // A zero status with null or missing data still succeeds, with a fresh
                            // plain Object as the payload.
                            ApiResultSuccess(Any::class.java.newInstance())
                        } else {
                            ApiResultSuccess(data)
                        }
                    }
                }
                record?.let {
                    it.costMillis = SystemClock.elapsedRealtime() - it.startMillis
                }
                MonitorReporter.reportNetworkEvent(record)
                // On a 2xx reply, only a record whose responseStatus is 34567 triggers the toast,
                // which then shows the server's message.
                if (record?.responseStatus == 34567 || !response.isSuccessful) {
                    MainThreadPoster.postOnMain(Runnable {
                        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
                        AppToast.show(
                            WastorApplication.instance(),
                            if (response.isSuccessful)
                                record?.serviceMessage
                            else
                                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    })
                }
                result
            } catch (error: Throwable) {
                AppLog.i("WastorRetrofitClient", error)
                // When a request exists, its record gets status -1, the error message and the
                // elapsed time before it is reported. If the failure came before call.request(),
                // nothing is reported or toasted.
                request?.tag(RequestRecord::class.java)?.let {
                    it.errorMessage = error.message
                    it.responseStatus = -1
                    it.costMillis = SystemClock.elapsedRealtime() - it.startMillis
                    MonitorReporter.reportNetworkEvent(it)
                    MainThreadPoster.postOnMain(Runnable {
                        MillerParty.millerSign = (MillerParty.millerSign shr 3) shl 1
                        AppToast.show(
                            WastorApplication.instance(),
                            ResourceUtils.getString(R.string.wastor_no_net)
                        )
                    })
                }
                return@withContext ApiResultError(
                    -1,
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Throwable) {
        AppLog.i("WastorRetrofitClient", t)
        ApiResultError(
            -1,
            ResourceUtils.getString(R.string.wastor_no_net)
        )
    }
}
