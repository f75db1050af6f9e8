/*
 * Runs one blocking medal-list call and turns it into an ApiResult, filling in the RequestRecord
 * tagged on the request as it goes. A successful body is streamed with Gson: response_status gives
 * the code and error, and response_data gives the payload. Each outcome that reaches a record
 * sends it to MonitorReporter, and toasts go through MainThreadPoster. Any throwable ends as
 * Error(-1) with the no-network text.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

internal suspend inline fun LoadMedalsTypeRequest(
    flagToast: Boolean,
    encodeBody: Boolean,
    data: Map<String, Any?>
): ApiResult<MedalListResponse> {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  var oRequest: Request? = null
  // The record is held in a Ref so the toast lambda posted later reads the same record that the
  // try block filled in.
  val report = Ref.ObjectRef<RequestRecord?>()
  return try {
    // With encodeBody set, the map first goes through RequestBodyBuilder.build; otherwise the raw
    // map is passed to get().
    val call = RetrofitProvider.getService().get(if (encodeBody) RequestBodyBuilder.build(data) else data)
    oRequest = call.request()
    // If the request carries no RequestRecord tag, every report.element update below is skipped.
    report.element = oRequest?.tag(RequestRecord::class.java)
    report.element?.flagToast = flagToast

    val response = call.execute()
    val oResult: ApiResult<MedalListResponse>
    if (response.isSuccessful) {
      report.element?.statusCode = response.code()
      @Suppress("UNCHECKED_CAST")
      oResult = if (String::class.java.isAssignableFrom(MedalListResponse::class.java)) {
        ApiResult.Success((response.body()?.string() ?: "") as MedalListResponse)
      } else if (ResponseBody::class.java.isAssignableFrom(MedalListResponse::class.java)) {
        ApiResult.Success(response.body() as MedalListResponse)
      } else {
        // use closes the body once parsing ends, even if the parse throws.
        response.body().use { body1 ->
          val typeAdapterFactory = MedalGroupTypeToken()
          val reader = GsonHolder.gson().newJsonReader(body1?.charStream())
          var streamData: MedalListResponse? = null
          // The code stays -1 unless a response_status object is read, so a body such as
          // {"response_data":{}} ends as Error(-1, "").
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
              // A zero code with no response_data still succeeds, with a new MedalListResponse
              // built through its no-argument constructor; if that constructor is missing,
              // newInstance throws and the catch block returns the no-network error.
              ApiResult.Success(MedalListResponse::class.java.newInstance())
            } else {
              ApiResult.Success(streamData)
            }
          }
        }
      }
    } else {
      // For a non-2xx response, HttpException supplies the status code, and the message is the
      // fixed service-error text whatever the body says.
      report.element?.statusCode = response.code()
      val exception = HttpException(response)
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
      // The toast is posted to the main thread rather than shown from the calling thread, which
      // the coroutine wrapper puts on Dispatchers.IO.
      MainThreadPoster.postOnMain(
        Runnable {
          MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
          AppToast.show(
            WastorApplication.instance(),
            if (!response.isSuccessful) {
              ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            } else {
              // For result code 34567 this is the error text saved from response_status.
              report.element?.toastMessage
            }
          )
        }
      )
    }
    oResult
  } catch (e: Throwable) {
    AppLog.info("WastorRetrofitClient", e)
    // If no request was built, or it has no RequestRecord tag, nothing is reported or toasted, but
    // Error(-1) is still returned.
    oRequest?.let {
      it.tag(RequestRecord::class.java)?.also { request ->
        request.errorMessage = e.message
        request.costMs = SystemClock.elapsedRealtime() - request.startTime
        request.resultCode = -1
        MonitorReporter.reportNetworkEvent(request)
        MainThreadPoster.postOnMain(Runnable {
          MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
          AppToast.show(
            WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net)
          )
        })
      }
    }
    ApiResult.Error(
      -1,
      ResourceUtils.getString(R.string.wastor_no_net)
    )
  }
}
