/*
 * Sends a guardian sync request and hands the outcome to callbacks. run picks one of two routes,
 * and for the first it builds a GuardianSyncDispatch whose run performs the HTTP call on the IO
 * dispatcher. That dispatch sets fields on the request's RequestRecord tag, unwraps a JSON
 * envelope into an ApiResult, reports timing to MonitorReporter and posts toasts to the main
 * thread on failure. Failures inside the dispatch come back as an ApiResultError rather than an
 * exception; a CancellationException that reaches the outer handler is rethrown.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import unnamed.ApiResult
import unnamed.ApiResult.ApiResultError
import unnamed.ApiResult.ApiResultSuccess
import unnamed.CallExecutor
import unnamed.GsonHolder
import unnamed.ImageResponse
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import unnamed.Result2
import okhttp3.ResponseBody
import unnamed.RetrofitProvider
import unnamed.AppToast
import unnamed.WastorGuardianRes

/**
 * onSuccess receives the unwrapped response data; onFailure is optional and skipped when null.
 */
class PostRequestJob(private val params: Map<String, @JvmSuppressWildcards Any?>, private val force: Boolean,
                     private val onSuccess: Function1<Any?, Unit>, private val onFailure: Function0<Unit>?,){
    suspend fun run(){
        val params = params
        // With force set, the first route is taken whatever useAltRoute returns; without force,
        // useAltRoute true sends the request through syncGuardianCoroutine instead. Example:
        // force=false with useAltRoute()=false takes the first route, adds common params and does
        // not encrypt.
        if (force || !WastorApplication.useAltRoute()) {
            if (!force) {
                RequestBodyBuilder.addCommonParams(params)
            }
            // markSync and encrypt both take the value of force, so a forced request is encrypted
            // and its record flagged, while a non-forced one sends the plain params plus the
            // common params.
            val apiResult = CallExecutor.execute { GuardianSyncDispatch(force, force, params).run() }
            // Success is judged by RequestBodyBuilder.isSuccess, and the data is then read from
            // the result as an ApiResultSuccess.
            if (RequestBodyBuilder.isSuccess(apiResult)) {
                onSuccess.invoke((apiResult as ApiResultSuccess<*>).data)
            } else {
                onFailure?.invoke()
            }
        } else {
            // This route reports success as Result2.Success rather than ApiResult, and passes true
            // as its first argument even though force is false here.
            val apiResult = CallExecutor.execute { syncGuardianCoroutine(true, params) }
            if (apiResult is Result2.Success) {
                onSuccess.invoke(apiResult.data)
            } else {
                onFailure?.invoke()
            }
        }
    }

    class GuardianSyncDispatch(private val markSync: Boolean,
                                           private val encrypt: Boolean,
                                           private val params: Map<String, @JvmSuppressWildcards Any?>,
                                           ) {
        /**
         * Two handlers wrap the work: the inner one turns any throwable from building, sending or
         * parsing into an error result after reporting it, and the outer one handles failures of
         * the withContext call itself.
         */
        suspend fun run(): ApiResult<WastorGuardianRes> {
            return try {
                withContext(Dispatchers.IO) {
                    // The record is the RequestRecord tag carried by the OkHttp request, or null
                    // when none is attached; request is held outside the try so the catch block
                    // can look up the same tag.
                    val record = ObjectRef<RequestRecord?>()
                    var request: okhttp3.Request? = null
                    try {
                        val api = RetrofitProvider.service()
                        val map = if (encrypt) {
                            RequestBodyBuilder.encrypt(params)
                        } else {
                            params
                        }
                        val call = api.syncGuardian(map)
                        val rec = call.request()
                        request = rec
                        record.element = rec?.tag(RequestRecord::class.java)
                        (record.element)?.let {
                            it.encrypted = markSync
                        }
                        val response = call.execute()
                        // A non-2xx response stores the HTTP code and message in the record and
                        // yields ApiResultError with the HTTP code and the generic network-error
                        // string; a 2xx response is decoded below.
                        val result: ApiResult<WastorGuardianRes> = when {
                            ! response.isSuccessful -> {
                                val httpException = HttpException(response)
                                (record.element)?.let {
                                    it.httpCode = httpException.code()
                                    it.errorMessage = httpException.message()
                                }
                                ApiResultError(httpException.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                            }

                            else -> {
                                record.element?.httpCode = response.code()
                                // The first two branches return the raw body only when the result
                                // type is String or a ResponseBody type; for any other type the
                                // JSON envelope is parsed.
                                if (String::class.java.isAssignableFrom(WastorGuardianRes::class.java)) {
                                    ApiResultSuccess((response.body()?.string() ?: "") as WastorGuardianRes)
                                } else if (ResponseBody::class.java.isAssignableFrom(WastorGuardianRes::class.java)) {
                                    ApiResultSuccess((response.body()
                                        ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wparty.entity.WastorGuardianRes")) as WastorGuardianRes)
                                } else {
                                    // Envelope: {"response_status": {...}, "response_data": {...}}
                                    response.body().use { body ->
                                        val reader = GsonHolder.gson().newJsonReader(body?.charStream())
                                        reader.beginObject()
                                        // The envelope is read as a stream: response_status
                                        // through the ImageResponse adapter, response_data as
                                        // WastorGuardianRes, and any other key skipped. rsp starts
                                        // at -1, so a body without response_status yields
                                        // ApiResultError(-1, "") even when response_data is
                                        // present.
                                        var rsp = -1
                                        var msg: String = ""
                                        var data: WastorGuardianRes? = null
                                        while (reader.hasNext()) {
                                            val key = reader.nextName()
                                            if (key == "response_status") {
                                                val status = GsonHolder.gson().getAdapter(ImageResponse::class.java)
                                                    .read(reader)
                                                if (status != null) {
                                                    rsp = status.code
                                                    msg = status.error
                                                }
                                            } else if (key == "response_data") {
                                                data = GsonHolder.gson().getAdapter(object :
                                                    TypeToken<WastorGuardianRes>() {}).read(reader)
                                            } else {
                                                reader.skipValue()
                                            }
                                        }
                                        reader.endObject()
                                        (record.element)?.let {
                                            it.statusCode = rsp
                                        }
                                        // Only status 0 counts as success. Example: a status with
                                        // code 0 and no response_data gives a fresh instance from
                                        // the no-arg constructor, while code 5 with error "x"
                                        // gives ApiResultError(5, "x") and saves "x" as the
                                        // record's server message.
                                        if (rsp != 0) {
                                            (record.element)?.let {
                                                it.serverMessage = msg
                                            }
                                            ApiResultError(rsp, msg)
                                        } else if (data == null) {
                                            ApiResultSuccess(WastorGuardianRes::class.java.newInstance())
                                        } else {
                                            ApiResultSuccess(data!!)
                                        }
                                    }
                                }
                            }
                        }
                        // Duration is elapsed realtime minus the record's start time; when there
                        // is no record, null is passed to the reporter.
                        MonitorReporter.reportNetworkEvent(record.element?.let {
                            it.duration = SystemClock.elapsedRealtime() - it.startTime
                            it
                        })
                        // A toast is posted to the main thread when the record's status is 34567,
                        // showing its server message, or when HTTP failed, showing the
                        // network-error string. A 2xx response with no record never matches, and
                        // the result is returned either way.
                        if (
                            (record.element)?.statusCode == 34567 || !response.isSuccessful) {
                            MainThreadPoster.postOnMain {
                                var message: String? = null
                                AppToast.show(
                                    WastorApplication.instance(),
                                    if (response.isSuccessful) {
                                        if (record.element != null) {
                                            message = record.element?.serverMessage
                                        }
                                        message
                                    } else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                                )
                            }
                        }
                        result
                    } catch (e: Throwable) {
                        AppLog.error("WastorRetrofitClient", e)
                        request?.tag(RequestRecord::class.java)
                            ?.let { failed ->
                                failed.errorMessage = e.message
                                failed.statusCode = -1
                                failed.duration = SystemClock.elapsedRealtime() - failed.startTime
                                MonitorReporter.reportNetworkEvent(failed)
                                MainThreadPoster.postOnMain {
                                    AppToast.show(
                                        WastorApplication.instance(),
                                        ResourceUtils.getString(R.string.wastor_no_net)
                                    )
                                }
                            }
                        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            } catch (e: Throwable) {
                // Cancellation is rethrown so it propagates to the calling coroutine; any other
                // error becomes the same no-network ApiResultError.
                if (e is CancellationException) throw e
                AppLog.error("WastorRetrofitClient", e)
                ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }

    }
}
