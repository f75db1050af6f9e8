/*
 * Runs two near-identical suspend POST requests that return the same WastorRoamMsgInfo envelope,
 * each converted into a Result instead of an exception. Each request builds a Retrofit call and
 * executes it synchronously on Dispatchers.IO. It then streams the JSON reply through Gson,
 * pulling a status code and a payload. A RequestLog carried as the OkHttp request tag collects the
 * HTTP code, server status, messages and elapsed time; it is reported through MonitorReporter on
 * every path where it exists. The nested Runnable classes are posted to the main thread to show
 * toasts, and RoamMsgResultConsumer pushes a successful payload into roamImNumLiveData.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Open and without a constructor argument, so it can be subclassed. Its only state is the LiveData
 * below; both request methods share nothing else on the instance.
 */
open class WastorMsgListViewModel {

    /**
     * Written only by RoamMsgResultConsumer. Because that uses LiveData.value (setValue), the
     * write must happen on the main thread.
     */
    val roamImNumLiveData = MutableLiveData<WastorRoamMsgInfo>()

    /**
     * Runs the request on the IO dispatcher and reports every outcome but cancellation as a Result
     * rather than throwing. When encodeParams is true the map goes through RequestParams.build, otherwise it
     * is posted as given.
     */
    suspend fun familyImNumRequestCoroutine(
        roamFlag: Boolean,
        encodeParams: Boolean,
        params: Map<String, Any>
    ): Result<WastorRoamMsgInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The outer try only sees what escapes the inner catch-all, for example a failure in
        // ResourceUtils.getString inside the inner catch, or an error from the context switch
        // itself.
        return try {
            withContext(Dispatchers.IO) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // A holder rather than a plain local, so the same reference can be handed to the
                // toast Runnable, which reads responseMessage later on the main thread.
                val logHolder = ObjectHolder<RequestLog?>()
                var request: Request? = null
                try {
                    // call.execute() below blocks the thread, which is why the whole body runs
                    // inside withContext(Dispatchers.IO).
                    val call: Call<ResponseBody> = RetrofitProvider.service().postRequest(
                        if (encodeParams) RequestParams.build(params) else params
                    )
                    request = call.request()
                    // OkHttp returns null when no RequestLog tag was attached. Every later log
                    // write uses ?., so a missing tag skips the bookkeeping but not the parse.
                    logHolder.value = request?.tag(RequestLog::class.java)
                    logHolder.value?.fromRoam = roamFlag
                    val response: Response<ResponseBody> = call.execute()
                    // A non-2xx HTTP code short-circuits parsing. HttpException is built only to
                    // read code() and message(), and the user-facing text is the generic
                    // service-network-error string rather than the server's.
                    val parseResult = if (!response.isSuccessful) {
                        val serviceException = HttpException(response)
                        logHolder.value?.httpCode = serviceException.code()
                        logHolder.value?.errorMessage = serviceException.message()
                        Result.Failure(
                            errorCode = serviceException.code(),
                            errorMessage = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    } else {
                        logHolder.value?.httpCode = response.code()
                        // 解析
                        when {
                            // The branch is picked from WastorRoamMsgInfo's class. A String or
                            // ResponseBody result type would get the raw body, while any other
                            // type goes to the streaming JSON parse in the else branch.
                            String::class.java.isAssignableFrom(WastorRoamMsgInfo::class.java) ->
                                Result.Success(response.body()?.string() ?: "") as Result<WastorRoamMsgInfo>
                            ResponseBody::class.java.isAssignableFrom(WastorRoamMsgInfo::class.java) ->
                                Result.Success(
                                    response.body()
                                        ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wpty.model.WastorRoamMsgInfo")
                                ) as Result<WastorRoamMsgInfo>
                            else -> {
                                // use closes the body whether parsing finishes or throws. A body
                                // that is not a JSON object makes beginObject throw, which lands
                                // in the catch below as a Failure with code -1.
                                response.body().use { body ->
                                    val reader = GsonHolder.featureEdge().newJsonReader(body?.charStream())
                                    // Defaults apply when the envelope has no response_status key.
                                    // For example, a body of {"response_data":{}} leaves code at
                                    // -1 and yields Failure(-1, "").
                                    var code = -1
                                    var message = ""
                                    var payload: WastorRoamMsgInfo? = null
                                    reader.beginObject()
                                    while (reader.hasNext()) {
                                        when (reader.nextName()) {
                                            "response_status" -> {
                                                GsonHolder.featureEdge()
                                                    .getAdapter(ResponseStatus::class.java)
                                                    .read(reader)?.run {
                                                        code = this.code
                                                        message = this.error
                                                    }
                                            }
                                            "response_data" -> {
                                                // Fields other than response_status and
                                                // response_data are skipped, so key order in the
                                                // envelope does not matter.
                                                payload = GsonHolder.featureEdge().getAdapter(FamilyImNumTypeToken()).read(reader)
                                            }
                                            else -> reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                    logHolder.value?.responseStatus = code
                                    if (code != 0) {
                                        logHolder.value?.responseMessage = message
                                        Result.Failure(errorCode = code, errorMessage = message)
                                    } else if (payload == null) {
                                        // Status 0 with a missing or null response_data still
                                        // succeeds, using an object built by reflection. If
                                        // WastorRoamMsgInfo had no no-argument constructor,
                                        // newInstance would throw and the catch would turn it into
                                        // Failure(-1).
                                        Result.Success(data = WastorRoamMsgInfo::class.java.newInstance())
                                    } else {
                                        Result.Success(data = payload!!)
                                    }
                                }
                            }
                        }
                    }
                    // 上报
                    logHolder.value?.apply { costTime = SystemClock.elapsedRealtime() - startTime }
                    // Reached only after a parse that did not throw, so one network event is
                    // reported per call. Thrown failures report separately in the catch, and only
                    // when a request tag exists.
                    MonitorReporter.reportNetworkEvent(logHolder.value)
                    // A server status of 34567 or an HTTP failure triggers a toast. With status
                    // 34567 the parse above has already stored the server message in
                    // responseMessage (34567 is not 0), so ServiceErrorToastCopy shows that text.
                    if (logHolder.value?.responseStatus == 34567 || !response.isSuccessful) {
                        MainThreadPoster.postOnMain(ServiceErrorToastCopy(response, logHolder))
                    }
                    parseResult
                } catch (throwable: Throwable) {
                    AppLog.error("WastorRetrofitClient", throwable)
                    // request stays null if building the call or reading call.request() threw. In
                    // that case there is no log to update, no report and no toast; only the
                    // Failure is returned.
                    if (request != null) {
                        val log = request.tag(RequestLog::class.java)
                        log?.apply {
                            this.errorMessage = throwable.message
                            this.responseStatus = -1
                            this.costTime = SystemClock.elapsedRealtime() - this.startTime
                        }
                        log?.apply {
                            MonitorReporter.reportNetworkEvent(this)
                        }
                        if (log != null) {
                            MainThreadPoster.postOnMain(NoNetToastRunnable(log))
                        }
                    }
                    // Every thrown error, including parse errors and a failed newInstance,
                    // collapses to code -1 with the no-network message. Callers cannot tell a
                    // connection problem from a malformed body.
                    Result.Failure(
                        errorCode = -1,
                        errorMessage = ResourceUtils.getString(R.string.wastor_no_net)
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine machinery still sees it. Every other
            // throwable becomes the same Failure(-1) as the inner catch.
            throw e
        } catch (throwable: Throwable) {
            AppLog.error("WastorRetrofitClient", throwable)
            Result.Failure(
                errorCode = -1,
                errorMessage = ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * Same flow as familyImNumRequestCoroutine, but the params always go through
     * RequestParams.build. The payload is read with RoamMsgTypeToken, and the toasts come from
     * RoamMsgResultNotifier and RoamNoNetToastRunnable.
     */
    suspend fun roamMsgRequestWrapper(
        roamFlag: Boolean,
        params: Map<String, Any>
    ): Result<WastorRoamMsgInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                val logHolder = ObjectHolder<RequestLog?>()
                var request: Request? = null
                try {
                    val call = RetrofitProvider.service().postRequest(
                        RequestParams.build(params)
                    )
                    request = call.request()
                    logHolder.value = request?.tag(RequestLog::class.java)
                    logHolder.value?.fromRoam = roamFlag
                    val response = call.execute()
                    // As in the other method, HTTP failures skip parsing and use the generic
                    // service-error text for the Failure message.
                    val parseResult = if (!response.isSuccessful) {
                        val serviceException = HttpException(response)
                        logHolder.value?.httpCode = serviceException.code()
                        logHolder.value?.errorMessage = serviceException.message()
                        Result.Failure(
                            errorCode = serviceException.code(),
                            errorMessage = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    } else {
                        logHolder.value?.httpCode = response.code()
                        when {
                            String::class.java.isAssignableFrom(WastorRoamMsgInfo::class.java) ->
                                Result.Success(response.body()?.string() ?: "") as Result<WastorRoamMsgInfo>
                            ResponseBody::class.java.isAssignableFrom(WastorRoamMsgInfo::class.java) ->
                                Result.Success(
                                    response.body()
                                        ?: throw NullPointerException("null cannot be cast to non-null type com.torlarex.wpty.model.WastorRoamMsgInfo")
                                ) as Result<WastorRoamMsgInfo>
                            else -> {
                                response.body().use { body ->
                                    val reader = GsonHolder.featureEdge().newJsonReader(body?.charStream())
                                    var code = -1
                                    var message = ""
                                    var payload: WastorRoamMsgInfo? = null
                                    reader.beginObject()
                                    while (reader.hasNext()) {
                                        when (reader.nextName()) {
                                            "response_status" -> {
                                                GsonHolder.featureEdge()
                                                    .getAdapter(ResponseStatus::class.java)
                                                    .read(reader)?.run {
                                                        code = this.code
                                                        message = this.error
                                                    }
                                            }
                                            "response_data" -> {
                                                // RoamMsgTypeToken and FamilyImNumTypeToken both
                                                // capture WastorRoamMsgInfo, so Gson resolves the
                                                // same adapter through either token.
                                                payload = GsonHolder.featureEdge().getAdapter(RoamMsgTypeToken()).read(reader)
                                            }
                                            else -> reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                    logHolder.value?.responseStatus = code
                                    if (code != 0) {
                                        logHolder.value?.responseMessage = message
                                        Result.Failure(errorCode = code, errorMessage = message)
                                    } else if (payload == null) {
                                        Result.Success(data = WastorRoamMsgInfo::class.java.newInstance())
                                    } else {
                                        Result.Success(data = payload!!)
                                    }
                                }
                            }
                        }
                    }
                    logHolder.value?.apply {
                        costTime = SystemClock.elapsedRealtime() - startTime
                    }
                    MonitorReporter.reportNetworkEvent(logHolder.value)
                    // For example, an HTTP 200 with status 34567 and message m returns
                    // Failure(34567, m) and toasts m. An HTTP 500 returns Failure(500,
                    // service-error text) and toasts that same text.
                    if (logHolder.value?.responseStatus == 34567 || !response.isSuccessful) {
                        MainThreadPoster.postOnMain(RoamMsgResultNotifier(response, logHolder))
                    }
                    parseResult
                } catch (throwable: Throwable) {
                    AppLog.error("WastorRetrofitClient", throwable)
                    // Here the log update and the reporting are split into separate null checks,
                    // but the outcome matches the other method: error message, status -1 and cost
                    // time are set before the report and the no-network toast.
                    if (request != null) {
                        val log = request.tag(RequestLog::class.java)
                        log?.apply {
                            errorMessage = throwable.message
                            responseStatus = -1
                        }
                        log?.apply {
                            costTime = SystemClock.elapsedRealtime() - startTime
                        }
                        if (log != null) {
                            MonitorReporter.reportNetworkEvent(log)
                        }
                        if (log != null) {
                            MainThreadPoster.postOnMain(RoamNoNetToastRunnable(log))
                        }
                    }
                    Result.Failure(
                        errorCode = -1,
                        errorMessage = ResourceUtils.getString(R.string.wastor_no_net)
                    )
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            AppLog.error("WastorRetrofitClient", throwable)
            Result.Failure(
                errorCode = -1,
                errorMessage = ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * A function object taking a Result.Success, so it can be passed wherever a
     * (Result.Success<WastorRoamMsgInfo>) -> Unit callback is expected. It must be invoked on the
     * main thread because it sets the LiveData value directly.
     */
    class RoamMsgResultConsumer(private val vm: WastorMsgListViewModel) :
        (Result.Success<WastorRoamMsgInfo>) -> Unit {
        override fun invoke(success: Result.Success<WastorRoamMsgInfo>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            vm.roamImNumLiveData.value = success.data
        }
    }

    /**
     * Gives Gson's getAdapter(TypeToken) the payload type for familyImNumRequestCoroutine.
     */
    class FamilyImNumTypeToken : TypeToken<WastorRoamMsgInfo>()

    /**
     * Shows the fixed no-network string; the RequestLog passed in is not read by run().
     */
    class NoNetToastRunnable(log: RequestLog) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    class RoamMsgTypeToken : TypeToken<WastorRoamMsgInfo>()

    class RoamNoNetToastRunnable(log: RequestLog) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Posted on the main thread after an HTTP failure or status 34567. response.isSuccessful picks
     * the text: the server message saved in the log for status 34567, otherwise the generic
     * service-error string.
     */
    class RoamMsgResultNotifier(response: Response<ResponseBody>, logHolder: ObjectHolder<RequestLog?>) : Runnable {
        private val response: Response<ResponseBody>
        private val logHolder: ObjectHolder<RequestLog?>
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(
                WastorApplication.getInstance(),
                if (response.isSuccessful) logHolder.value?.responseMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }

        init {
            this.response = response
            this.logHolder = logHolder
        }
    }

    /**
     * Captures the same WastorRoamMsgInfo type as the other two tokens.
     */
    class RoamMsgInfoTypeTokenCopy : TypeToken<WastorRoamMsgInfo>()

    /**
     * Same toast rule as RoamMsgResultNotifier: the logged server message when HTTP succeeded,
     * else the service-error string.
     */
    class RoamMsgSuccessNotifier(response: Response<ResponseBody>, logHolder: ObjectHolder<RequestLog?>) : Runnable {
        private val response: Response<ResponseBody>
        private val logHolder: ObjectHolder<RequestLog?>
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(
                WastorApplication.getInstance(),
                if (response.isSuccessful) logHolder.value?.responseMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }

        init {
            this.response = response
            this.logHolder = logHolder
        }
    }

    /**
     * Private, and posted only by familyImNumRequestCoroutine. It chooses its text exactly as
     * RoamMsgResultNotifier does, reading logHolder when the toast runs rather than when it was
     * posted.
     */
    private class ServiceErrorToastCopy(response: Response<ResponseBody>, logHolder: ObjectHolder<RequestLog?>) : Runnable {
        private val response: Response<ResponseBody>
        private val logHolder: ObjectHolder<RequestLog?>
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(
                WastorApplication.getInstance(),
                if (response.isSuccessful) logHolder.value?.responseMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }

        init {
            this.response = response
            this.logHolder = logHolder
        }
    }

    /**
     * Like the other no-network runnables, it ignores its RequestLog argument and shows only the
     * no-network string.
     */
    class RoamLaterNoNetToastRunnable(log: RequestLog) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
