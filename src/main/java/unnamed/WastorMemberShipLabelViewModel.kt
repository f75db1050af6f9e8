/*
 * Shows and renames a room's VIP name. On creation the view model fetches medal info for the
 * current room, and editVipName sends the typed name, then refetches and leaves edit mode on
 * success. Both calls go through reqGet. It either signs the map in place or turns it into a body,
 * then runs the Retrofit call synchronously on the IO dispatcher. It also fills in a RequestRecord
 * tag, reports it, and posts failure toasts. parseBody streams the JSON envelope and turns a
 * non-zero status code into ApiResult.Error. The public properties are backed by Compose state, so
 * setting them triggers recomposition.
 */
package unnamed

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class WastorMemberShipLabelViewModel : BaseViewModel() {
    /**
     * filterVipName keeps only the characters found in this string, checking each one with
     * indexOf; the trailing space lets spaces through.
     */
    private val allowedChars =
        "aáàảãạăắằẳẵặâấầẩẫậbcdđeéèẻẽẹêếềểễệgghhiíìỉĩịklmnoóòỏõọôốồổỗộơớờởỡợpqrstuúùủũụưứừửữựvxyýỳỷỹỵAÁÀẢÃẠĂẮẰẲẴẶÂẤẦẨẪẬBCDĐEÉÈẺẼẸÊẾỀỂỄỆGGhHKLIÍÌỈĨỊMNOÓÒỎÕỌÔỐỒỔỖỘƠỚỜỞỠỢPQRSTUÚÙỦŨỤƯỨỪỬỮỰVXYÝỲỶỸỴabcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890جحخهعغفقصضكمنتالبيسشثةورزدذطظچهـڤگأإآءلاپىئؤژ١٢٣٤٥٦٧٨٩٠IĞÜİŞÇÖığüişçö "
    /**
     * Read once at construction, so every request from this instance targets the room that was
     * current at that moment.
     */
    val rid: Int = RoomCore.getInstance().roomId
    /**
     * These MutableState holders let Compose observe reads of the medalInfo, inputName and editing
     * properties below.
     */
    private val medalInfoState: MutableState<WastorMedalInfo> = mutableStateOf(WastorMedalInfo())
    private val inputNameState: MutableState<String> = mutableStateOf("")
    private val editingState: MutableState<Boolean> = mutableStateOf(false)

    var medalInfo: WastorMedalInfo
        get() = medalInfoState.value
        set(value) {
            medalInfoState.value = value
        }

    var inputName: String
        get() = inputNameState.value
        set(value) {
            inputNameState.value = value
        }

    var editing: Boolean
        get() = editingState.value
        set(value) {
            editingState.value = value
        }

    init {
        // The first fetch starts as soon as the view model exists, with no call needed from the
        // screen.
        loadMedalInfo()
    }

    fun loadMedalInfo() {
        viewModelScope.launch {
            val request = RoomApi.getVipNameInfo(rid)
            val result = reqGet<WastorMedalInfo>(
                encode = WastorApplication.isNetworkConnected,
                map = request,
                token = object : TypeToken<WastorMedalInfo>() {},
                empty = { WastorMedalInfo() }
            )
            // On Error the previous medalInfo is kept; the user only sees whatever toast reqGet
            // posted.
            when (result) {
                is ApiResult.Success -> medalInfo = result.value
                is ApiResult.Error -> Unit
            }
        }
    }

    fun editVipName() {
        viewModelScope.launch {
            val request = RoomApi.editVipName(rid, inputName)
            val result = reqGet<Any>(
                encode = WastorApplication.isNetworkConnected,
                map = request,
                token = object : TypeToken<Any>() {},
                empty = { Any() }
            )
            // loadMedalInfo launches its own coroutine, so edit mode ends before the fresh info
            // arrives. On failure, editing stays true and inputName is kept for another try.
            if (result is ApiResult.Success) {
                loadMedalInfo()
                editing = false
            }
        }
    }

    fun filterVipName(name: String?) {
        // A null name gives null here and then an empty inputName. For example, "Ab#1" becomes
        // "Ab1" because '#' is not in allowedChars.
        val cleaned = name?.filter { currentChar ->
            allowedChars.indexOf(currentChar) >= 0
        }
        inputName = cleaned.orEmpty()
    }

    private suspend fun <T : Any> reqGet(
        encode: Boolean,
        map: Map<String, Any>,
        token: TypeToken<T>,
        empty: () -> T
    ): ApiResult<T> {
        // With encode false the map is signed in place and later sent as the body unchanged; with
        // encode true it goes through toBody without this signing.
        if (!encode) {
            RequestBodyBuilder.sign(map)
        }
        return try {
            withContext(Dispatchers.IO) {
                var request: Request? = null
                try {
                    @Suppress("UNCHECKED_CAST")
                    val body = if (encode) {
                        RequestBodyBuilder.toBody(map)
                    } else {
                        map as Map<String, Any?>
                    }

                    val call = RetrofitProvider.apiService().request(body)
                    request = call.request()
                    // The RequestRecord, when the OkHttp request carries one as a tag, gathers
                    // codes, message and timing for MonitorReporter. Every write is null-safe, so
                    // requests without a tag still work.
                    val record = request?.tag(RequestRecord::class.java)
                    record?.fromCache = encode

                    val response: Response<ResponseBody?> = call.execute()
                    // A failed HTTP status never reaches parseBody, so the record's resultCode is
                    // not set on this path.
                    val result = if (!response.isSuccessful) {
                        val error = HttpException(response)
                        record?.httpCode = error.code()
                        record?.errorMsg = error.message()
                        ApiResult.Error(
                            error.code(),
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        )
                    } else {
                        record?.httpCode = response.code()
                        parseBody(response.body(), token, empty, record)
                    }

                    record?.costTime = SystemClock.elapsedRealtime() - (record?.startTime ?: 0L)
                    MonitorReporter.reportNetworkEvent(record)

                    // Result code 34567 shows the server message; a failed HTTP call shows the network error
                    if (record?.resultCode == 34567 || !response.isSuccessful) {
                        /**
                         * The toast is posted to the main thread because this block runs on the IO
                         * dispatcher.
                         */
                        MainThreadPoster.postOnMain {
                            AppToast.show(
                                WastorApplication.instance,
                                if (response.isSuccessful) {
                                    record?.msg
                                } else {
                                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                                }
                            )
                        }
                    }

                    result
                } catch (error: Throwable) {
                    AppLog.error("WastorRetrofitClient", error)
                    request?.tag(RequestRecord::class.java)?.let { record ->
                        record.errorMsg = error.message
                        record.resultCode = -1
                        record.costTime = SystemClock.elapsedRealtime() - record.startTime
                        MonitorReporter.reportNetworkEvent(record)
                        MainThreadPoster.postOnMain {
                            AppToast.show(
                                WastorApplication.instance,
                                ResourceUtils.getString(R.string.wastor_no_net)
                            )
                        }
                    }
                    ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (error: Throwable) {
            AppLog.error("WastorRetrofitClient", error)
            ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    private fun <T : Any> parseBody(
        body: ResponseBody?,
        token: TypeToken<T>,
        empty: () -> T,
        record: RequestRecord?
    ): ApiResult<T> {
        // use closes the response body after reading, even when parsing throws.
        return body.use { responseBody ->
            val reader = GsonHolder.gson.newJsonReader(responseBody?.charStream())
            var data: T? = null
            // If response_status is absent or null, code stays -1, so the result is an Error with
            // an empty message even when response_data was read.
            var code = -1
            var message = ""

            reader.beginObject()
            while (reader.hasNext()) {
                // Fields are matched by name in any order, and unknown keys are skipped so extra
                // server fields do not break parsing.
                when (reader.nextName()) {
                    "response_status" -> {
                        val status = GsonHolder.gson.getAdapter(ImageResponse::class.java).read(reader)
                        if (status != null) {
                            code = status.code
                            message = status.error
                        }
                    }
                    "response_data" -> {
                        data = GsonHolder.gson.getAdapter(token).read(reader)
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            record?.resultCode = code
            // Only code 0 counts as success. For example, status code 0 with no response_data
            // gives Success(empty()), such as a blank WastorMedalInfo.
            if (code != 0) {
                record?.msg = message
                ApiResult.Error(code, message)
            } else {
                ApiResult.Success(data ?: empty())
            }
        }
    }
}
