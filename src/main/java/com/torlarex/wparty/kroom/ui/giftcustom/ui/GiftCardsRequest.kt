/*
 * Runs the gift-card request on the calling thread and turns its outcome into an ApiResult. load
 * builds the call, picks up the RequestRecord tagged on it, executes it and passes the response to
 * readResult. readResult maps an HTTP failure to an error and hands any other body to readJson,
 * which reads the response_status/response_data envelope. The record is filled in along the way
 * (httpCode, status, error, costTime) and reported, and a toast runnable is posted to the main
 * thread on failure. Any throwable, including a JSON parse error, ends as a -1 no-net error.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import android.os.SystemClock
import com.miller.parties.R
import retrofit2.HttpException
import retrofit2.Response
import unnamed.ApiResult
import unnamed.ApiResult.ApiResultError
import unnamed.ApiResult.ApiResultSuccess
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
import unnamed.WastorCustomizedGiftCards

class GiftCardsRequest(
    private val recordFlag: Boolean,
    private val encrypt: Boolean,
    private val params: Map<String?, Any?>?
) {
    fun load(): ApiResult<WastorCustomizedGiftCards> {
        // Declared outside the try so the catch block can still stamp and report a record found
        // before the failure.
        var record: RequestRecord? = null
        return try {
            // With encrypt set, the params go through RequestBodyBuilder; otherwise the map itself
            // is cast and passed as the body.
            val request = RetrofitProvider.getApiService().getCustomizedGiftCards(
                if (encrypt) RequestBodyBuilder.build(params) else params as Map<String, Any?>?
            )
            val httpRequest = request.request()
            if (httpRequest != null) {
                // The record travels on the OkHttp request as a tag; if none is tagged, record
                // stays null and every later record update is skipped.
                record = httpRequest.tag<RequestRecord?>(RequestRecord::class.java)
                ?.also { it.retry = recordFlag }
            }
            // execute is synchronous, so this blocks the calling thread until the response
            // arrives.
            val response = request.execute()
            val result = readResult(response, record)
            // costTime is taken after readResult, so it covers reading and parsing the body as
            // well as the round trip.
            if (record != null) {
                record.costTime = SystemClock.elapsedRealtime() - record.startTime
            }
            MonitorReporter.reportNetworkEvent(record)
            // The toast is posted for an HTTP failure or when readJson stored status 34567; any
            // other non-zero status returns its error without a toast.
            if (record?.status == 34567 ||
                !response.isSuccessful
            ) {
                MainThreadPoster.postOnMain(ShowResponseErrorRunnable(response, record))
            }
            result
        } catch (t: Throwable) {
            AppLog.i("WastorRetrofitClient", t)
            // A throwable raised before the record is found skips reporting and the toast, leaving
            // only the returned error.
            if (record != null) {
                record.message = t.message
                record.status = -1
                record.costTime = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(RetryNoNetToastRunnable(record))
            }
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }

    }

    private fun readResult(
        response: Response<ResponseBody>,
        record: RequestRecord?
    ): ApiResult<WastorCustomizedGiftCards> {
        // Non-2xx responses never reach the parser; e.g. a 500 gives ApiResultError(500,
        // service-error text) and leaves record.status as it was.
        if (!response.isSuccessful) {
            val throwable = HttpException(response)
            if (record != null) {
                record.httpCode = throwable.code()
                record.message = throwable.message()
            }
            return ApiResultError(
                throwable.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }
        if (record != null) {
            record.httpCode = response.code()
        }
        if (String::class.java.isAssignableFrom(WastorCustomizedGiftCards::class.java)) {
            return ApiResultSuccess<WastorCustomizedGiftCards>((response.body()?.string() ?: "") as WastorCustomizedGiftCards)
        }
        if (ResponseBody::class.java.isAssignableFrom(WastorCustomizedGiftCards::class.java)) {
            return ApiResultSuccess<WastorCustomizedGiftCards>(response.body() as WastorCustomizedGiftCards)
        }
        // use closes the body after readJson returns or throws.
        response.body().use { body -> return readJson(body, record) }
    }

    private fun readJson(
        body: ResponseBody?,
        record: RequestRecord?
    ): ApiResult<WastorCustomizedGiftCards> {
        // These defaults survive missing keys: a body without response_status yields
        // ApiResultError(-1, "").
        var status = -1
        var errorDesc = ""
        var data: WastorCustomizedGiftCards? = null
        val jsonReader = GsonHolder.getGson()!!.newJsonReader(body?.charStream())
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val jsonTag = jsonReader.nextName()
            if ("response_status" == jsonTag) {
                val imageResponse = GsonHolder.getGson()!!
                    .getAdapter(ImageResponse::class.java).read(jsonReader)
                if (imageResponse != null) {
                    status = imageResponse.code
                    errorDesc = imageResponse.error
                }
            } else if ("response_data" == jsonTag) {
                data = GsonHolder.getGson()!!
                    .getAdapter(RetryWastorCardTypeToken())
                    .read(jsonReader)
            } else {
                // Other keys are skipped, so extra fields do not break parsing.
                jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        record?.status = status
        // Only status 0 succeeds; e.g. {"response_status":{"code":0}} with no response_data
        // returns a fresh WastorCustomizedGiftCards from its no-arg constructor.
        if (status == 0) {
            return ApiResultSuccess<WastorCustomizedGiftCards>(
                data ?: WastorCustomizedGiftCards::class.java.newInstance()
            )
        } else {
            if (record != null) {
                record.error = errorDesc
            }
            return ApiResultError(status, errorDesc)
        }
    }
}
