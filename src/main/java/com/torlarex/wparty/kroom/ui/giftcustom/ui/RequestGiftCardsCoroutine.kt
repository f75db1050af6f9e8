/*
 * Runs the gift-card request synchronously and maps the outcome to an ApiResult. A non-2xx
 * response becomes an error carrying the HTTP code, a 2xx body is streamed through Gson, and any
 * throwable becomes ApiResultError(-1). Along the way it fills the RequestRecord tagged on the
 * OkHttp request, reports it to MonitorReporter, and posts a toast runnable to the main thread on
 * failure. call.execute() blocks, so callers run it off the main thread, as RefreshDataCoroutine
 * does.
 */
package com.torlarex.wparty.kroom.ui.giftcustom.ui

import android.os.SystemClock
import com.miller.parties.R
import miller.MillerParty
import retrofit2.HttpException
import unnamed.ApiResult
import unnamed.ApiResultError
import unnamed.ApiResultSuccess
import unnamed.GsonHolder
import okhttp3.ResponseBody as HttpBody
import unnamed.ImageResponse
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import kotlin.jvm.internal.Ref.ObjectRef as RefHolder
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.RetrofitProvider
import unnamed.WastorCustomizedGiftCards

class RequestGiftCardsCoroutine(
    private val refreshFlag : Boolean,
    private val params: Map<String, Any?>
) {
    suspend fun request(): ApiResult<WastorCustomizedGiftCards> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The holder is handed to ResponseToastRunnable, which reads the record's errorMessage
        // later on the main thread.
        val holder = RefHolder<RequestRecord?>()
        // Declared outside the try so the catch block can still find the tagged record.
        var currentRequest: okhttp3.Request? = null

        try {
            val call = RetrofitProvider.service().get(RequestBodyBuilder.build(params))
            currentRequest = call.request()
            // If the request carries no RequestRecord tag, every record update below is skipped
            // through the safe calls.
            holder.element = currentRequest?.tag(RequestRecord::class.java)
            holder.element?.flagged = refreshFlag
            val execute = call.execute()
            val result: ApiResult<WastorCustomizedGiftCards>
            if (!execute.isSuccessful) {
                // For a non-2xx response the user-facing text is a fixed service-error string, not
                // the body.
                val httpException = HttpException(execute)
                holder.element?.httpCode = httpException.code()
                holder.element?.message = httpException.message()
                result = ApiResultError(
                    httpException.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                holder.element?.httpCode = execute.code()
                // The raw-text and raw-body branches run only when the result type can hold a
                // String or a ResponseBody; otherwise the JSON branch parses the envelope.
                if (String::class.java.isAssignableFrom(WastorCustomizedGiftCards::class.java)) {
                    val text = execute.body()?.string() ?: ""
                    result = ApiResultSuccess(text as WastorCustomizedGiftCards)
                } else if (HttpBody::class.java.isAssignableFrom(WastorCustomizedGiftCards::class.java)) {
                    result = ApiResultSuccess(execute.body() as WastorCustomizedGiftCards)
                } else {
                    // use closes the body even when parsing throws, and the exception then reaches
                    // the catch block below.
                    result = execute.body().use { body ->
                        val jr = GsonHolder.gson().newJsonReader(body?.charStream())
                        // Defaults make a body without response_status an error:
                        // {"response_data":{}} leaves code at -1 and yields ApiResultError(-1,
                        // "").
                        var code = -1
                        var error = ""
                        var datax: WastorCustomizedGiftCards? = null
                        jr.beginObject()
                        while (jr.hasNext()) {
                            val path = jr.nextName()
                            if (path == "response_status") {
                                val resp = GsonHolder.gson().getAdapter(ImageResponse::class.java)
                                    .read(jr)
                                if (resp != null) {
                                    code = resp.code
                                    error = resp.error
                                }
                            } else if (path == "response_data") {
                                datax =
                                    GsonHolder.gson().getAdapter(WastorCardTypeToken()).read(jr)
                            } else {
                                // Unknown keys are skipped, so extra fields and the order of the
                                // two known keys do not matter.
                                jr.skipValue()
                            }
                        }
                        jr.endObject()
                        holder.element?.resultCode = code
                        // Only code 0 is success. A zero code with no response_data yields a fresh
                        // WastorCustomizedGiftCards built by newInstance, which needs a
                        // no-argument constructor.
                        if (code != 0) {
                            holder.element?.errorMessage = error
                            ApiResultError(code, error)
                        } else if (datax == null) {
                            ApiResultSuccess(WastorCustomizedGiftCards::class.java.newInstance())
                        } else {
                            ApiResultSuccess(datax)
                        }
                    }
                }
            }
            holder.element?.let {
                // Elapsed time is measured from the record's own startTime.
                it.costMs = SystemClock.elapsedRealtime() - it.startTime
            }
            // Every completed response is reported, whether it succeeded or not.
            MonitorReporter.reportNetworkEvent(holder.element)
            // Toast for result code 34567 or a failed HTTP response
            if (holder.element?.resultCode == 34567 || !execute.isSuccessful) {
                MainThreadPoster.postOnMain(
                    ResponseToastRunnable(execute, holder)
                )
            }
            return result
        } catch (throwable: Throwable) {
            AppLog.log("WastorRetrofitClient", throwable)
            // The record is looked up again from the request; if the failure came before
            // currentRequest was set, nothing is reported or toasted, but -1 is still returned.
            currentRequest?.tag(RequestRecord::class.java)?.also { record ->
                record.message = throwable.message
                record.resultCode = -1
                record.costMs = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.postOnMain(NoNetToastRunnable(record))
            }
            return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
