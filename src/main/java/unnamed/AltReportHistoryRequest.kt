/*
 * Sends report parameters in one blocking Retrofit call and turns the response into an ApiResult
 * by streaming its JSON envelope, which holds a status object with a code and error text plus a
 * free-form data value. The RequestRecord tagged on the request collects the retry flag, HTTP
 * code, parsed status, error text and elapsed time. That record goes to MonitorReporter whenever
 * the request was built. Toasts are posted to the main thread because this runs on the IO thread
 * used by altReportHistoryCoroutine.
 */
package unnamed

import kotlin.jvm.internal.Ref.ObjectRef


import okhttp3.ResponseBody
import android.os.SystemClock
import com.miller.parties.R
import miller.MillerParty
import retrofit2.HttpException

/**
 * Posts the report, encoding the parameters only when [encode] is set.
 */
 fun altReportHistoryRequest(
    isRetry: Boolean, encode: Boolean, params: Map<String, Any>
) : ApiResult<Any> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    //for monitor reporter
    var request: okhttp3.Request? = null
    // The request is declared outside the try so the catch can still read its RequestRecord tag.
    // If building the call throws, the request stays null and no record is reported or toast
    // shown.
    return try {
        val call = RetrofitProvider.api()
            .post(
                if (encode) {
                    // When encode is true, the form built by RequestBodyBuilder is sent. When
                    // false, the raw map is passed to post unchanged.
                    RequestBodyBuilder.encode(params)
                } else {
                    params
                }
            )
        request = call.request()
        // The record is wrapped in a reference so the posted toast task reads it later, after
        // errorText has been set below.
        val recordRef = ObjectRef<RequestRecord?>()
        recordRef.element = request?.tag(RequestRecord::class.java)
        recordRef.element?.retry = isRetry
        val response = call.execute()
        when {
            !response.isSuccessful -> {
                // A non-2xx response keeps the HTTP code and message on the record but leaves
                // status unset. The toast check below relies on isSuccessful for this case.
                val e = HttpException(response)
                recordRef.element?.run {
                    code = e.code()
                    message = e.message()
                }
                ApiResultError(e.code(), R.string.wastor_join_room_service_net_error.string())
            }
            else -> {
                recordRef.element?.code = response.code()
                when {
                    String::class.java.isAssignableFrom(Any::class.java) -> {
                        ApiResultSuccess(response.body()?.string() ?: "")
                    }
                    ResponseBody::class.java.isAssignableFrom(Any::class.java) -> {
                        ApiResultSuccess(response.body() as Any)
                    }
                    else -> {
                        response.body().use { body ->
                            var code = -1
                            var message = ""
                            var data : Any? = null
                            val jsonReader = GsonHolder.gson().newJsonReader(body?.charStream())
                            // The body must be a JSON object. Anything else throws and ends in the
                            // catch as a no-network error.
                            jsonReader.beginObject()
                            while (jsonReader.hasNext()) {
                                when (jsonReader.nextName()) {
                                    "response_status" -> {
                                        // The status object is read with the ImageResponse
                                        // adapter. A JSON null yields null and leaves code at -1.
                                        val status = GsonHolder.gson()
                                            .getAdapter(
                                                ImageResponse::class.java
                                            )
                                            .read(jsonReader)
                                        status?.let {
                                            code = status.code
                                            message = status.error
                                        }
                                    }
                                    "response_data" -> {
                                        // The value is read as untyped, so Gson builds plain maps,
                                        // lists, strings, numbers or booleans.
                                        data = GsonHolder.gson()
                                            .getAdapter(AltResponseDataTypeToken())
                                            .read(jsonReader)
                                    }
                                    else -> {
                                        jsonReader.skipValue()
                                    }
                                }
                            }

                            jsonReader.endObject()

                            recordRef.element?.status = code
                            // Only code 0 is success. For example, a body without response_status
                            // keeps code -1 and an empty message, giving ApiResultError(-1, "").
                            if (code != 0) {
                                recordRef.element?.errorText = message
                                ApiResultError(code, message)
                            } else {
                                when (data) {
                                    null -> {
                                        // A success without data still yields a fresh plain
                                        // object, so the success value is not null.
                                        ApiResultSuccess(Any::class.java.newInstance())
                                    }
                                    else -> {
                                        ApiResultSuccess(data as Any)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }.also {
            recordRef.element?.run {
                costTime = SystemClock.elapsedRealtime() - startTime
            }
            MonitorReporter.reportNetworkEvent(recordRef.element)
            // Status 34567 or an HTTP failure is shown to the user as a toast
            if ((recordRef.element?.status == 34567) || !response.isSuccessful) {
                MainThreadPoster.postOnMain( AltJoinResultToastRunnable(response = response, recordRef = recordRef))
            }
        }

    } catch (e: Throwable) {
        AppLog.i("WastorRetrofitClient", e)
        request?.tag(RequestRecord::class.java)?.let { record ->
            record.message = e.message
            // The value -1 marks a thrown failure and replaces any parsed status set before the
            // throw.
            record.status = -1
            record.costTime = SystemClock.elapsedRealtime() - record.startTime

            MonitorReporter.reportNetworkEvent(record)
           MainThreadPoster.postOnMain( AltNoNetToastRunnable(record))
        }
        ApiResultError(-1, R.string.wastor_no_net.string())
    }
}
