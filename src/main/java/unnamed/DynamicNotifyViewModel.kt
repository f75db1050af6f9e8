/*
 * Fetches and clears a server-side focus notification count through blocking Retrofit calls run on
 * the IO dispatcher inside the view model's scope. Each public entry checks
 * WastorApplication.useWrappedParams(): if it is true, the map is posted through
 * RequestBodyBuilder.wrapParams; if not, prepareParams is called first and the map is posted
 * as-is. Each body method reads the RequestRecord tagged on the OkHttp request, fills in the HTTP
 * code, status, messages and duration, and reports it to MonitorReporter. On an HTTP failure, a
 * thrown error or status 34567, it posts a toast runnable to the main thread. parseBody turns the
 * JSON envelope into an ApiResult.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

/**
 * Holds no fields of its own; per-request state lives in the RequestRecord that travels with each
 * OkHttp request.
 */
class DynamicNotifyViewModel : ViewModel() {

    /**
     * read focus new push count
     */
    fun syncFocusNotifyCnt(cb: (Int) -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        launchRequest {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Only the Int count reaches the caller; the raw map comes from ApiRequests.
            val params = ApiRequests.MomentApi.getFocusNotifyCount()
            // The first boolean argument is stored as the record's usesFlag, so the wrapped path
            // records true and the other path records false. The other path passes
            // requested=false, so its map goes out unwrapped after prepareParams.
            val result = if (WastorApplication.useWrappedParams()) {
                focusRequest(true, params)
            } else {
                RequestBodyBuilder.prepareParams(params)
                focusRequestAlt(false, false, params)
            }
            // FocusResultCallback adapts the caller's (Int) -> Unit so that onSuccess can hand it
            // an ApiResult.Success and have its value passed on.
            RequestBodyBuilder.onSuccess(result, FocusResultCallback(cb))
        }
    }

