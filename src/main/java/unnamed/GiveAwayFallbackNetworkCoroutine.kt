/*
 * Runs one blocking POST through the Retrofit service and turns the outcome into an ApiResult,
 * filling the RequestRecord attached as the request's tag with HTTP code, result code, messages
 * and elapsed time, then reporting it to MonitorReporter. A successful body is streamed as a JSON
 * object: "response_status" supplies code and error, "response_data" the payload, and a non-zero
 * code becomes ApiResultError. HTTP failures and result code 34567 post a toast on the main
 * thread; any throwable yields a -1 no-network error. execute() blocks, so
 * giveAwayFallbackDispatchCoroutine runs this on Dispatchers.IO.
 */
package unnamed

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import unnamed.RequestBodyBuilder.buildBody

suspend fun giveAwayFallbackNetworkCoroutine(primary: Boolean, json: Boolean, hp: Map<String, Any>): ApiResult<Any> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Declared outside the try so the catch block can still reach the request's RequestRecord tag.
    var request: Request? = null
    var rr: RequestRecord? = null
    return try {
        val service = RetrofitProvider.apiService()
        // json true sends the body made by buildBody; false passes the map itself to post, as
        // giveAwayProductCoroutine does after addCommonParams.
        val bodyOrMap = if (json) buildBody(hp) else hp
        val call: Call<ResponseBody> = service.post(bodyOrMap)
        request = call.request()
        // The tag may be absent; every rr access is null-safe, so the call still runs but nothing
        // is recorded.
        rr = request?.tag(RequestRecord::class.java)
        rr?.isPrimary = primary
        val resp: Response<ResponseBody> = call.execute()
        val result: ApiResult<Any> = if (!resp.isSuccessful) {
            val ex: HttpException = HttpException(resp)
            rr?.httpCode = ex.code()
            rr?.errorMessage = ex.message()
            ApiResultError(ex.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        } else {
            rr?.httpCode = resp.code()
            run {
                val raw: ApiResult<Any> = run {
                    // Object is assignable to neither String nor ResponseBody, so both checks are
                    // false and the JSON branch below always runs.
                    if (String::class.java.isAssignableFrom(Any::class.java)) {
                        ApiResultSuccess(resp.body()?.string() ?: "") as ApiResultSuccess<Any>
                    } else if (ResponseBody::class.java.isAssignableFrom(Any::class.java)) {
                        ApiResultSuccess(resp.body() as Any) as ApiResultSuccess<Any>
                    } else {
                        // use closes the body even if parsing throws; a null body gives the reader
                        // a null stream, which throws into the catch.
                        resp.body().use { body ->
                            val reader = GsonHolder.gson().newJsonReader(body?.charStream())
                            // A body without response_status leaves these defaults: error -1 with
                            // an empty message.
                            var errCode = -1
                            var errMsg = ""
                            var data: Any? = null
                            reader.beginObject()
                            while (reader.hasNext()) {
                                // Keys may come in any order; unknown ones are skipped, and a
                                // repeated key overwrites the earlier value.
                                when (reader.nextName()) {
                                    "response_status" -> {
                                        val rs: ImageResponse? = GsonHolder.gson()
                                            .getAdapter(ImageResponse::class.java)
                                            .read(reader)
                                        if (rs != null) {
                                            errCode = rs.code
                                            errMsg = rs.error
                                        }
                                    }
                                    "response_data" -> {
                                        data = GsonHolder.gson()
                                            .getAdapter(object : TypeToken<Any>() {})
                                            .read(reader)
                                    }
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                            rr?.resultCode = errCode
                            if (errCode != 0) {
                                rr?.resultMessage = errMsg
                                ApiResultError(errCode, errMsg)
                            } else if (data == null) {
                                // Code 0 with absent or null response_data still succeeds,
                                // carrying a bare Object.
                                ApiResultSuccess(Any::class.java.newInstance())
                            } else {
                                ApiResultSuccess(data)
                            }
                        }
                    }
                }
                raw
            }
        }
        rr?.also { it.costTime = SystemClock.elapsedRealtime() - it.startTime }
        // Reported even when rr is null.
        MonitorReporter.reportNetworkEvent(rr)
        // result code 34567 or an HTTP error is shown to the user
        if (rr?.resultCode == 34567 || !resp.isSuccessful) {
            // Toast is posted to the main thread; its text is the server's resultMessage for a
            // 34567 result, otherwise the generic service error.
            MainThreadPoster.postOnMain {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.showToast(
                    WastorApplication.getContext(),
                    if (resp.isSuccessful) rr?.resultMessage
                    else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
        }
        result
    } catch (t: Throwable) {
        AppLog.info("WastorRetrofitClient", t)
        // If the failure happened before call.request() returned, request is null and nothing is
        // reported or shown.
        request?.tag(RequestRecord::class.java)?.apply {
            errorMessage = t.message
            resultCode = -1
            // Recomputed here because the exception may have come before the try block's costTime
            // update.
            costTime = SystemClock.elapsedRealtime() - startTime
            MonitorReporter.reportNetworkEvent(this)
            MainThreadPoster.postOnMain {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                AppToast.showToast(
                    WastorApplication.getContext(),
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
