/*
 * Drives a region picker entry and a countdown banner inside a fragment's view, backed by an
 * activity-scoped WastorRegionVM. Construction picks the starting region from the view model's
 * selection or the static regionCache and asks the view model for regions. Only when the view
 * model is not loading does it wire the click handler and subscribe to regionFlow and the name
 * flow on the fragment's lifecycleScope. Each region response rebuilds the popup, and a pick saves
 * the code, updates the name and fires the area-selected callback. startCountdown runs a
 * CountDownTimer whose ticks post formatted text while the fragment is resumed, and onDestroy
 * cancels it.
 */
package com.torlarex.wparty.rank.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.miller.parties.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.AresBinding
import unnamed.CountdownBinding
import unnamed.LayoutUtils
import unnamed.AppLog
import unnamed.RegionPopupWindow
import unnamed.RegionItem
import unnamed.ResourceUtils
import unnamed.RoomCore
import unnamed.WastorConstants
import unnamed.WastorRegionVM

/**
 * Registers itself as an observer of the fragment lifecycle during init, so onResume and onDestroy
 * below follow the fragment. The fragment must already be attached, because construction calls
 * requireActivity through getViewModel.
 */
class WastorRegionDelegate(
    private val fragment: Fragment,
    private val regionView: View,
    rankId: Int,
    typeId: Int
) : DefaultLifecycleObserver {

    // 倒计时 & 弹窗
    private var timer: CountDownTimer? = null
    private var popup: RegionPopupWindow? = null
    /**
     * Popup position as [x, y], computed on the first show and reused afterwards, so later layout
     * changes of the entry are not picked up.
     */
    private var areaXY: ArrayList<Int>? = null
    /**
     * Region code the running timer was started for; cancelTimer resets it to null.
     */
    private var lastKey: String? = null

    // 绑定
    private val aresBinding: Lazy<AresBinding> = lazy {
        AresBinding.bind(regionView.findViewById(R.id.wastor_bind_ares))
    }
    private val countdownBinding: Lazy<CountdownBinding> = lazy {
        CountdownBinding.bind(regionView.findViewById(R.id.wastor_bind_countdown))
    }

    private val activity: Lazy<FragmentActivity> = lazy { fragment.requireActivity() }
    /**
     * For example, rankId 3 and typeId 7 give "region_by_rank_type##3#7", so each rank and type
     * pair keeps its own entry in the static cache.
     */
    private val cacheKey: String = "region_by_rank_type##$rankId#$typeId"

    // 当前选中的区域
    private var currentArea: RegionItem = if (getViewModel().loading) {
        // loading is read here before requestRegion runs in the later init block, while regionId
        // reads it after requestRegion.
        getViewModel().selectedRegion ?: RegionItem("", "", "")
    } else {
        // With no cached entry, falls back to the view model's static code, name and time zone.
        WastorRegionVM.regionCache[cacheKey] ?: RegionItem(
            WastorRegionVM.regionCode,
            WastorRegionVM.regionName,
            WastorRegionVM.timeZone
        )
    }

    // 常量
    private val second = 1000L
    private val minute = 60 * second
    private val hour = 60 * minute
    /**
     * One day is 86,400,000 ms, the divisor used first when splitting the remaining time.
     */
    private val day = 24 * hour

    /** UI状态：区域名字 */
    private val areaNameFlow = MutableStateFlow("global")

    /** 文案 */
    init {
        ResourceUtils.getString(R.string.wastor_region_name)
    }
    private val countdownText = ResourceUtils.getString(R.string.wastor_region_countdown)
    private val dayText = ResourceUtils.getString(R.string.wastor_region_days)

    init {
        getViewModel().requestRegion(0, null)
    }

    /** 对外属性：区域 key 与聊天室ID */
    val areaKey: String? get() = currentArea.code
    /**
     * Evaluated once at construction, so later changes to loading or to the room are not
     * reflected.
     */
    val regionId: Int = if (getViewModel().loading) {
        RoomCore.getInstance().getRoomId()
    } else {
        0
    }

    /** 外部回调 */
    private var onAreaSelected: (() -> Unit)? = null
    private var onFinished: (() -> Unit)? = null

    init {
        fragment.lifecycle.addObserver(this)
        regionView.visibility = View.VISIBLE
        // Both panels start hidden; the entry appears on the first region response and the
        // countdown on the first tick seen while resumed.
        getAresBinding().rootLayout.visibility = View.GONE
        getCountdownBinding().rootLayout.visibility = View.GONE

        // While loading, no listener or collector is installed, so the entry is never made
        // visible.
        if (!getViewModel().loading) {
            // 点击打开区域选择
            getAresBinding().rootLayout.setOnClickListener {
                showPopupAt()
            }
            // 这里只发起一次订阅
            collectRegions()
            collectAresNameText()
        }
    }

    private fun collectAresNameText() {
        launchCoroutine {
            areaNameFlow.collect { titleText ->
                getAresBinding().aresText.text = titleText
            }
        }
    }

    private fun collectRegions() {
        launchCoroutine {
            getViewModel().regionFlow.collect { resp ->
                logDelegateMessage("regionResp:$resp")

                // 在列表中查到当前区域后，保存并刷新名称
                resp.items.orEmpty().firstOrNull { it.code == currentArea.code }?.let {
                    saveArea(it.toAreaItem())
                    launch { areaNameFlow.emit(currentArea.name.orEmpty()) }
                }

                // 构建弹窗并设置选择回调
                popup = RegionPopupWindow(getActivity()).apply {
                    this.setData(resp.items.orEmpty().toAreaItems())
                    this.setOnItemClick { item ->
                        saveArea(item)
                        getAresBinding().rootLayout.setTag(R.id.wastor_tv_tag, item)
                        // This launch runs in the collector's lifecycleScope coroutine, so the
                        // emit is cancelled along with the fragment lifecycle.
                        launch { areaNameFlow.emit(item.name.orEmpty()) }
                        this.dismiss()
                        onAreaSelected?.invoke()
                    }
                }

                // 有数据后显示入口
                getAresBinding().rootLayout.apply { if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE }
            }
        }
    }

    /* Responses → UI models */
    private fun List<RegionItem>.toAreaItems(): List<RegionItem> = this.map { it.toAreaItem() }.toList()
    private fun RegionItem.toAreaItem(): RegionItem = RegionItem(
        this.code ?: "-",
        this.name ?: "-",
        this.timeZone ?: "-"
    )

    private fun getActivity(): FragmentActivity = activity.value

    /**
     * Builds a provider on each call but resolves the same instance from the activity's
     * ViewModelStore, shared with any other user of that activity.
     */
    private fun getViewModel(): WastorRegionVM =
        ViewModelProvider(
            fragment.requireActivity().viewModelStore,
            fragment.requireActivity().defaultViewModelProviderFactory
        )[WastorRegionVM::class.java]

    private fun getAresBinding(): AresBinding = aresBinding.value
    private fun getCountdownBinding(): CountdownBinding = countdownBinding.value

    /**
     * lifecycleScope runs on the main thread and is cancelled when the fragment lifecycle is
     * destroyed, which ends both collectors.
     */
    private fun launchCoroutine(block: suspend CoroutineScope.() -> Unit) {
        fragment.lifecycleScope.launch(block = block)
    }

    private fun logDelegateMessage(msg: String?) {
        AppLog.log("WastorRegionDelegate", msg)
    }

    /* 在区域入口下方显示选择弹窗 */
    private fun showPopupAt() {
        popup?.apply {
            if (this.isShowing) {
                return
            }
            if (areaXY == null) {
                val width = this.width
                val outRect = Rect()
                getAresBinding().rootLayout.getGlobalVisibleRect(outRect)
                // Aligns the popup's right edge with the entry's right edge; right-to-left aligns the
                // left edges instead. The top sits 4dp below the entry.
                val x = outRect.right - width
                // For example, entry right 1000 and popup width 600 give x 400; right-to-left uses
                // the entry's left edge directly.
                val left = if (WastorConstants.isRtl()) outRect.left else x
                val y = outRect.bottom + LayoutUtils.dpToPx(getActivity(), 4f)
                areaXY = arrayListOf()
                areaXY!!.add(left)
                areaXY!!.add(y)
            }
            showAtLocation(getAresBinding().rootLayout, Gravity.TOP or Gravity.START, areaXY!![0], areaXY!![1])
        }
    }

    /**
     * 启动倒计时
     * @param requestSecond 为 0 时不进行倒计时
     */
    fun startCountdown(requestSecond: Int) {
        synchronized(this) {
            if (requestSecond != 0) {
                popup?.let { p -> if (p.isShowing()) p.dismiss() }
                // 区域变化时取消旧的倒计时
                if (currentArea.code != lastKey) {
                    cancelTimer()
                }
                timer?.apply { return }
                lastKey = currentArea.code
                // requestSecond is widened to Long before multiplying, so large values do not
                // overflow Int.
                timer = object : CountDownTimer(requestSecond * 1000L, 1000L) {
                    override fun onFinish() {
                        logDelegateMessage("$lastKey , $cacheKey ," + "倒计时结束")
                        // Clearing timer here lets the next startCountdown call start a fresh
                        // countdown.
                        cancelTimer()
                        onFinished?.invoke()
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // 仅在界面可见时更新
                        if (fragment.lifecycle.currentState == Lifecycle.State.RESUMED) {
                            // For example, 90,061,000 ms gives 1 day, then 3,661,000 leaves 1
                            // hour, 61,000 leaves 1 minute and 1,000 gives 1 second.
                            val days = (millisUntilFinished / day).toInt()
                            var time = millisUntilFinished - days * day
                            val hours = (time / hour).toInt()
                            time -= hours * hour
                            val minutes = (time / minute).toInt()
                            time -= minutes * minute
                            val seconds = (time / second).toInt()
                            postCountdownText(days, hours, minutes, seconds)
                            getCountdownBinding().rootLayout.apply { if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE }
                        }
                    }
                }
                timer?.start()
            }
        }
    }

    /* 投递到视图刷新倒计时文案 */
    @SuppressLint("SetTextI18n")
    private fun postCountdownText(days: Int, hours: Int, minutes: Int, seconds: Int) {
        val og = getCountdownBinding()
        // Posted to the view's message queue; currentArea is read when the runnable executes, not
        // when the tick fired.
        og.rootLayout.post(Runnable {
            // runCatching 包裹保证安全
            runCatching {
                // With 1 day, 1 hour, 1 minute and 1 second the text is countdownText + "(" +
                // timeZone + "):1" + dayText + "01:01:01"; the day part is omitted when days is 0.
                og.timeText.text = (countdownText + "(" + currentArea.timeZone +
                        "):" + (if (days > 0) "$days$dayText" else "") +
                        (if (hours < 10) "0$hours" else "$hours") +
                        ":" + (if (minutes < 10) "0$minutes" else "$minutes") +
                        ":" + (if (seconds < 10) "0$seconds" else "$seconds"))
            }
        })
    }

    private fun cancelTimer() {
        lastKey = null
        timer?.cancel()
        timer = null
    }

    private fun saveArea(area: RegionItem) {
        // The view model always gets the code, while the shared cache is written only when not
        // loading.
        getViewModel().region = area.code.orEmpty()
        if (!getViewModel().loading) {
            WastorRegionVM.regionCache[cacheKey] = area
        }
        currentArea = area
    }

    fun setOnAreaSelectedListener(cb: () -> Unit) {
        onAreaSelected = cb
    }

    fun setOnFinishListener(cb: () -> Unit) {
        onFinished = cb
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Resets the shared view model's region to this delegate's selection each time the
        // fragment resumes.
        getViewModel().region = currentArea.code.orEmpty()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Cancelling here stops further ticks and onFinish callbacks after the fragment is
        // destroyed.
        cancelTimer()
    }
}
