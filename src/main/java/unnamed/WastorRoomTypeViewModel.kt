/*
 * Loads two kinds of room data and publishes them through LiveData: a paged list of recommended
 * rooms and a recommended game room for a zone. Each public load method builds parameters with
 * RoomApi and adds common parameters when the user is not logged in. It then calls a suspend fetch
 * method that moves to Dispatchers.IO, signs the parameters for logged-in users and hands the
 * Retrofit call to an execute method. The execute methods run the call synchronously and parse the
 * response_status and response_data envelope into an ApiResult. They also fill the request's
 * RequestRecord tag, report it to MonitorReporter and may post a toast. The result then passes
 * through RequestParams.onSuccess (and, for the room list, onError) to small callback classes that
 * write the LiveData returned by getRoomInfo and getRecommendRooms.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException

/**
 * Holds the two LiveData values. All loading runs in viewModelScope, so it is cancelled when the
 * ViewModel is cleared.
 */
class WastorRoomTypeViewModel : BaseViewModel() {
    /**
     * Receives a PageResult on success and is set to null by RecommendRoomsErrorCallback, so
     * observers must accept null.
     */
    private val recommendRooms = MutableLiveData<PageResult>()
    /**
     * Only ApplyRoomInfoCallback writes this, and only with a non-null value, because no error
     * handler is chained for the game room request.
     */
    private val roomInfo = MutableLiveData<GameRecommendRoomInfo>()

