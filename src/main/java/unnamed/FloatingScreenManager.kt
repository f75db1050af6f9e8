/*
 * Queues gift and event banners that arrive as JSON and shows them one at a time over whichever
 * activity is currently resumed. showFloating parses the data on a background scope and passes
 * each banner to a single-consumer channel, which decides whether to only enqueue it or also start
 * a display pass. checkExecuteNext runs each pass under a mutex: it drains the pending queue, lets
 * pickBanner choose one banner, puts the rest back and hands the chosen one to the NoticeSettings
 * host on the main thread. Activity lifecycle callbacks keep the top-activity reference, the
 * main-activity flag and the web-view suppression flag current, and trigger a pass on every
 * resume.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity
import com.torlarex.wparty.kroom.ui.view.WastorGiftBanner
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.page.main.WastorMainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue

object FloatingScreenManager {

    /**
     * Both keys persist flags in UserSettingsStore; init reads them back when the object is first
     * used.
     */
    private val PROPERTY_KEY = "KEY_IS_ONLY_ROOM_FLOATING_SCREEN"
    private val USER_SLIDE_OUT_SCREEN_KEY = "KEY_USER_IS_ONESELF_SLIDE_OUT_SCREEN"

    /**
     * Chooses by category, not by list order alone: an unexpired 11805 banner from the current
     * room, then any unexpired 11805, then the first 11806, then the lowest priority value.
     * expireTime is in seconds and 0 means no expiry, so 1700000000 passes only while the clock is
     * before 1700000000000 ms. An expired 11805 banner can still be returned by the priority
     * fallback. An empty list gives null.
     */
    private fun pickBanner(infos: List<WastorGiftBanner.BannerItem>): WastorGiftBanner.BannerItem? {

        val roomBanner = infos.firstOrNull { info ->
            info.bannerType == 11805 && RoomCore.getInstance().hasRoom() && info.fromRid == RoomCore.getInstance().roomId && (info.expireTime == 0L || info.expireTime * 1000 > System.currentTimeMillis())
        }
        if (roomBanner != null) return roomBanner

        val globalBanner = infos.firstOrNull { info ->
            info.bannerType == 11805 && (info.expireTime == 0L || info.expireTime * 1000 > System.currentTimeMillis())
        }
        if (globalBanner != null) return globalBanner

        val event = infos.firstOrNull { info ->
            info.bannerType == 11806
        }
        if (event != null) return event

        return infos.minByOrNull { it.priority } ?: infos.getOrNull(0)
    }

    /**
     * Drops all queued banners and marks the main activity as not visible, so showFloating ignores
     * new data until that activity resumes again.
     */
    @JvmStatic
    fun reset() {
        pendingBanners.clear()
        mainActivityVisible = false
        RoomCore.getInstance().clearFlags()
    }

    /**
     * Set on every resume and not cleared on pause, so it can point at a paused activity. It is
     * weak so the activity can still be collected.
     */
    private var topActivityRef: WeakReference<Activity>? = null

    @JvmStatic
    fun getTopActivity() = topActivityRef?.get()

    private var onlyRoomFloatingScreen = false

    @JvmStatic
    fun isOnlyRoomFloatingScreen() = onlyRoomFloatingScreen

    /**
     * The value is persisted so init restores it. While it is true, checkExecuteNext clears the
     * queue whenever the top activity is not the live room.
     */
    @JvmStatic
    fun setOnlyRoomFloatingScreen(property: Boolean) {
        onlyRoomFloatingScreen = property
        UserSettingsStore.getInstance().putBoolean(PROPERTY_KEY, onlyRoomFloatingScreen)
        EventTracker.EventTrackerBuilder("app_streamer_switch").put(
            "is_open", if (property) "开" else "关"
        )
    }

    /**
     * Shared by the channel consumer, which adds banners, and checkExecuteNext, which drains them,
     * so a thread-safe queue is used.
     */
    private val pendingBanners by lazy { LinkedBlockingQueue<WastorGiftBanner.BannerItem>() }

    /**
     * True from a main-activity resume until that activity is destroyed, not only while it is on
     * screen.
     */
    private var mainActivityVisible = false

    private fun setMainActivityVisible(visible: Boolean) {
        this.mainActivityVisible = visible
    }

    private fun isMainActivityVisible(): Boolean {
        return mainActivityVisible
    }

    private var closeTipVisible = false

    @JvmStatic
    fun isLiveRoomTop(): Boolean {
        return topActivityRef?.get() is WastorRoomLiveActivity
    }

    private fun isCloseTipVisible() = closeTipVisible

    private fun setCloseTipVisible(visible: Boolean) {
        closeTipVisible = visible
    }

    /**
     * The flag check makes a second call, such as the delayed one after showing the tip, a no-op.
     */
    @JvmStatic
    fun hideCloseTipView(){
        getScope().launch(Dispatchers.Main){
            if (isCloseTipVisible()) {
                setCloseTipVisible(false)
                getSettings().hideCloseTip()
            }
        }
    }

    /**
     * Sets the short-time flag for delayMillis (30 s), during which every pass clears the queue.
     * It also persists the user-slid-out flag, which nothing here resets, so after this the close
     * tip never shows and shownCount stops growing.
     */
    @JvmStatic
    fun disableShortTimeAndClear() {
        getScope().launch {
            // A call made while the window is open neither extends nor restarts it.
            if (isShortTimeDisabled()) {
                return@launch
            }
            setShortTimeDisabled(true)

            setUserSlidOutScreen(true)
            UserSettingsStore.getInstance().putBoolean(USER_SLIDE_OUT_SCREEN_KEY, isUserSlidOutScreen())

            delay(getDelayMillis())
            setShortTimeDisabled(false)
        }
    }

    private fun setShortTimeDisabled(disabled: Boolean) {
        shortTimeDisabled = disabled
    }

    private fun restoreOnlyRoomFloatingScreen(value: Boolean) {
        onlyRoomFloatingScreen = value
    }

    /**
     * Data is dropped unless the app is in the foreground and the main activity has resumed and
     * not been destroyed. Type 15002 carries several banners, and an 11801 payload with ignore set
     * to 1 is skipped.
     */
    @JvmStatic
    fun showFloating(data: JSONObject, type: Int) {
        // Runs on the caller's thread before the launch, so callbacks are registered for the
        // current application before any banner is queued.
        trackScreens()

        getScope().launch {

            if (!WastorApplication.getInstance().isForeground() || !isMainActivityVisible()) {
                return@launch
            }

            if (WastorApplication.isFloatingScreenDisabled()) {

                return@launch
            }

            if (type == 15002) {
                WastorGiftBanner.parseBanners(
                    type, data, RoomCore.getInstance().whiteList
                )?.forEach {
                    showBanner(it)
                }

                return@launch
            }

            if (type == 11801 && data.has("ignore") && data.optInt("ignore", 0) == 1) {

                return@launch
            }

            WastorGiftBanner.parseBanner(
                type, data, RoomCore.getInstance().whiteList
            )?.let {
                showBanner(it)
            }
        }


    }

    /**
     * Each banner becomes a task on the channel, so queueing decisions run in arrival order and
     * never overlap.
     */
    private fun showFloatingScreen(bannerInfo: WastorGiftBanner.BannerItem?) {

        getScope().launch {
            getChannel().send {
                val banner = bannerInfo ?: return@send
                // With no tracked activity, the banner is still queued. Showing it is only
                // attempted if ActivityNavigator can supply a top activity to attach to.
                if (getTopActivityRef()?.get() == null) {
                    getPendingQueue().offer(banner)

                    val top = ActivityNavigator.getTopActivity()
                    if (top != null) {
                        // The host's views are added on the main thread (this loop runs on IO).
                        withContext(Dispatchers.Main) { getSettings().attachActivity(top) }
                        setTopActivityRef(WeakReference(top))
                        checkExecuteNext()
                    }

                    return@send
                }

                // While a banner is showing or others are waiting, the new one only joins the
                // queue and waits for a later checkExecuteNext, such as the one made on each
                // activity resume.
                if (!getPendingQueue().isEmpty() || checkSettingsEnabled()) {

                    getPendingQueue().offer(banner)
                } else {

                    getPendingQueue().offer(banner)
                    checkExecuteNext()
                }
            }
        }
    }

    /**
     * Counts banners handed to the host since the close tip was last shown.
     */
    private var shownCount = 0

    /**
     * The tip appears only after maxFloatingCount banners. For example, after 20 shown banners the
     * count resets to 0, the tip shows, and it is hidden 3 s later.
     */
    @JvmStatic
    fun showFloatingScreenCloseTipView() {

        getScope().launch(Dispatchers.Main) {
            if (isUserSlidOutScreen()) {

                return@launch
            }

            if (getShownCount() < getMaxCount()) {

                return@launch
            }

            setShownCount(0)
            setCloseTipVisible(true)
            getSettings().showCloseTip()

            // The wait runs off the main thread, and hideCloseTipView posts the hide back to Main.
            withContext(Dispatchers.IO) {
                delay(3000)
                hideCloseTipView()
            }
        }
    }

    private var shortTimeDisabled = false

    private fun isShortTimeDisabled() = shortTimeDisabled

    private var isSpecialWebView = false

    private fun isSpecialWebView() = isSpecialWebView

    /**
     * Unlimited capacity means send never suspends. The loop in init is its only receiver.
     */
    private val bannerChannel by lazy { Channel<suspend CoroutineScope.() -> Unit>(Channel.UNLIMITED) }

    /**
     * Keeps two passes from draining and re-adding the queue at the same time.
     */
    private val executeMutex = Mutex()

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others, including the channel
     * loop.
     */
    private val scope by lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    private val settings by lazy { NoticeSettings.get() }

    private val maxFloatingCount by lazy { 20 }

    private val delayMillis by lazy { 30 * 1000L }

    private fun getChannel() = bannerChannel

    @JvmName("getScopeFn")

    private fun getScope() = scope

    @JvmName("getDelayMillisFn")

    private fun getDelayMillis() = delayMillis

    @JvmName("getSettingsFn")

    private fun getSettings() = settings

    private fun getPendingQueue() = pendingBanners

    private fun getMaxCount() = maxFloatingCount

    private fun getShownCount() = shownCount

    private fun getTopActivityRef() = topActivityRef

    private fun setShownCount(count: Int) {
        shownCount = count
    }

    private fun setTopActivityRef(ref: WeakReference<Activity>?) {
        topActivityRef = ref
    }

    private fun checkSettingsEnabled(): Boolean {
        return getSettings().isBannerShowing()
    }

    private var userSlidOutScreen = false

    private fun setUserSlidOutScreen(userSlidOutScreen: Boolean) {
        this.userSlidOutScreen = userSlidOutScreen
    }

    private fun showBanner(banner: WastorGiftBanner.BannerItem?) {
        showFloatingScreen(banner)
    }

    /**
     * Recomputed on every resume, so the flag only reflects the current activity. A web view
     * blocks banners when its URL is one of the two no-floating constants, or when it has a
     * non-blank other token and a ratio that is missing or not positive.
     */
    private fun checkActivityWebView(activity: Activity) {
        isSpecialWebView = false
        if (activity is WastorWebViewActivity) {
            activity.intent?.let {
                val url = it.getStringExtra("base_webview_url")
                if (url != null && (url == WastorConstants.NO_FLOATING_PAGE_URL || url == WastorConstants.NO_FLOATING_WEB_URL)) {
                    isSpecialWebView = true
                }
                val otherToken = it.getStringExtra("extra_other_token")
                if (otherToken != null && !StringFormatter.isBlank(otherToken)) {
                    // An absent extra reads as 0f, which counts as not positive.
                    if (it.getFloatExtra(
                            "height_width_ration", 0f
                        ) <= 0f
                    ) {
                        isSpecialWebView = true
                    }
                }
            }
        }
    }

    /**
     * Performs at most one display pass. If the activity is a special web view, the queue is kept
     * for later. If the app is in the background, only-room mode is on outside the live room, or
     * the short-time window is active, the queue is cleared.
     */
    @JvmStatic
    fun checkExecuteNext() {
        getScope().launch {
            executeMutex.withLock {
            getTopActivityRef()?.get()?.let { ref ->
                if (isSpecialWebView()) {

                    return@launch
                }

                if (!WastorApplication.getInstance().isForeground() || (ref !is WastorRoomLiveActivity && isOnlyRoomFloatingScreen()) || isShortTimeDisabled()) {

                    getPendingQueue().clear()
                    return@launch
                }

                if (getPendingQueue().isEmpty()) {

                    return@launch
                }

                val list = arrayListOf<WastorGiftBanner.BannerItem>()
                getPendingQueue().drainTo(list)
                // Only one banner is shown per pass. drainTo empties the queue, and every banner
                // that pickBanner does not return goes back into it, in its order, for the next pass.
                val selectedBanner = pickBanner(list) ?: return@launch
                // Minus removes only the first element equal to the chosen banner, so equal
                // duplicates stay queued.
                getPendingQueue().addAll(list - selectedBanner)

                getSettings().prepareBanner()

                withContext(Dispatchers.Main) {
                    // A WastorBasisActivity must be resumed; any other activity type is accepted
                    // as is. If the check fails, the chosen banner is not put back in the queue.
                    if ((ref is WastorBasisActivity && ref.isResumedState()) || ref !is WastorBasisActivity) {
                        getSettings().getGiftBanner()?.saveBanner(selectedBanner)
                        if (!isUserSlidOutScreen()) {
                            setShownCount(getShownCount() + 1)
                        }
                    }
                }
            }
            }
        }
    }

    private fun isUserSlidOutScreen(): Boolean {
        return userSlidOutScreen
    }

    // The screen-tracking callbacks follow the application that runs at first use: joined from init and again from
    // showFloating when the running application is another one than the one they were registered with.
    private var trackedApp: Application? = null

    /**
     * Only pause, resume and destroy do work. Main-activity visibility ends on destroy, not on
     * pause.
     */
    private val screenCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity is WastorMainActivity) {
                setMainActivityVisible(false)
            }
        }

        // Detaches the host from the activity being paused. The top reference still points at it
        // until the next resume.
        override fun onActivityPaused(activity: Activity) {
            getSettings().detachActivity(activity)
            getSettings().onHostPaused()
        }


        // The web-view check and main flag are set before attaching and before the pass, so
        // checkExecuteNext sees this activity's state.
        override fun onActivityResumed(activity: Activity) {
            checkActivityWebView(activity)

            if (activity is WastorMainActivity) {
                setMainActivityVisible(true)
            }

            getSettings().attachActivity(activity)

            setTopActivityRef(WeakReference(activity))

            checkExecuteNext()
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }
    }

    /**
     * Synchronized because it is called from init and from showFloating on any thread.
     * Re-registration happens only when the application instance changes.
     */
    @Synchronized
    private fun trackScreens() {
        val app = WastorApplication.getInstance()
        if (trackedApp === app) return
        trackedApp = app
        setTopActivityRef(null)
        setMainActivityVisible(ActivityNavigator.activityStack.any { it is WastorMainActivity })
        app.registerActivityLifecycleCallbacks(screenCallbacks)
    }

    /**
     * Kotlin runs initializers in source order, so this block must stay after the properties it
     * uses, or lazy delegates and screenCallbacks would still be null. The consumer loop starts
     * before trackScreens, so tasks sent from early callbacks are received.
     */
    init {
        RoomCore.getInstance().loadWhiteList()

        getScope().launch {
            restoreOnlyRoomFloatingScreen(UserSettingsStore.getInstance().getBoolean(PROPERTY_KEY, false))
            setUserSlidOutScreen(UserSettingsStore.getInstance().getBoolean(USER_SLIDE_OUT_SCREEN_KEY, false))
            ActivityNavigator.activityStack.firstOrNull { it is WastorMainActivity }?.let {
                setMainActivityVisible(true)
            }
        }

        // Runs the queued banner tasks one at a time
        getScope().launch {
            while (isActive) {
                val block = getChannel().receive()
                block()
            }
        }

        trackScreens()
    }
}
