/*
 * Follows the same envelope-parsing flow as the collected-room loader, but for a single
 * RoomProfile: params always go through RequestBodyBuilder, and response_data is decoded through
 * MyRoomTypeToken. Each call writes the HTTP status, envelope status, message and elapsed time
 * onto the request's RequestRecord tag and reports it to MonitorReporter. When needed, it posts
 * MyRoomErrorToast or MyRoomNoNetToast to the main thread. Exceptions become a -1 result.
 */
package unnamed

import android.os.SystemClock
import com.miller.parties.R
import miller.MillerParty
import retrofit2.HttpException

suspend fun requestMyRoom(flag: Boolean, params: Map<String, Any?>): ApiResult<RoomProfile> {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  var request: okhttp3.Request? = null
  try {
    // There is no encrypt flag here; the map is always built into a request body.
    val call = RetrofitProvider.service.get(RequestBodyBuilder.build(params))
    // Saved before execute so the catch block can update the same record if the call throws.
    request = call.request()
    request.tag(RequestRecord::class.java)?.flag = flag
    val res = call.execute()
    val newRes = if (!res.isSuccessful) {
      val e = HttpException(res)
      request.tag(RequestRecord::class.java)?.httpStatus = e.code()
      request.tag(RequestRecord::class.java)?.errorMsg = e.message()
      // An HTTP failure returns the HTTP code, such as 502, with a fixed localized message instead
      // of the server text.
      ApiResult.ApiResultError(code = e.code(), msg = ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
    } else {
      request.tag(RequestRecord::class.java)?.httpStatus = res.code()
      if (String::class.java.isAssignableFrom(RoomProfile::class.java)) {
        // String
        ApiResult.ApiResultSuccess((res.body()?.string() ?: "") as RoomProfile)
      } else if (okhttp3.ResponseBody::class.java.isAssignableFrom(RoomProfile::class.java)) {
        // raw body
        ApiResult.ApiResultSuccess(res.body() as RoomProfile)
      } else {
        res.body().use { responseBody ->
          val reader = GsonHolder.gson.newJsonReader(responseBody?.charStream())
          reader.beginObject()
          var responseStatus = -1
          var room: RoomProfile? = null
          var msg = ""
          while (reader.hasNext()) {
            when (reader.nextName()) {
              "response_status" -> {
                GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)?.let {
                  responseStatus = it.code
                  msg = it.error
                }
              }
              "response_data" -> {
                // 对嵌套的结构，利用TypeToken.getType对body成员获取Type
                room = GsonHolder.gson.getAdapter(MyRoomTypeToken()).read(reader)
              }
              else -> {
                reader.skipValue()
              }
            }
          }
          reader.endObject()
          request.tag(RequestRecord::class.java)?.responseStatus = responseStatus
          // Any value other than 0 is an error with that code, including the -1 default when
          // response_status is missing.
          if (responseStatus != 0) {
            request.tag(RequestRecord::class.java)?.responseMsg = msg
            ApiResult.ApiResultError(code = responseStatus, msg = msg)
          } else {
            // 自行构造空的Model, 防止空指针
            room = room ?: RoomProfile::class.java.newInstance()
            ApiResult.ApiResultSuccess(room)
          }
        }
      }
    }
    // Falls back to 0 when the tag has no startTime, which gives the time since boot.
    request.tag(RequestRecord::class.java)?.elapsed = SystemClock.elapsedRealtime() - (request.tag(RequestRecord::class.java)?.startTime ?: 0L)
    MonitorReporter.reportNetworkEvent(request.tag(RequestRecord::class.java))
    // Posts the error toast through MainThreadPoster, because this code runs on the IO thread.
    if (request.tag(RequestRecord::class.java)?.responseStatus == 34567 || !res.isSuccessful) {
      MainThreadPoster.postOnMain(MyRoomErrorToast(res, request.tag(RequestRecord::class.java)))
    }
    return newRes
  } catch (e: Throwable) {
    AppLog.error("WastorRetrofitClient", e)
    request?.tag(RequestRecord::class.java)?.let {
      it.errorMsg = e.message
      it.responseStatus = -1
      it.elapsed = SystemClock.elapsedRealtime() - it.startTime
      MonitorReporter.reportNetworkEvent(it)
      // Posted only when the request was built and carries a record; a failure before
      // call.request() shows no toast.
      MainThreadPoster.postOnMain(MyRoomNoNetToast(it))
    }
    return ApiResult.ApiResultError(code = -1, msg = ResourceUtils.getString(R.string.wastor_no_net))
  }
}
