/*
 * Sends a POST built from params on the IO dispatcher and turns the reply into an ApiResult. The
 * private function runs the call synchronously. It fills the request's RequestRecord tag with the
 * retry flag, codes, message and elapsed time, then reports it to MonitorReporter. It posts a
 * toast to the main thread on failure. The public wrapper logs anything that still escapes and
 * maps it to a -1 no-net error.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

suspend fun postRequestWrapper(
    retry: Boolean, params: Map<String, @JvmSuppressWildcards Any?>
): ApiResult<Any?> =
    runCatching { withContext(Dispatchers.IO) { postRequest(retry, params) } }.getOrElse {
        // Any throwable from the IO block ends here, so callers always get an ApiResult.
        AppLog.i("WastorRetrofitClient", it)
        ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }

private fun postRequest(
    retry: Boolean,
    params: Map<String, @JvmSuppressWildcards Any?>
): ApiResult<Any> {
    // Kept outside runCatching so the failure branch can still reach the record tag if execute
    // throws after the call was built.
    var request: okhttp3.Request? = null
    // The record is shared through a Ref so JoinErrorToast can read its message later on the main
    // thread.
    val ref = Ref.ObjectRef<RequestRecord?>()
    return runCatching {
        val call =
            RetrofitProvider.getApi().post(RequestBodyBuilder.build(params))
        request = call.request()
        ref.element = request?.tag(RequestRecord::class.java)
        ref.element?.retry = retry
        val response = call.execute()
        var result: ApiResult<Any>
        if (!response.isSuccessful) {
            // For a non-2xx reply, the result carries the HTTP code with the join-room error text,
            // not the server's message.
            val httpException = HttpException(response)
            ref.element?.httpCode = httpException.code()
            ref.element?.errorMessage = httpException.message()
            result =
                ApiResult.ApiResultError(
                    httpException.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
        } else {
            ref.element?.httpCode = response.code()
            response.body().use { body ->
                val jsonReader =
                    GsonHolder.getGson().newJsonReader(body?.charStream())
                jsonReader.beginObject()
                // Defaults apply when response_status is absent: status -1 and an empty message,
                // which then yields an error result.
                var status = -1
                var message = ""
                var data: Any? = null
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "response_status" -> {
                            // The code field becomes the status and the error field becomes the
                            // message.
                            val imageResponse = GsonHolder.getGson()
                                .getAdapter(ImageResponse::class.java)
                                .read(jsonReader)
                            if (imageResponse != null) {
                                status = imageResponse.code
                                message = imageResponse.error
                            }
                        }

                        "response_data" -> {
                            // Reading through an Any token makes Gson return generic maps, lists,
                            // strings or numbers.
                            data = GsonHolder.getGson()
                                .getAdapter(ResponseDataToken())
                                .read(jsonReader)
                        }

                        else -> {
                            // Unknown keys are skipped so the reader stays aligned for endObject.
                            jsonReader.skipValue()
                        }
                    }
                }
                jsonReader.endObject()
                ref.element?.resultCode = status
                // Only status 0 is success. For example, status 5 gives ApiResultError(5,
                // message). Status 0 with no data wraps a bare Any, so success never carries null.
                if (status != 0) {
                    ref.element?.message = message
                    result = ApiResult.ApiResultError(status, message)
                } else if (data == null) {
                    result = ApiResult.ApiResultSuccess<Any>(Any())
                } else {
                    result = ApiResult.ApiResultSuccess<Any>(data)
                }
            }
        }
        ref.element?.let {
            // Elapsed time is measured against SystemClock.elapsedRealtime.
            it.costTime = SystemClock.elapsedRealtime() - it.startTime
        }
        MonitorReporter.reportNetworkEvent(ref.element)
        // The toast appears for result code 34567 or any HTTP failure.
        if (ref.element?.resultCode == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(JoinErrorToast(response, ref))
        }
        // This is a non-local return from postRequest, so getOrElse only runs when something
        // threw.
        return result
    }.getOrElse { e ->
        AppLog.i("WastorRetrofitClient", e)
        // If the request was never built, nothing is reported and no toast is shown. Only the
        // error result is returned.
        request?.let { request ->
            request.tag(RequestRecord::class.java)
        }?.let {
            it.errorMessage = e.message
            it.resultCode = -1
            it.costTime = SystemClock.elapsedRealtime() - it.startTime
            MonitorReporter.reportNetworkEvent(it)
            MainThreadPoster.postOnMain(NoNetToast(it))
        }
        return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
