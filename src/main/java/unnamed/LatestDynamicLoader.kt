package unnamed

import androidx.core.util.Pair as Pair2

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import miller.MillerParty
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException

class LatestDynamicLoader : ItemListBase<UserInfo4, WastorMoment>() {

    override fun refresh(isRefresh: Boolean) {
        // Each pass maps x to (x shr 3) shl 1, e.g. 40 becomes 5, then 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // When isRefresh is true the current pageIndex is loaded. Otherwise pageIndex is reset to
        // 1 and page 1 is loaded.
        loadPage(isRefresh, if (isRefresh) pageIndex else 1.also { pageIndex = it })
    }

    override fun loadPage(isRefresh: Boolean, page: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewModelScope.launch {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val data = ApiRequests.MomentApi.getHistory(page, WastorApplication.get().sex)

            // A null from shouldWrapBody() takes the unwrapped path.
            val wastorResponse = if (WastorApplication.shouldWrapBody() == true) {
                execute {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    try {
                        withContext(ioContext()) {
                            postMoment(true, body(data))
                        }
                    } catch (e: Throwable) {
                        Logger2.error("WastorRetrofitClient", e)
                        ApiResultError(-1, getString(R.string.wastor_no_net))
                    }
                }
            } else {
                prepareParams(data)
                execute {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    try {
                        withContext(ioContext()) {
                            postMoment(false, data)
                        }
                    } catch (e: Throwable) {
                        Logger2.error("WastorRetrofitClient", e)
                        ApiResultError(-1, getString(R.string.wastor_no_net))
                    }
                }
            }

            wastorResponse.onSuccess {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // A missing list is treated as empty and so reaches the status branch.
                val list = it.data?.list ?: arrayListOf()
                onPageLoaded(isRefresh, page, list)

            }.onError { code, message ->
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                onItemReported(isRefresh, page, code, message)
            }
        }
    }

    override fun onPageLoaded(isRefresh: Boolean, page: Int, items: List<UserInfo4>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Responses for any page other than the current pageIndex are dropped, so a stale reply
        // from an earlier request cannot overwrite the list.
        if (pageIndex != page) return

        if (!items.isNullOrEmpty()) {
            val moments = pages.value ?: mutableListOf()
            // pageIndex only advances on a non-empty page, so an empty reply leaves it unchanged
            // and the same page is requested again next time.
            pageIndex++
            if (!isRefresh) {
                moments.clear()
            }
            moments.addAll(items)
            pages.value = moments
        } else {
            // An empty appended page sets status 1. An empty first page sets status 0.
            if (isRefresh) {
                status.value = Pair2.create(1, "")
            } else {
                status.value = Pair2.create(0, "")
            }
        }
    }

    private suspend inline fun postMoment(
        doubt: Boolean,
        data: Any
    ): ApiResult<WastorMoment> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        var req: Request? = null
        try {
            val call = getApi().post(data)
            req = call.request()
            val requestRecord = req?.tag(RequestRecord::class.java)
            requestRecord?.isPrimary = doubt

            val response = call.execute()
            val body: ApiResult<WastorMoment> = if (!response.isSuccessful) {
                val exception = HttpException(response)
                requestRecord?.httpCode = exception.code()
                requestRecord?.errorMessage = exception.message()

                ApiResultError(
                    exception.code(),
                    getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                requestRecord?.httpCode = response.code()

                // The body is returned raw only when WastorMoment is a String or a ResponseBody.
                // Otherwise it is parsed as a status/data envelope.
                if (String::class.java.isAssignableFrom(WastorMoment::class.java)) {
                    ApiResultSuccess(
                        response.body()?.string().orEmpty() as WastorMoment
                    )
                } else if (ResponseBody::class.java.isAssignableFrom(WastorMoment::class.java)) {
                    ApiResultSuccess(
                        response.body() as WastorMoment
                    )
                } else {
                    var responseCode = -1
                    var responseMessage = ""
                    var responseData: WastorMoment? = null
                    // use closes the body even when parsing throws.
                    response.body().use { body ->
                        gson().newJsonReader(body?.charStream()).apply {
                            // The body must be a top-level JSON object. Unknown fields are
                            // skipped, and a missing "response_status" leaves responseCode at -1,
                            // which is returned as an error.
                            beginObject()
                            while (hasNext()) {
                                when (nextName()) {
                                    "response_status" -> {
                                        gson().getAdapter(ImageResponse::class.java)
                                            .read(this)?.let {
                                                responseCode = it.code
                                                responseMessage = it.error
                                            }
                                    }
                                    "response_data" -> {
                                        responseData =
                                            gson().getAdapter(object :
                                                TypeToken<WastorMoment>() {}).read(this)
                                    }
                                    else -> skipValue()
                                }
                            }
                            endObject()
                        }
                    }

                    requestRecord?.responseCode = responseCode
                    // Only a status code of 0 counts as success. Any other code becomes an
                    // ApiResultError with the server's message.
                    if (responseCode != 0) {
                        requestRecord?.errorText = responseMessage
                        ApiResultError(
                            responseCode,
                            responseMessage
                        )
                    } else if (responseData == null) {
                        // A successful status without "response_data" yields a no-arg instance. If
                        // that constructor fails, the catch below returns the -1 error.
                        ApiResultSuccess(WastorMoment::class.java.newInstance())
                    } else {
                        ApiResultSuccess(responseData!!)
                    }
                }
            }

            requestRecord?.elapsedMs = SystemClock.elapsedRealtime() - (requestRecord?.startTime ?: 0L)
            reportNetworkEvent(requestRecord)

            // A toast is shown when the status is 34567 or the HTTP call failed. The first case
            // shows the server text, the second a fixed message.
            if (requestRecord?.responseCode == 34567 || !response.isSuccessful) {
                postOnMain(Runnable {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    val message = if (response.isSuccessful) {
                        requestRecord?.errorText
                    } else {
                        getString(R.string.wastor_join_room_service_net_error)
                    }
                    ToastUtil2.showToast(WastorApplication.get(), message)
                })
            }

            return body
        } catch (e: Throwable) {
            Logger2.error("WastorRetrofitClient", e)
            // If post() threw before a request existed, nothing is reported or shown; only the -1
            // error is returned.
            val tag = req?.tag(RequestRecord::class.java)
            if (tag != null) {
                tag.errorMessage = e.message
                tag.responseCode = -1
                tag.elapsedMs = SystemClock.elapsedRealtime() - tag.startTime
                reportNetworkEvent(tag)

                postOnMain(Runnable {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    ToastUtil2.showToast(WastorApplication.get(), getString(R.string.wastor_no_net))
                })
            }
        }

        return ApiResultError(-1, getString(R.string.wastor_no_net))
    }

}
