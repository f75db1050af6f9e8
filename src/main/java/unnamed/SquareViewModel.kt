/*
 * Holds several lists in LiveData fields and loads them on viewModelScope, with every fetch going
 * through one request path. Each fetch builds a parameter map and adds the common parameters only
 * when the user is logged out. It then calls requestStayLogin, which moves the blocking work onto
 * the IO dispatcher. requestStayLoadIn executes the call, reads the JSON envelope by hand, fills
 * the request's RequestRecord for monitoring, may post a toast, and returns ApiResultSuccess or
 * ApiResultError. Results reach the LiveData either inline or through handler objects that are
 * given this view model.
 */
package unnamed

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.HttpException
import java.util.HashMap
import unnamed.ConfigWrapper.ConfigItem

class SquareViewModel: BaseViewModel() {
    /**
     * Of these fields only bannerList is assigned in this class; the getters hand out the same
     * mutable instances to callers.
     */
    private val top3Rank = MutableLiveData<List<ConfigItem>>()
    private val monthRanking =
        MutableLiveData<FocusUserList>()

    private val bannerList = MutableLiveData<List<BannerInfo>>()

    private val familyRank = MutableLiveData<List<RankItem>>()
    private val tabConfig = MutableLiveData<List<CharmInfo>>()

    fun getBannerList(): MutableLiveData<List<BannerInfo>> {
        return bannerList
    }

    fun fetchBannerList() {
        viewModelScope.launch {
            val request = ApiRequests.ActivityApi.getBannerListByType(8)
            // The login state picks the branch and is later stored as isLogin on the request's
            // RequestRecord; common parameters are added only on the logged-out branch.
            val resultState = if (WastorApplication.isLogin()) {
                requestStayLogin<MutableList<BannerInfo>>(true, request)
            } else {
                RequestBodyBuilder.addCommonParams(request)
                requestStayLogin<MutableList<BannerInfo>>(false, request)
            }
            RequestBodyBuilder.handleSuccess(resultState) {
                val list = it.data
                // A null or empty list becomes a fresh empty ArrayList, so observers never receive
                // null from this path.
                if (!list.isNullOrEmpty()) {
                    bannerList.value = list
                } else {
                    bannerList.value = arrayListOf()
                }
            }
        }
    }

    fun getMonthRanking(): MutableLiveData<FocusUserList> {
        return monthRanking
    }

    fun fetchFamilyMonthRanking() {
        viewModelScope.launch {
            val request: HashMap<String, Any> = FamilyIdUtils.getFamilyMonthParams()
            val resultState = if (WastorApplication.isLogin()) {
                requestStayLogin<FamilyMonthRankingTop>(true, request)
            } else {
                RequestBodyBuilder.addCommonParams(request)
                requestStayLogin<FamilyMonthRankingTop>(false, request)
            }
            // Unlike fetchBannerList, the success result is passed to a RankingListCallback
            // holding this view model instead of being written here.
            RequestBodyBuilder.handleSuccess(resultState, RankingListCallback(this@SquareViewModel))
        }
    }

    fun getFamilyRank(): MutableLiveData<List<RankItem>> {
        return familyRank
    }

    fun getTabConfig(): MutableLiveData<List<CharmInfo>> {
        return tabConfig
    }

    fun fetchTabConfig() {
        viewModelScope.launch {
            val params = RoomApi.getTabConfigV1()
            val state = if (WastorApplication.isLogin()) {
                requestStayLogin<ConfigWrapper>(true, params)
            } else {
                RequestBodyBuilder.addCommonParams(params)
                requestStayLogin<ConfigWrapper>(false, params)
            }
            // handleError runs only when handleSuccess returns a non-null value, and it receives
            // that value.
            RequestBodyBuilder.handleSuccess(state, SquareHotListSuccessHandler(this@SquareViewModel))?.let { RequestBodyBuilder.handleError(it, SquareHotListErrorHandler(this@SquareViewModel)) }
        }
    }

    fun getTop3Rank(): MutableLiveData<List<ConfigItem>> {
        return top3Rank
    }

    fun fetchTop3RankData() {
        viewModelScope.launch {
            val params = RoomApi.getTop3RankData()
            val resultState = if (WastorApplication.isLogin()) {
                requestStayLogin<TopRankData>(true, params)
            } else {
                RequestBodyBuilder.addCommonParams(params)
                requestStayLogin<TopRankData>(false, params)
            }
            RequestBodyBuilder.handleSuccess(resultState, RankListConsumer(this@SquareViewModel))
        }
    }

    fun fetchTabData(type: Int) {
        viewModelScope.launch {
            // Running inside viewModelScope ties the loader's work to this view model and cancels
            // it when the view model is cleared.
            CallInRoomFriendsLoader(type, this@SquareViewModel).run()
        }
    }

