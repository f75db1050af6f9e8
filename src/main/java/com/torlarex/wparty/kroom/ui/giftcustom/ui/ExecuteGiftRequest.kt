/*
 * Sends the customized gift cards request synchronously through the Retrofit service and turns the
 * response into an ApiResult. It also fills in the RequestRecord attached as the OkHttp request's
 * tag with status code, result code, error text and elapsed time. It then reports that record and
 * posts a toast to the main thread when the HTTP call failed or the result code is 34567. Any
 * throwable goes to the catch block, which logs it, marks the record with result code -1, reports
 * it, posts the no-network toast and returns ApiResult.Error(-1, no-network text).
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import android.os.SystemClock
import com.miller.parties.R
import kotlin.jvm.internal.Ref
import miller.MillerParty
import retrofit2.HttpException
import unnamed.ApiResult
import unnamed.GsonHolder
import unnamed.ImageResponse
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.RetrofitProvider
import unnamed.WastorCustomizedGiftCards

/** Runs the customized gift cards request and records its outcome on the request's record. */
suspend fun executeGiftRequest(
    isCached: Boolean,
    encodeParams: Boolean,
    params: Map<String, Any?>
): ApiResult<WastorCustomizedGiftCards> {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Declared outside the try so the catch block can still reach the tag of a request built
    // before the failure; if getService or service.get throws, it stays null and nothing is
    // reported.
    var request: okhttp3.Request? = null
    try {
        val service = RetrofitProvider.getService()
        val body = if (encodeParams) {
            RequestBodyBuilder.encode(params)
        } else {
            params
        }
        val call = service.get(body)
        request = call.request()
        // The record sits in a Ref so ShowJoinResultToast can be given the same holder and read
        // errorMessage later on the main thread.
        val recordRef = Ref.ObjectRef<RequestRecord?>()
        recordRef.element = request?.tag(RequestRecord::class.java)
        recordRef.element?.flagged = isCached
        // execute() blocks the current thread until a response arrives; network or I/O failures
        // throw and end in the catch block.
        val response = call.execute()
        val result: ApiResult<WastorCustomizedGiftCards>
        // On a non-2xx response the record gets the server's HTTP code and message, but the
        // returned error pairs that code with the localized service error string.
        if (!response.isSuccessful) {
            val httpException = HttpException(response)
            recordRef.element?.statusCode = httpException.code()
            recordRef.element?.message = httpException.message()
            result = ApiResult.Error(
                httpException.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        } else {
            recordRef.element?.statusCode = response.code()
            if (String::class.java.isAssignableFrom(WastorCustomizedGiftCards::class.java)) {
                val responseBody = response.body()
                val text = responseBody?.string() ?: ""
                val data = text as WastorCustomizedGiftCards
                result = ApiResult.Success(data)
            } else if (okhttp3.ResponseBody::class.java.isAssignableFrom(WastorCustomizedGiftCards::class.java)) {
                val rawBody = response.body()
                val data = rawBody as WastorCustomizedGiftCards?
                    ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wpty.model.WastorCustomizedGiftCards")
                result = ApiResult.Success(data)
            } else {
                val responseBody = response.body()
                // use closes the body after parsing, also when the reader throws.
                val parsed = responseBody.use<okhttp3.ResponseBody?, ApiResult<WastorCustomizedGiftCards>> { closeableBody ->
                    val reader = GsonHolder.getGson()
                        .newJsonReader(closeableBody?.charStream())
                    // If response_status is absent, code stays -1 and the result is Error(-1, "").
                    var code = -1
                    var message = ""
                    var data: Any? = null
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val nextName = reader.nextName()
                        // Only response_status and response_data are read, in either order; every
                        // other field is skipped.
                        if (nextName == "response_status") {
                            val status = GsonHolder.getGson()
                                .getAdapter(ImageResponse::class.java)
                                .read(reader)
                            if (status != null) {
                                code = status.code
                                message = status.error
                            }
                        } else if (nextName == "response_data") {
                            data = GsonHolder.getGson()
                                .getAdapter(GiftCardTypeToken())
                                .read(reader)
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                    recordRef.element?.resultCode = code
                    // Code 0 is success; a missing response_data gives a reflectively created
                    // empty instance instead of null.
                    if (code != 0) {
                        recordRef.element?.errorMessage = message
                        ApiResult.Error(code, message)
                    } else ApiResult.Success(
                        data as WastorCustomizedGiftCards?
                            ?: WastorCustomizedGiftCards::class.java.newInstance()
                    )
                }
                result = parsed
            }
        }
        recordRef.element?.let {
            // Elapsed time since the record's start, for example 1250 - 1000 = 250 ms.
            it.durationMs = SystemClock.elapsedRealtime() - (recordRef.element?.startTimeMs ?: 0L)
        }
        MonitorReporter.reportNetworkEvent(recordRef.element)
        if (recordRef.element?.resultCode == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(
                ShowJoinResultToast(response, recordRef)
            )
        }
        return result
    } catch (e: Throwable) {
        AppLog.logError("WastorRetrofitClient", e)
        val record = request?.tag(RequestRecord::class.java)
        record?.let {
            it.message = e.message
            it.resultCode = -1
            it.durationMs = SystemClock.elapsedRealtime() - it.startTimeMs
            MonitorReporter.reportNetworkEvent(it)
            MainThreadPoster.postOnMain(
                ShowNoNetToast(it)
            )
        }
        return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
