/*
 * Runs friend searches by nickname and pages through the friend list over one POST endpoint, and
 * publishes each outcome through LiveData. Both public methods build their parameters, choose
 * between the encoded and the signed path, and await runRequest. runRequest runs postRequest on
 * the IO dispatcher and turns any non-cancellation error into a failure. postRequest executes the
 * call, fills the RequestRecord attached to the request with status and timing, reports it, and
 * shows a toast on errors. parseResponse reads the JSON envelope, taking the status and the friend
 * list from it.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData

import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken

import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.Response

class SearchViewModel : BaseViewModel() {
    /**
     * Set to the found list on success and to null on any failure, so observers must treat null as
     * a failed search.
     */
    val searchResults = MutableLiveData<List<FriendInfo>>()
    /**
     * Each page is paired with the offset that was requested, so observers can tell which page
     * arrived; null means the load failed.
     */
    val friendPage = MutableLiveData<SearchResult>()

    /**
     * A named subclass keeps List<FriendInfo> available at runtime despite erasure, so Gson builds
     * an adapter for the element type.
     */
    private class SearchFriendsTypeToken : TypeToken<List<FriendInfo>>()

    fun searchFriends(nick: String) {
        viewModelScope.launch {
            val params: MutableMap<String, Any> =
                ApiRequests.buildRequestParams("search.friendSearch").apply {
                    put("nick", nick)
                }

            // With encoding on, the map is sent unsigned and encoded later in postRequest;
            // otherwise RequestParams.sign is called on the map first and that same map is sent
            // without encoding.
            val result = if (WastorApplication.isEncodeEnabled()) {
                runRequest(params, true)
            } else {
                RequestParams.sign(params)
                runRequest(params, false)
            }
            result.onSuccess {
                searchResults.value = it.data
            }.onFailure {
                searchResults.value = null
            }
        }
    }

    /**
     * The offset is sent as "start", and "get_cp" is always 1.
     */
    fun loadFriendList(offset: Int) {
        viewModelScope.launch {
            val params: MutableMap<String, Any> = ApiRequests.buildRequestParams("user.getFriendList").apply {
                put("start", offset)
                put("get_cp", 1)
            }

            val result = if (WastorApplication.isEncodeEnabled()) {
                runRequest(params, true)
            } else {
                RequestParams.sign(params)
                runRequest(params, false)
            }
            result.onSuccess {
                this@SearchViewModel.friendPage.value = SearchResult(offset, it.data)
            }.onFailure {
                this@SearchViewModel.friendPage.value = null
            }
        }
    }

    /**
     * CancellationException is rethrown so that coroutine cancellation still propagates; any other
     * error is logged and becomes Failure(-1) with the no-network text.
     */
    private suspend fun runRequest(params: MutableMap<String, Any>, needSignSource: Boolean): Result2<List<FriendInfo>> {
        return CallExecutor.runScoped {
            try {
                // postRequest blocks on execute(), so it runs on the IO dispatcher rather than the
                // main thread.
                withContext(AppDispatchers.io()) {
                    postRequest(params, needSignSource)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                AppLog.error("WastorRetrofitClient", e)
                Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

    private suspend fun postRequest(
        params: Map<String, Any?>,
        needSignSource: Boolean
    ): Result2<List<FriendInfo>> {
        val finalParams = if (needSignSource) {
            RequestParams.encode(params)
        } else {
            params
        }
        val postCall = RetrofitProvider.service().post(finalParams)
        val request = postCall.request()
        // The record is read from the request tag; if no record is attached, every safe-call
        // bookkeeping step below is skipped.
        val record = request?.tag(RequestRecord::class.java)
        record?.signSource = needSignSource.toString()
        try {
            val response = postCall.execute()
            val result = this.parseResponse(response, record)

            // Duration is measured after parseResponse has consumed the body, so it includes the
            // time spent reading the body.
            record?.apply {
                // 设置联网请求耗时
                duration = SystemClock.elapsedRealtime() - startTime!!
            }

            //上报事件收集
            MonitorReporter.reportNetworkEvent(record)

            // 状态码为 34567 时提示服务端返回的信息
            if (record?.statusCode == 34567 || !response.isSuccessful) {
                // The toast is posted to the main thread because this code runs on IO. Status
                // 34567 shows the server's message, an HTTP failure shows the generic error, and
                // the parsed result is still returned either way.
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(
                        WastorApplication.application,
                        if (response.isSuccessful) {
                            record?.statusMessage
                        } else {
                            ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                        }
                    )
                })
            }

            return result
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            // The toast and the report here are issued only when a record is attached; the method
            // returns Failure(-1) in every case.
            request?.tag(RequestRecord::class.java)?.apply {
                errorMessage = e.message
                statusCode = -1
                duration = SystemClock.elapsedRealtime() - startTime!!
                MonitorReporter.reportNetworkEvent(this)
                MainThreadPoster.postOnMain(Runnable {
                    AppToast.show(WastorApplication.application, ResourceUtils.getString(R.string.wastor_no_net))
                })
            }
            return Result2.Failure(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }

    /**
     * A non-2xx response becomes a failure that keeps the HTTP code, so a 500 gives Failure(500,
     * generic error text).
     */
    private fun parseResponse(response: Response<ResponseBody>, record: RequestRecord?): Result2<List<FriendInfo>> {
        if (!response.isSuccessful) {
            val exception = HttpException(response)
            record?.apply {
                httpCode = exception.code()
                errorMessage = exception.message()
            }
            return Result2.Failure(exception.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
        }
        record?.httpCode = response.code()

        if (String::class.java.isAssignableFrom(List::class.java)) {
            return Result2.Success(
                (response.body()?.string() ?: "") as List<FriendInfo>)
        } else if (ResponseBody::class.java.isAssignableFrom(List::class.java)){
            return Result2.Success(
                response.body() as List<FriendInfo>)
        }

        // use() closes the body once the envelope has been read.
        response.body().use { body ->
            val reader = GsonHolder.gson().newJsonReader(body?.charStream())
            var responseListT: List<FriendInfo>? = null
            // code starts at -1, so a body without "response_status" ends up as Failure(-1, "").
            var code = -1
            var msg = ""
            // The top-level value must be an object; its fields may come in any order, and unknown
            // fields are skipped.
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "response_status" -> {
                        val responseStatus = GsonHolder.gson().getAdapter(ResponseStatus::class.java).read(reader)
                        responseStatus?.apply {
                            code = this.code
                            msg = error
                        }
                    }
                    "response_data" -> {
                        responseListT = GsonHolder.gson().getAdapter(SearchFriendsTypeToken()).read(reader)
                    }
                    else -> {
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            record?.statusCode = code

            // For {"response_status":{"code":0},"response_data":null} the result is
            // Success(emptyList()); for code 34567 it is Failure(34567, msg), and statusMessage
            // carries msg to the toast in postRequest.
            return if (code != 0) { // 业务错误
                record?.statusMessage = msg
                Result2.Failure(code, msg)
            } else if (responseListT == null) { // 解析失败
                Result2.Success(emptyList<FriendInfo>())
            } else {
                Result2.Success(responseListT)
            }
        }
    }
}