    /**
     * Requests the recommended game room for zoneId. The second argument to quickStartV1 is fixed
     * at 0.
     */
    fun gameRecommendRoom(zoneId: Int) {
        // Shifts MillerParty.millerSign right by 3 and then left by 1, which drops its low three
        // bits. For example, 23 becomes 2 and then 4. Most methods in this class open with this
        // same step.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            val params = RoomApi.quickStartV1(zoneId, 0)
            // Anonymous requests pass through RequestParams.addCommonParams before the fetch.
            // Logged-in requests skip that step and are signed inside the fetch method instead.
            val result = if (WastorApplication.hasLogin()) {
                fetchGameRoomInfo(true, params)
            } else {
                RequestParams.addCommonParams(params)
                fetchGameRoomInfo(false, params)
            }
            // ApplyRoomInfoCallback accepts only ApiResult.Success, so an error result never
            // reaches it. Unlike getRecommendRoom, no error handler is chained here.
            RequestParams.onSuccess(
                result,
                ApplyRoomInfoCallback(zoneId, this@WastorRoomTypeViewModel)
            )
        }
    }

    /**
     * Returns the mutable holder itself, so callers can also write to it; ApplyRoomInfoCallback
     * writes through this getter.
     */
    fun getRoomInfo(): MutableLiveData<GameRecommendRoomInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return roomInfo
    }

    /**
     * Loads one page of recommended rooms. page and pageSize are also copied into the PageResult
     * that gets published.
     */
    fun getRecommendRoom(page: Int, pageSize: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            val params = RoomApi.getRecommendRoomV2(page, pageSize)
            val result =
                if (WastorApplication.hasLogin()) {
                    fetchRecommendRooms(true, params)
                } else {
                    RequestParams.addCommonParams(params)
                    fetchRecommendRooms(false, params)
                }
            // The value returned by onSuccess is passed to onError, so one result feeds both
            // handlers. A success fills recommendRooms, while an ApiResult.Error resets it to
            // null.
            RequestParams.onError(
                RequestParams.onSuccess(
                    result,
                    ApplyRecommendRoomsCallback(page, pageSize, this@WastorRoomTypeViewModel)
                ),
                RecommendRoomsErrorCallback(this@WastorRoomTypeViewModel)
            )
        }
    }

    /**
     * Exposes the mutable holder; both list callbacks write through this getter.
     */
    fun getRecommendRooms(): MutableLiveData<PageResult> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return recommendRooms
    }

    /**
     * The outer catch rethrows CancellationException so coroutine cancellation still propagates.
     * Any other throwable becomes ApiResult.Error with code -1 and the no-net message, so callers
     * get a result instead of an exception.
     */
    private suspend fun fetchRecommendRooms(
        hasLogin: Boolean,
        params: Map<String, Any>
    ): ApiResult<List<PartyListItem>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) {
                try {
                    val client = RetrofitProvider.getApi()
                    // Only logged-in requests are signed. For anonymous ones, the caller has
                    // already added the common parameters to the map.
                    val body = if (hasLogin) RequestParams.signParams(params) else params
                    executeRecommendRooms(client.get(body), hasLogin)
                } catch (e: Throwable) {
                    AppLog.e("WastorRetrofitClient", e)
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.e("WastorRetrofitClient", e)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Runs the call synchronously on the current thread, which is why it is only reached inside
     * withContext(Dispatchers.IO). It returns one of three outcomes: an HTTP error carrying the
     * join-room service message, a server error carrying the server's code and text, or a room
     * list. The list is empty when response_data is absent or null.
     */
    private fun executeRecommendRooms(
        call: Call<ResponseBody>,
        hasLogin: Boolean
    ): ApiResult<List<PartyListItem>> {
        // The request is declared outside the try so that the catch block can still reach its
        // RequestRecord tag when execute or parsing throws.
        var request: Request? = null
        try {
            request = call.request()
            // The tag can be absent, so every update below is null-guarded. reportNetworkEvent
            // may then receive null.
            val allInfo = request?.tag(RequestRecord::class.java)
            allInfo?.let {
                // isLive records whether the request was made by a logged-in user.
                it.isLive = hasLogin
            }
            // Blocking execute: network failures throw here and are handled by the catch block at
            // the end.
            val response = call.execute()
            val result: ApiResult<List<PartyListItem>> = if (!response.isSuccessful.let { it }) {
                // HttpException supplies the status code for both the record and the result. For
                // example, a 503 response yields ApiResult.Error(503, join-room service error
                // text).
                val exception = HttpException(response)
                allInfo?.let {
                    it.httpCode = exception.code()
                }
                allInfo?.let {
                    it.exceptionMessage = exception.message()
                }
                ApiResult.Error(
                    exception.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                allInfo?.let {
                    it.httpCode = response.code()
                }
                var text = ""
                // Raw string or body results are returned without JSON parsing
                if (String::class.java.isAssignableFrom(List::class.java)) {
                    val listJson = response.body()?.string()
                    if (listJson != null) {
                        text = listJson
                    }
                    ApiResult.Success(text as MutableList<PartyListItem>)
                } else if (ResponseBody::class.java.isAssignableFrom(List::class.java)) {
                    ApiResult.Success(response.body() as MutableList<PartyListItem>)
                } else {
                    // use closes the response body after parsing, even when reading throws.
                    response.body().use { body ->
                        val jsonReader = GsonHolder.gson.newJsonReader(body?.charStream())
                        jsonReader.beginObject()
                        // code stays -1 unless response_status is present. A body without that
                        // field therefore ends as ApiResult.Error(-1) carrying whatever text
                        // holds, which is empty by default.
                        var code = -1
                        var data: List<PartyListItem>? = null
                        // Fields are matched by name in any order. Every other field is skipped
                        // with skipValue so the reader stays positioned on the next name.
                        while (jsonReader.hasNext()) {
                            val name = jsonReader.nextName()
                            if (name == "response_status") {
                                val status = GsonHolder.gson
                                    .getAdapter(ResponseStatus::class.java)
                                    .read(jsonReader)
                                // A JSON null for response_status gives a null status, and then
                                // code and text keep their defaults.
                                if (status != null) {
                                    code = status.code
                                    text = status.error
                                }
                                continue
                            }
                            if (name == "response_data") {
                                data = GsonHolder.gson
                                    .getAdapter(object : TypeToken<List<PartyListItem>>() {})
                                    .read(jsonReader)
                                continue
                            }
                            jsonReader.skipValue()
                        }
                        jsonReader.endObject()
                        allInfo?.let {
                            it.serverCode = code
                        }
                        // Only server code 0 counts as success. Any other code, including the
                        // default -1, is returned with the server's error text and stored on the
                        // record.
                        if (code != 0) {
                            allInfo?.let {
                                it.serverMessage = text
                            }
                            ApiResult.Error(code, text)
                        } else if (data == null) {
                            // A success without data yields an empty list rather than null, so
                            // ApplyRecommendRoomsCallback publishes an empty page.
                            ApiResult.Success(ArrayList<PartyListItem>())
                        } else {
                            ApiResult.Success(data)
                        }
                    }
                }
            }
            allInfo?.let {
                // costTime is elapsedRealtime minus the record's startTime, in milliseconds. For
                // example, 12500 minus 12000 gives 500.
                it.costTime = SystemClock.elapsedRealtime() - it.startTime
            }
            // Every response that completes without throwing is reported here, whether it is a
            // success or an error, before the toast check runs.
            MonitorReporter.reportNetworkEvent(allInfo)
            // Server status 34567 or a failed HTTP call shows a toast on the main thread
            if (allInfo?.serverCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.runOnMain(Runnable {
                    AppToast.show(
                        WastorApplication.getInstance(),
                        if (response.isSuccessful) {
                            allInfo?.serverMessage
                        } else {
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        }
                    )
                })
            }
            return result
        } catch (e: Throwable) {
            AppLog.e("WastorRetrofitClient", e)
            // A thrown failure is reported with server code -1 and shown as a toast only when the
            // request carries a RequestRecord tag. Otherwise it is only logged.
            if (request != null) {
                // The tag is looked up again here because allInfo was declared inside the try
                // block and is not visible in the catch.
                val record = request.tag(RequestRecord::class.java)
                if (record != null) {
                    record.exceptionMessage = e.message
                    record.serverCode = -1
                    record.costTime = SystemClock.elapsedRealtime() - record.startTime
                    MonitorReporter.reportNetworkEvent(record)
                    MainThreadPoster.runOnMain(Runnable {
                        AppToast.show(
                            WastorApplication.getInstance(),
                            ResourceUtils.getString(R.string.wastor_no_net)
                        )
                    })
                }
            }
            // Every thrown failure ends with code -1 and the no-net message, the same fallback the
            // fetch method uses.
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Function object passed to RequestParams.onError. It clears recommendRooms to null and
     * ignores the error's code and message.
     */
    private class RecommendRoomsErrorCallback(
        private val owner: WastorRoomTypeViewModel
    ) : (ApiResult.Error) -> Unit {
        fun handleRecommendRoomsError(error: ApiResult.Error) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            owner.getRecommendRooms().value = null
        }

        /**
         * Calling through invoke applies the millerSign shift twice: once here and once in the
         * handler.
         */
        override fun invoke(error: ApiResult.Error) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            handleRecommendRoomsError(error)
        }
    }

    /**
     * Function object passed to RequestParams.onSuccess. It turns a room list into a PageResult
     * for recommendRooms.
     */
    private class ApplyRecommendRoomsCallback(
        private val page: Int,
        private val pageSize: Int,
        private val owner: WastorRoomTypeViewModel
    ) : (ApiResult.Success<List<PartyListItem>>) -> Unit {
        /**
         * The data is typed as nullable so a null list is handled here and produces an empty page.
         */
        fun applyRecommendRooms(success: ApiResult.Success<List<PartyListItem>?>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val rooms = success.data
            val pageResult = PageResult()
            pageResult.page = page
            // total is set to the requested pageSize, not to a count taken from the server
            // response.
            pageResult.total = pageSize
            if (rooms == null) {
                pageResult.items = ArrayList()
            } else if (WastorApplication.hasLogin()) {
                val list = kotlin.collections.ArrayList<PartyListItem>()
                val iterator = rooms.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // For logged-in users, banner and activity entries (isBanner, isAct)
                    // are dropped. For example, 10 rooms with 3 such entries give 7 items.
                    if (!item.isBanner && !item.isAct) {
                        list.add(item)
                    }
                }
                pageResult.items = list
            } else {
                // Anonymous users receive the list exactly as parsed, with no filtering.
                pageResult.items = success.data
            }
            // Assigning value calls setValue, which LiveData only permits on the main thread. This
            // callback is reached from viewModelScope coroutines.
            owner.getRecommendRooms().value = pageResult
        }

        override fun invoke(success: ApiResult.Success<List<PartyListItem>>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            applyRecommendRooms(success)
        }
    }

    /**
     * Follows the same flow as fetchRecommendRooms but returns a single GameRecommendRoomInfo. The
     * same -1 no-net fallback and CancellationException rethrow apply.
     */
    private suspend fun fetchGameRoomInfo(
        hasLogin: Boolean,
        params: Map<String, Any>
    ): ApiResult<GameRecommendRoomInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return try {
            withContext(Dispatchers.IO) {
                try {
                    val client = RetrofitProvider.getApi()
                    val body = if (hasLogin) RequestParams.signParams(params) else params
                    executeRoomInfo(client.get(body), hasLogin)
                } catch (e: Throwable) {
                    AppLog.e("WastorRetrofitClient", e)
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.e("WastorRetrofitClient", e)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Mirrors executeRecommendRooms step for step. The difference is that a success without
     * response_data yields a new GameRecommendRoomInfo instead of an empty list.
     */
    private fun executeRoomInfo(
        call: Call<ResponseBody>,
        hasLogin: Boolean
    ): ApiResult<GameRecommendRoomInfo> {
        var request: Request? = null
        try {
            request = call.request()
            val record = request?.tag(RequestRecord::class.java)
            record?.let {
                it.isLive = hasLogin
            }
            val response = call.execute()
            val result: ApiResult<GameRecommendRoomInfo> = if (!response.isSuccessful.let { it }) {
                val exception = HttpException(response)
                record?.let {
                    it.httpCode = exception.code()
                }
                record?.let {
                    it.exceptionMessage = exception.message()
                }
                ApiResult.Error(
                    exception.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                record?.let {
                    it.httpCode = response.code()
                }
                var text = ""
                // Raw string or body results are returned without JSON parsing
                if (String::class.java.isAssignableFrom(GameRecommendRoomInfo::class.java)) {
                    val bodyText = response.body()?.string()
                    if (bodyText != null) {
                        text = bodyText
                    }
                    ApiResult.Success(text as GameRecommendRoomInfo)
                } else if (ResponseBody::class.java.isAssignableFrom(GameRecommendRoomInfo::class.java)) {
                    ApiResult.Success(response.body() as GameRecommendRoomInfo)
                } else {
                    response.body().use { body ->
                        val jsonReader = GsonHolder.gson.newJsonReader(body?.charStream())
                        jsonReader.beginObject()
                        // As in the list parser, a body without response_status ends as
                        // ApiResult.Error with code -1.
                        var code = -1
                        var data: GameRecommendRoomInfo? = null
                        while (jsonReader.hasNext()) {
                            val name = jsonReader.nextName()
                            if (name == "response_status") {
                                val status = GsonHolder.gson
                                    .getAdapter(ResponseStatus::class.java)
                                    .read(jsonReader)
                                if (status != null) {
                                    code = status.code
                                    text = status.error
                                }
                                continue
                            }
                            if (name == "response_data") {
                                data = GsonHolder.gson
                                    .getAdapter(object : TypeToken<GameRecommendRoomInfo>() {})
                                    .read(jsonReader)
                                continue
                            }
                            jsonReader.skipValue()
                        }
                        jsonReader.endObject()
                        record?.let {
                            it.serverCode = code
                        }
                        if (code != 0) {
                            record?.let {
                                it.serverMessage = text
                            }
                            ApiResult.Error(code, text)
                        } else if (data == null) {
                            // newInstance needs an accessible no-argument constructor on
                            // GameRecommendRoomInfo. If it throws, the catch below turns that into
                            // the -1 no-net error.
                            ApiResult.Success(GameRecommendRoomInfo::class.java.newInstance())
                        } else {
                            ApiResult.Success(data)
                        }
                    }
                }
            }
            record?.let {
                it.costTime = SystemClock.elapsedRealtime() - it.startTime
            }
            MonitorReporter.reportNetworkEvent(record)
            // Server status 34567 or a failed HTTP call shows a toast on the main thread
            if (record?.serverCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.runOnMain(Runnable {
                    AppToast.show(
                        WastorApplication.getInstance(),
                        if (response.isSuccessful) {
                            record?.serverMessage
                        } else {
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        }
                    )
                })
            }
            return result
        } catch (e: Throwable) {
            AppLog.e("WastorRetrofitClient", e)
            // If call.request() throws, request stays null, so nothing is reported or toasted and
            // only the log entry remains.
            if (request != null) {
                val record = request.tag(RequestRecord::class.java)
                if (record != null) {
                    record.exceptionMessage = e.message
                    record.serverCode = -1
                    record.costTime = SystemClock.elapsedRealtime() - record.startTime
                    MonitorReporter.reportNetworkEvent(record)
                    MainThreadPoster.runOnMain(Runnable {
                        AppToast.show(
                            WastorApplication.getInstance(),
                            ResourceUtils.getString(R.string.wastor_no_net)
                        )
                    })
                }
            }
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Function object passed to RequestParams.onSuccess. Unlike the two list callbacks, it is
     * public, and it applies zoneId to the info before publishing it.
     */
    class ApplyRoomInfoCallback(
        private val zoneId: Int,
        private val owner: WastorRoomTypeViewModel
    ) : (ApiResult.Success<GameRecommendRoomInfo>) -> Unit {
        fun applyRoomInfo(success: ApiResult.Success<GameRecommendRoomInfo?>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val info = success.data
            // A null info is dropped, leaving roomInfo at its previous value.
            info?.let {
                // setScale is called with zoneId before the object is published, so observers only
                // receive an info that has already had this call applied.
                it.setScale(zoneId)
                owner.getRoomInfo().value = it
            }
        }

        override fun invoke(success: ApiResult.Success<GameRecommendRoomInfo>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            applyRoomInfo(success)
        }
    }
}
