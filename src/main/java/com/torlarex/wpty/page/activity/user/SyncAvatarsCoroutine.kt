/*
 * Runs the avatar sync request on the calling thread and turns its HTTP response into an
 * ApiResult. syncAvatarsRequest builds and executes a Retrofit call and fills the RequestRecord
 * tagged on the OkHttp request with the force-refresh flag, HTTP code, error text and elapsed
 * time. It reports that record to MonitorReporter and posts a toast task to the main thread on
 * failure. parseAvatarsBody decodes a successful body. Any throwable becomes a -1 error with the
 * no-network text; because call.execute blocks, callers must keep this off the main thread.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.google.gson.stream.JsonReader
import com.miller.parties.R
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ApiResult
import unnamed.ApiResultError
import unnamed.ApiResultSuccess
import unnamed.GsonHolder
import unnamed.ImageResponse
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.RetrofitProvider
import unnamed.WastorUserAvatarItem

@Suppress("UNCHECKED_CAST")
internal fun syncAvatarsRequest(forceRefresh: Boolean, map: Map<String, Any?>): ApiResult<WastorUserAvatarItem> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Declared outside the try so the catch block can still reach the request's record when the
    // failure comes after the call is built.
    var httpRequest: Request? = null
    return try {
        val call = RetrofitProvider.api().getRequest(RequestBodyBuilder.build(map))
        val request = call.request()
        httpRequest = request
        // The record is read from the request's tags and may be null; every write to it below is
        // null-safe, so an untagged request still yields a result.
        val requestRecord = request.tag(RequestRecord::class.java)
        requestRecord?.forceRefresh = forceRefresh
        // Blocks until the server answers or the call throws; any exception, including one from
        // parsing below, jumps to the catch block.
        val response = call.execute()
        // A non-2xx response becomes an ApiResultError with the HTTP code, e.g. a 503 gives
        // ApiResultError(503, join-room network error text), while the record keeps the raw HTTP
        // message.
        val result = if (!response.isSuccessful) {
            val httpException = HttpException(response)
            requestRecord?.httpCode = httpException.code()
            requestRecord?.errorMessage = httpException.message()
            ApiResultError(httpException.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        } else {
            requestRecord?.httpCode = response.code()
            parseAvatarsBody(response, requestRecord)
        }
        // Subtracts the record's startTime from SystemClock.elapsedRealtime, e.g. 1250 - 1000
        // gives 250; it is set after parsing, so the figure includes body decoding.
        requestRecord?.let { it.elapsedMs = SystemClock.elapsedRealtime() - it.startTime }
        MonitorReporter.reportNetworkEvent(requestRecord)
        // A resultCode of 34567 can only come from a successful HTTP response, so that task toasts
        // the server error text parseAvatarsBody stored as the record's message; HTTP failures
        // toast the network error string.
        if (requestRecord?.resultCode == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(ShowSyncResultTask(response, requestRecord))
        }
        result
    } catch (t: Throwable) {
        // Covers I/O failures, JSON parse errors and failed casts alike; the record, if there is
        // one, gets resultCode -1 and the throwable's message, is reported, and a no-network toast
        // is posted.
        AppLog.logError("WastorRetrofitClient", t)
        httpRequest?.let { req ->
            req.tag(RequestRecord::class.java)?.let { rec ->
                rec.errorMessage = t.message
                rec.resultCode = -1
                rec.elapsedMs = SystemClock.elapsedRealtime() - rec.startTime
                MonitorReporter.reportNetworkEvent(rec)
                MainThreadPoster.postOnMain(ShowNoNetTask(rec))
            }
        }
        // Every thrown failure maps to code -1, whatever its kind.
        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}

/**
 * Chooses how to decode by the target type: the first branch applies only if WastorUserAvatarItem
 * is String and the second only if it is a ResponseBody type; otherwise the JSON envelope branch
 * reads response_status and response_data.
 */
private fun parseAvatarsBody(response: Response<*>, requestRecord: RequestRecord?): ApiResult<WastorUserAvatarItem> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    when {
        String::class.java.isAssignableFrom(WastorUserAvatarItem::class.java) -> {
            val body = response.body() as ResponseBody?
            return ApiResultSuccess((body?.string() ?: "") as WastorUserAvatarItem)
        }
        ResponseBody::class.java.isAssignableFrom(WastorUserAvatarItem::class.java) -> {
            @Suppress("CAST_NEVER_SUCCEEDS")
            val body = response.body() ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wpty.model.WastorUserAvatarItem")
            return ApiResultSuccess(body as WastorUserAvatarItem)
        }
        else -> {
            val body = response.body() as ResponseBody?
            body.use {
                val jsonReader: JsonReader = GsonHolder.gson().newJsonReader(body?.charStream())
                // Defaults used when the envelope has no response_status: code -1 and empty error
                // text, so the result is an error.
                var code = -1
                var errorText = ""
                var data: Any? = null
                // Expects a top-level JSON object; its fields may come in any order, and unknown
                // fields are skipped.
                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "response_status" -> {
                            // response_status is decoded as ImageResponse; a JSON null there
                            // leaves the defaults in place.
                            GsonHolder.gson().getAdapter(ImageResponse::class.java).read(jsonReader)?.let {
                                code = it.code
                                errorText = it.error
                            }
                        }
                        "response_data" -> data = GsonHolder.gson().getAdapter(SyncAvatarsTypeToken()).read(jsonReader)
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                // The server's status code is recorded even when it signals an error.
                requestRecord?.resultCode = code
                // Only code 0 counts as success, e.g.
                // {"response_status":{"code":0},"response_data":null} yields a default
                // WastorUserAvatarItem.
                if (code == 0) {
                    return if (data == null) {
                        // newInstance needs an accessible no-argument constructor; otherwise it
                        // throws, and the caller's catch turns that into a -1 error.
                        ApiResultSuccess(WastorUserAvatarItem::class.java.newInstance())
                    } else {
                        ApiResultSuccess(data!! as WastorUserAvatarItem)
                    }
                } else {
                    // The server's error text is kept on the record so ShowSyncResultTask can show
                    // it.
                    requestRecord?.message = errorText
                    return ApiResultError(code, errorText)
                }
            }
        }
    }
}
