/*
 * Fetches the collected-room list with a blocking Retrofit call and turns the response into an
 * ApiResult, reading the JSON envelope with a Gson stream rather than binding it to one class. The
 * RequestRecord tag on the OkHttp request holds the shared state: each outcome writes status,
 * message and timing into it and passes it to MonitorReporter, and some outcomes post a toast
 * Runnable to the main thread. Any thrown exception becomes a -1 result with the no-network
 * string. The call blocks, so it has to run off the main thread, which fetchCollectRoomList
 * arranges.
 */
package unnamed

import kotlin.jvm.internal.Ref
import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import miller.MillerParty
import retrofit2.HttpException

suspend fun requestCollectRoomList(flag: Boolean, encrypt: Boolean, params: Map<String, Any?>): ApiResult<RoomProfileList> {
  // Shifts the shared sign right by 3 and then left by 1, so 40 becomes 5 and then 10; the low
  // bits are lost, so 41 also gives 10.
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  var request: okhttp3.Request? = null
  try {
    // With encrypt set, params go through RequestBodyBuilder.build first; otherwise the raw map is
    // sent.
    val call = RetrofitProvider.service.get(if (encrypt) RequestBodyBuilder.build(params) else params)
    // The request is saved before execute so the catch block can still reach its tag if execute
    // throws.
    request = call.request()
    request.tag(RequestRecord::class.java)?.flag = flag
    val res = call.execute()
    val newRes = if (!res.isSuccessful) {
      val e = HttpException(res)
      request.tag(RequestRecord::class.java)?.httpStatus = e.code()
      request.tag(RequestRecord::class.java)?.errorMsg = e.message()
      ApiResult.ApiResultError(code = e.code(), msg = ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
    } else {
      request.tag(RequestRecord::class.java)?.httpStatus = res.code()
      // Picks decoding by result type: a String or ResponseBody type is returned directly, and any
      // other type is parsed from the envelope.
      if (String::class.java.isAssignableFrom(RoomProfileList::class.java)) {
        // String
        ApiResult.ApiResultSuccess((res.body()?.string() ?: "") as RoomProfileList)
      } else if (okhttp3.ResponseBody::class.java.isAssignableFrom(RoomProfileList::class.java)) {
        // raw body
        ApiResult.ApiResultSuccess(res.body() as RoomProfileList)
      } else {
        res.body().use { responseBody ->
          val reader = GsonHolder.gson.newJsonReader(responseBody?.charStream())
          reader.beginObject()
          // Stays -1 when the body has no response_status field, so such a body yields an error
          // result.
          var responseStatus = -1
          var roomList: RoomProfileList? = null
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
                roomList = GsonHolder.gson.getAdapter(object : TypeToken<RoomProfileList?>() {}).read(reader)
              }
              else -> {
                // Unknown top-level keys are skipped, so extra envelope fields do not break
                // parsing.
                reader.skipValue()
              }
            }
          }
          reader.endObject()
          request.tag(RequestRecord::class.java)?.responseStatus = responseStatus
          // Only status 0 counts as success; for example, status 2 gives ApiResultError(2, msg)
          // and stores msg on the record.
          if (responseStatus != 0) {
            request.tag(RequestRecord::class.java)?.responseMsg = msg
            ApiResult.ApiResultError(code = responseStatus, msg = msg)
          } else {
            // 自行构造空的Model, 防止空指针
            roomList = roomList ?: RoomProfileList::class.java.newInstance()
            ApiResult.ApiResultSuccess(roomList)
          }
        }
      }
    }
    // Without a startTime, elapsedMs becomes the whole time since boot.
    request.tag(RequestRecord::class.java)?.elapsedMs = SystemClock.elapsedRealtime() - (request.tag(RequestRecord::class.java)?.startTime ?: 0L)
    MonitorReporter.reportNetworkEvent(request.tag(RequestRecord::class.java))
    // Status 34567 or a non-2xx HTTP code posts a toast, with the record wrapped in a
    // Ref.ObjectRef holder.
    if (request.tag(RequestRecord::class.java)?.responseStatus == 34567 || !res.isSuccessful) {
      MainThreadPoster.postOnMain(CollectRoomCachedErrorToast(res, Ref.ObjectRef<RequestRecord?>().apply { element = request.tag(RequestRecord::class.java) }))
    }
    return newRes
  } catch (e: Throwable) {
    AppLog.error("WastorRetrofitClient", e)
    request?.tag(RequestRecord::class.java)?.let {
      it.errorMsg = e.message
      it.responseStatus = -1
      // Reads startTime here without the 0 fallback used on the normal path.
      it.elapsedMs = SystemClock.elapsedRealtime() - it.startTime
      MonitorReporter.reportNetworkEvent(it)
      MainThreadPoster.postOnMain(CollectRoomCachedNoNetToast(it))
    }
    return ApiResult.ApiResultError(code = -1, msg = ResourceUtils.getString(R.string.wastor_no_net))
  }
}
