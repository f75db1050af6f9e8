/*
 * Loads the online users of the current room page by page and publishes them as UI state.
 * loadOnlineUsers captures the current offset and sends the request through one of two blocking
 * Retrofit paths on Dispatchers.IO. Each path turns the HTTP response and its JSON envelope into
 * an ApiResult, fills, times and reports the request's RequestRecord, and posts an error toast
 * when needed. On the main thread a success appends the page to the shared userList, split into
 * noble and other users, advances offset and sets events to Loaded, while a failure sets events to
 * Error. Every step that writes state first checks that offset still equals the offset the request
 * was sent with, so responses overtaken by a reset or another page are dropped.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

class RoomOnlineUsersViewModel : ViewModel() {
    /**
     * Number of users already received; it is sent as the paging offset and grows by the size of
     * each accepted page. Its getter and setter, like nearly every method here, first shift
     * MillerParty.millerSign right by 3 and then left by 1, so 40 becomes 5 and then 10.
     */
    var offset: Int = 0
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
        set(value) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            field = value
        }

    /**
     * Despite the name, this holds the current room's id as a Long, read once at construction, and
     * it is the first argument of every online-list request.
     */
    private val startTime: Long = RoomCore.getInstance().roomId.toLong()

    /**
     * Accumulates the pages. vipUsers and otherUsers are mutated in place, only inside the
     * main-dispatcher coroutine below, and a request at offset 0 clears them. userNum and nobleNum
     * stay 0 here; the emitted copy takes them from each response.
     */
    private val userList: OnlineUsers = OnlineUsers(0, 0, ArrayList(), ArrayList())

    // Kotlin Flow-based StateFlow
    val events: MutableStateFlow<UsersUiState> = MutableStateFlow<UsersUiState>(UsersUiState.Idle)
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    val loading: MutableSharedFlow<Boolean> = MutableSharedFlow<Boolean>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    /**
     * Starts one page request. With loadMore false, offset is first reset to 0, which also makes
     * any request still in flight stale. With loadMore true the page starts at the current offset.
     * Example: after pages of 20 and 15 users, offset is 35, so loadOnlineUsers(true) asks for
     * offset 35, while loadOnlineUsers(false) asks for 0 and rebuilds the lists.
     */
    fun loadOnlineUsers(loadMore: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (!loadMore) {
            offset = 0
        }
        // Captured before launching so that the request and every later staleness check use the
        // offset this request was actually sent with.
        val requestOffset: Int = offset
        viewModelScope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val requestPayload = RoomApi.getUserOnlineListV3(startTime, requestOffset)
            // There are two transport paths. When shouldEncodeBody is true, the map is turned into
            // an encoded body and the record flag is true. Otherwise prepare runs on the map
            // first, and the raw map is sent with flag false and encodeBody false.
            val result: ApiResult<WastorUserOnlineListInfo> =
                if (WastorApplication.shouldEncodeBody()) {
                    supervisorScope {
                        postRequestSuspend(true, requestPayload)
                    }
                } else {
                    RequestBodyBuilder.prepare(requestPayload)
                    supervisorScope {
                        postRequestSuspendWithParams(false, false, requestPayload)
                    }
                }
            // The lambda receives the Success value; whatever onSuccess returns is then handed to
            // onError, which deals with the Error case.
            val handled = RequestBodyBuilder.onSuccess(result) { data: ApiResult.Success<WastorUserOnlineListInfo> ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // Update the list on the main thread, dropping stale responses
                    if (requestOffset == offset) {
                        // The outer check avoids switching threads for a response that is already
                        // stale; the list work itself runs on Dispatchers.Main.
                        launch(Dispatchers.Main) {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            // Checked again because offset may have changed while the dispatch was
                            // pending, for instance through a reset to 0 by
                            // loadOnlineUsers(false).
                            if (requestOffset == offset) {
                                // loadMoreState is 2 when the page came back empty (users null or
                                // size 0) and 1 otherwise; it is passed unchanged into Loaded.
                                var loadMoreState = 1
                                val newCount = data.data.users?.size ?: 0
                                if (newCount == 0) {
                                    loadMoreState = 2
                                }
                                val vipUsers = userList.vipUsers
                                val otherUsers = userList.otherUsers
                                // A first page replaces the lists instead of appending, so a
                                // refresh does not keep users from an earlier load.
                                if (requestOffset == 0) {
                                    vipUsers.clear()
                                    otherUsers.clear()
                                }
                                // Users with nobleLevel above 0 go to vipUsers and the rest go to
                                // otherUsers. contains relies on the user type's equals, so a user
                                // repeated across overlapping pages is kept once, at the cost of a
                                // linear scan per user.
                                data.data.users?.forEach { userInfo ->
                                    if (userInfo.nobleLevel > 0) {
                                        if (!vipUsers.contains(userInfo)) {
                                            vipUsers.add(userInfo)
                                        }
                                    } else {
                                        if (!otherUsers.contains(userInfo)) {
                                            otherUsers.add(userInfo)
                                        }
                                    }
                                }
                                // Example: a request sent at offset 20 that returns 15 users moves
                                // offset to 35. offset grows by the full page size even when some
                                // users were skipped as duplicates, so the next page starts after
                                // everything the server returned.
                                if (requestOffset == offset) {
                                    offset += newCount
                                    // The emitted state gets its own list snapshots, separate
                                    // from the lists that later pages mutate in place.
                                    events.value = UsersUiState.Loaded(
                                        userList.copy(
                                            userNum = data.data.userNum,
                                            nobleNum = data.data.nobleNum,
                                            vipUsers = ArrayList(vipUsers),
                                            otherUsers = ArrayList(otherUsers)
                                        ),
                                        loadMoreState
                                    )
                                }
                            }
                        }
                    }
                }
            // Failures from either path arrive here as ApiResult.Error. A stale failure is ignored
            // so it cannot overwrite state produced by a newer request.
            RequestBodyBuilder.onError(handled) { _: ApiResult.Error ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    if (requestOffset == offset) {
                        events.value = UsersUiState.Error
                    }
                }
        }
    }

    // Suspends and returns ApiResult that wraps success/error/exception
    private suspend fun postRequestSuspend(
        flag: Boolean,
        requestPayload: Map<String, Any>
    ): ApiResult<WastorUserOnlineListInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Runs the blocking call on Dispatchers.IO. CancellationException is rethrown so that
        // cancelling viewModelScope stops the coroutine rather than being reported as a network
        // error. Any other Throwable is logged and becomes Error(-1) with the no-network string.
        try {
            return withContext(Dispatchers.IO) {
                postRequestWork(flag, requestPayload)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    // Same, but passes params differently
    private suspend fun postRequestSuspendWithParams(
        flag: Boolean,
        encodeBody: Boolean,
        requestPayload: Map<String, Any>
    ): ApiResult<WastorUserOnlineListInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Same error handling as postRequestSuspend: cancellation propagates, and everything else
        // becomes Error(-1).
        try {
            return withContext(Dispatchers.IO) {
                postRequestWorkWithParams(flag, encodeBody, requestPayload)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Makes a blocking request on the calling thread and fills the RequestRecord found in the
     * OkHttp request tag: flag, httpCode, statusCode, responseMessage or httpMessage, and costMs.
     * The record is then reported once. Any exception, including JSON parse errors, ends in the
     * catch below and becomes Error(-1).
     */
    private fun postRequestWork(
        flag: Boolean,
        requestPayload: Map<String, Any>
    ): ApiResult<WastorUserOnlineListInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Declared outside the try so the catch can still reach the request's tag. It stays null
        // if creating the call throws, and then nothing is reported.
        var request: Request? = null
        return try {
            // 关键点：使用阻塞式 execute 获取 Response，随后在本协程中解析 Body
            val call: Call<ResponseBody> = RetrofitProvider.service().fetch(
                RequestBodyBuilder.toBody(
                    requestPayload
                )
            )
            request = call.request()
            // The tag may be absent, so every record update below is null-safe.
            val record = request?.tag(RequestRecord::class.java)
            record?.flag = flag
            val response: Response<ResponseBody> = call.execute()
            var apiResult: ApiResult<WastorUserOnlineListInfo>
            if (response.isSuccessful) {
                record?.httpCode = response.code()
                // These two branches apply only when the result type is String or a ResponseBody
                // type; for any other type the JSON envelope below is parsed.
                if (String::class.java.isAssignableFrom(WastorUserOnlineListInfo::class.java)) {
                    val text = response.body()?.string() ?: ""
                    apiResult = ApiResult.Success(text as WastorUserOnlineListInfo)
                } else if (ResponseBody::class.java.isAssignableFrom(WastorUserOnlineListInfo::class.java)) {
                    apiResult = ApiResult.Success(response.body() as WastorUserOnlineListInfo)
                } else {
                    // Parse with Gson; keep this off the Main thread
                    val body = response.body()
                    // use closes the response body after parsing, also when reading throws.
                    apiResult = body.use {
                        // status starts at -1, so a response without response_status is treated as
                        // an error with an empty message.
                        var status = -1
                        var msg = ""
                        val reader = GsonHolder.getGson().newJsonReader(it?.charStream())
                        var parsedData: WastorUserOnlineListInfo? = null
                        // Streams the top-level object field by field. response_status is read
                        // with the ImageResponse adapter for its code and error, response_data is
                        // read with the type token, and any other field is skipped. Example: a
                        // status with code 0 gives Success, while code 5 with error "x" gives
                        // Error(5, "x") and stores "x" as responseMessage.
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val field = reader.nextName()
                            if ("response_status" == field) {
                                val parsed = GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)
                                parsed?.let {
                                    status = it.code
                                    msg = it.error
                                }
                            } else if ("response_data" == field) {
                                parsedData = GsonHolder.getGson().getAdapter(UserListTypeToken()).read(reader)
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                        record?.statusCode = status
                        if (status != 0) {
                            record?.responseMessage = msg
                            ApiResult.Error(status, msg)
                        } else {
                            // A status of 0 without response_data yields an instance created by
                            // reflection. That needs an accessible no-argument constructor;
                            // otherwise the exception ends in the catch below.
                            ApiResult.Success(parsedData ?: WastorUserOnlineListInfo::class.java.newInstance())
                        }
                    }
                }
            }
            else {
                // HTTP failures keep the HTTP code in the result but carry the generic join-room
                // service message.
                val httpEx = HttpException(response)
                record?.httpCode = httpEx.code()
                record?.httpMessage = httpEx.message()
                apiResult = ApiResult.Error(
                    httpEx.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
            // Inside apply, this.startTime is the record's own start time, not the ViewModel's
            // room-id field, so costMs is measured from the record's start.
            record?.apply {
                costMs = SystemClock.elapsedRealtime() - this.startTime
            }
            MonitorReporter.reportNetworkEvent(record)
            // An error toast is posted for an HTTP failure or for this one envelope status code;
            // other non-zero statuses return Error without a toast.
            if ((record?.statusCode == 34567 || !response.isSuccessful)) {
                MainThreadPoster.postOnMain(NetErrorToast(response, record))
            }
            apiResult
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            request?.tag(RequestRecord::class.java)?.let {
                it.httpMessage = e.message
                it.statusCode = -1
                it.costMs = SystemClock.elapsedRealtime() - it.startTime
                MonitorReporter.reportNetworkEvent(it)
                MainThreadPoster.postOnMain(NoNetToast(it))
            }
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Follows the same flow as postRequestWork, except that encodeBody decides whether fetch
     * receives the encoded body or the raw map, and it uses its own type token and toast classes.
     */
    private fun postRequestWorkWithParams(
        flag: Boolean,
        encodeBody: Boolean,
        payload: Map<String, Any>
    ): ApiResult<WastorUserOnlineListInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var request: Request? = null
        return try {
            val service = RetrofitProvider.service()
            // loadOnlineUsers passes false here, so on that path the map goes to fetch unchanged
            // after RequestBodyBuilder.prepare has run on it.
            val body = if (encodeBody) {
                RequestBodyBuilder.toBody(payload)
            } else {
                payload
            }
            val call: Call<ResponseBody> = service.fetch(body)
            request = call.request()
            val record = request?.tag(RequestRecord::class.java)
            record?.flag = flag

            val response: Response<ResponseBody> = call.execute()
            var apiResult: ApiResult<WastorUserOnlineListInfo>

            if (response.isSuccessful) {
                record?.httpCode = response.code()
                if (String::class.java.isAssignableFrom(WastorUserOnlineListInfo::class.java)) {
                    val text = response.body()?.string() ?: ""
                    apiResult = ApiResult.Success(text as WastorUserOnlineListInfo)
                } else if (ResponseBody::class.java.isAssignableFrom(WastorUserOnlineListInfo::class.java)) {
                    apiResult = ApiResult.Success(response.body() as WastorUserOnlineListInfo)
                } else {
                    // Parse with Gson; keep this off the Main thread
                    val responseBody = response.body()
                    apiResult = responseBody.use {
                        var status = -1
                        var msg = ""
                        val reader = GsonHolder.getGson().newJsonReader(it?.charStream())
                        var parsedData: WastorUserOnlineListInfo? = null
                        reader.beginObject()
                        while (reader.hasNext()) {
                            val field = reader.nextName()
                            if ("response_status" == field) {
                                val parsed = GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)
                                parsed?.let {
                                    status = it.code
                                    msg = it.error
                                }
                            } else if ("response_data" == field) {
                                parsedData = GsonHolder.getGson().getAdapter(UserListTypeTokenWithParams()).read(reader)
                            } else {
                                reader.skipValue()
                            }
                        }
                        reader.endObject()
                        record?.statusCode = status
                        if (status != 0) {
                            record?.responseMessage = msg
                            ApiResult.Error(status, msg)
                        } else {
                            ApiResult.Success(parsedData ?: WastorUserOnlineListInfo::class.java.newInstance())
                        }
                    }
                }
            } else {
                val httpEx = HttpException(response)
                record?.httpCode = httpEx.code()
                record?.httpMessage = httpEx.message()
                apiResult = ApiResult.Error(
                    httpEx.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            }
            record?.apply {
                costMs = SystemClock.elapsedRealtime() - this.startTime
            }
            MonitorReporter.reportNetworkEvent(record)
            // Same toast rule as postRequestWork: an HTTP failure, or the same envelope status
            // code.
            if ((record?.statusCode == 34567 || !response.isSuccessful)) {
                MainThreadPoster.postOnMain(NetErrorToastWithParams(response, record))
            }
            apiResult
        } catch (e: Throwable) {
            AppLog.i("WastorRetrofitClient", e)
            request?.tag(RequestRecord::class.java)?.let {
                it.httpMessage = e.message
                it.statusCode = -1
                it.costMs = SystemClock.elapsedRealtime() - it.startTime
                MonitorReporter.reportNetworkEvent(it)
                MainThreadPoster.postOnMain(NoNetToastWithParams(it))
            }
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * An anonymous subclass that keeps the generic type WastorUserOnlineListInfo? so that Gson can
     * look up an adapter for response_data.
     */
    class UserListTypeToken : TypeToken<WastorUserOnlineListInfo?>()

    /**
     * Runs on the main thread through postOnMain. Given where it is posted, an HTTP success here
     * means the envelope-status case, so it shows the server's responseMessage, which may be null;
     * otherwise it shows the generic service error string.
     */
    class NetErrorToast(private val r: Response<ResponseBody>, private val pendingRecord: RequestRecord?) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(
                WastorApplication.getInstance(),
                if (r.isSuccessful) pendingRecord?.responseMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }
    }


    /**
     * Posted from the catch path after an exception; shows the fixed no-network string.
     */
    class NoNetToast(pendingRecord: RequestRecord?) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Used only by postRequestWorkWithParams; it captures the same type as UserListTypeToken.
     */
    class UserListTypeTokenWithParams : TypeToken<WastorUserOnlineListInfo?>()

    /**
     * Main-thread toast for postRequestWorkWithParams, choosing its text exactly as NetErrorToast
     * does.
     */
    class NetErrorToastWithParams(private val r: Response<ResponseBody>, private val pendingRecord: RequestRecord?) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(
                WastorApplication.getInstance(),
                if (r.isSuccessful) pendingRecord?.responseMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
            )
        }
    }


    /**
     * No-network toast posted from the catch path of postRequestWorkWithParams.
     */
    class NoNetToastWithParams(pendingRecord: RequestRecord?) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
