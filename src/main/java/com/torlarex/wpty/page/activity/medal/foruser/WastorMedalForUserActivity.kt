/*
 * Shows one user's medals: the screen reads a uid from its launch intent, puts that user's avatar
 * and nickname in the header and toolbar, and fills a three-column medal grid and a horizontal row
 * of counts. onCreate sets up both lists before any load starts, because the results are pushed
 * straight into their adapters. loadMedals runs two requests one after the other inside
 * lifecycleScope: the full medal list first, then the adorn counts. Each request goes through
 * fetchMedals or postStats, which move the blocking call to the IO dispatcher. executeRequest runs
 * the call, unwraps a response_status/response_data envelope into an ApiResult, fills in and
 * reports the request's RequestRecord, and shows a toast for some failures.
 */
package com.torlarex.wpty.page.activity.medal.foruser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import unnamed.ApiResult
import unnamed.BaseRecyclerAdapter
import unnamed.GsonHolder
import unnamed.AppLog
import unnamed.MainThreadPoster
import unnamed.MedalAdapter
import unnamed.MedalDetailDialog
import unnamed.MedalInfo
import unnamed.MedalRequests
import unnamed.MedalListResponse
import unnamed.MonitorReporter
import okhttp3.Request
import unnamed.RequestBodyBuilder
import unnamed.RequestRecord
import unnamed.ResourceUtils
import okhttp3.ResponseBody
import unnamed.ResponseStatus
import unnamed.RetrofitProvider
import unnamed.StatsAdapter
import unnamed.AppToast
import unnamed.ToolbarHelper
import unnamed.UserDetail
import unnamed.UserInfoManager
import unnamed.WastorMedalBinding
import unnamed.setVisibleIf

class WastorMedalForUserActivity : WastorBasisActivity() {

    private val binding by lazy { WastorMedalBinding.inflate(layoutInflater) }

    /**
     * The click listener is attached when the adapter is first created, so every tap on a medal
     * cell goes to handleMedalClick.
     */
    private val medalAdapter by lazy {
        MedalAdapter(this).apply {
            onItemClickListener = createClickListener()
        }
    }

    private val statsAdapter by lazy { StatsAdapter() }

    /**
     * Holds 0 until onCreate reads the launch extra. Both loads read this field, so they must run
     * after that assignment.
     */
    private var uid: Int = 0


    private fun createClickListener(): BaseRecyclerAdapter.OnItemClickListener {
        return BaseRecyclerAdapter.OnItemClickListener { baseVMAdapter, view, i ->
            handleMedalClick(this, baseVMAdapter, view, i)
        }
    }

    /**
     * Ignores taps while the activity is finishing or destroyed, and reacts only to the medal
     * adapter.
     */
    fun handleMedalClick(activity: WastorMedalForUserActivity, baseVMAdapter: BaseRecyclerAdapter<*, *>, view: View, i: Int) {
        if (activity.activity.isDestroyed || activity.activity.isFinishing) return
        if (baseVMAdapter is MedalAdapter) {
            val medalDetailDialog = MedalDetailDialog()
            val fragmentManager = activity.supportFragmentManager
            // If getItem returns null for position i, no dialog is shown.
            val item: MedalInfo = baseVMAdapter.getItem(i) ?: return
            medalDetailDialog.show(fragmentManager, item)
        }
    }

    /**
     * 初始化勋章和标签列表 RecyclerView
     */
    private fun initRecyclerViews() {
        binding.noDataText.text = ResourceUtils.getString(R.string.wastor_no_medal)
        // Three columns, so seven medals fill two full rows and one cell of a third.
        binding.medalList.layoutManager = WastorWrapGridLayoutManager(this, 3)
        binding.medalList.adapter = medalAdapter
        binding.labelsList.adapter = statsAdapter
        // Horizontal and not reversed, so the counts read left to right in the order handed to
        // setData.
        binding.labelsList.layoutManager = WastorWrapLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showTitle(title: String) {
        // The back button carries the user's nickname as its text, so the title is only set once
        // user info arrives.
        ToolbarHelper.setBackButtonText(toolbar, this, title, navClickListener)
        ToolbarHelper.setLightToolbarStyle(toolbar)
        ToolbarHelper.setToolbarBackgroundColor(this, Color.TRANSPARENT)
        ToolbarHelper.getTitleView(toolbar).setTextColor(Color.parseColor("#F4DAA3"))
        ToolbarHelper.getBackButton(toolbar)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                resources.getDrawable(R.drawable.wastor_ic_medal_back, null), null, null, null
            )
    }

