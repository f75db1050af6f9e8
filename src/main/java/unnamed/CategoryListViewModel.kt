/*
 * Loads the category list of gift entries from one remote method and publishes it through LiveData
 * for observers. loadCategoryList picks one of two request paths by an application-wide encoding
 * switch. Each path moves to the IO dispatcher, runs a blocking Retrofit call, and reads a JSON
 * envelope of a status object plus a data object into an ApiResult. Each path also fills the
 * RequestRecord carried as the request's tag, reports it to MonitorReporter, and posts a toast
 * Runnable to the main thread when the status or HTTP outcome calls for one. The result branch
 * then posts either the received items or an empty list.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import android.os.SystemClock
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class CategoryListViewModel : ViewModel() {

    /**
     * Backing store for the list. It is only written with postValue, so writes from any thread
     * reach observers on the main thread.
     */
    private val categoryList = MutableLiveData<List<GiftListResponse.GiftListEntry>>()

    /**
     * Hands out the mutable holder itself, so callers can also post into it.
     */
    fun getCategoryList(): MutableLiveData<List<GiftListResponse.GiftListEntry>> {
        return categoryList
    }

    /**
     * Each call launches a new coroutine in viewModelScope, so overlapping calls can post in any
     * order and the last to finish wins. The work is cancelled when the ViewModel is cleared.
     */
    fun loadCategoryList() {
        viewModelScope.launch {
            val methodName = "Action/PrettyUid.getCategoryList"
            val params = ApiRequests.buildRequestParams(methodName)
            // pid is fixed at 0 for this request and is added after the common parameters are
            // built, so it travels with them.
            params["pid"] = 0

            // With encoding on, the parameters are passed raw and networkRequest encodes them
            // itself. With it off, they go through prepareParams first and are then sent unencoded
            // because gzip is false.
            val result = if (WastorApplication.Companion.isEncodeEnabled()) {
                CallExecutor.runInScope { requestCoroutine(true, params) }
            } else {
                RequestBodyBuilder.prepareParams(params)
                CallExecutor.runInScope { requestCoroutineWithRetry(false, false, params) }
            }

            // The success branch posts the response's items, falling back to an empty list when
            // data or items is null. The error branch posts an empty list.
            RequestBodyBuilder.onError(RequestBodyBuilder.onSuccess(result) { it: ApiResult.Success<GiftListResponse> ->
                getCategoryList().postValue(it.data?.items ?: ArrayList())
            }) { _: ApiResult.Error ->
                getCategoryList().postValue(ArrayList())
            }
        }
    }

    /**
     * Moves the blocking call onto Dispatchers.IO and turns any escaping throwable into an error
     * result with code -1 and the no-network message.
     */
    private suspend fun requestCoroutine(
        fromNet: Boolean,
        params: Map<String, Any>
    ): ApiResult<GiftListResponse> {
        return try {
            withContext(Dispatchers.IO) {
                networkRequest(fromNet, params)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Same wrapper as requestCoroutine, but forwards the gzip flag to networkRequestWithRetry.
     */
    private suspend fun requestCoroutineWithRetry(
        fromNet: Boolean,
        gzip: Boolean,
        params: Map<String, Any>
    ): ApiResult<GiftListResponse> {
        return try {
            withContext(Dispatchers.IO) {
                networkRequestWithRetry(fromNet, gzip, params)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Executes the call synchronously and maps the outcome to ApiResult. A non-2xx HTTP code
     * becomes an error carrying that code. A 2xx body is parsed as an envelope whose status code
     * decides success. Any throwable becomes code -1. The parameters are always encoded on this
     * path.
     */
    private suspend fun networkRequest(
        fromNet: Boolean,
        params: Map<String, Any>
    ): ApiResult<GiftListResponse> {
        // The record is wrapped in an ObjectRef so SuccessToastRunnable reads the same holder
        // after this method returns.
        lateinit var record: Ref.ObjectRef<RequestRecord?>
        // Declared outside the try so the catch block can still reach the request's tag.
        var request: okhttp3.Request? = null
        record = Ref.ObjectRef()
        return try {
            val api = RetrofitProvider.getApi()
            val call = api.get(RequestBodyBuilder.encodeParams(params))
            request = call.request()
            // When the request carries no RequestRecord tag, record.element stays null and every
            // record update below is skipped through the safe calls.
            record.element = request?.tag(RequestRecord::class.java)
            record.element?.flagged = (fromNet)
            val response = call.execute()
            // The HttpException only serves to pull the code and message into the record. The
            // message returned to the caller is the generic service error string.
            val result = if (!response.isSuccessful) {
                val e = HttpException(response)
                record.element?.httpCode = (e.code())
                record.element?.errorMessage = (e.message())
                ApiResult.ApiResultError(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                record.element?.httpCode = (response.code())
                // These two branches apply only if GiftListResponse were a String or a
                // ResponseBody. Otherwise the JSON branch runs.
                if (String::class.java.isAssignableFrom(GiftListResponse::class.java)) {
                    ApiResult.ApiResultSuccess(
                        (response.body()?.string() ?: "") as GiftListResponse
                    )
                } else if (okhttp3.ResponseBody::class.java.isAssignableFrom(GiftListResponse::class.java)) {
                    ApiResult.ApiResultSuccess(response.body() as GiftListResponse)
                } else {
                    // use closes the body after parsing, even when reading throws. The reader
                    // streams one top-level object: response_status is read as an ImageResponse
                    // for its code and error, response_data is read as GiftListResponse, and any
                    // other key is skipped, so key order does not matter.
                    response.body().use { body ->
                        val reader = GsonHolder.getGson().newJsonReader(body?.charStream())
                        // Defaults to -1, so a body without response_status ends as an error with
                        // an empty message.
                        var responseStatus = -1
                        var responseMessage = ""
                        var data : GiftListResponse? = null
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "response_status" -> {
                                    val status =
                                        GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)
                                    if (status != null) {
                                        responseStatus = status.code
                                        responseMessage = status.error
                                    }
                                }
                                "response_data" -> data =
                                    GsonHolder.getGson().getAdapter(CategoryPageTypeToken()).read(reader)
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        record.element?.status = responseStatus
                        // Example: {"response_status":{"code":0,"error":""},"response_data":{...}}
                        // gives success with the parsed data.
                        // {"response_status":{"code":5,"error":"x"}} gives an error with code 5
                        // and message x.
                        if (0 == responseStatus) {
                            if (data == null) {
                                // Status 0 with no data yields a freshly constructed
                                // GiftListResponse, which needs a no-argument constructor.
                                ApiResult.ApiResultSuccess(GiftListResponse::class.java.newInstance())
                            } else {
                                ApiResult.ApiResultSuccess(data!!)
                            }
                        } else {
                            // Stored so SuccessToastRunnable can show the server's message.
                            record.element?.responseMessage = responseMessage
                            ApiResult.ApiResultError(responseStatus, responseMessage)
                        }
                    }
                }
            }
            // Elapsed milliseconds since the record's startTime. It is measured after parsing, so
            // it includes reading the body.
            record.element?.costTime =
                (SystemClock.elapsedRealtime() - (record.element?.startTime ?: 0L))
            MonitorReporter.reportNetworkEvent(record.element)
            // A toast is posted for the status value 34567 or for any non-2xx HTTP response. It is
            // posted to the main thread because this code runs on IO.
            if (record.element?.status == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(SuccessToastRunnable(response, record))
            }
            result
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            val requestRecord = request?.tag(RequestRecord::class.java)
            requestRecord?.let {
                it.errorMessage = e.message
                it.status = -1
                it.costTime = SystemClock.elapsedRealtime() - it.startTime
                MonitorReporter.reportNetworkEvent(it)
                MainThreadPoster.postOnMain(NoNetToastRunnable(requestRecord))
            }
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Mirrors networkRequest step for step. It differs in encoding the parameters only when gzip
     * is true and in using the Retry token and toast classes.
     */
    private suspend fun networkRequestWithRetry(
        fromNet: Boolean,
        gzip: Boolean,
        params: Map<String, Any>
    ): ApiResult<GiftListResponse> {
        lateinit var record: Ref.ObjectRef<RequestRecord?>
        var request: okhttp3.Request? = null
        record = Ref.ObjectRef()
        return try {
            val api = RetrofitProvider.getApi()
            val call = api.get(if (gzip) RequestBodyBuilder.encodeParams(params) else params)
            request = call.request()
            record.element = request?.tag(RequestRecord::class.java)
            record.element?.flagged = (fromNet)
            val response = call.execute()
            val result = if (!response.isSuccessful) {
                val e = HttpException(response)
                record.element?.httpCode = (e.code())
                record.element?.errorMessage = (e.message())
                ApiResult.ApiResultError(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                record.element?.httpCode = (response.code())
                if (String::class.java.isAssignableFrom(GiftListResponse::class.java)) {
                    ApiResult.ApiResultSuccess(
                        (response.body()?.string() ?: "") as GiftListResponse
                    )
                } else if (okhttp3.ResponseBody::class.java.isAssignableFrom(GiftListResponse::class.java)) {
                    ApiResult.ApiResultSuccess(response.body() as GiftListResponse)
                } else {
                    response.body().use { body ->
                        val reader = GsonHolder.getGson().newJsonReader(body?.charStream())
                        var responseStatus = -1
                        var responseMessage = ""
                        var data : GiftListResponse? = null
                        reader.beginObject()
                        while (reader.hasNext()) {
                            when (reader.nextName()) {
                                "response_status" -> {
                                    val status =
                                        GsonHolder.getGson().getAdapter(ImageResponse::class.java).read(reader)
                                    if (status != null) {
                                        responseStatus = status.code
                                        responseMessage = status.error
                                    }
                                }
                                "response_data" -> data =
                                    GsonHolder.getGson().getAdapter(RetryCategoryPageTypeToken()).read(reader)
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                        record.element?.status = responseStatus
                        if (0 == responseStatus) {
                            if (data == null) {
                                ApiResult.ApiResultSuccess(GiftListResponse::class.java.newInstance())
                            } else {
                                ApiResult.ApiResultSuccess(data!!)
                            }
                        } else {
                            record.element?.responseMessage = responseMessage
                            ApiResult.ApiResultError(responseStatus, responseMessage)
                        }
                    }
                }
            }
            record.element?.costTime =
                (SystemClock.elapsedRealtime() - (record.element?.startTime ?: 0L))
            MonitorReporter.reportNetworkEvent(record.element)
            if (record.element?.status == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(RetrySuccessToastRunnable(response, record))
            }
            result
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            val requestRecord = request?.tag(RequestRecord::class.java)
            requestRecord?.let {
                it.errorMessage = e.message
                it.status = -1
                it.costTime = SystemClock.elapsedRealtime() - it.startTime
                MonitorReporter.reportNetworkEvent(it)
                MainThreadPoster.postOnMain(RetryNoNetToastRunnable(requestRecord))
            }
            ApiResult.ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * Subclassing TypeToken captures GiftListResponse as the type Gson builds an adapter for.
     * RetryCategoryPageTypeToken below does the same for the other path.
     */
    class CategoryPageTypeToken : TypeToken<GiftListResponse>() {
    }

    class RetryCategoryPageTypeToken : TypeToken<GiftListResponse>() {
    }

    /**
     * Shows the no-network message using the application instance as context. It is posted from
     * the catch block through MainThreadPoster, and RetryNoNetToastRunnable shows the same
     * message.
     */
    class NoNetToastRunnable(record: RequestRecord?): Runnable {

        override fun run() {
            AppToast.show(
                WastorApplication.Companion.getInstance(),
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    class RetryNoNetToastRunnable(record: RequestRecord?): Runnable {

        override fun run() {
            AppToast.show(
                WastorApplication.Companion.getInstance(),
                ResourceUtils.getString(R.string.wastor_no_net)
            )
        }
    }

    /**
     * Reads record.element when it runs, not when it is created. For a 2xx response it shows the
     * server's responseMessage, which networkRequest sets only for a non-zero status. For any
     * other response it shows the generic service error string.
     */
    class SuccessToastRunnable(private var response: Response<okhttp3.ResponseBody>, private var record: Ref.ObjectRef<RequestRecord?>): Runnable {

        override fun run() {
            AppToast.show(
                WastorApplication.Companion.getInstance(),
                if (response.isSuccessful) record.element?.responseMessage else ResourceUtils.getString(
                    R.string.wastor_join_room_service_net_error
                )
            )
        }
    }

    /**
     * Same behaviour as SuccessToastRunnable, posted by networkRequestWithRetry.
     */
    class RetrySuccessToastRunnable(private var response: Response<okhttp3.ResponseBody>, private var record: Ref.ObjectRef<RequestRecord?>): Runnable {

        override fun run() {
            AppToast.show(
                WastorApplication.Companion.getInstance(),
                if (response.isSuccessful) record.element?.responseMessage else ResourceUtils.getString(
                    R.string.wastor_join_room_service_net_error
                )
            )
        }
    }

}
