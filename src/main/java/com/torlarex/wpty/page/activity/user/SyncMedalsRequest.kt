/*
 * Fetches medal data through the service's getMedals call and decodes it into an ApiResult of
 * WastorNewMedalRes. It follows the same steps as the guardian sync dispatch: tag a RequestRecord,
 * execute, unwrap the response_status/response_data envelope, report timing and toast on failure.
 * Unlike that dispatch, the parameters are always encrypted and no dispatcher switch is made, so
 * call.execute() runs in the caller's coroutine context. A single catch turns any throwable into
 * ApiResultError(-1) with the no-network string.
 */
package com.torlarex.wpty.page.activity.user

import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import retrofit2.HttpException
import unnamed.ApiResult
import unnamed.ApiResult.ApiResultError
import unnamed.ApiResult.ApiResultSuccess
import unnamed.GsonHolder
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
import unnamed.AppToast
import unnamed.WastorNewMedalRes

/**
 * recordFlag is only copied into the record's encrypted field and does not change how params are
 * encoded.
 */
class SyncMedalsRequest(private val recordFlag: Boolean, private val params:Map<String,@JvmSuppressWildcards Any?>) {
    suspend fun run(): ApiResult<WastorNewMedalRes> {
        val record = ObjectRef<RequestRecord?>()
        var rqOrig: okhttp3.Request? = null
        return try {
            // Params are encrypted before being passed to getMedals; a throw here happens before
            // rqOrig is set, so the catch block reports nothing and just returns the error.
            val call = RetrofitProvider.service().getMedals(RequestBodyBuilder.encrypt(params))
            val request = call.request()
            rqOrig = request
            record.element = request?.tag(RequestRecord::class.java)
            record.element?.encrypted = recordFlag
            val response = call.execute()
            val result: ApiResult<WastorNewMedalRes>
            // On HTTP failure the code and message go to the record, and the result carries the
            // HTTP code with the generic network-error string.
            if (!response.isSuccessful) {
                val httpException = HttpException(response)
                (record.element)?.let {
                    it.httpCode = httpException.code()
                    it.errorMessage = httpException.message()
                }
                result =
                    ApiResultError(httpException.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                record.element?.httpCode = response.code()
                result = if (String::class.java.isAssignableFrom(WastorNewMedalRes::class.java)) {
                    ApiResultSuccess((response.body()?.string() ?: "") as WastorNewMedalRes)
                } else {
                    if (ResponseBody::class.java.isAssignableFrom(WastorNewMedalRes::class.java)) {
                        ApiResultSuccess(response.body() as WastorNewMedalRes)
                    } else {
                        // Envelope: {"response_status": {...}, "response_data": {...}}
                        response.body().use { body ->
                            val reader = GsonHolder.gson().newJsonReader(body?.charStream())
                            reader.beginObject()
                            // rs defaults to -1, so an envelope without response_status becomes
                            // ApiResultError(-1, ""); unknown keys are skipped, so extra fields do
                            // not break parsing.
                            var rs = -1
                            var ms = ""
                            var data: WastorNewMedalRes? = null
                            while (reader.hasNext()) {
                                val key = reader.nextName()
                                if (key == "response_status") {
                                    val status =
                                        GsonHolder.gson().getAdapter(ImageResponse::class.java).read(reader)
                                    if (status != null) {
                                        rs = status.code
                                        ms = status.error
                                    }
                                } else if (key == "response_data") {
                                    data = GsonHolder.gson().getAdapter(object :
                                        TypeToken<WastorNewMedalRes>() {}).read(reader)
                                } else {
                                    reader.skipValue()
                                }
                            }
                            reader.endObject()
                            (record.element)?.let {
                                it.statusCode = rs
                            }
                            // Any nonzero status is an error carrying the server's code and
                            // message; with status 0, missing response_data yields a default
                            // instance created by the no-arg constructor.
                            if (rs != 0) {
                                (record.element)?.let {
                                    it.serverMessage = ms
                                }
                                ApiResultError(rs, ms)
                            } else {
                                data?.let {
                                    ApiResultSuccess(it)
                                } ?: ApiResultSuccess(WastorNewMedalRes::class.java.newInstance())
                            }
                        }
                    }
                }

            }
            // The duration is set before reporting; a null record is still passed to the reporter.
            record.element?.let {
                it.duration = SystemClock.elapsedRealtime() - it.startTime
            }
            MonitorReporter.reportNetworkEvent(record.element)
            // Status 34567 on a successful response toasts the stored server message, and an HTTP
            // failure toasts the network-error string. A null record with a 2xx response never
            // matches, so no toast is shown.
            if (record.element?.statusCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain {
                    val application = WastorApplication.instance()
                    val message = if (response.isSuccessful)
                        if (record.element != null) record.element!!.serverMessage else null
                    else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    AppToast.show(application, message)
                }
            }
            result
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            rqOrig?.tag(RequestRecord::class.java)?.let { failed ->
                failed.errorMessage = e.message
                failed.statusCode = -1
                failed.duration = SystemClock.elapsedRealtime() - failed.startTime
                MonitorReporter.reportNetworkEvent(failed)
                MainThreadPoster.postOnMain {
                    AppToast.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
            ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
