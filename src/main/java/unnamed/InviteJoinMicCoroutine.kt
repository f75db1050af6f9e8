/*
 * Runs one blocking POST on the IO dispatcher and turns the HTTP response into an ApiResult. Along
 * the way it fills the request's RequestRecord tag with the join-mic flag, codes, messages and
 * elapsed time, then reports the record to MonitorReporter. On a successful response, the JSON
 * body's response_status decides Error or Success, and response_data becomes the payload. Any
 * throwable becomes Error(-1) with the no-network message, except cancellation, which is rethrown.
 */
package unnamed

import android.os.SystemClock
import kotlin.jvm.internal.Ref
import com.miller.parties.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

internal suspend fun inviteJoinMicCoroutine(
  joinMic: Boolean,
  params: Map<String, Any?>,
): ApiResult<Any> {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  return try {
    withContext(Dispatchers.IO) {
      MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
      // Declared outside the inner try so the catch block can still reach the RequestRecord tag
      // when execute or parsing throws.
      var request: Request? = null
      try {
        val call = WastorRetrofitClient.apiService.postRequest(RequestBodyBuilder.build(params))
        request = call.request()
        // The tag may be absent; every record update below uses a safe call, so it is skipped when
        // there is no tag.
        val record = request?.tag(RequestRecord::class.java)
        record?.joinMic = joinMic
        // execute is synchronous, which is why this whole block runs inside
        // withContext(Dispatchers.IO).
        val response = call.execute()
        val result: ApiResult<Any> = if (response.isSuccessful) {
          record?.httpCode = response.code()
          // The result type is Any, so neither the raw-string nor the raw-body branch matches.
          when {
            String::class.java.isAssignableFrom(Any::class.java) -> {
              ApiResult.Success<Any>(response.body()?.string() ?: "")
            }
            ResponseBody::class.java.isAssignableFrom(Any::class.java) -> {
              ApiResult.Success<Any>(response.body() as Any)
            }
            else -> {
              // use closes the body once parsing finishes, and also when the reader throws partway
              // through.
              response.body().use { body ->
                val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                // Stays -1 when the body has no response_status field, so such a body is returned
                // as an error with status -1.
                var responseStatus = -1
                var errorMessage = ""
                var responseData: Any? = null
                reader.beginObject()
                while (reader.hasNext()) {
                  when (reader.nextName()) {
                    "response_status" -> {
                      // If the status object reads as null, the defaults above are kept.
                      val statusInfo: ImageResponse? = GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)
                      if (statusInfo != null) {
                        responseStatus = statusInfo.code
                        errorMessage = statusInfo.error
                      }
                    }
                    "response_data" -> {
                      val adapter = GsonHolder.gson.getAdapter(ResponseDataToken())
                      responseData = adapter.read(reader)
                    }
                    else -> reader.skipValue()
                  }
                }
                reader.endObject()
                record?.responseStatus = responseStatus
                // Only status 0 is success; for example, status 3 with error text "x" returns
                // Error(3, "x").
                if (responseStatus != 0) {
                  record?.errorMessage = errorMessage
                  ApiResult.Error(responseStatus, errorMessage)
                } else {
                  val data = responseData
                  if (data == null) {
                    // When response_data is missing or null, the payload is a fresh Object instead
                    // of null.
                    ApiResult.Success<Any>(Any::class.java.newInstance())
                  } else {
                    ApiResult.Success<Any>(data)
                  }
                }
              }
            }
          }
        } else {
          val httpException = HttpException(response)
          record?.httpCode = httpException.code()
          record?.httpMessage = httpException.message()
          ApiResult.Error(httpException.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        }
        // The cost is measured from the record's startTimeMs on the monotonic elapsedRealtime
        // clock.
        record?.also { bean ->
          bean.costMillis = SystemClock.elapsedRealtime() - bean.startTimeMs
        }
        MonitorReporter.reportNetworkEvent(record)
        // A toast is queued for any non-2xx response and for a parsed status of 34567; other
        // nonzero statuses return without a toast.
        if (record?.responseStatus == 34567 || !response.isSuccessful) {
          MainThreadPoster.postOnMain(ErrorToastRunnable(response, Ref.ObjectRef<RequestRecord>().apply { element = record }))
        }
        result
      } catch (e: Throwable) {
        AppLog.info("WastorRetrofitClient", e)
        // This only runs if the request was built before the failure; it marks the record -1,
        // times it, reports it and queues a no-network toast.
        request?.tag(RequestRecord::class.java)?.also { bean ->
          bean.httpMessage = e.message
          bean.responseStatus = -1
          bean.costMillis = SystemClock.elapsedRealtime() - bean.startTimeMs
          MonitorReporter.reportNetworkEvent(bean)
          MainThreadPoster.postOnMain(NoNetToastRunnable(bean))
        }
        ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
      }
    }
  } catch (e: CancellationException) {
    // Rethrown so that cancelling the caller's coroutine is not reported as a no-network error.
    throw e
  } catch (e: Throwable) {
    AppLog.info("WastorRetrofitClient", e)
    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
  }
}
