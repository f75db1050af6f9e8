/*
 * Synchronously posts a request built from the map and parses the reply into an ApiResult of
 * FocusUserList. Before MonitorReporter receives the request's RequestRecord tag, the tag collects
 * the HTTP code, the response_status code, the messages and the elapsed time. Failures post
 * CallInRoomFriendsSuccessToast or CallInRoomFriendsNoNetToast to the main thread. The function
 * does not suspend, and callInRoomFriendsLoadCoroutine runs it on Dispatchers.IO.
 */
package unnamed

import kotlin.jvm.internal.Ref.ObjectRef


import okhttp3.ResponseBody
import android.os.SystemClock
import com.miller.parties.R
import miller.MillerParty
import retrofit2.HttpException

fun callInRoomFriendsFetchCoroutine(
    isNeedShowToast: Boolean,
    map: MutableMap<String, Any>
): ApiResult<FocusUserList> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    var request: okhttp3.Request? = null
    return try {
        // Holding the record in an ObjectRef lets the posted toast read the same holder after the
        // function returns.
        val record: ObjectRef<RequestRecord> = ObjectRef()
        // Unlike the banner fetch, the map here always goes through RequestBodyBuilder.build.
        val call = RetrofitProvider.getService().post(RequestBodyBuilder.build(map))
        request = call.request()
        // The tag may be absent, so each record write below is null-safe.
        record.element = request?.tag(RequestRecord::class.java)
        record.element?.showToast = isNeedShowToast
        val response = call.execute()
        val data: ApiResult<FocusUserList>
        if (response.isSuccessful) {
            record.element?.httpCode = response.code()
            var message = ""
            var status = -1
            val responseBody = response.body()
            // 按返回类型解析响应体
            if (String::class.java.isAssignableFrom(FocusUserList::class.java)) {
                data = ApiResult.Success((responseBody?.string() ?: message) as FocusUserList)
            } else if (ResponseBody::class.java.isAssignableFrom(FocusUserList::class.java)) {
                data = ApiResult.Success(responseBody as FocusUserList)
            } else {
                // use closes the body after parsing. A malformed body throws into the catch below
                // and becomes Error(-1).
                data = responseBody.use { body ->
                    val jsonReader = GsonHolder.getGson().newJsonReader(body?.charStream())
                    jsonReader.beginObject()
                    var nullData: FocusUserList? = null
                    // Fields may come in any order, and unknown ones are skipped. Without
                    // response_status, status stays -1, giving Error(-1, "").
                    while (jsonReader.hasNext()) {
                        val nextName = jsonReader.nextName()
                        // Example: {"response_status":{"code":0,"error":""},"response_data":{...}}
                        // sets status 0 and parses the object through CallInRoomFriendsTypeToken.
                        if (nextName == "response_status") {
                            val responseData = GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(jsonReader)
                            if (responseData != null) {
                                status = responseData.code
                                message = responseData.error
                            }
                        } else if (nextName == "response_data") {
                            nullData = GsonHolder.getGson().getAdapter(CallInRoomFriendsTypeToken()).read(jsonReader)
                        } else {
                            jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                    record.element?.let {
                        it.responseCode = status
                    }
                    // A nonzero status is an error even if response_data was parsed.
                    if (status != 0) {
                        record.element?.let {
                            it.responseMessage = message
                        }
                        ApiResult.Error(status, message)
                    } else if (nullData == null) {
                        // Status 0 without response_data gives a reflectively built FocusUserList.
                        // Class.newInstance needs a no-arg constructor, and if it throws, the
                        // catch returns Error(-1).
                        ApiResult.Success(FocusUserList::class.java.newInstance())
                    } else {
                        ApiResult.Success(nullData)
                    }
                }
            }
        } else {
            val error = HttpException(response)
            record.element?.let {
                it.httpCode = error.code()
            }
            record.element?.let {
                it.errorMessage = error.message()
            }
            // The caller sees the HTTP code with the generic service-error text, while
            // HttpException's message is kept only on the record.
            data = ApiResult.Error(error.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        }
        record.element?.let {
            it.costTime = SystemClock.elapsedRealtime() - record.element!!.startTime
        }
        MonitorReporter.reportNetworkEvent(record.element)
        // 特定返回码或请求失败时在主线程提示
        if (record.element?.responseCode == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(CallInRoomFriendsSuccessToast(response, record))
        }
        data
    } catch (e: Throwable) {
        AppLog.error("WastorRetrofitClient", e)
        // When no request exists yet (as when RequestBodyBuilder.build throws) or it has no record
        // tag, nothing is reported or toasted, but the error result is still returned.
        request.let {
            if (it == null) {
                return@let
            }
            val record = it.tag(RequestRecord::class.java)
            if (record == null) {
                return@let
            }
            record.errorMessage = e.message
            record.responseCode = -1
            record.costTime = SystemClock.elapsedRealtime() - record.startTime
            MonitorReporter.reportNetworkEvent(record)
            MainThreadPoster.postOnMain(CallInRoomFriendsNoNetToast(record))
        }
        ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
