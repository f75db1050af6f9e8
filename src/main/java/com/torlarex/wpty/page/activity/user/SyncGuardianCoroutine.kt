/*
 * Posts request parameters through the Retrofit service and turns the reply into a Result2 of
 * WastorGuardianRes. syncGuardianCoroutine moves the blocking call onto the IO dispatcher.
 * SyncGuardianRequest.request executes it, fills the RequestLog tag carried by the OkHttp request,
 * reports that log to MonitorReporter and posts toasts through MainThreadPoster. parseBody streams
 * the JSON envelope, reading response_status and response_data. Failures come back as
 * Result2.Failure; only cancellation is rethrown.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import unnamed.GsonHolder
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MonitorReporter
import unnamed.RequestLog
import unnamed.ResourceUtils
import unnamed.ResponseStatus
import unnamed.Result2
import unnamed.AppToast
import unnamed.WastorGuardianRes
import unnamed.WastorRetrofitClient
import unnamed.RequestBodyBuilder

/**
 * Runs the blocking call on the IO dispatcher. Any throwable other than cancellation becomes
 * Failure(-1) with the no-network message.
 */
suspend fun syncGuardianCoroutine(
    isReq: Boolean,
    parms: Map<String, Any?>
): Result2<WastorGuardianRes> {
    return try {
        withContext(Dispatchers.IO) {
            SyncGuardianRequest.request(isReq, parms)
        }
    } catch (e: CancellationException) {
        // This catch must come before the Throwable catch, since CancellationException is also a
        // Throwable and would otherwise become a Failure.
        throw e
    } catch (t: Throwable) {
        AppLog.i("WastorRetrofitClient", t)
        Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }
}

private object SyncGuardianRequest {
    fun request(isReq: Boolean, parms: Map<String, Any?>): Result2<WastorGuardianRes> {
        var requestEntity: Request? = null
        // The Ref holder is shared with GuardianResultToast, which reads the log only when the
        // posted Runnable runs.
        val costLog = Ref.ObjectRef<RequestLog?>()
        return try {
            val call = WastorRetrofitClient.service.postCall(RequestBodyBuilder.toBody(parms))
            requestEntity = call.request()
            // The RequestLog comes from the OkHttp request tag; if none is attached, every log
            // update below is skipped by the safe calls.
            costLog.element = requestEntity?.tag(RequestLog::class.java)
            costLog.element?.isRoomReq = isReq
            // execute blocks the calling thread, which is why the caller wraps this in
            // Dispatchers.IO.
            val resp = call.execute()
            val result: Result2<WastorGuardianRes>
            // A non-2xx response is not parsed: for example, HTTP 500 gives Failure(500, join-room
            // network error).
            if (!resp.isSuccessful) {
                val exception = HttpException(resp)
                costLog.element?.httpCode = exception.code()
                costLog.element?.errorMsg = exception.message()
                result = Result2.Failure(
                    exception.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                costLog.element?.httpCode = resp.code()
                result = parseBody(resp, costLog.element)
            }
            // If there is no log, costTime is not set and a null log is reported.
            costLog.element?.costTime = SystemClock.elapsedRealtime() - (costLog.element?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(costLog.element)
            // Toast when the server status is 34567 or the HTTP call failed; for 34567 on a 2xx
            // reply the toast shows serverMsg, which parseBody set because 34567 is nonzero.
            if (costLog.element?.statusCode == 34567 || !resp.isSuccessful) {
                MainThreadPoster.postOnMain(GuardianResultToast(resp, costLog))
            }
            result
        } catch (exception: Throwable) {
            AppLog.i("WastorRetrofitClient", exception)
            // Reporting and the toast happen only if the request was built and carries a
            // RequestLog; an exception from postCall leaves requestEntity null, so the failure is
            // only logged.
            requestEntity?.let {
                val log = it.tag(RequestLog::class.java) ?: return@let
                log.errorMsg = exception.message
                log.statusCode = -1
                log.costTime = SystemClock.elapsedRealtime() - log.startTime
                MonitorReporter.reportNetworkEvent(log)
                MainThreadPoster.postOnMain(NoNetToast(log))
            }
            Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    private fun parseBody(
        resp: Response<*>,
        costLog: RequestLog?
    ): Result2<WastorGuardianRes> {
        val json = resp.body() as ResponseBody?
        val gson = GsonHolder.gson()
        // use closes the body whether parsing returns or throws; a parse exception is caught by
        // request and becomes Failure(-1).
        return json.use {
            val reader = gson.newJsonReader(it?.charStream())
            reader.beginObject()
            // If response_status is absent, code stays -1 and the call fails with an empty
            // message.
            var code = -1
            var msg = ""
            var info: WastorGuardianRes? = null
            while (reader.hasNext()) {
                // Keys may arrive in any order; unknown keys are skipped so the reader stays
                // aligned for the next name.
                when (reader.nextName()) {
                    "response_status" -> {
                        val status = gson.getAdapter(ResponseStatus::class.java)
                            .read(reader)
                        // A JSON null status keeps the defaults, so it fails as -1.
                        if (status != null) {
                            code = status.code
                            msg = status.error
                        }
                    }

                    "response_data" -> info = gson.getAdapter(object :
                        TypeToken<WastorGuardianRes>() {}).read(reader)

                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            costLog?.statusCode = code
            // Any nonzero status fails: status code 5 with error "x" yields Failure(5, "x") and
            // serverMsg "x".
            if (code != 0) {
                costLog?.serverMsg = msg
                return@use Result2.Failure(code, msg)
            } else {
                // Code 0 with missing or null response_data still succeeds, using a
                // default-constructed WastorGuardianRes.
                return@use if (info == null) {
                    Result2.Success<WastorGuardianRes>(
                        WastorGuardianRes()
                    )
                } else {
                    Result2.Success(info as WastorGuardianRes)
                }
            }
        }
    }

    /**
     * Posted through MainThreadPoster.postOnMain; on a 2xx reply it shows the server message,
     * otherwise the join-room network error.
     */
    private class GuardianResultToast(
        private val resp: Response<*>,
        private val costLog: Ref.ObjectRef<RequestLog?>
    ) : Runnable {
        override fun run() {
            AppToast.show(
                WastorApplication.getInstance(),
                if (resp.isSuccessful) costLog.element?.serverMsg else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }
    }

    /**
     * Posted from the exception path once the log has been reported.
     */
    private class NoNetToast(costLog: RequestLog?) : Runnable {
        override fun run() {
            AppToast.show(
                WastorApplication.getInstance(),
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }
}
