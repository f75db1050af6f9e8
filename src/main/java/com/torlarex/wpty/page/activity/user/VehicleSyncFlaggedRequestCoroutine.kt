/*
 * Runs one blocking sync request and turns it into an ApiResult<Cart>, filling the RequestRecord
 * found in the OkHttp request tag along the way. VehicleSyncFlaggedCoroutine calls it on
 * Dispatchers.IO. An HTTP failure becomes an Error carrying the status code. A 2xx body goes
 * through parseResponse, which reads the response_status/response_data envelope. The record then
 * gets its elapsed time and is reported, and a toast runnable is posted to the main thread when
 * needed. Any throwable becomes Error(-1, no-net), with the record marked and a no-net toast
 * posted.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.miller.parties.R
import miller.MillerParty
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ApiResult
import unnamed.Cart
import unnamed.GsonHolder
import unnamed.ImageResponse
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import okhttp3.ResponseBody
import unnamed.RetrofitProvider

/**
 * 协程执行具体请求
 */
object VehicleSyncFlaggedRequestCoroutine {

    suspend fun run(flag: Boolean, body: Boolean, map: Map<String, Any?>): ApiResult<Cart> {
        // Shifts right by 3, then left by 1: for example 40 becomes 5, then 10.
        MillerParty.millerSign =
            MillerParty.millerSign shr 0x3 shl 0x1
        // Declared outside the try so the catch can still reach the tag; it stays null if the
        // failure happens before call.request(), and then nothing is reported or toasted.
        var request: okhttp3.Request? = null
        try {
            val apiServices = RetrofitProvider.getApiService()
            // With body true, the map goes through RequestBodyBuilder.buildBody; otherwise the raw
            // map is passed to the same request method.
            val call =
                apiServices.request(
                    if (body) RequestBodyBuilder.buildBody(map) else map
                )

            request = call.request()
            // With no RequestRecord tag, every record update below is skipped, but the result is
            // still returned.
            val elapsed = request?.tag(RequestRecord::class.java)
            elapsed?.flag = flag
            // Blocking execute, which is why callers switch to the IO dispatcher.
            val response = call.execute()

            // For a non-2xx status the body is never parsed; HttpException only supplies the code
            // and message.
            val result = if (!response.isSuccessful) {
                val httpException = HttpException(response)
                elapsed?.httpCode = httpException.code()
                elapsed?.message = httpException.message()
                ApiResult.Error(
                    httpException.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                elapsed?.httpCode = response.code()
                parseResponse(response, elapsed)
            }
            // Measured from the record's startTime, so it includes body parsing.
            elapsed?.apply {
                this.elapsed = SystemClock.elapsedRealtime() - startTime
            }
            MonitorReporter.reportNetworkEvent(elapsed)
            // 34567: server-side status that also shows the error toast
            if (elapsed?.code == 34567 || !response.isSuccessful) {
                // Other non-zero envelope codes return an Error silently; without a record only
                // HTTP failures reach this post.
                MainThreadPoster.postOnMain(
                    FlaggedShowSyncResultRunnable(
                        response,
                        elapsed
                    )
                )
            }
            return result
        } catch (e: Throwable) {
            // Also catches parse failures from parseResponse, such as malformed JSON or a null
            // body.
            AppLog.i("WastorRetrofitClient", e)
            val elapsedRequest = request?.tag(RequestRecord::class.java)
            elapsedRequest?.apply {
                message = e.message
                code = -1
                // This overwrites any envelope code already stored, so the report shows -1.
                elapsed = SystemClock.elapsedRealtime() - elapsedRequest.startTime
            }
            elapsedRequest?.let { MonitorReporter.reportNetworkEvent(it) }
            elapsedRequest?.let {
                // Without a record no toast is posted, yet the Error below is still returned.
                MainThreadPoster.postOnMain(
                    FlaggedShowNoNetToastRunnable(
                        it
                    )
                )
            }
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

}

/**
 * Parses the body and records the envelope code and error in elapsedRequest; the code 34567 check
 * in run depends on that.
 */
private fun parseResponse(
    response: Response<ResponseBody>,
    elapsedRequest: RequestRecord?
): ApiResult<Cart> {
    // Only when Cart is String: the raw body text is returned without envelope parsing, and a null
    // body gives "".
    if (String::class.java.isAssignableFrom(Cart::class.java)) {
        return ApiResult.Success((response.body()?.string() ?: "") as Cart)
    }
    // When Cart is a ResponseBody type, the body is returned unread and unclosed; a null body
    // throws, which run turns into Error(-1).
    if (ResponseBody::class.java.isAssignableFrom(Cart::class.java)) {
        return ApiResult.Success(
            (response.body()
                ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wpty.model.WastorCarListItem")) as Cart
        )
    }

    val responseBody = response.body()
    try {
        val jr = GsonHolder.gson().newJsonReader(
            responseBody?.charStream()
        )
        jr.beginObject()
        // Starts at -1, so a body with no response_status yields Error(-1, "").
        var code = -1
        var error = ""
        var responseData: Cart? = null
        // Field order is free, unknown keys are skipped, and a repeated key overwrites the earlier
        // value.
        while (jr.hasNext()) {
            when (jr.nextName()) {
                "response_status" -> {
                    val responseStatus: ImageResponse? =
                        GsonHolder.gson().getAdapter(ImageResponse::class.java).read(jr) as? ImageResponse
                    responseStatus?.apply {
                        code = this.code
                        error = this.error
                    }
                }
                "response_data" -> {
                    responseData = GsonHolder.gson().getAdapter(
                        FlaggedVehicleSyncDataToken()
                    ).read(jr) as? Cart
                }
                else -> jr.skipValue()
            }
        }
        jr.endObject()
        elapsedRequest?.code = code
        // Example: {"response_status":{"code":0}} gives Success with a new Cart; a code of 34567
        // gives Error(34567, error) and sets record.error.
        return if (code != 0) {
            elapsedRequest?.error = error
            ApiResult.Error(code, error)
        } else {
            // Needs an accessible no-arg Cart constructor; if creation throws, run catches it.
            if (responseData == null) ApiResult.Success(Cart::class.java.newInstance())
            else ApiResult.Success(responseData)
        }
    } finally {
        // Closes the body on every path, including parse exceptions.
        responseBody?.close()
    }
}
