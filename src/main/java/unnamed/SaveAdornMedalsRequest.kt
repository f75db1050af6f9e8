/*
 * Runs the save-adorn-medals call and maps it to ApiResult<Any?>, following the same record,
 * report and toast steps as the medal-list request. The data map always passes through
 * RequestBodyBuilder.build. Toasts are the ShowSaveResponseToast and ShowSaveNoNetToast runnables,
 * posted with postOnMain. Any throwable is logged and ends as Error(-1) with the no-network text.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

internal suspend inline fun SaveAdornMedalsRequest(
    flagToast: Boolean,
    data: Map<String, Any?>
): ApiResult<Any?> {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  var oRequest: Request? = null
  val report = Ref.ObjectRef<RequestRecord?>()
  return try {
    val call = RetrofitProvider.getService().get(RequestBodyBuilder.build(data))
    oRequest = call.request()
    report.element = oRequest?.tag(RequestRecord::class.java)
    report.element?.flagToast = flagToast

    val response = call.execute()
    val oResult: ApiResult<Any?>
    if (response.isSuccessful) {
      report.element?.statusCode = response.code()
      @Suppress("UNCHECKED_CAST")
      oResult = if (String::class.java.isAssignableFrom(Any::class.java)) {
        ApiResult.Success((response.body()?.string() ?: "") as Any)
      } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
        ApiResult.Success(response.body() as Any)
      } else {
        response.body().use { body ->
          val typeAdapterFactory = SaveAdornMedalsTypeToken()
          val reader = GsonHolder.gson().newJsonReader(body?.charStream())
          var streamData: Any? = null
          // If no response_status object is read, the code stays -1 and the result is Error(-1,
          // "").
          var code = -1
          var error = ""

          reader.beginObject()
          while (reader.hasNext()) {
            when (reader.nextName()) {
              "response_status" ->
                  GsonHolder.gson().getAdapter(ImageResponse::class.java).read(reader)?.let {
                    code = it.code
                    error = it.error
                  }
              "response_data" -> streamData =
                  GsonHolder.gson().getAdapter(typeAdapterFactory).read(reader)
              else -> reader.skipValue()
            }
          }
          reader.endObject()
          report.element?.resultCode = code
          if (code != 0) {
            report.element?.toastMessage = error
            ApiResult.Error(code, error)
          } else {
            if (streamData == null) {
              // With code 0 and no response_data, the success value is a fresh plain Object, not
              // null.
              ApiResult.Success(Any::class.java.newInstance())
            } else {
              ApiResult.Success(streamData)
            }
          }
        }
      }
    } else {
      report.element?.statusCode = response.code()
      val exception = HttpException(response)
      // The record keeps HttpException's message, while the caller gets the fixed service-error
      // string.
      report.element?.errorMessage = exception.message()
      oResult = ApiResult.Error(
        exception.code(),
        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
      )
    }

    report.element?.let { it.costMs = SystemClock.elapsedRealtime() - it.startTime }
    MonitorReporter.reportNetworkEvent(report.element)
    // result code 34567 or an HTTP failure shows a toast
    if (report.element?.resultCode == 34567 || !response.isSuccessful) {
      MainThreadPoster.postOnMain(
        ShowSaveResponseToast(response, report)
      )
    }
    oResult
  } catch (e: Throwable) {
    AppLog.info("WastorRetrofitClient", e)
    oRequest?.let {
      it.tag(RequestRecord::class.java)?.also { request ->
        request.errorMessage = e.message
        // startTime comes from the record, so costMs measures from whenever the record was created
        // up to this failure.
        request.costMs = SystemClock.elapsedRealtime() - request.startTime
        request.resultCode = -1
        MonitorReporter.reportNetworkEvent(request)
        MainThreadPoster.postOnMain(
          ShowSaveNoNetToast(request)
        )
      }
    }
    ApiResult.Error(
      -1,
      ResourceUtils.getString(R.string.wastor_no_net)
    )
  }
}
