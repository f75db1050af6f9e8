/*
 * Follows the same request-and-parse flow as GiftCardsRequest, with three differences. The params
 * always go through RequestBodyBuilder, response_data is read with GiftCardsTypeToken's adapter,
 * and a caught throwable posts ShowNoNetRunnable. execute blocks the calling thread.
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

class GiftCardsShowRequest(private val recordFlag: Boolean, private val params: Map<String?, Any?>?) {
    fun load(): ApiResult<WastorCustomizedGiftCards> {
        // Kept outside the try so the catch block can report a record obtained before the failure.
        var record: RequestRecord? = null
        return try {
            val request = RetrofitProvider.getApiService().getCustomizedGiftCards(RequestBodyBuilder.build(params))
            val httpRequest = request.request()
            if (httpRequest != null) {
                // If the request carries no RequestRecord tag, record stays null and all record
                // updates below are skipped.
                record = httpRequest.tag<RequestRecord?>(RequestRecord::class.java)?.also { it.retry = recordFlag }
            }
            val response = request.execute()
            val result = readResult(response, record)
            if (record != null) {
                // Measured after parsing, so the body read counts toward costTime.
                record.costTime = SystemClock.elapsedRealtime() - record.startTime
            }
            MonitorReporter.reportNetworkEvent(record)
            // Status 34567 or an HTTP failure triggers the error toast; other non-zero statuses
            // come back silently.
            if (record?.status == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(ShowResponseErrorRunnable(response, record))
            }
            result
        } catch (t: Throwable) {
            AppLog.i("WastorRetrofitClient", t)
            // A failure before the record is found returns the no-net error without reporting or a
            // toast.
            if (record != null) {
                record.message = t.message
                record.status = -1
                record.costTime = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(ShowNoNetRunnable(record))
            }
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    private fun readResult(response: Response<ResponseBody>, record: RequestRecord?): ApiResult<WastorCustomizedGiftCards> {
        // For a non-2xx code, e.g. 404, the result is ApiResultError(404, service-error text) and
        // the body is not parsed.
        if (!response.isSuccessful) {
            val throwable = HttpException(response)
            if (record != null) {
                record.httpCode = throwable.code()
                record.message = throwable.message()
            }
            return ApiResultError(throwable.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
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
        // use closes the body whether readJson returns or throws.
        response.body().use { body -> return readJson(body, record) }
    }

    private fun readJson(body: ResponseBody?, record: RequestRecord?): ApiResult<WastorCustomizedGiftCards> {
        // Without a response_status key the result stays ApiResultError(-1, "").
        var status = -1
        var errorDesc = ""
        var data: WastorCustomizedGiftCards? = null
        val jsonReader = GsonHolder.getGson()!!.newJsonReader(body?.charStream())
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val jsonTag = jsonReader.nextName()
            if ("response_status" == jsonTag) {
                val imageResponse = GsonHolder.getGson()!!.getAdapter(ImageResponse::class.java).read(jsonReader)
                if (imageResponse != null) {
                    status = imageResponse.code
                    errorDesc = imageResponse.error
                }
            } else if ("response_data" == jsonTag) {
                // Reads response_data with the adapter for GiftCardsTypeToken's type.
                data = GsonHolder.getGson()!!.getAdapter(GiftCardsTypeToken()).read(jsonReader)
            } else {
                jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        record?.status = status
        // Status 0 with no response_data still succeeds, using a new instance from the no-arg
        // constructor.
        if (status == 0) {
            return ApiResultSuccess<WastorCustomizedGiftCards>(data ?: WastorCustomizedGiftCards::class.java.newInstance())
        } else {
            if (record != null) {
                record.error = errorDesc
            }
            return ApiResultError(status, errorDesc)
        }
    }
}
