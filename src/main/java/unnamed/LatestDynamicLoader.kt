/*
 * Loads pages of moment posts from a paged history request and publishes them through the listData
 * and stateData inherited from ItemListBase. loadPage builds the request data, sends it through
 * postMoment on the IO dispatcher, and routes the result to onLoadSucceeded or onLoadFailed
 * through the onSuccess and onError helpers. currentPage is the shared state: setLoading chooses
 * which page to request, and onLoadSucceeded discards replies for other pages and advances it.
 * postMoment runs the call synchronously, records the outcome on the request's RequestRecord tag,
 * reports it to MonitorReporter, and posts failure toasts to the main thread.
 */
package unnamed

import androidx.core.util.Pair as Pair2

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class LatestDynamicLoader : ItemListBase() {

    override fun setLoading(isRefresh: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // When isRefresh is true the current page is loaded. Otherwise currentPage is reset to
        // 1 and page 1 is loaded.
        loadPage(isRefresh, if (isRefresh) currentPage else 1.also { currentPage = it })
    }

    /**
     * The work is launched in viewModelScope, so it is cancelled with the view model. page is
     * passed through unchanged so that onLoadSucceeded can compare it with currentPage when the
     * reply arrives.
     */
    override fun loadPage(isRefresh: Boolean, page: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // getHistory builds the request data from the page number and the application's sex
            // value. It is then sent in one of two forms, chosen below.
            val data = ApiRequests.MomentApi.getHistory(page, WastorApplication.get().sex)

            // Only a result equal to true wraps the data with buildBody. Any other result takes
            // the else branch and posts the map itself.
            val wastorResponse = if (WastorApplication.shouldWrapBody() == true) {
                coroutineScope {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    try {
                        withContext(Dispatchers.IO) {
                            postMoment(true, RequestBodyBuilder.buildBody(data))
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        AppLog.error("WastorRetrofitClient", e)
                        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            } else {
                // The result of prepareParams is not kept. The same data map is then posted, with
                // isPrimary set to false.
                RequestBodyBuilder.prepareParams(data)
                coroutineScope {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    try {
                        withContext(Dispatchers.IO) {
                            postMoment(false, data)
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        AppLog.error("WastorRetrofitClient", e)
                        ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
                    }
                }
            }

            // These handlers run after withContext has returned, so they are back on
            // viewModelScope's main-thread dispatcher. That is why they can set listData and
            // stateData directly.
            wastorResponse.onSuccess {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // A success whose data or list is null is treated as an empty page.
                val list = it.data?.list ?: arrayListOf()
                onLoadSucceeded(isRefresh, page, list)

            }.onError { code, message ->
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                onLoadFailed(isRefresh, page, code, message)
            }
        }
    }

    /**
     * Example: currentPage is 3 and a reply for page 3 arrives with 20 items. currentPage becomes
     * 4 and the items are added to the list. A late reply for page 2 is then ignored because 2
     * does not equal 4.
     */
    override fun onLoadSucceeded(isRefresh: Boolean, page: Int, items: List<MomentPost>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Responses for any page other than the current page are dropped, so a stale reply
        // from an earlier request cannot overwrite the list.
        if (currentPage != page) return

        if (!items.isNullOrEmpty()) {
            // The list already held by listData is reused when present. It is changed in place and
            // then assigned back to listData.
            val moments: MutableList<MomentPost> = listData.value ?: mutableListOf()
            // currentPage only advances on a non-empty page, so an empty reply leaves it unchanged
            // and the same page is requested again next time.
            currentPage++
            if (!isRefresh) {
                moments.clear()
            }
            moments.addAll(items)
            listData.value = moments
        } else {
            // An empty appended page sets status 1. An empty first page empties the list and sets
            // status 0.
            if (isRefresh) {
                stateData.value = Pair2.create(1, "")
            } else {
                listData.value = mutableListOf()
                stateData.value = Pair2.create(0, "")
            }
        }
    }

    /**
     * Runs the post synchronously on the calling thread, which is why callers wrap it in
     * withContext(Dispatchers.IO). doubt is stored as isPrimary on the request's RequestRecord.
     * Throwables from the call are caught, and the function then returns the no-network error at
     * its end.
     */
    private suspend inline fun postMoment(
        doubt: Boolean,
        data: Map<out String?, Any?>
    ): ApiResult<PageResponse> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var req: Request? = null
        try {
            // The cast only changes the map's declared key type to the one that post takes.
            val call = RetrofitProvider.api().post(data as Map<String, Any?>)
            req = call.request()
            // The RequestRecord is read from the request's tags. If none is attached, each field
            // update below is skipped by the null-safe calls.
            val requestRecord = req?.tag(RequestRecord::class.java)
            requestRecord?.isPrimary = doubt

            val response = call.execute()
            val body: ApiResult<PageResponse> = if (!response.isSuccessful) {
                // The HttpException is built only to read its code and message. It is never
                // thrown.
                val exception = HttpException(response)
                requestRecord?.httpCode = exception.code()
                requestRecord?.errorMessage = exception.message()

                ApiResultError(
                    exception.code(),
                    ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                requestRecord?.httpCode = response.code()

                // The body is returned raw only when PageResponse is a String or a ResponseBody.
                // Otherwise it is parsed as a status/data envelope.
                if (String::class.java.isAssignableFrom(PageResponse::class.java)) {
                    ApiResultSuccess(
                        response.body()?.string().orEmpty() as PageResponse
                    )
                } else if (ResponseBody::class.java.isAssignableFrom(PageResponse::class.java)) {
                    ApiResultSuccess(
                        response.body() as PageResponse
                    )
                } else {
                    var responseCode = -1
                    var responseMessage = ""
                    var responseData: PageResponse? = null
                    // use closes the body once parsing ends. The body is read as one JSON object:
                    // response_status gives the code and error text through the ImageResponse
                    // adapter, response_data is read as a PageResponse, and any other key is
                    // skipped.
                    response.body().use { body ->
                        GsonHolder.getGson().newJsonReader(body?.charStream()).apply {
                            beginObject()
                            while (hasNext()) {
                                when (nextName()) {
                                    "response_status" -> {
                                        GsonHolder.getGson().getAdapter(ImageResponse::class.java)
                                            .read(this)?.let {
                                                responseCode = it.code
                                                responseMessage = it.error
                                            }
                                    }
                                    "response_data" -> {
                                        responseData =
                                            GsonHolder.getGson().getAdapter(object :
                                                TypeToken<PageResponse>() {}).read(this)
                                    }
                                    else -> skipValue()
                                }
                            }
                            endObject()
                        }
                    }

                    requestRecord?.responseCode = responseCode
                    // Example: a response_status code of 0 with no response_data gives a success
                    // holding a PageResponse built by its no-argument constructor. A code of 5
                    // gives an error carrying 5 and the server's error text.
                    if (responseCode != 0) {
                        requestRecord?.errorText = responseMessage
                        ApiResultError(
                            responseCode,
                            responseMessage
                        )
                    } else if (responseData == null) {
                        ApiResultSuccess(PageResponse::class.java.newInstance())
                    } else {
                        ApiResultSuccess(responseData!!)
                    }
                }
            }

            // startTime falls back to 0 when there is no record. In that case elapsedMs is not
            // assigned, because the assignment is null-safe.
            requestRecord?.elapsedMs = SystemClock.elapsedRealtime() - (requestRecord?.startTime ?: 0L)
            MonitorReporter.reportNetworkEvent(requestRecord)

            // A toast is posted to the main thread when the envelope code is 34567 or the HTTP
            // status failed. The message is the recorded error text in the first case and the
            // service-error string in the second.
            if (requestRecord?.responseCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.postOnMain(Runnable {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    val message = if (response.isSuccessful) {
                        requestRecord?.errorText
                    } else {
                        ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    }
                    AppToast.showToast(WastorApplication.get(), message)
                })
            }

            return body
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            val tag = req?.tag(RequestRecord::class.java)
            if (tag != null) {
                tag.errorMessage = e.message
                tag.responseCode = -1
                tag.elapsedMs = SystemClock.elapsedRealtime() - tag.startTime
                MonitorReporter.reportNetworkEvent(tag)

                MainThreadPoster.postOnMain(Runnable {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    AppToast.showToast(WastorApplication.get(), ResourceUtils.getString(R.string.wastor_no_net))
                })
            }
        }

        // Reached only after the catch block, because the try block returns body on every path
        // that completes.
        return ApiResultError(-1, ResourceUtils.getString(R.string.wastor_no_net))
    }

}

/** Runs action with the success, if this is one; returns this for chaining. */
private inline fun <T> ApiResult<T>.onSuccess(action: (ApiResult.Success<T>) -> Unit): ApiResult<T> {
    // The whole Success is handed to action, so callers read fields such as data from it.
    if (this is ApiResult.Success) action(this)
    return this
}

/** Runs action with the error's code and message, if this is one; returns this for chaining. */
private inline fun <T> ApiResult<T>.onError(action: (Int, String?) -> Unit): ApiResult<T> {
    // The error's code and msg are passed separately, and the same result is returned, so onError
    // can be chained after onSuccess.
    if (this is ApiResult.Error) action(code, msg)
    return this
}
