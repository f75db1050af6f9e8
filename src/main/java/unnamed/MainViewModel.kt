/*
 * Runs start-up checks for a screen: each public method either starts background work inside
 * viewModelScope or sends an HTTP request, and reports back through a plain callback. launchTask
 * is the shared entry for background work, so those tasks end when the ViewModel is cleared.
 * Version checks go from HttpClient into handleAppVersionResponse, which calls back only for an
 * accepted envelope with a non-zero result. BirthdayRequestWrapper makes a blocking Retrofit call,
 * records timing and status on the request's RequestRecord, reports that record, and may post a
 * toast to the main thread. Every method first rewrites MillerParty.millerSign with the same
 * shift.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import kotlin.jvm.internal.Ref

class MainViewModel : ViewModel() {

    fun checkNewUser(cb: Function1<Boolean, Unit>) {
        // Shifting right by 3 and then left by 1 drops the low three bits and halves what remains,
        // so 40 becomes 5 and then 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            // The checks run on the IO dispatcher, while cb runs back in viewModelScope's
            // main-thread context. The result is true only when a user is logged in and the
            // birthday notice setting is enabled.
            val newUser = withContext(Dispatchers.IO) {
                LoginManager.isLoggedIn() && NoticeSettingsHolder.instance()
                    .isBirthdayNoticeEnabled()
            }
            cb(newUser)
        }
    }

    fun launchTask(block: suspend CoroutineScope.() -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The block runs on Dispatchers.IO with the default start, so it is scheduled at once and
        // is cancelled together with viewModelScope.
        viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT, block)
    }

    fun checkAppVersion(cb: Function3<Int, String, String, Unit>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // No request is made while the app is in the background, and in that case cb is never
        // called.
        if (WastorApplication.isBackground()) {
            return
        }
        val params = HashMap<String, Any>()
        params["action"] = "app.checkAppVersion"
        // The response is passed on only if it is a String. Any other type becomes null, which
        // handleAppVersionResponse parses as an empty string, and that ends in its outer catch.
        HttpClient.request(
            WastorConstants.indexPhpUrl,
            "app.checkAppVersion",
            HttpClient.HttpMethod.GET,
            params,
            { code, response, subCode, extra -> onAppVersionResponse(cb, code, response as? String, subCode, extra) },
            0,
            null
        )
    }

    fun loadBanners(cb: Function1<SessionItem, Unit>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    fun syncNobleBirthdayState(cb: Function1<Boolean, Unit>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // SyncNobleBirthdayCoroutine gets cb and runs inside launchTask, so it runs on the IO
        // dispatcher.
        launchTask { SyncNobleBirthdayCoroutine(cb).run() }
    }

    fun syncRoomState(flag: Boolean, cb: Function1<RoomList.Room?, Unit>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // flag and cb go unchanged to roomStateSync, which runs on the IO dispatcher.
        launchTask { roomStateSync(flag, cb) }
    }

    fun syncStartAd() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (WastorApplication.isBackground()) {
            return
        }
        launchTask {
            val params: HashMap<String, Any> = ApiRequests.ActivityApi.getBannerListByType(128)
            // The background state is checked again inside the task because it can change between
            // launch and execution. When the app is in the background, the post passes true as its
            // first argument and skips RequestBodyBuilder.prepare.
            val apiResult: ApiResult<List<BannerInfo>> = if (WastorApplication.isBackground()) {
                HttpRequester.post(true, null, false, params)
            } else {
                RequestBodyBuilder.prepare(params)
                HttpRequester.post(false, null, false, params)
            }
            // The result, whether success or error, goes to RequestBodyBuilder.handle together
            // with a BannerResultHandler that holds this ViewModel.
            RequestBodyBuilder.handle(apiResult, BannerResultHandler(this@MainViewModel))
        }
    }

    class BirthdayResultHandler(private val callback: Function1<Boolean, Unit>) :
        Function1<ApiResult.ApiResultSuccess<Map<String, Any>>, Unit> {
        override fun invoke(result: ApiResult.ApiResultSuccess<Map<String, Any>>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val isBirthday = result.data["is_birthday"]
            // A missing or null is_birthday leaves the callback uncalled. Otherwise a Number whose
            // integer part is 1, such as 1 or the Double 1.0, gives true, and anything else, such
            // as the string "1" or 0, gives false.
            if (isBirthday != null) {
                callback.invoke(isBirthday is Number && isBirthday.toInt() == 1)
            }
        }

    }

    companion object {
        /**
         * Lets code outside the instance reach the private writeAdFile of the given ViewModel.
         */
        fun saveAdImage(viewModel: MainViewModel, bannerInfo: BannerInfo?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            viewModel.writeAdFile(bannerInfo)
        }

        /**
         * Public bridge used by the HttpClient callback in checkAppVersion; it only forwards to
         * handleAppVersionResponse.
         */
        fun onAppVersionResponse(
            cb: Function3<Int, String, String, Unit>,
            code: Int,
            response: String?,
            subCode: Int,
            extra: Any?
        ) = handleAppVersionResponse(cb, code, response, subCode, extra)

        private fun handleAppVersionResponse(
            cb: Function3<Int, String, String, Unit>,
            code: Int,
            response: String?,
            subCode: Int,
            extra: Any?
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppLog.d("SyncAppVersion", "$code, $response")
            // Any code other than 200 is dropped after the debug log, and cb is not called.
            if (code == 200) {
                try {
                    var body: String = ""
                    val jsonObject = JSONObject(response ?: "")
                    // Nothing below runs unless EnvelopeReader.hasMissingCode accepts the
                    // envelope, so a rejected response never reaches cb.
                    if (EnvelopeReader.hasMissingCode(jsonObject)) {
                        val responseData = EnvelopeReader.getResponseObject(jsonObject)
                        val result: Int = responseData.optInt("result")
                        // A result of 0 means no callback at all. Any other value, for example 1
                        // or 2, reaches cb unchanged.
                        if (result != 0) {
                            // Without jumpUrl, the URL falls back to the store details page built
                            // from this app's package name.
                            val url: String = responseData.optString(
                                "jumpUrl",
                                "https://play.google.com/store/apps/details?id=${
                                    WastorApplication.instance().packageName
                                }"
                            )
                            // The update notes are optional. If contents or sublist is missing,
                            // the error is logged and cb still fires with an empty body.
                            try {
                                val sublistArray: JSONArray =
                                    responseData.getJSONObject("contents").getJSONArray("sublist")
                                val updateContent = StringBuilder()
                                val n = sublistArray.length()
                                // Entries are joined with newlines and no trailing one, so
                                // ["Fixes", "Speed"] gives "Fixes\nSpeed". An empty sublist leaves
                                // body empty.
                                for (index in 0..<n) {
                                    if (updateContent.isNotEmpty()) {
                                        updateContent.append("\n")
                                    }
                                    val contentText: String = sublistArray.getString(index)
                                    updateContent.append(contentText)
                                }
                                body = updateContent.toString()
                            } catch (e: Exception) {
                                AppLog.e("SyncAppVersion", e)
                            }
                            cb(result, url, body)
                        }
                    }
                } catch (e: Exception) {
                    // Malformed JSON ends here, including a null response parsed as an empty
                    // string, and cb is not called.
                    AppLog.e("SyncAppVersion", e)
                }
            }
        }
    }

    private fun writeAdFile(bannerInfo: BannerInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The file path joins the storage root, "/ad" and the user id, so user 42 writes to
        // root/ad42. A null bannerInfo is passed on as is.
        FileStorageUtil.writeObjectAsync(
            bannerInfo,
            File(FileStorageUtil.getStorageRoot() + "/ad" + WastorApplication.instance().userId)
        )
    }

    /**
     * Holds the request parameters and a flag that request copies into the RequestRecord's
     * fromCache field.
     */
    class BirthdayRequestWrapper(
        isBirthdayCheck: Boolean, params: Map<String, Any>
    ) {
        private val params: Map<String, Any>
        private val isBirthdayCheck: Boolean

        init {
            this.params = params
            this.isBirthdayCheck = isBirthdayCheck
        }

        // Runs the call on the IO dispatcher, fills in its RequestRecord and maps the
        // response_status / response_data envelope to an ApiResult.
        suspend fun request(): ApiResult<Map<String, Any>> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            try {
                return withContext(Dispatchers.IO) {
                    var request: Request? = null
                    try {
                        val service: ApiService = RetrofitProvider.getService()
                        val requestBody = RequestBodyBuilder.build(params)
                        val call: Call<ResponseBody> = service.request(requestBody)
                        request = call.request()
                        // The record sits in an ObjectRef so ResponseToastRunnable can read its
                        // responseMessage later on the main thread. When the request carries no
                        // RequestRecord tag it stays null, and every record update below is
                        // skipped.
                        val record = Ref.ObjectRef<RequestRecord?>()
                        record.element = request?.tag(RequestRecord::class.java)
                        record.element?.fromCache = isBirthdayCheck
                        // execute blocks the current thread, which is why the whole call sits
                        // inside withContext(Dispatchers.IO).
                        val response: Response<ResponseBody> = call.execute()
                        val result: ApiResult<Map<String, Any>>
                        // A non-2xx HTTP status becomes an error with the HTTP code and a generic
                        // network message, and the body is not read.
                        if (!response.isSuccessful) {
                            val exception = HttpException(response)
                            record.element?.httpCode = exception.code()
                            record.element?.errorMessage = exception.message()
                            result = ApiResult.ApiResultError(
                                exception.code(),
                                ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                            )
                        } else {
                            record.element?.httpCode = response.code()
                            var message = ""
                            if (String::class.java.isAssignableFrom(Map::class.java)) {
                                message = response.body()?.string() ?: ""
                                result = ApiResult.ApiResultSuccess(message as Map<String, Any>)
                            } else if (ResponseBody::class.java.isAssignableFrom(Map::class.java)) {
                                result = ApiResult.ApiResultSuccess(response.body() as Map<String, Any>)
                            } else {
                                // use closes the response body whether parsing finishes or throws.
                                result = response.body().use { body ->
                                    val reader: JsonReader =
                                        GsonHolder.getGson().newJsonReader(body?.charStream())
                                    reader.beginObject()
                                    // majorCode starts at -1, so a body without response_status is
                                    // reported as an error with an empty message.
                                    var majorCode = -1
                                    var data: Map<String, Any>? = null
                                    // The envelope is streamed key by key. response_status
                                    // supplies the code and error text, response_data is read as a
                                    // map, and any other key is skipped.
                                    while (reader.hasNext()) {
                                        val name: String = reader.nextName()
                                        if (name == "response_status") {
                                            val status: ImageResponse? =
                                                GsonHolder.getGson().getAdapter(ImageResponse::class.java)
                                                    .read(reader)
                                            if (status != null) {
                                                majorCode = status.code
                                                message = status.error
                                            }
                                        } else if (name == "response_data") {
                                            data = GsonHolder.getGson()
                                                .getAdapter(object : TypeToken<Map<String, Any>>() {})
                                                .read(reader)
                                        } else {
                                            reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                    record.element?.status = majorCode
                                    // A non-zero status, for example 1001, yields an error
                                    // carrying that code and message. Status 0 with no
                                    // response_data yields an empty map rather than null.
                                    if (majorCode != 0) {
                                        record.element?.responseMessage = message
                                        ApiResult.ApiResultError(majorCode, message)
                                    } else if (data == null) {
                                        ApiResult.ApiResultSuccess(
                                            emptyMap<String, Any>()
                                        )
                                    } else {
                                        ApiResult.ApiResultSuccess(data)
                                    }
                                }
                            }
                        }
                        // Duration is measured with elapsedRealtime against the record's
                        // startTime. Without a record nothing is set, and reportNetworkEvent
                        // receives null.
                        record.element?.durationMs =
                            SystemClock.elapsedRealtime() - (record.element?.startTime ?: 0L)
                        MonitorReporter.reportNetworkEvent(record.element)
                        // A toast is posted to the main thread when the body status equals 34567
                        // or the HTTP call failed.
                        if (record.element?.status == 34567 || !response.isSuccessful) {
                            ConstantsHolder.runOnMain(ResponseToastRunnable(response, record))
                        }
                        return@withContext result
                    } catch (e: Throwable) {
                        AppLog.e("WastorRetrofitClient", e)
                        // Any failure inside the call, parse errors included, is logged. It is
                        // then marked on the tagged record as status -1 with its duration,
                        // reported, and shown as a no-network toast.
                        if (request != null) {
                            val failedRecord: RequestRecord? =
                                request.tag(RequestRecord::class.java)
                            if (failedRecord != null) {
                                failedRecord.errorMessage = e.message
                                failedRecord.status = -1
                                failedRecord.durationMs =
                                    SystemClock.elapsedRealtime() - failedRecord.startTime
                                MonitorReporter.reportNetworkEvent(failedRecord)
                                ConstantsHolder.runOnMain(NoNetToastRunnable(failedRecord))
                            }
                        }
                        // Callers get code -1 with the no-network message instead of an exception.
                        return@withContext ApiResult.ApiResultError(
                            -1,
                            ResourceUtils.getString(R.string.wastor_no_net)
                        )
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends as cancelled instead of returning
                // an error result. Any other failure maps to the same -1 error.
                throw e
            } catch (e: Throwable) {
                AppLog.e("WastorRetrofitClient", e)
                return ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

    /**
     * Shows the server's responseMessage when HTTP succeeded, which is the case where the body
     * status triggered the toast, and the network error string otherwise.
     */
    private class ResponseToastRunnable(
        private val response: Response<*>,
        private val ref: Ref.ObjectRef<RequestRecord?>
    ) :
        Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(
                WastorApplication.instance(), if (response.isSuccessful) {
                    ref.element?.responseMessage
                } else {
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                }
            )
        }
    }

    /**
     * Shows the fixed no-network message on the main thread. It is posted from request's failure
     * path.
     */
    private class NoNetToastRunnable(record: RequestRecord) :
        Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            AppToast.show(
                WastorApplication.instance(), ResourceUtils.getString(
                    R.string.wastor_no_net
                )
            )
        }
    }
}