    /**
     * Runs the request on the IO dispatcher and turns any failure into an error result.
     */
    private suspend inline fun <reified T> requestStayLogin(isLogin: Boolean, request: HashMap<String, Any>): ApiResult<T> {
        return coroutineScope {
            try {
                withContext(Dispatchers.IO) {
                    requestStayLoadIn<T>(isLogin, request)
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps scope cancellation working; catching it below would turn a
                // cancelled fetch into an error result.
                throw e
            } catch (e: Throwable) {
                // Any other failure becomes errorCode -1 with the no-network message.
                AppLog.error("WastorRetrofitClient", e)
                ApiResultError(
                    errorCode = -1,
                    errorMsg = ResourceUtils.getString(R.string.wastor_no_net)
                )
            }
        }
    }

    /**
     * Performs a blocking call.execute(), which is why it is only invoked inside
     * withContext(Dispatchers.IO).
     */
    private inline fun <reified T> requestStayLoadIn(isLogin: Boolean, request: HashMap<String, Any>): ApiResult<T> {
        // Declared outside the try so the catch block can still reach the RequestRecord if
        // execution or parsing throws.
        var tempTag: Request? = null
        try {
            //构造请求
            val call =
                RetrofitProvider.getApi().fetchBanners(RequestBodyBuilder.buildRequestBody(
                    params = request)
                )
            tempTag = call.request()
            // The RequestRecord tag may be absent, so every write to it is null-safe; its
            // startTime is used later for costTime.
            val requestRecord = tempTag?.tag(RequestRecord::class.java)
            requestRecord?.isLogin = isLogin
            //执行请求
            val response = call.execute()
            //构造返回
            val responseWrapContainer: ApiResult<T>
            // On a non-2xx status the body is not read; the error carries the HTTP code and a
            // generic service error message.
            if (!response.isSuccessful) {
                val exception = HttpException(response)
                requestRecord?.httpCode = exception.code()
                requestRecord?.exceptionMessage = exception.message()
                responseWrapContainer = ApiResultError(
                    errorCode = exception.code(),
                    errorMsg = ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                )
            } else {
                //解析数据
                requestRecord?.httpCode = response.code()
                // String and ResponseBody targets skip envelope parsing. A ResponseBody is
                // returned unread and unclosed, so the receiver must close it.
                if (String::class.java.isAssignableFrom(T::class.java)) {
                    // A missing body becomes an empty string.
                    responseWrapContainer = ApiResultSuccess((response.body()?.string() ?: "") as T)
                } else if (ResponseBody::class.java.isAssignableFrom(T::class.java)) {
                    responseWrapContainer = ApiResultSuccess(response.body() as T)
                } else {
                // 手动解析后台返回的 JSON 数据
                var result: T? = null
                // Starting at -1 means a body without response_status is treated as an error.
                var errcode: Int = -1
                var errmsg :String = ""
                // use closes the body after parsing. response_status is read as ImageResponse for
                // code and error, response_data is read as T through a TypeToken that works
                // because T is reified, and any other keys are skipped, so key order does not
                // matter.
                response.body().use { val reader = GsonHolder.gson.newJsonReader(it?.charStream())
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val statusName = reader.nextName()
                        if (statusName == "response_status") {
                            val tempJson =
                                GsonHolder.gson.getAdapter(ImageResponse::class.java)
                                    .read(reader)
                            if (tempJson != null) {
                                errcode = tempJson.code
                                errmsg = tempJson.error
                            }
                        } else if (statusName == "response_data") {
                            result = GsonHolder.gson.getAdapter(
                                object : TypeToken<T>() {}
                            ).read(reader) }else {
                            reader.skipValue()
                        }
                    }

                reader.endObject()
                requestRecord?.statusCode = errcode
                // For example, {"response_status":{"code":0,"error":""},"response_data":[]} yields
                // a success, while a code of 5 with error "bad" yields ApiResultError(5, "bad")
                // and stores "bad" as serverMessage.
                if (errcode == 0) {
                    // A success with no "response_data" still yields a non-null T: an empty list
                    // for a List type, otherwise one built through T's no-argument constructor.
                    if (result == null) {
                        result = if (List::class.java.isAssignableFrom(T::class.java)) arrayListOf<Any>() as T
                        else T::class.java.newInstance()
                    }
                    responseWrapContainer = ApiResultSuccess(result as T)
                } else {
                    requestRecord?.serverMessage = errmsg
                    responseWrapContainer = ApiResultError(
                        errorCode = errcode,
                        errorMsg = errmsg
                    )
                }
            }
                }
            }

            //打点
            requestRecord?.costTime = SystemClock.elapsedRealtime() - (requestRecord?.startTime ?: 0L)
            // The record is reported after both HTTP success and HTTP failure; if the request had
            // no tag, null is passed.
            MonitorReporter.reportNetworkEvent(requestRecord)

            // A toast is posted on HTTP failure with the service error text, or when the server
            // status is 34567 with the server's message. statusCode is set only in the envelope
            // branch, so String and ResponseBody responses show a toast only on HTTP failure.
            if( requestRecord?.statusCode == 34567 || !response.isSuccessful){
                ThreadUtil.post {
                    AppToast.show(
                        WastorApplication.getInstance(),
                        if (response.isSuccessful) requestRecord?.serverMessage
                        else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                }
            }
            return responseWrapContainer
        } catch (e: Throwable) {
            AppLog.error("WastorRetrofitClient", e)
            tempTag?.tag(RequestRecord::class.java)?.let {
                it.exceptionMessage = e.message
                it.statusCode = -1
                it.costTime = SystemClock.elapsedRealtime() - it.startTime
                MonitorReporter.reportNetworkEvent(it)
                ThreadUtil.post {
                    AppToast.show(WastorApplication.getInstance(),
                        ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
            // The same -1 error that requestStayLogin produces, so callers see one shape for every
            // local failure.
            return ApiResultError(
                errorCode = -1,
                errorMsg = ResourceUtils.getString(R.string.wastor_no_net)
            )

        }
    }

}
