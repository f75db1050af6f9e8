/*
 * Performs the family (GuildInfo) request synchronously and turns the outcome into an ApiResult.
 * The parameters are always encoded, the RequestRecord tag is filled and reported to
 * MonitorReporter, and a 2xx JSON body gives success only when response_status is 0. Toasts are
 * posted to the main thread on HTTP failure, on the flagged status and on thrown errors. Every
 * path, exceptions included, returns an ApiResult.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.miller.parties.R
import retrofit2.HttpException
import unnamed.ApiResult
import unnamed.GsonHolder
import unnamed.GuildInfo
import unnamed.ImageResponse
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import okhttp3.ResponseBody
import unnamed.RetrofitProvider

/**
 * Blocks the calling thread on call.execute(); on Android, calling it from the main thread throws
 * NetworkOnMainThreadException, and that lands in the catch below.
 */
fun syncFamilyRequest(syncFlag: Boolean, encrypt: MutableMap<String, Any?>?): ApiResult<GuildInfo?> {
    // Kept outside the try so the catch can still find the record when execute or parsing throws.
    var request: okhttp3.Request? = null
    try {
        val call =
            RetrofitProvider.getService().fetch(RequestBodyBuilder.encode(encrypt))
        request = call.request()
        // The ObjectRef lets FamilyResponseToast read the record after this function has filled
        // it.
        val recordRef = ObjectRef<RequestRecord?>()
        // A missing tag is allowed; every record write below is skipped through ?.
        recordRef.element = request?.tag(RequestRecord::class.java)
        recordRef.element?.isSync = syncFlag
        val response = call.execute()
        val apiResult: ApiResult<GuildInfo?>
        // A non-2xx reply skips parsing. A 404, for example, returns Error(404, service-error
        // string) and keeps the HTTP message on the record.
        if (!response.isSuccessful) {
            val exception = HttpException(response)
            recordRef.element?.httpCode = exception.code()
            recordRef.element?.errorMessage = exception.message()
            apiResult = ApiResult.Error(
                exception.code(),
                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        } else {
            recordRef.element?.httpCode = response.code()
            // plain-text and raw-body results are passed through without JSON parsing
            if (String::class.java.isAssignableFrom(GuildInfo::class.java)) {
                apiResult = ApiResult.Success<GuildInfo?>((response.body()?.string() ?: "") as GuildInfo)
            } else if (ResponseBody::class.java.isAssignableFrom(GuildInfo::class.java)) {
                apiResult = ApiResult.Success<GuildInfo?>(response.body() as GuildInfo)
            } else {
                // use closes the body once parsing ends, including when the reader throws.
                apiResult = response.body().use { body ->
                    val jsonReader = GsonHolder.getGson().newJsonReader(body?.charStream())
                    // A body that is not a JSON object throws here and becomes Error(-1, no-net)
                    // through the catch.
                    jsonReader.beginObject()
                    // Without a response_status key the code stays -1. For example,
                    // {"response_data":{...}} returns Error(-1, "") even though data was present.
                    var code = -1
                    var error = ""
                    var result: GuildInfo? = null
                    // Keys are read in any order, unknown keys are skipped, and a repeated key
                    // keeps its last value.
                    while (jsonReader.hasNext()) {
                        val nextName = jsonReader.nextName()
                        if ("response_status" == nextName) {
                            val imageResponse = GsonHolder.getGson()
                                .getAdapter(ImageResponse::class.java)
                                .read(jsonReader)
                            if (imageResponse != null) {
                                code = imageResponse.code
                                error = imageResponse.error
                            }
                        } else if ("response_data" == nextName) {
                            result = GsonHolder.getGson().getAdapter(FamilyTypeToken()).read(
                                jsonReader
                            )
                        } else {
                            jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                    // Set before branching so the 34567 check below sees error statuses too.
                    recordRef.element?.responseStatus = code
                    // A nonzero status returns the server's code and text, and the text is kept on
                    // the record for the toast.
                    if (code != 0) {
                        recordRef.element?.responseMessage = error
                        ApiResult.Error(code, error)
                    } else if (result == null) {
                        // Status 0 with no data still yields a non-null GuildInfo made by its
                        // no-arg constructor; if that constructor cannot be called, the exception
                        // goes to the catch.
                        ApiResult.Success<GuildInfo?>(GuildInfo::class.java.newInstance())
                    } else {
                        ApiResult.Success<GuildInfo?>(result)
                    }
                }
            }
        }
        // Elapsed time in milliseconds, assuming startTime came from the same elapsedRealtime
        // clock.
        recordRef.element?.costMillis =
            SystemClock.elapsedRealtime() - (recordRef.element?.startTime ?: 0L)
        MonitorReporter.reportNetworkEvent(recordRef.element)
        // status 34567 asks for the server message to be shown
        if (recordRef.element?.responseStatus == 34567 || !response.isSuccessful) {
            MainThreadPoster.postOnMain(FamilyResponseToast(response, recordRef))
        }
        return apiResult
    } catch (throwable: Throwable) {
        AppLog.logError("WastorRetrofitClient", throwable)
        if (request != null) {
            val record = request.tag(RequestRecord::class.java)
            if (record != null) {
                record.errorMessage = throwable.message
                // Status -1 marks a thrown failure, unlike codes that come from the server.
                record.responseStatus = -1
                record.costMillis = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(FamilyNoNetToast(record))
            }
        }
        // Every exception, whether from building, executing or parsing, ends as this single
        // no-network error.
        return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}