    /**
     * 加载目标用户信息
     */
    private fun loadUserInfo() {
        // getUser may return a user at once and may also deliver one to the callback. Each
        // non-null user triggers showUserInfo, so the header can be drawn twice. A null in either
        // path leaves the header unchanged.
        val userInfo = UserInfoManager.getInstance().getUser(uid,
            object : UserInfoManager.UserInfoCallback {
                override fun onResult(success: Boolean, userInfo: UserDetail?, errorMessage: Any?) {
                    userInfo ?: return
                    showUserInfo(userInfo)
                }
            }, null)
        userInfo ?: return
        showUserInfo(userInfo)
    }

    /**
     * 加载勋章数据与统计数据
     */
    private fun loadMedals() {
        // The loading indicator is shown here and hidden only at the end of the second request,
        // whichever way each request turns out.
        showLoading()
        lifecycleScope.launch {
            val medalParams = MedalRequests.buildUserMedalListAllParams(uid)
            // Logged-in users send the params through toBody. Guests first get the common params
            // merged into the same map, which is then sent as is.
            val medalResult = if (WastorApplication.isLoggedIn()) {
                fetchMedals(true, true, medalParams)
            } else {
                RequestBodyBuilder.addCommonParams(medalParams)
                fetchMedals(false, false, medalParams)
            }
            // If the list request fails, the grid and the empty text stay as they were, and the
            // counts request still runs.
            if (RequestBodyBuilder.isSuccess(medalResult)) {
                withContext(Dispatchers.Main) {
                    showMedals((medalResult as ApiResult.Success<List<MedalInfo>>).data)
                }
            }
            val map = MedalRequests.buildUserMedalListAdornParams(uid)
            val result = if (WastorApplication.isLoggedIn()) {
                postStats(true, true, map)
            } else {
                RequestBodyBuilder.addCommonParams(map)
                postStats(false, false, map)
            }
            withContext(Dispatchers.Main) {
                if (RequestBodyBuilder.isSuccess(result)) {
                    val data = (result as ApiResult.Success<MedalListResponse>).data
                    // The counts go from fourth to first, and the horizontal list shows them in
                    // that order.
                    statsAdapter.setData(
                        listOf(data.fourthCount, data.thirdCount, data.secondCount, data.firstCount)
                    )
                }
                // Runs whether or not the counts request succeeded, so the indicator never stays
                // up after both requests finish.
                dismissLoading()
            }
        }
    }

    /**
     * 展示勋章列表
     */
    private fun showMedals(list: List<MedalInfo>) {
        medalAdapter.setNewData(list)
        // The empty text is visible only for an empty list, for example when the user has zero
        // medals.
        binding.noDataText.setVisibleIf(list.isEmpty())
    }

    /**
     * 展示用户信息
     */
    private fun showUserInfo(info: UserDetail) {
        binding.userAvatar.scaleSvga(1.7f)
        binding.userAvatar.loadAvatar(info.avatar)
        binding.userAvatar.playSvga(info.avatarFrame)
        // A null nickname gives an empty title rather than failing.
        showTitle(info.nick ?: "")
    }