    /**
     * Clears the focus notification count.
     */
    fun syncDelFocusNotifyCnt() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        launchRequest {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The delete result is discarded, so the caller learns of a failure only through the
            // toasts and logs raised inside the body methods.
            val params = ApiRequests.MomentApi.deleteFocusNotifyCount()
            if (WastorApplication.useWrappedParams()) {
                delFocusRequest(true, params)
            } else {
                RequestBodyBuilder.prepareParams(params)
                delFocusRequestAlt(false, false, params)
            }
        }
    }

    /**
     * viewModelScope ties every launched request to this ViewModel, so clearing the ViewModel
     * cancels requests that are still pending.
     */
    private fun launchRequest(block: suspend CoroutineScope.() -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, block)
    }

    /**
     * Moves the blocking body onto Dispatchers.IO and turns any Throwable that escapes it into
     * Error(-1, no-net text), so callers always get an ApiResult.
     */
    private suspend fun delFocusRequest(
        isSuccess: Boolean,
        params: Map<String, Any?>
    ): ApiResult<Int> = coroutineScope {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            withContext(Dispatchers.IO) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                delFocusRequestBody(isSuccess, params)
            }
        } catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Runs synchronously via call.execute(), so it must stay off the main thread. recordRef is an
     * ObjectRef so that the toast runnable can read the record's fields later on the main thread.
     */
    private fun delFocusRequestBody(
        isSuccess: Boolean,
        params: Map<String, Any?>
    ): ApiResult<Int> {
        var call: Call<ResponseBody>? = null
        var request: Request? = null
        val recordRef = Ref.ObjectRef<RequestRecord?>()
        try {
            // This variant always wraps the params, unlike the Alt body, which decides by its
            // requested flag.
            call = RetrofitProvider.api().post(RequestBodyBuilder.wrapParams(params))
            // call.request() builds the OkHttp request without sending it, so the RequestRecord
            // tag can be read and updated before execute().
            request = call.request()
            // The tag may be absent; every later write uses ?., so a missing record only means no
            // metrics and no message for the toast.
            recordRef.element = request?.tag(RequestRecord::class.java)
            recordRef.element?.usesFlag = isSuccess
            val response = call.execute()
            // Retrofit counts codes 200 to 299 as successful; only then is the body parsed as the
            // JSON envelope.
            val result: ApiResult<Int> = if (response.isSuccessful) {
                recordRef.element?.httpCode = response.code()
                parseBody(response.body(), DelFocusResponseType(), recordRef.element)
            } else {
                // For example, a 500 response yields Error(500, join-room-service error text) and
                // puts code 500 plus the HTTP message on the record.
                val exception = HttpException(response)
                recordRef.element?.httpCode = exception.code()
                recordRef.element?.errorMessage = exception.message()
                ApiResult.Error(exception.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
            // startTimeMs must come from the same elapsedRealtime clock: a start of 10000 and a
            // now of 10350 give 350 ms.
            recordRef.element?.run {
                this.durationMs = (SystemClock.elapsedRealtime() - this.startTimeMs)
            }
            MonitorReporter.reportNetworkEvent(recordRef.element)
            // a toast follows for status 34567 or a failed HTTP call
            if (recordRef.element?.status != 34567 && response.isSuccessful) {
                // A null record gives a null status, which is not 34567, so a 2xx response without
                // a record returns with no toast.
                return result
            }
            // A successful HTTP call only reaches this point with status 34567; parseBody has
            // already copied the server error text into responseMessage, and the runnable shows
            // that text.
            ConstantsHolder.runOnMain(ShowJoinResultRunnable(response, recordRef))
            return result
        }catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
            // request is still null if post() or request() threw, in which case nothing is
            // reported and no toast is shown.
            val record = request?.tag(RequestRecord::class.java)
            record?.let {
                it.errorMessage = t.message
                // Status -1 separates thrown failures from server codes that parseBody stores.
                it.status = -1
                it.durationMs = SystemClock.elapsedRealtime() - it.startTimeMs
                MonitorReporter.reportNetworkEvent(it)
                ConstantsHolder.runOnMain(ShowNoNetRunnable(it))
            }
            return ApiResult.Error(-1,
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * Same IO wrapping as delFocusRequest, for the path that can post unwrapped params.
     */
    private suspend fun delFocusRequestAlt(
        isSuccess : Boolean,
        requested: Boolean,
        params: Map<String, Any?>
    ): ApiResult<Int> = coroutineScope {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            withContext(Dispatchers.IO) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                delFocusRequestAltBody(isSuccess, requested, params)
            }
        } catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
            ApiResult.Error(-1,
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * Differs from delFocusRequestBody only in choosing between wrapped and raw params and in
     * which response type and runnables it uses.
     */
    private fun delFocusRequestAltBody(
        isSuccess: Boolean,
        requested: Boolean,
        params: Map<String, Any?>
    ) : ApiResult<Int> {
        var reqRecord : RequestRecord? = null
        var call : Call<ResponseBody>? = null
        var request: Request? = null
        val recordRef = Ref.ObjectRef<RequestRecord?>()
        try {
            // The requested flag decides the wire format: true wraps the map and false posts it as
            // given. Both callers here pass false.
            call = RetrofitProvider.api().post(
                if (requested) RequestBodyBuilder.wrapParams(params) else params
            )
            request = call.request()
            recordRef.element = request?.tag(RequestRecord::class.java)
            recordRef.element?.usesFlag = isSuccess
            val response = call.execute()
            val result: ApiResult<Int> = if (response.isSuccessful) {
                recordRef.element?.httpCode = response.code()
                // DelFocusAltResponseType gives the same Int? element type as the other tokens.
                parseBody(response.body(), DelFocusAltResponseType(), recordRef.element)
            } else {
                val exception = HttpException(response)
                recordRef.element?.httpCode = exception.code()
                recordRef.element?.errorMessage = exception.message()
                ApiResult.Error(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            }
            recordRef.element?.run {
                this.durationMs = (SystemClock.elapsedRealtime() - this.startTimeMs)
            }
            MonitorReporter.reportNetworkEvent(recordRef.element)
            // The same toast rule applies: no toast only when the HTTP call succeeded and the
            // status is not 34567.
            if (recordRef.element?.status != 34567 && response.isSuccessful) {
                return result
            }
            ConstantsHolder.runOnMain(ShowJoinResultAltRunnable(response, recordRef))
            return result

        } catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
            // The record is fetched again from the request because recordRef may not have been set
            // before the throw.
            reqRecord = request?.tag(RequestRecord::class.java)
            reqRecord?.let {
                it.errorMessage = t.message
                it.status = -1
                it.durationMs = SystemClock.elapsedRealtime() - it.startTimeMs
                MonitorReporter.reportNetworkEvent(it)
                ConstantsHolder.runOnMain(ShowNoNetAltRunnable(it))
            }
            return ApiResult.Error(-1,
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * Wraps focusRequestBody on IO. Its result is what syncFocusNotifyCnt hands to onSuccess.
     */
    private suspend fun focusRequest(
        isSuccess: Boolean,
        params: Map<String, Any?>
    ): ApiResult<Int> = coroutineScope {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            withContext(Dispatchers.IO) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                focusRequestBody(isSuccess, params)
            }
        } catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Always posts wrapped params. Its result carries the focus count on success.
     */
    private fun focusRequestBody(
        isSuccess: Boolean,
        params: Map<String, Any?>
    ): ApiResult<Int> {
        var reqRecord : RequestRecord? = null
        var call : Call<ResponseBody>? = null
        var request: Request? = null
        val recordRef = Ref.ObjectRef<RequestRecord?>()
        try {
            call = RetrofitProvider.api().post(RequestBodyBuilder.wrapParams(params))
            request = call.request()
            recordRef.element = request?.tag(RequestRecord::class.java)
            recordRef.element?.usesFlag = isSuccess
            val response = call.execute()
            val result: ApiResult<Int> = if (response.isSuccessful) {
                recordRef.element?.httpCode = response.code()
                // A missing or null response_data becomes Success(0), so the callback sees a count
                // of zero rather than nothing.
                parseBody(response.body(), FocusResponseType(), recordRef.element)
            } else {
                val exception = HttpException(response)
                recordRef.element?.httpCode = exception.code()
                recordRef.element?.errorMessage = exception.message()
                ApiResult.Error(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            }
            recordRef.element?.run {
                this.durationMs = (SystemClock.elapsedRealtime() - this.startTimeMs)
            }
            MonitorReporter.reportNetworkEvent(recordRef.element)
            if (recordRef.element?.status != 34567 && response.isSuccessful) {
                return result
            }
            // The toast follows the same rule as the delete paths, using the focus-specific
            // runnable.
            ConstantsHolder.runOnMain(ShowFocusResultRunnable(response, recordRef))
            return result

        } catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
            reqRecord = request?.tag(RequestRecord::class.java)
            reqRecord?.let {
                it.errorMessage = t.message
                it.status = -1
                it.durationMs = SystemClock.elapsedRealtime() - it.startTimeMs
                MonitorReporter.reportNetworkEvent(it)
                // Shows the fixed no-net text after the failure has been reported.
                ConstantsHolder.runOnMain(ShowFocusNoNetRunnable(it))
            }
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Used by syncFocusNotifyCnt when wrapped params are off. It always receives requested=false
     * there.
     */
    private suspend fun focusRequestAlt(
        isSuccess: Boolean,
        requested: Boolean,
        params: Map<String, Any?>
    ): ApiResult<Int> = coroutineScope {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            withContext(Dispatchers.IO) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                focusRequestAltBody(isSuccess, requested, params)
            }
        } catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }


    /**
     * Mirrors focusRequestBody except for the params choice, the response type token and the
     * runnables.
     */
    private fun focusRequestAltBody(
        isSuccess: Boolean,
        requested: Boolean,
        params: Map<String, Any?>
    ):ApiResult<Int> {
        var reqRecord: RequestRecord? = null
        var call : Call<ResponseBody>? = null
        var request : Request? = null
        val recordRef = Ref.ObjectRef<RequestRecord?>()
        try {
            call = RetrofitProvider.api().post(
                if (requested) RequestBodyBuilder.wrapParams(params) else params
            )
            request = call.request()
            recordRef.element = request?.tag(RequestRecord::class.java)
            recordRef.element?.usesFlag = isSuccess
            val response = call.execute()
            val result: ApiResult<Int> = if (response.isSuccessful) {
                recordRef.element?.httpCode = response.code()
                // status and responseMessage on the record are set inside parseBody, before
                // duration and reporting.
                parseBody(response.body(), FocusAltResponseType(), recordRef.element)
            } else {
                val exception = HttpException(response)
                recordRef.element?.httpCode = exception.code()
                recordRef.element?.errorMessage = exception.message()
                ApiResult.Error(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            }
            recordRef.element?.run {
                this.durationMs = (SystemClock.elapsedRealtime() - this.startTimeMs)
            }
            MonitorReporter.reportNetworkEvent(recordRef.element)
            if (recordRef.element?.status != 34567 && response.isSuccessful) {
                return result
            }
            // This point is reached only on an HTTP failure or status 34567.
            ConstantsHolder.runOnMain(ShowFocusAltResultRunnable(response, recordRef))
            return result
        } catch (t: Throwable) {
            AppLog.error("WastorRetrofitClient", t)
            reqRecord = request?.tag(RequestRecord::class.java)
            reqRecord?.let {
                it.errorMessage = t.message
                it.status = -1
                it.durationMs = SystemClock.elapsedRealtime() - it.startTimeMs
                MonitorReporter.reportNetworkEvent(it)
                // The toast goes to the main thread because this code runs on an IO thread.
                ConstantsHolder.runOnMain(ShowFocusAltNoNetRunnable(it))
            }
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * The envelope is an object with response_status (code and error) and response_data (the Int).
     * The type token tells Gson how to read response_data.
     */
    private fun parseBody(
        body: ResponseBody?,
        type: TypeToken<Int?>,
        reqRecord: RequestRecord?
    ) : ApiResult<Int> {
        if (String::class.java.isAssignableFrom(Int::class.javaObjectType)) {
            return ApiResult.Success((body?.string() ?: "") as Int)
        }
        if (ResponseBody::class.java.isAssignableFrom(Int::class.javaObjectType)) {
            return ApiResult.Success(body as Int)
        }
        // use closes the response body once reading ends, including when the reader throws.
        return body.use {
            val reader = GsonHolder.gson().newJsonReader(it?.charStream())
            // A body that is not a JSON object throws here, and the caller's catch maps that to a
            // no-net error.
            reader.beginObject()

            // Defaults apply when a key is absent: a missing response_status leaves code -1, which
            // yields Error(-1, "").
            var code = -1
            var error = ""
            var data : Int? = null

            // Keys may come in any order and unknown keys are skipped. If a key repeats, its last
            // value wins.
            while (reader.hasNext()) {
                val name = reader.nextName()
                when (name) {
                    "response_status" -> {
                        // response_status is read as an ImageResponse, and only its code and error
                        // are kept.
                        val adapter = GsonHolder.gson().getAdapter(ImageResponse::class.java)
                        val response : ImageResponse? = adapter.read(reader)
                        response?.let {
                            code = it.code
                            error = it.error
                        }
                    }
                    "response_data" -> {
                        val adapter = GsonHolder.gson().getAdapter(type)
                        // A JSON null here leaves data null, which later becomes Success(0).
                        data = adapter.read(reader)
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // The status is written on every parse, so MonitorReporter and the toast check see the
            // server code.
            reqRecord?.status = code
            // For example, a status code of 0 with data 5 gives Success(5), while code 34567 with
            // error "x" gives Error(34567, "x") and sets responseMessage to "x".
            if (code != 0){
                reqRecord?.responseMessage = error
                ApiResult.Error(code, error)
            } else {
                if (data == null){
                    ApiResult.Success(0)
                } else {
                    ApiResult.Success(data)
                }
            }
        }
    }

    /**
     * Implements the function type directly so onSuccess can call it with the Success wrapper. It
     * unwraps the value before calling the caller's lambda.
     */
    private class FocusResultCallback(private val callback: (Int) -> Unit) : (ApiResult.Success<Int>) -> Unit {
        override fun invoke(it: ApiResult.Success<Int>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            callback(it.value)
        }
    }

    /**
     * Gson's TypeToken needs a subclass to capture its generic type. All four tokens resolve to
     * Int?.
     */
    private class DelFocusResponseType : TypeToken<Int?>()
    private class DelFocusAltResponseType : TypeToken<Int?>()
    private class FocusResponseType : TypeToken<Int?>()
    private class FocusAltResponseType : TypeToken<Int?>()

    /**
     * Holds the ObjectRef rather than the record, so it reads responseMessage only when it runs on
     * the main thread.
     */
    private class ShowJoinResultRunnable(
        val response: Response<ResponseBody>,
        val recordRef: Ref.ObjectRef<RequestRecord?>
    ) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val context = WastorApplication.app()
            // A successful HTTP call reaching this point means status 34567, so the server error
            // text is shown; otherwise the generic join-room-service error text is shown.
            val msg = if (response.isSuccessful) recordRef.element?.responseMessage else {ResourceUtils.getString(R.string.wastor_join_room_service_net_error)}
            AppToast.show(context, msg)
        }
    }

    /**
     * Shows the fixed no-net text; the message does not depend on the record.
     */
    private class ShowNoNetRunnable(record: RequestRecord) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(
                WastorApplication.app(),
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * Same message choice as ShowJoinResultRunnable, posted by the Alt delete path.
     */
    private class ShowJoinResultAltRunnable(
        val response: Response<ResponseBody>,
        val recordRef: Ref.ObjectRef<RequestRecord?>
    ) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val context = WastorApplication.app()
            val msg = if (response.isSuccessful) recordRef.element?.responseMessage else {ResourceUtils.getString(R.string.wastor_join_room_service_net_error)}
            AppToast.show(context, msg)
        }
    }

    /**
     * No-net toast for the Alt delete path.
     */
    private class ShowNoNetAltRunnable(record: RequestRecord) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(
                WastorApplication.app(),
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * Same message choice as the other result runnables, posted by the wrapped focus path.
     */
    private class ShowFocusResultRunnable(
        val response: Response<ResponseBody>,
        val recordRef: Ref.ObjectRef<RequestRecord?>
    ) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val context = WastorApplication.app()
            val msg = if (response.isSuccessful) recordRef.element?.responseMessage else {ResourceUtils.getString(R.string.wastor_join_room_service_net_error)}
            AppToast.show(context, msg)
        }
    }

    /**
     * No-net toast for the wrapped focus path.
     */
    private class ShowFocusNoNetRunnable(record: RequestRecord) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(
                WastorApplication.app(),
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * Same message choice as the other result runnables, posted by the Alt focus path.
     */
    private class ShowFocusAltResultRunnable(
        val response: Response<ResponseBody>,
        val recordRef: Ref.ObjectRef<RequestRecord?>
    ) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val context = WastorApplication.app()
            val msg = if (response.isSuccessful) recordRef.element?.responseMessage else {ResourceUtils.getString(R.string.wastor_join_room_service_net_error)}
            AppToast.show(context, msg)
        }
    }

    /**
     * No-net toast for the Alt focus path, shown after its failure has been reported.
     */
    private class ShowFocusAltNoNetRunnable(record: RequestRecord) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(
                WastorApplication.app(),
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }
}
