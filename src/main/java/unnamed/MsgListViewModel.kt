/*
 * Loads message-centre data for a screen and publishes each result into its own LiveData: a banner
 * list by message type, a notice check, interact and official summaries, and family and roaming IM
 * counts. Each fetch runs in viewModelScope, so it is cancelled when the view model is cleared.
 * The fetches in this class build their parameters from an API name, sign them when the user is
 * not logged in, and run the call inside CoroutineRunner.execute on the IO dispatcher.
 * RequestBodyBuilder.handle then passes the result to a block that posts its data. For logged-in
 * users checkNotice does the whole Retrofit call inline: it parses the response envelope, fills
 * and reports a RequestRecord, and posts the nested toast Runnables to the main thread.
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
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class MsgListViewModel : BaseViewModel() {

    /**
     * Exposed through getMessages; no method in this class assigns it, and loadMsgsByType hands
     * the view model itself to BannerListLoader.
     */
    private val messages = MutableLiveData<List<BannerInfo>>()
    private val noticeInfo = MutableLiveData<NoticeInfo>()
    private val interactData = MutableLiveData<MsgSummary>()
    private val officialData = MutableLiveData<MsgSummary>()
    /**
     * Every read of this property first runs the millerSign shift, so reading it is not free of
     * side effects. The shift drops the low three bits and then doubles the value, for example 47
     * becomes 5 and then 10.
     */
    val familyImNum = MutableLiveData<WastorRoamMsgInfo>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }
    val roamImNum = MutableLiveData<WastorRoamMsgInfo>()
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    /**
     * Returns at once; the loader runs in viewModelScope, so it stops if the view model is cleared
     * mid-load.
     */
    fun loadMsgsByType(msgType: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            BannerListLoader(msgType, this@MsgListViewModel).load()
        }
    }

    fun getMessages(): MutableLiveData<List<BannerInfo>> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return messages
    }

    fun getNoticeInfo(): MutableLiveData<NoticeInfo> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return noticeInfo
    }

    /**
     * Checks for a notice and posts the parsed NoticeInfo to noticeInfo. Logged-in users run the
     * HTTP call inline; other users go through checkNoticeWrapper.
     */
    fun checkNotice() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        viewModelScope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

            val usedApi = "notice.checkNotice"

            val params = ApiRequests.buildRequestParams(usedApi)

            // Logged-in users run the request inline below. Otherwise the params are signed first
            // and the call goes through checkNoticeWrapper.
            val response: ApiResult<NoticeInfo> = if (WastorApplication.isLoggedIn()) {

                // The outer try maps any non-cancellation failure to a -1 error carrying the
                // no-net string.
                CoroutineRunner.execute {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

                    return@execute try {
                        withContext(Dispatchers.IO) {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

                            // Declared outside the inner try so the catch can still report it. It
                            // stays null if building the call throws, and then nothing is reported
                            // and no toast is shown.
                            var record: RequestRecord? = null

                            try {
                                val call = RetrofitProvider.api().postBody(RequestBodyBuilder.toBody(params))

                                // The metrics record rides on the request as a tag; it is null
                                // when no RequestRecord tag was attached, and every later use is
                                // null-safe.
                                record = call.request().tag(RequestRecord::class.java)
                                record?.isAdd = true

                                // This is a blocking execute, which is why the whole block runs on
                                // Dispatchers.IO.
                                val response = call.execute()

                                val result: ApiResult<NoticeInfo> = run {
                                    // A non-2xx status skips body parsing. The result carries the
                                    // HTTP code and the generic service-error string.
                                    if (!response.isSuccessful) {
                                        val exception = HttpException(response)
                                        record?.httpCode = exception.code()
                                        record?.errorMessage = exception.message()
                                        return@run ApiResultError(exception.code(),  ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
                                    }

                                    record?.httpCode = response.code()

                                    // The raw body is returned only when NoticeInfo is itself a
                                    // String or ResponseBody type; otherwise the JSON envelope is
                                    // parsed below.
                                    if (String::class.java.isAssignableFrom(NoticeInfo::class.java)) {
                                        return@run ApiResultSuccess((response.body()?.string() ?: "") as NoticeInfo)
                                    }
                                    if (ResponseBody::class.java.isAssignableFrom(NoticeInfo::class.java)) {
                                        return@run ApiResultSuccess(response.body() as NoticeInfo)
                                    }

                                    // use closes the body once parsing finishes, including when
                                    // parsing throws.
                                    response.body().use { body ->
                                        val jsonReader = GsonHolder.gson().newJsonReader(body?.charStream())

                                        // These defaults hold when the envelope lacks
                                        // response_status: code stays -1, so the result becomes an
                                        // error with an empty message.
                                        var code = -1
                                        var msg: String = ""
                                        var data: Any? = null

                                        // The body must be one JSON object. The two known keys may
                                        // come in either order, and any other key is skipped.
                                        jsonReader.beginObject()
                                        while (jsonReader.hasNext()) {
                                            when (jsonReader.nextName()) {
                                                "response_status" -> {
                                                    jsonReader.apply {
                                                        // The status object supplies the numeric code and
                                                        // the error text used as the server message.
                                                        val imageResponse = GsonHolder.gson().getAdapter(ImageResponse::class.java).read(this)
                                                        if (imageResponse != null) {
                                                            code = imageResponse.code
                                                            msg = imageResponse.error
                                                        }
                                                    }
                                                }
                                                "response_data" -> {
                                                    data = GsonHolder.gson().getAdapter(object : TypeToken<NoticeInfo>() {}).read(jsonReader)
                                                }
                                                else -> jsonReader.skipValue()
                                            }
                                        }
                                        jsonReader.endObject()

                                        record?.resultCode = code
                                        // Only code 0 counts as success. If response_data was
                                        // absent it falls back to a fresh NoticeInfo built by
                                        // reflection, which throws without a no-arg constructor
                                        // and lands in the catch below.
                                        when (code) {
                                            0 -> if (data == null) {
                                                ApiResultSuccess(NoticeInfo::class.java.newInstance())
                                            } else {
                                                ApiResultSuccess(data as NoticeInfo)
                                            }
                                            else -> {
                                                record?.serverMessage = msg
                                                ApiResultError(code, msg)
                                            }
                                        }
                                    }
                                }

                                // Duration is measured from the record's startMs to now, in
                                // elapsedRealtime milliseconds.
                                record?.apply{
                                    val duration = SystemClock.elapsedRealtime() - startMs
                                    durationMs = duration
                                }
                                MonitorReporter.reportNetworkEvent(record)
                                // A toast is posted when the parsed result code equals 34567 or
                                // when the HTTP status failed.
                                if (record?.resultCode == 34567||!response.isSuccessful) {
                                    MainThreadPoster.postOnMain(ShowErrorToast(response, record))
                                }
                                return@withContext result
                            } catch (error: Throwable) {
                                AppLog.i("WastorRetrofitClient", error)
                                record?.let {
                                    it.errorMessage = error.message
                                    it.resultCode = -1
                                    it.durationMs = SystemClock.elapsedRealtime() - it.startMs
                                    MonitorReporter.reportNetworkEvent(it)
                                    MainThreadPoster.postOnMain(ShowNoNetToast(it))
                                }
                                ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                            }
                        }
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown rather than turned into an error result, so the
                        // launched coroutine actually stops.
                        throw e
                    } catch (error: Throwable) {
                        AppLog.i("WastorRetrofitClient", error)
                        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            } else {
                // 用户未登录
                RequestBodyBuilder.sign(params)
                // Here the params are signed before the call, and both flags passed to the wrapper
                // are false.
                CoroutineRunner.execute { checkNoticeWrapper(false, false, params) }
            }

            // The block receives the result and posts its data; postValue is used because it may
            // be called off the main thread.
            RequestBodyBuilder.handle(response) {
                noticeInfo.postValue(it.data)
            }
        }
    }

    fun getInteractData(): MutableLiveData<MsgSummary> {
        return interactData
    }

    fun getOfficialData(): MutableLiveData<MsgSummary> {
        return officialData
    }

    /** The interact row's unread count and newest message. */
    fun requestInteract() {
        // Shares requestSummary with requestOfficial and differs only in the API name and the
        // LiveData it fills.
        requestSummary("notice.getInteractMsg", interactData)
    }

    /** The official row's unread count and newest message. */
    fun requestOfficial() {
        requestSummary("notice.getOfficialMsg", officialData)
    }

    /**
     * Common path for the summary rows. The logged-in flag both decides whether the params are
     * signed and is passed to reqPost.
     */
    private fun requestSummary(usedApi: String, target: MutableLiveData<MsgSummary>) {
        viewModelScope.launch {
            val params = ApiRequests.buildRequestParams(usedApi)
            val loggedIn = WastorApplication.isLoggedIn()
            if (!loggedIn) {
                RequestBodyBuilder.sign(params)
            }
            val response: ApiResult<MsgSummary> = CoroutineRunner.execute { withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<MsgSummary>(params, loggedIn) } }
            RequestBodyBuilder.handle(response) {
                target.postValue(it.data)
            }
        }
    }

    /**
     * Starts a fetch of the family IM count and returns nothing; the result arrives later in the
     * familyImNum property.
     */
    fun getFamilyImNum() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // 构建请求参数
            val usedApi = "Action/Family.getFamilyIMNum"
            val params = ApiRequests.buildRequestParams(usedApi)

            // The two branches differ only in signing the params and the flag passed to reqPost.
            val response: ApiResult<WastorRoamMsgInfo> = if (WastorApplication.isLoggedIn()) {
                // 用户已登录
                CoroutineRunner.execute { withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<WastorRoamMsgInfo>(params, true) } }
            } else {
                // 用户未登录
                RequestBodyBuilder.sign(params)
                CoroutineRunner.execute { withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<WastorRoamMsgInfo>(params, false) } }
            }

            RequestBodyBuilder.handle(response) {
                familyImNum.postValue(it.data)
            }
        }
    }

    /**
     * Same flow as getFamilyImNum, but for the roaming-message API, and it fills roamImNum.
     */
    fun getUsersRoamImNum() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // 构建请求参数
            val usedApi = "Action/UsersRoamMsg.getIMNum"
            val params = ApiRequests.buildRequestParams(usedApi)

            val response: ApiResult<WastorRoamMsgInfo> = if (WastorApplication.isLoggedIn()) {
                // 用户已登录
                CoroutineRunner.execute { withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<WastorRoamMsgInfo>(params, true) } }
            } else {
                // 用户未登录
                RequestBodyBuilder.sign(params)
                CoroutineRunner.execute { withContext(Dispatchers.IO) { WastorRetrofitClient.reqPost<WastorRoamMsgInfo>(params, false) } }
            }

            RequestBodyBuilder.handle(response) {
                roamImNum.postValue(it.data)
            }

        }
    }

    /**
     * Runs on the main thread. On an HTTP success it shows the record's serverMessage, which is
     * null when there is no record; otherwise it shows the generic service-error string.
     */
    class ShowErrorToast(val response: Response<ResponseBody>, val record: RequestRecord?) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(WastorApplication.context(), if (response.isSuccessful) record?.serverMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        }
    }

    /**
     * Shows the fixed no-net string; the record argument is not stored.
     */
    class ShowNoNetToast(record: RequestRecord) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(WastorApplication.context(), ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Shows the same toast as ShowErrorToast, chosen by the same HTTP-success rule.
     */
    class ShowFallbackErrorToast(val response: Response<ResponseBody>, val record: RequestRecord?) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(WastorApplication.context(), if (response.isSuccessful) record?.serverMessage else ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        }
    }

    /**
     * Shows the same fixed no-net toast as ShowNoNetToast.
     */
    class ShowFallbackNoNetToast(record: RequestRecord) : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.showToast(WastorApplication.context(), ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

}
