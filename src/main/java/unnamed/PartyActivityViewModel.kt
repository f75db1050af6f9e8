/*
 * Loads two activity lists from the server and publishes them to the UI through LiveData, plus a
 * combined item count as a StateFlow. loadActList and loadHotActList pick a request helper by
 * WastorApplication.isEncryptEnabled(); each helper runs a blocking Retrofit call on the IO
 * dispatcher. The helper reads the JSON envelope field by field and fills the RequestRecord tagged
 * on the OkHttp request. It reports that record to MonitorReporter and posts toasts to the main
 * thread on errors. Every helper turns HTTP errors, server status errors and exceptions into
 * ApiResult.Error, so callers only branch on success or failure.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class PartyActivityViewModel : BaseViewModel() {

    /**
     * Latest page of activities from loadActList, for any page; set to null when that request
     * fails, so observers see a failure as a null value.
     */
    val actList = MutableLiveData<ActListResponse?>()
    /**
     * Hot activity list; written only on success with non-null data, so it keeps its last good
     * value across failed reloads.
     */
    val hotActList = MutableLiveData<HotActListResponse>()
    /**
     * Mirror of actList limited to page 1, kept apart so actCount counts only the first page and
     * not whichever page loaded last.
     */
    private val firstPageList = MutableLiveData<ActListResponse?>()

    /**
     * Launches in viewModelScope, so the request is cancelled with the view model. The result is
     * written on the main dispatcher, which is why plain value assignment is used rather than
     * postValue.
     */
    fun loadActList(page: Int) {
        viewModelScope.launch {
            val map = ApiRequests.ActivityApi.getAllActList(page)
            // With encryption on, the wrapper encodes the params itself. Otherwise the params are
            // first passed to prepareParams and then sent as given, because both flags are false.
            val result = if (WastorApplication.isEncryptEnabled()) {
                ActListRequestWrapper(true)(map)
            } else {
                RequestBodyBuilder.prepareParams(map)
                ActListRequestWrapperWithFlag()(false, false, map)
            }
            // A null result skips both branches and leaves actList and firstPageList unchanged. A
            // non-null result is either Success or Error, so exactly one branch runs.
            result?.onSuccess {
                actList.value = it.data
                // Only page 1 feeds firstPageList. Loading page 2 updates actList but leaves the
                // count from actCount unchanged.
                if (page == 1) {
                    firstPageList.value = it.data
                }
            }?.onFailure {
                // Clearing firstPageList on a page 1 failure drops its share of actCount to 0,
                // because a null list counts as size 0.
                actList.value = null
                if (page == 1) {
                    firstPageList.value = null
                }
            }
        }
    }

    /**
     * Same request selection as loadActList, but failures are ignored, so hotActList never becomes
     * null through this path.
     */
    fun loadHotActList() {
        viewModelScope.launch {
            val map = ApiRequests.ActivityApi.getHotActivityList()
            val result = if (WastorApplication.isEncryptEnabled()) {
                HotActListRequestWrapper(true)(map)
            } else {
                RequestBodyBuilder.prepareParams(map)
                HotActListRequestWrapperWithFlag()(false, false, map)
            }
            // A success whose data is null leaves the previous hot list in place.
            result?.onSuccess { response ->
                response.data?.let { hotActList.value = it }
            }
        }
    }

    /**
     * Sum of first-page and hot-list sizes, e.g. 10 first-page items plus 3 hot items gives 13.
     * combine emits only after both LiveData sources have produced a value, so the count stays at
     * the initial 0 until both requests have set something. distinctUntilChanged suppresses
     * repeats of the same total. SharingStarted.Eagerly starts collecting while the view model is
     * being built. That only works because this property comes after firstPageList and hotActList:
     * Kotlin runs property initializers in declaration order.
     */
    val actCount: StateFlow<Int> =
        combine(
            firstPageList.asFlow(),
            hotActList.asFlow()
        ) { listData, hotListData ->
            val actCount = listData?.list?.size ?: 0
            // Null hot data or a null list counts as 0, so a missing list never throws here.
            val c = hotListData?.list?.size ?: 0
            actCount + c
        }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /**
     * Request helper for the activity list, used when encryption is off; the two flags decide what
     * goes onto the wire and into the request record.
     */
    private class ActListRequestWrapperWithFlag() {
        private class ActListWithFlagTypeToken : TypeToken<ActListResponse>()
        // Returns Success with the parsed list or Error with a code and a message. The nullable
        // return type is never null in the shown paths, because every branch yields an ApiResult.
        suspend operator fun invoke(enableEncrypt: Boolean, decrypt: Boolean, params: Map<String, Any?>): ApiResult<ActListResponse>? {
            return coroutineScope {
                try {
                    // call.execute() blocks, so the whole exchange runs on the IO dispatcher
                    // instead of the caller's thread.
                    withContext(Dispatchers.IO) {
                        var request: Request? = null
                        try {
                            // When decrypt is true the params pass through encodeParams first;
                            // loadActList passes false, so the map is sent as prepared.
                            val call = RetrofitProvider.apiService().get(if (decrypt) RequestBodyBuilder.encodeParams(params) else params)
                            request = call.request()
                            // RequestRecord is read from the OkHttp request tag; if no tag is
                            // attached, every record update below is skipped through the safe
                            // calls and nothing is reported.
                            val requestRecord = request?.tag(RequestRecord::class.java)
                            requestRecord?.encrypted = enableEncrypt
                            val response = call.execute()
                            // A non-2xx response becomes Error with the HTTP code and a generic
                            // service error string; the body is not parsed in that case.
                            val result: ApiResult<ActListResponse> = if (!response.isSuccessful) {
                                val exception = HttpException(response)
                                requestRecord?.httpCode = exception.code()
                                requestRecord?.errorMessage = exception.message()
                                ApiResult.Error(
                                    exception.code(),
                                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                                )
                            } else {
                                requestRecord?.httpCode = response.code()
                                // Response-type checks: a String target gets the raw body text, a
                                // ResponseBody target gets the body object itself, and anything
                                // else goes through the JSON envelope parser below.
                                if (String::class.java.isAssignableFrom(ActListResponse::class.java)) {
                                    ApiResult.Success((response.body()?.string() ?: "") as ActListResponse)
                                } else if (ResponseBody::class.java.isAssignableFrom(ActListResponse::class.java)) {
                                    ApiResult.Success(response.body() as ActListResponse)
                                } else {
                                    // use closes the body once parsing ends, including when the
                                    // reader throws partway through.
                                    response.body().use { body ->
                                        val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                                        reader.beginObject()
                                        // Defaults hold when a field is missing: without
                                        // response_status the status stays -1 and the result is
                                        // Error(-1, "").
                                        var status = -1
                                        var error = ""
                                        var data: ActListResponse? = null
                                        while (reader.hasNext()) {
                                            // Fields are matched by name, so their order in the
                                            // JSON does not matter; unknown fields are skipped,
                                            // and a repeated field overwrites the earlier value.
                                            when (reader.nextName()) {
                                                "response_status" -> {
                                                    // A JSON null for response_status makes the adapter
                                                    // return null, which leaves the -1 default in place.
                                                    val responseStatus = GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(reader)
                                                    if (responseStatus != null) {
                                                        status = responseStatus.code
                                                        error = responseStatus.error
                                                    }
                                                }
                                                "response_data" -> data = GsonHolder.gson.getAdapter(ActListWithFlagTypeToken()).read(reader)
                                                else -> reader.skipValue()
                                            }
                                        }
                                        reader.endObject()
                                        requestRecord?.status = status
                                        // Only status 0 counts as success; any other value,
                                        // including the -1 default, is returned as Error and its
                                        // text is kept on the record as the server message.
                                        if (status != 0) {
                                            requestRecord?.serverMessage = error
                                            ApiResult.Error(status, error)
                                        } else if (data == null) {
                                            // Status 0 with no response_data yields an empty
                                            // instance built by reflection; if ActListResponse has
                                            // no usable no-arg constructor, the throw lands in the
                                            // catch below as a no-network error.
                                            ApiResult.Success(ActListResponse::class.java.newInstance())
                                        } else {
                                            ApiResult.Success(data)
                                        }
                                    }
                                }
                            }
                            // Elapsed time comes from SystemClock.elapsedRealtime, which matches
                            // startTime only if that was taken from the same clock; a missing
                            // record skips this.
                            requestRecord?.costTime = SystemClock.elapsedRealtime() - (requestRecord?.startTime ?: 0L)
                            MonitorReporter.reportNetworkEvent(requestRecord)
                            // A toast is posted for an HTTP failure or for server status 34567;
                            // other server error statuses are returned without a toast.
                            if (requestRecord?.status == 34567 || !response.isSuccessful) {
                                MainThreadExecutor.INSTANCE.execute(ActListWithFlagNetErrorToast(response, requestRecord))
                            }
                            return@withContext result
                        } catch (e: Throwable) {
                            // Catches any failure during the call or parsing, such as IO errors or
                            // malformed JSON, and maps it to the no-network error.
                            AppLog.error("WastorRetrofitClient", e)
                            // The record is re-read from the request because the one from the try
                            // block is out of scope; if the failure happened before call.request()
                            // ran, request is still null and nothing is reported.
                            val failedRecord = request?.tag(RequestRecord::class.java)
                            if (failedRecord != null) {
                                failedRecord.errorMessage = e.message
                                failedRecord.status = -1
                                failedRecord.costTime = SystemClock.elapsedRealtime() - failedRecord.startTime
                                MonitorReporter.reportNetworkEvent(failedRecord)
                                // The toast is posted to the main thread because this code runs on
                                // an IO thread.
                                MainThreadExecutor.INSTANCE.execute(ActListWithFlagNoNetToast(failedRecord))
                            }
                            return@withContext ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                        }
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that cancelling viewModelScope stops the
                    // coroutine instead of turning into an Error result.
                    throw e
                } catch (e: Throwable) {
                    // Outer safety net for throws outside the inner try, such as from withContext
                    // itself; it produces the same no-network error but no report or toast.
                    AppLog.error("WastorRetrofitClient", e)
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        }


        // Toast task for error responses: a successful HTTP response with an error status shows
        // the server's message, and a failed HTTP response shows the generic service error.
        private class ActListWithFlagNetErrorToast(
            private val response: Response<*>,
            private val record: RequestRecord?
        ) : Runnable {

            override fun run() {
                AppToast.show(
                    WastorApplication.instance(),
                    if (response.isSuccessful) {
                        // serverMessage is set only when the status is non-zero, which holds for
                        // the 34567 case that posts this task.
                        record?.serverMessage
                    } else {
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    }
                )
            }
        }

        // Toast task for thrown failures; it always shows the fixed no-network string.
        private class ActListWithFlagNoNetToast(record: RequestRecord?) : Runnable {

            override fun run() {
                AppToast.show(
                    WastorApplication.instance(),
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
    }
    /**
     * Request helper used when encryption is on; enableEncrypt is copied into the request record
     * so the report shows the mode.
     */
    private class ActListRequestWrapper(val enableEncrypt: Boolean) {

        suspend operator fun invoke(params: Map<String, Any?>): ApiResult<ActListResponse>? {
            return coroutineScope {
                try {
                    // A new ActListRequest is built for each call, so no state carries over
                    // between calls; the blocking work runs on the IO dispatcher.
                    withContext(Dispatchers.IO) { ActListRequest(enableEncrypt)(params) }
                } catch (e: CancellationException) {
                    // Rethrown for the same reason as in the flag variant: cancellation must reach
                    // the caller's scope.
                    throw e
                } catch (e: Throwable) {
                    AppLog.error("WastorRetrofitClient", e)
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        }

        /**
         * Performs the call and parsing in the same way as ActListRequestWrapperWithFlag, as a
         * plain blocking function without a coroutine.
         */
        private class ActListRequest(val enableEncrypt: Boolean) {
            private class ActListTypeToken : TypeToken<ActListResponse>()
            operator fun invoke(params: Map<String, Any?>): ApiResult<ActListResponse> {
                var request: Request? = null
                try {

                    // Params always pass through encodeParams here, unlike the flag variant, where
                    // that depends on decrypt.
                    val call = RetrofitProvider.apiService().get(RequestBodyBuilder.encodeParams(params))
                    request = call.request()
                    val record = request?.tag(RequestRecord::class.java)
                    record?.encrypted = enableEncrypt
                    val response = call.execute()
                    // HTTP failures skip parsing and return the HTTP code with the generic service
                    // error text.
                    val result: ApiResult<ActListResponse> = if (!response.isSuccessful) {
                        val exception = HttpException(response)
                        record?.httpCode = exception.code()
                        record?.errorMessage = exception.message()
                        ApiResult.Error(
                            exception.code(),
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    } else {
                        record?.httpCode = response.code()
                        // The same three-way choice on the target type as in the flag variant;
                        // ActListResponse is handled by the envelope parser.
                        if (String::class.java.isAssignableFrom(ActListResponse::class.java)) {
                            ApiResult.Success((response.body()?.string() ?: "") as ActListResponse)
                        } else if (ResponseBody::class.java.isAssignableFrom(ActListResponse::class.java)) {
                            ApiResult.Success(response.body() as ActListResponse)
                        } else {
                            response.body().use { body ->
                                val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                                reader.beginObject()
                                // Missing or null response_status leaves status at -1, so the call
                                // fails with an empty error message.
                                var status = -1
                                var error = ""
                                var data: ActListResponse? = null
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "response_status" -> {
                                            val responseStatus = GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(reader)
                                            if (responseStatus != null) {
                                                status = responseStatus.code
                                                error = responseStatus.error
                                            }
                                        }
                                        "response_data" -> data = GsonHolder.gson.getAdapter(ActListTypeToken()).read(reader)
                                        else -> reader.skipValue()
                                    }
                                }
                                reader.endObject()
                                record?.status = status
                                // Any non-zero status is an error and is stored as the server
                                // message for the toast.
                                if (status != 0) {
                                    record?.serverMessage = error
                                    ApiResult.Error(status, error)
                                } else if (data == null) {
                                    // Empty success when the server sends status 0 without data;
                                    // the instance comes from reflection on the no-arg
                                    // constructor.
                                    ApiResult.Success(ActListResponse::class.java.newInstance())
                                } else {
                                    ApiResult.Success(data)
                                }
                            }
                        }
                    }
                    // Duration is recorded and the record reported on every path that returns
                    // normally, success or error.
                    record?.costTime = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
                    MonitorReporter.reportNetworkEvent(record)
                    // Same toast rule as the flag variant: HTTP failure or status 34567.
                    if (record?.status == 34567 || !response.isSuccessful) {
                        MainThreadExecutor.INSTANCE.execute(ActListNetErrorToast(response, record))
                    }
                    return result
                } catch (e: Throwable) {
                    // Failures inside invoke never propagate; they return Error(-1, no-network
                    // text), so the wrapper's catch only sees throws from outside this method.
                    AppLog.error("WastorRetrofitClient", e)
                    // request is declared outside the try so the record can still be found after a
                    // throw.
                    val failedRecord = request?.tag(RequestRecord::class.java)
                    if (failedRecord != null) {
                        failedRecord.errorMessage = e.message
                        failedRecord.status = -1
                        failedRecord.costTime = SystemClock.elapsedRealtime() - failedRecord.startTime
                        MonitorReporter.reportNetworkEvent(failedRecord)
                        MainThreadExecutor.INSTANCE.execute(ActListNoNetToast(failedRecord))
                    }
                    return ApiResult.Error(
                        -1,
                        ResourceUtils.getString(R.string.wastor_no_net)
                    )
                }
            }


            /**
             * Runs on the main thread through MainThreadExecutor; it picks the message by whether
             * the HTTP response succeeded.
             */
            private class ActListNetErrorToast(
                private val response: Response<*>,
                private val record: RequestRecord?
            ) : Runnable {

                override fun run() {
                    AppToast.show(
                        WastorApplication.instance(),
                        if (response.isSuccessful) {
                            record?.serverMessage
                        } else {
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        }
                    )
                }
            }

            /**
             * Shows the no-network string regardless of which record it was built with.
             */
            private class ActListNoNetToast(record: RequestRecord?) : Runnable {

                override fun run() {
                    AppToast.show(
                        WastorApplication.instance(),
                        ResourceUtils.getString(R.string.wastor_no_net)
                    )
                }
            }
        }
    }

    /**
     * Hot-list counterpart of ActListRequestWrapperWithFlag, used when encryption is off; only the
     * target type HotActListResponse differs.
     */
    private class HotActListRequestWrapperWithFlag() {
        private class HotActListWithFlagTypeToken : TypeToken<HotActListResponse>()
        /**
         * Returns Success or Error for the hot list; loadHotActList passes both flags as false.
         */
        suspend operator fun invoke(enableEncrypt: Boolean, decrypt: Boolean, params: Map<String, Any?>): ApiResult<HotActListResponse>? {
            return coroutineScope {
                try {
                    withContext(Dispatchers.IO) {
                        var request: Request? = null
                        try {
                            // decrypt true sends encoded params, false sends the map as is.
                            val call = RetrofitProvider.apiService().get(if (decrypt) RequestBodyBuilder.encodeParams(params) else params)
                            request = call.request()
                            val requestRecord = request?.tag(RequestRecord::class.java)
                            requestRecord?.encrypted = enableEncrypt
                            val response = call.execute()
                            // Non-2xx responses become Error with the HTTP status code, and the
                            // body is left unread.
                            val result: ApiResult<HotActListResponse> = if (!response.isSuccessful) {
                                val exception = HttpException(response)
                                requestRecord?.httpCode = exception.code()
                                requestRecord?.errorMessage = exception.message()
                                ApiResult.Error(
                                    exception.code(),
                                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                                )
                            } else {
                                requestRecord?.httpCode = response.code()
                                // The target type is checked against String and ResponseBody
                                // before falling back to envelope parsing.
                                if (String::class.java.isAssignableFrom(HotActListResponse::class.java)) {
                                    ApiResult.Success((response.body()?.string() ?: "") as HotActListResponse)
                                } else if (ResponseBody::class.java.isAssignableFrom(HotActListResponse::class.java)) {
                                    ApiResult.Success(response.body() as HotActListResponse)
                                } else {
                                    response.body().use { body ->
                                        val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                                        reader.beginObject()
                                        var status = -1
                                        var error = ""
                                        // Holds response_data once read; it stays null if that
                                        // field is missing or null.
                                        var data: HotActListResponse? = null
                                        while (reader.hasNext()) {
                                            when (reader.nextName()) {
                                                "response_status" -> {
                                                    val responseStatus = GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(reader)
                                                    if (responseStatus != null) {
                                                        status = responseStatus.code
                                                        error = responseStatus.error
                                                    }
                                                }
                                                "response_data" -> data = GsonHolder.gson.getAdapter(HotActListWithFlagTypeToken()).read(reader)
                                                else -> reader.skipValue()
                                            }
                                        }
                                        reader.endObject()
                                        requestRecord?.status = status
                                        // Status 0 is the only success; e.g. status 5 with error
                                        // text "x" returns Error(5, "x").
                                        if (status != 0) {
                                            requestRecord?.serverMessage = error
                                            ApiResult.Error(status, error)
                                        } else if (data == null) {
                                            // With status 0 and no data, loadHotActList receives
                                            // an empty instance rather than null, so whether
                                            // hotActList changes depends on that instance's data
                                            // field.
                                            ApiResult.Success(HotActListResponse::class.java.newInstance())
                                        } else {
                                            ApiResult.Success(data)
                                        }
                                    }
                                }
                            }
                            requestRecord?.costTime = SystemClock.elapsedRealtime() - (requestRecord?.startTime ?: 0L)
                            MonitorReporter.reportNetworkEvent(requestRecord)
                            // The toast rule matches the activity-list helpers.
                            if (requestRecord?.status == 34567 || !response.isSuccessful) {
                                MainThreadExecutor.INSTANCE.execute(HotActListWithFlagNetErrorToast(response, requestRecord))
                            }
                            return@withContext result
                        } catch (e: Throwable) {
                            AppLog.error("WastorRetrofitClient", e)
                            val failedRecord = request?.tag(RequestRecord::class.java)
                            if (failedRecord != null) {
                                failedRecord.errorMessage = e.message
                                failedRecord.status = -1
                                failedRecord.costTime = SystemClock.elapsedRealtime() - failedRecord.startTime
                                MonitorReporter.reportNetworkEvent(failedRecord)
                                MainThreadExecutor.INSTANCE.execute(HotActListWithFlagNoNetToast(failedRecord))
                            }
                            // Thrown failures return -1 with the no-network text, after the
                            // record, if present, is reported with status -1.
                            return@withContext ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                        }
                    }
                } catch (e: CancellationException) {
                    // Cancellation passes through so viewModelScope cancellation is not reported
                    // as a no-network error.
                    throw e
                } catch (e: Throwable) {
                    AppLog.error("WastorRetrofitClient", e)
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        }


        private class HotActListWithFlagNetErrorToast(
            private val response: Response<*>,
            private val record: RequestRecord?
        ) : Runnable {

            override fun run() {
                AppToast.show(
                    WastorApplication.instance(),
                    if (response.isSuccessful) {
                        record?.serverMessage
                    } else {
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    }
                )
            }
        }

        private class HotActListWithFlagNoNetToast(record: RequestRecord?) : Runnable {

            override fun run() {
                AppToast.show(
                    WastorApplication.instance(),
                    ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
    }
    /**
     * Encryption-on helper for the hot list; it delegates to a fresh HotActListRequest on the IO
     * dispatcher.
     */
    private class HotActListRequestWrapper(val enableEncrypt: Boolean) {

        suspend operator fun invoke(params: Map<String, Any?>): ApiResult<HotActListResponse>? {
            return coroutineScope {
                try {
                    // Runs the blocking request off the caller's thread; exceptions that escape it
                    // become a no-network Error below.
                    withContext(Dispatchers.IO) { HotActListRequest(enableEncrypt)(params) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    AppLog.error("WastorRetrofitClient", e)
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        }

        /**
         * Blocking call and envelope parsing for the hot list, with the same rules as
         * ActListRequest.
         */
        private class HotActListRequest(val enableEncrypt: Boolean) {
            private class HotActListTypeToken : TypeToken<HotActListResponse>()
            operator fun invoke(params: Map<String, Any?>): ApiResult<HotActListResponse> {
                var request: Request? = null
                try {

                    // Params are always encoded in this path.
                    val call = RetrofitProvider.apiService().get(RequestBodyBuilder.encodeParams(params))
                    request = call.request()
                    val record = request?.tag(RequestRecord::class.java)
                    record?.encrypted = enableEncrypt
                    val response = call.execute()
                    // HTTP error path: the code and message go onto the record, and the result
                    // carries the HTTP code.
                    val result: ApiResult<HotActListResponse> = if (!response.isSuccessful) {
                        val exception = HttpException(response)
                        record?.httpCode = exception.code()
                        record?.errorMessage = exception.message()
                        ApiResult.Error(
                            exception.code(),
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    } else {
                        record?.httpCode = response.code()
                        if (String::class.java.isAssignableFrom(HotActListResponse::class.java)) {
                            ApiResult.Success((response.body()?.string() ?: "") as HotActListResponse)
                        } else if (ResponseBody::class.java.isAssignableFrom(HotActListResponse::class.java)) {
                            ApiResult.Success(response.body() as HotActListResponse)
                        } else {
                            // The body is closed after parsing by use, even when parsing throws.
                            response.body().use { body ->
                                val reader = GsonHolder.gson.newJsonReader(body?.charStream())
                                reader.beginObject()
                                var status = -1
                                var error = ""
                                var data: HotActListResponse? = null
                                while (reader.hasNext()) {
                                    when (reader.nextName()) {
                                        "response_status" -> {
                                            val responseStatus = GsonHolder.gson.getAdapter(ResponseStatus::class.java).read(reader)
                                            if (responseStatus != null) {
                                                status = responseStatus.code
                                                error = responseStatus.error
                                            }
                                        }
                                        "response_data" -> data = GsonHolder.gson.getAdapter(HotActListTypeToken()).read(reader)
                                        else -> reader.skipValue()
                                    }
                                }
                                reader.endObject()
                                record?.status = status
                                // Non-zero status is returned as Error, and the server's text is
                                // saved for a possible toast.
                                if (status != 0) {
                                    record?.serverMessage = error
                                    ApiResult.Error(status, error)
                                } else if (data == null) {
                                    // Reflective empty instance for status 0 with no data.
                                    ApiResult.Success(HotActListResponse::class.java.newInstance())
                                } else {
                                    ApiResult.Success(data)
                                }
                            }
                        }
                    }
                    // If the record has no tag, the time, report and status check all fall through
                    // the null-safe calls.
                    record?.costTime = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
                    MonitorReporter.reportNetworkEvent(record)
                    // Toast condition: HTTP failure or server status 34567.
                    if (record?.status == 34567 || !response.isSuccessful) {
                        MainThreadExecutor.INSTANCE.execute(HotActListNetErrorToast(response, record))
                    }
                    return result
                } catch (e: Throwable) {
                    // Catch-all inside the request: logs the error, reports a failed record with
                    // status -1, and returns the no-network Error.
                    AppLog.error("WastorRetrofitClient", e)
                    val failedRecord = request?.tag(RequestRecord::class.java)
                    if (failedRecord != null) {
                        failedRecord.errorMessage = e.message
                        failedRecord.status = -1
                        failedRecord.costTime = SystemClock.elapsedRealtime() - failedRecord.startTime
                        MonitorReporter.reportNetworkEvent(failedRecord)
                        MainThreadExecutor.INSTANCE.execute(HotActListNoNetToast(failedRecord))
                    }
                    // The -1 code matches the default status for a missing envelope, so callers
                    // cannot tell these two cases apart by code alone.
                    return ApiResult.Error(
                        -1,
                        ResourceUtils.getString(R.string.wastor_no_net)
                    )
                }
            }


            /**
             * Main-thread toast for hot-list error responses; the message depends on HTTP success.
             */
            private class HotActListNetErrorToast(
                private val response: Response<*>,
                private val record: RequestRecord?
            ) : Runnable {

                override fun run() {
                    AppToast.show(
                        WastorApplication.instance(),
                        if (response.isSuccessful) {
                            record?.serverMessage
                        } else {
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        }
                    )
                }
            }

            /**
             * Main-thread toast with the fixed no-network string.
             */
            private class HotActListNoNetToast(record: RequestRecord?) : Runnable {

                override fun run() {
                    AppToast.show(
                        WastorApplication.instance(),
                        ResourceUtils.getString(R.string.wastor_no_net)
                    )
                }
            }
        }
    }


}

/** Runs action with the success, if this is one; returns this for chaining. */
private inline fun <T> ApiResult<T>.onSuccess(action: (ApiResult.Success<T>) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) action(this)
    return this
}

/** Runs action with the error, if this is one; returns this for chaining. */
private inline fun <T> ApiResult<T>.onFailure(action: (ApiResult.Error) -> Unit): ApiResult<T> {
    // Because both helpers return the receiver, chaining onSuccess and then onFailure on one
    // result runs at most one of the two actions.
    if (this is ApiResult.Error) action(this)
    return this
}