    override fun isBackToHomeEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        // A missing extra gives uid 0, and both requests are then built for uid 0.
        uid = intent.getIntExtra("extra_uid", 0)
        initRecyclerViews()
        loadUserInfo()
        loadMedals()
    }

    companion object Launcher {
        @JvmStatic
        fun start(context: Context?, uid: Int) {
            if (context != null) {
                val intent = Intent(context, WastorMedalForUserActivity::class.java)
                intent.putExtra("extra_uid", uid)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Sends a GET. When encrypt is true, the params are first converted by toBody. Any Throwable
     * that escapes is logged and becomes Error(-1) with the no-network message.
     */
    private suspend fun fetchMedals(logged: Boolean, encrypt: Boolean, params: Map<String, Any?>): ApiResult<List<MedalInfo>> {
        return supervisorScope {
            try {
                withContext(Dispatchers.IO) {
                    executeRequest<List<MedalInfo>>(logged) {
                        RetrofitProvider.get().get(if (encrypt) RequestBodyBuilder.toBody(params) else params)
                    }
                }
            } catch (e: Throwable) {
                AppLog.e("WastorRetrofitClient", e)
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

    /**
     * Works like fetchMedals but sends a POST and expects a MedalListResponse.
     */
    private suspend fun postStats(logged: Boolean, encrypt: Boolean, params: Map<String, Any?>): ApiResult<MedalListResponse> {
        return supervisorScope {
            try {
                withContext(Dispatchers.IO) {
                    executeRequest<MedalListResponse>(logged) {
                        RetrofitProvider.get().post(if (encrypt) RequestBodyBuilder.toBody(params) else params)
                    }
                }
            } catch (e: Throwable) {
                AppLog.e("WastorRetrofitClient", e)
                ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

    /**
     * 执行请求，按 response_status / response_data 解析返回体，并上报请求记录
     */
    private inline fun <reified T : Any> executeRequest(logged: Boolean, createCall: () -> Call<ResponseBody>): ApiResult<T> {
        // Declared outside the try so that the catch block can still find the RequestRecord when
        // execute or parsing throws.
        var request: Request? = null
        try {
            val call = createCall()
            request = call.request()
            // The record comes from the request's tag and may be null. In that case no timing or
            // codes are recorded.
            val record = request?.tag(RequestRecord::class.java)
            if (record != null) {
                record.loggedIn = logged
            }
            val response = call.execute()
            val result: ApiResult<T>
            // A non-2xx reply, for example 500, records 500 and its message and yields Error(500)
            // with the generic service error text.
            if (!response.isSuccessful) {
                val e = HttpException(response)
                record?.httpCode = e.code()
                record?.errorMsg = e.message()
                result = ApiResult.Error(e.code(), ResourceUtils.getString(R.string.wastor_join_room_service_net_error))
            } else {
                record?.httpCode = response.code()
                var errorMessage = ""
                // T is String: the raw body text is returned, and an empty string if there is no
                // body.
                if (String::class.java.isAssignableFrom(T::class.java)) {
                    result = ApiResult.Success((response.body()?.string() ?: "") as T)
                } else if (ResponseBody::class.java.isAssignableFrom(T::class.java)) {
                    // T is ResponseBody: the body is handed back as is, without being parsed or
                    // closed here.
                    result = ApiResult.Success(response.body() as T)
                } else {
                    // use closes the body after parsing. Fields may come in any order, and unknown
                    // keys are skipped. If response_status never appears, code stays -1, giving
                    // Error(-1) with an empty message.
                    result = response.body().use { body ->
                        val reader = GsonHolder.get().newJsonReader(body?.charStream())
                        reader.beginObject()
                        var code = -1
                        var data: T? = null
                        while (reader.hasNext()) {
                            val name = reader.nextName()
                            if (name == "response_status") {
                                // A null status leaves code at -1 and the message empty.
                                val status = GsonHolder.get().getAdapter(ResponseStatus::class.java).read(reader)
                                if (status != null) {
                                    code = status.code
                                    errorMessage = status.error
                                }
                                continue
                            }
                            if (name == "response_data") {
                                // The reified T keeps its generic argument in the TypeToken, so
                                // List<MedalInfo> parses into MedalInfo items.
                                data = GsonHolder.get().getAdapter(object : TypeToken<T>() {}).read(reader)
                                continue
                            }
                            reader.skipValue()
                        }
                        reader.endObject()
                        record?.resCode = code
                        // Any non-zero status is an error carrying the server text. For example,
                        // status 7 with error "x" yields Error(7, "x").
                        if (code != 0) {
                            record?.serverMsg = errorMessage
                            ApiResult.Error(code, errorMessage)
                        } else if (data == null) {
                            // Code 0 with no usable response_data still counts as success, with an
                            // empty list for a List type or a T built through its no-arg constructor.
                            ApiResult.Success(
                                if (List::class.java.isAssignableFrom(T::class.java)) emptyList<Any>() as T
                                else T::class.java.newInstance()
                            )
                        } else {
                            ApiResult.Success(data)
                        }
                    }
                }
            }
            if (record != null) {
                // Elapsed time is measured from the record's startTime.
                record.costTime = SystemClock.elapsedRealtime() - record.startTime
            }
            // Reached on every path that did not throw, whether the call succeeded or failed.
            MonitorReporter.reportNetworkEvent(record)
            // Shows a toast for HTTP failures, with the generic text, or for resCode 34567, with
            // the server's message.
            if (record?.resCode == 34567 || !response.isSuccessful) {
                MainThreadPoster.post {
                    AppToast.show(
                        WastorApplication.instance,
                        if (response.isSuccessful) record?.serverMsg
                        else ResourceUtils.getString(R.string.wastor_join_room_service_net_error)
                    )
                }
            }
            return result
        } catch (e: Throwable) {
            AppLog.e("WastorRetrofitClient", e)
            val record = request?.tag(RequestRecord::class.java)
            if (record != null) {
                record.errorMsg = e.message
                record.resCode = -1
                record.costTime = SystemClock.elapsedRealtime() - record.startTime
                MonitorReporter.reportNetworkEvent(record)
                MainThreadPoster.post {
                    AppToast.show(WastorApplication.instance, ResourceUtils.getString(R.string.wastor_no_net))
                }
            }
            return ApiResult.Error(-1, ResourceUtils.getString(R.string.wastor_no_net))
        }
    }
}
