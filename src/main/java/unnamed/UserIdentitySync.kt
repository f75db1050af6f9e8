/*
 * Runs two server requests, one for a WastorUserIdentity and one for UserDetail.HiddenSettings, on
 * background coroutines and hands the decoded data to caller callbacks. Each public sync method
 * chooses a path by login state. Logged-in users have their params map converted by
 * RequestParams.toRequestBody. Guests get common params added and the raw map posted. Four private
 * post methods run the blocking Retrofit call, unwrap a JSON envelope into an ApiResult, fill the
 * RequestLog tag on the request, report it to MonitorReporter and post toasts to the main thread
 * for some failures. Each result then passes through RequestParams.dispatchResult, which decides
 * whether the callback runs.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Declares no fields of its own. Every request runs in viewModelScope, so clearing the view model
 * cancels syncs that are still suspended.
 */
class UserIdentitySync : BaseViewModel() {

    /**
     * Launches the block on Dispatchers.IO with default start, so it is scheduled at once. The
     * returned Job is dropped, so callers can neither wait on nor cancel a single sync.
     */
    private fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, block)
    }

    /**
     * cb receives the decoded identity from inside the IO coroutine unless dispatchResult switches
     * threads. Whether cb runs at all depends on dispatchResult treating the result as a success.
     */
    fun syncUserIdentity(cb: (WastorUserIdentity) -> Unit) {
        launchInScope {
            val params = UserApiParams.userIdentityParams()
            // Login state is read once per call. The logged-in path converts the map inside
            // postUserIdentity, while the guest path adds common params and posts the raw map
            // because encrypt is false.
            val result: ApiResult<WastorUserIdentity> = if (WastorApplication.isLoggedIn()) {
                // Any Throwable that escapes the post, other than cancellation, becomes Failure(-1)
                // with the no-network text.
                coroutineScope {
                    try {
                        withContext(Dispatchers.IO) {
                            postUserIdentity(true, params)
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that a cleared view model ends the coroutine
                        // instead of producing a no-network Failure.
                        throw e
                    } catch (e: Throwable) {
                        AppLog.error("WastorRetrofitClient", e)
                        ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            } else {
                // addCommonParams changes params in place before the post. The logged-in branch
                // never calls it.
                RequestParams.addCommonParams(params)
                coroutineScope {
                    try {
                        withContext(Dispatchers.IO) {
                            // retried is passed as false here, but as true on the logged-in path.
                            // The flag is copied onto the request's RequestLog.
                            postUserIdentityEncrypted(false, false, params)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        AppLog.error("WastorRetrofitClient", e)
                        ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            }
            // The callback gets only success.data. Turning a failure into UI is left to
            // dispatchResult.
            RequestParams.dispatchResult(result) { success ->
                cb(success.data)
            }
        }
    }

    /**
     * cb gets two nullable Ints taken from the hidden-settings payload, in the order onlinePopup
     * then rankingPopup.
     */
    fun syncUserInfoHiddenSettings(cb: (Int?, Int?) -> Unit) {
        launchInScope {
            val params = UserApiParams.hiddenSettingsParams()
            // Same login split as syncUserIdentity: the logged-in path converts the map with
            // toRequestBody, and the guest path adds common params and posts it raw.
            val result: ApiResult<UserDetail.HiddenSettings> = if (WastorApplication.isLoggedIn()) {
                coroutineScope {
                    try {
                        withContext(Dispatchers.IO) {
                            postHiddenSettings(true, params)
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown here for the same reason as in
                        // syncUserIdentity. Any other Throwable falls through to Failure(-1).
                        throw e
                    } catch (e: Throwable) {
                        AppLog.error("WastorRetrofitClient", e)
                        ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            } else {
                RequestParams.addCommonParams(params)
                coroutineScope {
                    try {
                        withContext(Dispatchers.IO) {
                            postHiddenSettingsEncrypted(false, false, params)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        AppLog.error("WastorRetrofitClient", e)
                        ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            }
            // The popup values are read only from a success. A failure result carries no settings
            // for cb.
            RequestParams.dispatchResult(result) { success ->
                val rankListState = success.data.rankingPopup
                val overlayState = success.data.onlinePopup
                // overlayState holds onlinePopup and is passed first. rankListState holds
                // rankingPopup and is passed second, matching cb's parameter order.
                cb(overlayState, rankListState)
            }
        }
    }

    /**
     * Blocking call: execute() holds the calling thread, so this runs only on an IO dispatcher.
     * Every outcome is returned as an ApiResult, and exceptions are caught here.
     */
    private suspend fun postUserIdentity(
        retried: Boolean,
        body: HashMap<String, Any>
    ): ApiResult<WastorUserIdentity> {
        // Declared outside the try so the catch can still reach the RequestLog tag when execute or
        // parsing throws. It stays null if building the call fails.
        var request: Request? = null
        try {
            // The map is always converted by toRequestBody on this path, whatever the login branch
            // added to it.
            val call = RetrofitProvider.service().post(RequestParams.toRequestBody(body))
            request = call.request()
            // The RequestLog comes from the OkHttp request tag. If none was attached, log is null
            // and every log write below is skipped through ?.
            val log = request?.tag(RequestLog::class.java)
            log?.retry = retried
            val response = call.execute()
            // Any non-2xx status becomes a Failure holding the HTTP code without reading the body.
            // For example, a 502 gives Failure(502, join-room net error text).
            val ret: ApiResult<WastorUserIdentity> = if (!response.isSuccessful) {
                val e = HttpException(response)
                log?.code = e.code()
                log?.message = e.message()
                ApiResult.Failure(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                log?.apply {
                    code = response.code()
                }
                var error = ""
                // These checks choose raw forms. A String result type would get the whole body
                // text, and a ResponseBody type would get the unread body itself. Any other type
                // takes the envelope parsing below.
                if (String::class.java.isAssignableFrom(WastorUserIdentity::class.java)) {
                    ApiResult.Success((response.body()?.string() ?: error) as WastorUserIdentity)
                } else if (ResponseBody::class.java.isAssignableFrom(WastorUserIdentity::class.java)) {
                    ApiResult.Success(response.body() as WastorUserIdentity)
                } else {
                    // use closes the body once parsing ends, even when the reader throws. A null
                    // body leaves the reader without input, and any resulting exception goes to
                    // the catch below.
                    response.body().use { responseBody ->
                        // Envelope: "response_status" carries code and error, "response_data" the payload
                        val jsonReader = GsonHolder.gson().newJsonReader(responseBody?.charStream())
                        jsonReader.beginObject()
                        // status starts at -1, so an envelope without response_status ends as
                        // Failure(-1, "").
                        var status = -1
                        var data: WastorUserIdentity? = null
                        // Keys may arrive in any order. Unknown keys are skipped with skipValue,
                        // and a repeated key overwrites the value read earlier.
                        while (jsonReader.hasNext()) {
                            val name = jsonReader.nextName()
                            if (name == "response_status") {
                                // If the status adapter yields null, status and error keep their
                                // earlier values.
                                GsonHolder.gson().getAdapter(ResponseStatus::class.java).read(jsonReader)?.let {
                                    status = it.code
                                    error = it.error
                                }
                                continue
                            }
                            if (name == "response_data") {
                                data = GsonHolder.gson().getAdapter(object : TypeToken<WastorUserIdentity>() {}).read(jsonReader)
                                continue
                            }
                            jsonReader.skipValue()
                        }
                        jsonReader.endObject()
                        log?.status = status
                        // Only status 0 counts as success. For example,
                        // {"response_status":{"code":7,"error":"x"}} yields Failure(7, "x") and
                        // sets the log's errorMsg to "x".
                        if (status != 0) {
                            log?.errorMsg = error
                            ApiResult.Failure(status, error)
                        } else if (data == null) {
                            ApiResult.Success(WastorUserIdentity::class.java.newInstance())
                        } else {
                            ApiResult.Success(data)
                        }
                    }
                }
            }
            // duration is measured against startTime after parsing, so it covers network time plus
            // body decoding.
            log?.apply {
                duration = SystemClock.elapsedRealtime() - startTime
            }
            // Each response that reaches this point is reported once, whether it succeeded or
            // failed, even when log is null.
            MonitorReporter.reportNetworkEvent(log)
            // A toast is posted for any HTTP failure and for envelope status 34567; other non-zero
            // statuses fail silently. For a 2xx response with status 34567, the toast shows the
            // server's error text stored in errorMsg.
            if (log?.status == 34567 || !response.isSuccessful) {
                // The toast is posted to the main thread because this method runs on an IO thread.
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(
                        WastorApplication.instance(),
                        if (response.isSuccessful) log?.errorMsg
                        else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                })
            }
            return ret
        } catch (e: Throwable) {
            // Any throw from building the call, execute, parsing or newInstance lands here and
            // becomes Failure(-1) with the no-network text.
            AppLog.error("WastorRetrofitClient", e)
            // Reporting and the toast happen only when the request was built and carries a
            // RequestLog. Otherwise only the error log is written.
            request?.tag(RequestLog::class.java)?.apply {
                message = e.message
                status = -1
                duration = SystemClock.elapsedRealtime() - startTime
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
                })
            }
            return ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Follows the same flow as postUserIdentity, except the body is converted only when encrypt is
     * true. With false, as the guest path passes, the HashMap itself goes to post.
     */
    private suspend fun postUserIdentityEncrypted(
        retried: Boolean,
        encrypt: Boolean,
        body: HashMap<String, Any>
    ): ApiResult<WastorUserIdentity> {
        var request: Request? = null
        try {
            // post takes either the converted body or the map, so its parameter type must cover
            // both forms.
            val call = RetrofitProvider.service().post(if (encrypt) RequestParams.toRequestBody(body) else body)
            request = call.request()
            val log = request?.tag(RequestLog::class.java)
            log?.retry = retried
            val response = call.execute()
            val ret: ApiResult<WastorUserIdentity> = if (!response.isSuccessful) {
                val e = HttpException(response)
                log?.code = e.code()
                log?.message = e.message()
                ApiResult.Failure(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                log?.apply {
                    code = response.code()
                }
                var error = ""
                if (String::class.java.isAssignableFrom(WastorUserIdentity::class.java)) {
                    ApiResult.Success((response.body()?.string() ?: error) as WastorUserIdentity)
                } else if (ResponseBody::class.java.isAssignableFrom(WastorUserIdentity::class.java)) {
                    ApiResult.Success(response.body() as WastorUserIdentity)
                } else {
                    response.body().use { responseBody ->
                        // Envelope: "response_status" carries code and error, "response_data" the payload
                        val jsonReader = GsonHolder.gson().newJsonReader(responseBody?.charStream())
                        jsonReader.beginObject()
                        // Defaults to -1 here as well, so a missing status block fails with an
                        // empty error text.
                        var status = -1
                        var data: WastorUserIdentity? = null
                        while (jsonReader.hasNext()) {
                            val name = jsonReader.nextName()
                            if (name == "response_status") {
                                GsonHolder.gson().getAdapter(ResponseStatus::class.java).read(jsonReader)?.let {
                                    status = it.code
                                    error = it.error
                                }
                                continue
                            }
                            if (name == "response_data") {
                                data = GsonHolder.gson().getAdapter(object : TypeToken<WastorUserIdentity>() {}).read(jsonReader)
                                continue
                            }
                            jsonReader.skipValue()
                        }
                        jsonReader.endObject()
                        log?.status = status
                        if (status != 0) {
                            log?.errorMsg = error
                            ApiResult.Failure(status, error)
                        } else if (data == null) {
                            // As in postUserIdentity, a zero status without data returns a default
                            // WastorUserIdentity rather than null.
                            ApiResult.Success(WastorUserIdentity::class.java.newInstance())
                        } else {
                            ApiResult.Success(data)
                        }
                    }
                }
            }
            log?.apply {
                duration = SystemClock.elapsedRealtime() - startTime
            }
            MonitorReporter.reportNetworkEvent(log)
            // Uses the same toast rule as the logged-in path: any HTTP failure, or status 34567 on
            // a 2xx response.
            if (log?.status == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(
                        WastorApplication.instance(),
                        if (response.isSuccessful) log?.errorMsg
                        else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                })
            }
            return ret
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            request?.tag(RequestLog::class.java)?.apply {
                message = e.message
                status = -1
                duration = SystemClock.elapsedRealtime() - startTime
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
                })
            }
            // Guest callers see the same no-network Failure(-1) as logged-in ones, and
            // syncUserIdentity's own catch only adds a second net around it.
            return ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Mirrors postUserIdentity but decodes UserDetail.HiddenSettings from response_data. Logging,
     * reporting and toast rules are the same.
     */
    private suspend fun postHiddenSettings(
        retried: Boolean,
        body: HashMap<String, Any>
    ): ApiResult<UserDetail.HiddenSettings> {
        var request: Request? = null
        try {
            // The map is always converted here, matching the logged-in branch of
            // syncUserInfoHiddenSettings.
            val call = RetrofitProvider.service().post(RequestParams.toRequestBody(body))
            request = call.request()
            val log = request?.tag(RequestLog::class.java)
            log?.retry = retried
            val response = call.execute()
            val ret: ApiResult<UserDetail.HiddenSettings> = if (!response.isSuccessful) {
                val e = HttpException(response)
                log?.code = e.code()
                log?.message = e.message()
                ApiResult.Failure(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                log?.apply {
                    code = response.code()
                }
                var error = ""
                if (String::class.java.isAssignableFrom(UserDetail.HiddenSettings::class.java)) {
                    ApiResult.Success((response.body()?.string() ?: error) as UserDetail.HiddenSettings)
                } else if (ResponseBody::class.java.isAssignableFrom(UserDetail.HiddenSettings::class.java)) {
                    ApiResult.Success(response.body() as UserDetail.HiddenSettings)
                } else {
                    response.body().use { responseBody ->
                        // Envelope: "response_status" carries code and error, "response_data" the payload
                        val jsonReader = GsonHolder.gson().newJsonReader(responseBody?.charStream())
                        jsonReader.beginObject()
                        // Missing response_status leaves -1, giving Failure(-1, "") and no toast,
                        // since 34567 is the only status that triggers one.
                        var status = -1
                        var data: UserDetail.HiddenSettings? = null
                        while (jsonReader.hasNext()) {
                            val name = jsonReader.nextName()
                            if (name == "response_status") {
                                GsonHolder.gson().getAdapter(ResponseStatus::class.java).read(jsonReader)?.let {
                                    status = it.code
                                    error = it.error
                                }
                                continue
                            }
                            if (name == "response_data") {
                                data = GsonHolder.gson().getAdapter(object : TypeToken<UserDetail.HiddenSettings>() {}).read(jsonReader)
                                continue
                            }
                            jsonReader.skipValue()
                        }
                        jsonReader.endObject()
                        log?.status = status
                        if (status != 0) {
                            log?.errorMsg = error
                            ApiResult.Failure(status, error)
                        } else if (data == null) {
                            // HiddenSettings needs a no-arg constructor for this default.
                            // Otherwise the catch turns the success into Failure(-1).
                            ApiResult.Success(UserDetail.HiddenSettings::class.java.newInstance())
                        } else {
                            ApiResult.Success(data)
                        }
                    }
                }
            }
            log?.apply {
                duration = SystemClock.elapsedRealtime() - startTime
            }
            MonitorReporter.reportNetworkEvent(log)
            // A 2xx with status 34567 shows errorMsg. An HTTP failure shows the fixed join-room
            // net error text.
            if (log?.status == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(
                        WastorApplication.instance(),
                        if (response.isSuccessful) log?.errorMsg
                        else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                })
            }
            return ret
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            request?.tag(RequestLog::class.java)?.apply {
                message = e.message
                status = -1
                duration = SystemClock.elapsedRealtime() - startTime
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
                })
            }
            return ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Guest-path twin of postHiddenSettings. encrypt picks between toRequestBody and the raw map,
     * and the only caller passes false.
     */
    private suspend fun postHiddenSettingsEncrypted(
        retried: Boolean,
        encrypt: Boolean,
        body: HashMap<String, Any>
    ): ApiResult<UserDetail.HiddenSettings> {
        var request: Request? = null
        try {
            val call = RetrofitProvider.service().post(if (encrypt) RequestParams.toRequestBody(body) else body)
            request = call.request()
            val log = request?.tag(RequestLog::class.java)
            log?.retry = retried
            // Blocks the IO thread until the server answers. The ?. writes before it mark the log
            // as a retry when requested.
            val response = call.execute()
            val ret: ApiResult<UserDetail.HiddenSettings> = if (!response.isSuccessful) {
                val e = HttpException(response)
                log?.code = e.code()
                log?.message = e.message()
                ApiResult.Failure(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                log?.apply {
                    code = response.code()
                }
                var error = ""
                if (String::class.java.isAssignableFrom(UserDetail.HiddenSettings::class.java)) {
                    ApiResult.Success((response.body()?.string() ?: error) as UserDetail.HiddenSettings)
                } else if (ResponseBody::class.java.isAssignableFrom(UserDetail.HiddenSettings::class.java)) {
                    ApiResult.Success(response.body() as UserDetail.HiddenSettings)
                } else {
                    response.body().use { responseBody ->
                        // Envelope: "response_status" carries code and error, "response_data" the payload
                        val jsonReader = GsonHolder.gson().newJsonReader(responseBody?.charStream())
                        jsonReader.beginObject()
                        // Same -1 default: an envelope lacking response_status becomes a silent
                        // Failure(-1, "").
                        var status = -1
                        var data: UserDetail.HiddenSettings? = null
                        while (jsonReader.hasNext()) {
                            val name = jsonReader.nextName()
                            if (name == "response_status") {
                                GsonHolder.gson().getAdapter(ResponseStatus::class.java).read(jsonReader)?.let {
                                    status = it.code
                                    error = it.error
                                }
                                continue
                            }
                            if (name == "response_data") {
                                data = GsonHolder.gson().getAdapter(object : TypeToken<UserDetail.HiddenSettings>() {}).read(jsonReader)
                                continue
                            }
                            jsonReader.skipValue()
                        }
                        jsonReader.endObject()
                        log?.status = status
                        if (status != 0) {
                            log?.errorMsg = error
                            ApiResult.Failure(status, error)
                        } else if (data == null) {
                            // Zero status without payload yields a default HiddenSettings, so both
                            // popup values come from its defaults.
                            ApiResult.Success(UserDetail.HiddenSettings::class.java.newInstance())
                        } else {
                            ApiResult.Success(data)
                        }
                    }
                }
            }
            log?.apply {
                duration = SystemClock.elapsedRealtime() - startTime
            }
            MonitorReporter.reportNetworkEvent(log)
            // Toast conditions match the other three post methods.
            if (log?.status == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(
                        WastorApplication.instance(),
                        if (response.isSuccessful) log?.errorMsg
                        else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                })
            }
            return ret
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            request?.tag(RequestLog::class.java)?.apply {
                message = e.message
                status = -1
                duration = SystemClock.elapsedRealtime() - startTime
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(WastorApplication.instance(), ResourceUtils.getString(R.string.wastor_no_net))
                })
            }
            // Every exception path returns Failure(-1) with the no-network text instead of
            // throwing, so callers only ever see an ApiResult.
            return ApiResult.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

}
