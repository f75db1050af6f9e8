/*
 * Shows the message tab's session list, with a banner header and a notice row above the rows, and
 * keeps it in step with IM, event-bus and view-model updates. Work is split across two serial
 * queues started in init: launchTask runs suspend tasks one at a time on Dispatchers.IO, and
 * runOnReady runs UI actions one at a time on the main thread. A typical path is an event or IM
 * callback queuing an IO task, which then queues a main-thread action that changes the adapter.
 * Header rows are inflated asynchronously after onViewCreated, so the header holder and banner
 * view stay null until their callbacks run. Listeners registered in onViewCreated are removed in
 * onDestroyView.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorFansNewActivity
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.page.chat.WastorChatActivity
import com.torlarex.wpty.page.main.WastorMainActivity
import com.torlarex.wpty.widgets.WastorGiftBoxWindowView
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import com.torlarex.wpty.widgets.banner.WastorBannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class MsgListFragment : BaseTabFragment(), EventBus.EventListener, ImManager.ImListener, View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener, PageVisibilityListener {
    /**
     * Created on first use with the current activity, so the adapter lives as long as the fragment
     * and outlasts each view; onDestroyView clears its headers for that reason.
     */
    private val adapter: MsgListAdapter by lazy { MsgListAdapter(activity) }
    internal val mAdapter: MsgListAdapter
        get() = adapter
    private val bannerAdapter: BannerAdapter by lazy { BannerAdapter() }
    /**
     * Null until bindBannerView runs after the async banner inflation, so every use goes through a
     * safe call.
     */
    private val bannerView: WastorBannerView?
        get() {
            return bannerViewInstance
        }
    private var bannerViewInstance: WastorBannerView? = null
    /**
     * This and the other view getters below call requireView on every access, so they throw if
     * read before onCreateView returns or after the view is destroyed.
     */
    internal val closeNoticeIcon: ImageView
        get() {
            return closeNoticeIconInstance
        }
    private val closeNoticeIconInstance get() = requireView().findViewById<ImageView>(R.id.wastor_iv_close_notice_tip)
    /**
     * Built once and reused; showBlacklistConfirm rebinds only the positive button on each call.
     */
    private var blacklistDialog: ConfirmDialog? = null
    private val giftBoxView: WastorGiftBoxWindowView
        get() {
            return giftBoxViewInstance
        }
    private val giftBoxViewInstance get() = requireView().findViewById<WastorGiftBoxWindowView>(R.id.wastor_iv_gift_box)
    /**
     * Holder for the notice row; stays null until bindHeaderView runs, and updateNoticeTip does
     * nothing while it is null.
     */
    private var headerHolder: MsgListAdapter.MsgListViewHolder? = null
    /**
     * The last non-empty notice text, the last count and the last time in milliseconds. They are
     * kept so that an update carrying empty text or a zero time leaves the shown text or time
     * unchanged.
     */
    private var lastNoticeText: String? = null
    private var lastNoticeCount = 0
    private var lastNoticeTime: Long = 0
    internal val newFansCount: Int
        get() {
            return newFansCountInstance
        }
    /**
     * Set by loadNewFans from the unread count of type 3 entries in the notification database.
     */
    private var newFansCountInstance = 0
    internal val noticeTextView: TextView
        get() {
            return noticeTextViewInstance
        }
    private val noticeTextViewInstance get() = requireView().findViewById<TextView>(R.id.wastor_tv_open_notice)
    internal val noticeTipLayout: RelativeLayout
        get() {
            return noticeTipLayoutInstance
        }
    private val noticeTipLayoutInstance get() = requireView().findViewById<RelativeLayout>(R.id.wastor_rl_open_notice_tip)
    internal val noticeTipText: TextView
        get() {
            return noticeTipTextInstance
        }
    private val noticeTipTextInstance get() = requireView().findViewById<TextView>(R.id.wastor_tv_open_notice_tip)
    internal val recyclerView: RecyclerView
        get() {
            return recyclerViewInstance
        }
    private val recyclerViewInstance get() = requireView().findViewById<RecyclerView>(R.id.wastor_listview)
    internal var selectedIndex = -1
    /**
     * The last filtered list built by refreshList, assigned on the IO queue. loadNewFans falls
     * back to it when the adapter has no fans row.
     */
    internal var sessionItems: ArrayList<SessionItem>? = null
    /**
     * Unbounded, so trySend in launchTask does not drop a task because the queue is full. Tasks
     * run in the order they were sent.
     */
    private val serialQueue by lazy { Channel<suspend CoroutineScope.() -> Unit>(Channel.UNLIMITED) }
    /**
     * The long-press menu that is showing now. It is dismissed before a new one opens, when a menu
     * action is chosen, and in onDestroyView.
     */
    private var v2TIMConversationDialog: BaseDialog? = null
    /**
     * The main-thread counterpart of serialQueue, fed by runOnReady.
     */
    private val updateQueue by lazy { Channel<suspend CoroutineScope.() -> Unit>(Channel.UNLIMITED) }
    private val viewModel by viewModels<MsgListViewModel>()

    /**
     * Both loops are tied to lifecycleScope, so they stop when the fragment's lifecycle is
     * destroyed.
     */
    init {
        // UI actions run one by one on the main thread, background tasks one by one off it
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            while (this.isActive) {
                // runCatching stops an exception thrown by one task from ending the loop, so later
                // tasks still run. The failure is dropped without a log.
                runCatching {
                    updateQueue.receive().invoke(this@launch)
                }
            }
        }
        lifecycleScope.launch(Dispatchers.IO) {
            while (this.isActive) {
                runCatching {
                    serialQueue.receive().invoke(this@launch)
                }
            }
        }
    }

    private fun addToBlacklist(userId: Int) {
        BlackListManager.getInstance().addToBlackList(userId)
    }

    private fun cancelDialog(dialog: DialogHandle) {
        dialog.cancel()
    }

    /**
     * Does nothing in audit mode. Otherwise it reads the stored tip date on the IO queue and shows
     * or hides the tip on the main queue.
     */
    private fun checkNoticeTip() {
        if (WastorApplication.isAuditMode()) {
            return
        }
        launchTask {
            var noticeTime = NoticeSettingsHolder.getInstance().getNoticeTipDate()
            val currentTime = TimeFormatUtil.formatCompactDate(System.currentTimeMillis())
            // With no stored date, the current date is used, so the difference below is 0 and the
            // tip stays hidden.
            if (noticeTime == null || noticeTime.isBlank()) {
                noticeTime = currentTime
            }
            // Both dates are parsed as integers and subtracted. The tip shows only when that
            // difference is more than 3 and notifications are turned off; in every other case it
            // is hidden.
            if (TextUtils.isEmpty(noticeTime) || Integer.parseInt(currentTime) - Integer.parseInt(noticeTime) > 3) {
                if (!NotificationUtils.isNotificationEnabled()) {
                    runOnReady {
                        this.showNoticeTip()
                    }
                    return@launchTask
                }
            }
            runOnReady {
                this.hideNoticeTip()
            }
        }
    }

    /**
     * Opens the tapped banner and reports a click event. The reported order is 1-based, so
     * position 0 is sent as "1".
     */
    fun handleBannerClick(baseAdapter: BaseRecyclerAdapter<*, *>?, itemView: View?, position: Int) {
        val item = this.bannerAdapter.getItem(position) as BannerInfo?
        ActivityNavigator.openBanner(this.activity, item)
        EventTracker.Builder("app_banner_click").put("banner_position", "\u8baf\u606f\u9875").put("banner_order", "" + (position + 1)).report()
    }

    /**
     * The actionId values match the fourth argument of the menu items built in onItemLongClick: 0
     * report, 1 blacklist, 2 delete. Id 3 matches no branch, so choosing it only dismisses the
     * menu.
     */
    fun handleMenuAction(sessionItem: SessionItem, parent: AdapterView<*>?, view: View?, position: Int, actionId: Long) {
        v2TIMConversationDialog?.dismiss()
        when (actionId.toInt()) {
            // Reporting needs a real user id; rows with userId 0 or below do nothing here.
            0 -> if (sessionItem.userId > 0) {
                val webViewIntent = Intent(this.activity, WastorWebViewActivity::class.java).apply {
                    putExtra("actionbar_title", R.string.wastor_report_complain)
                    putExtra("base_webview_url", WastorConstants.reportUrl + sessionItem.userId + "&source=2")
                }
                startActivity(webViewIntent)
            }

            1 -> showBlacklistConfirm(sessionItem.userId)
            2 -> {
                // Type 2456 rows are cleared from the notification database. Other rows delete the
                // IM conversation whose id is "c2c_" plus the user id, and that callback ignores
                // both success and error.
                if (sessionItem.messageType == 2456) {
                    InteractiveNotificationDb.getInstance(WastorApplication.getInstance()).deleteByUid(sessionItem.userId)
                } else {
                    activity?.let { (it as WastorMainActivity).refreshUnreadCount() }
                    V2TIMManager.getConversationManager().deleteConversation(StringFormatter.format("c2c_%s", "${sessionItem.userId}"), object : V2TIMCallback {
                        override fun onSuccess() {}

                        override fun onError(code: Int, desc: String?) {}
                    })
                }
                val settings = NoticeSettingsHolder.getInstance()
                // After either branch, the per-pair flag key built from the own user id,
                // "addInfoCard" and the other user id is reset to 0. Then the stored sessions and
                // the row are removed.
                settings.putInt("${WastorApplication.getInstance().getUserId()}addInfoCard${sessionItem.userId}", 0)
                SessionDao.getInstance(WastorApplication.getInstance()).deleteSessionsByUid(sessionItem.userId)
                this.adapter.removeItem(sessionItem)
            }
        }
    }

    /**
     * Runs only when the activity is non-null and isActive() is true. Inflation is asynchronous,
     * and bindBannerView runs in its callback.
     */
    private fun initBannerHeader() {
        activity?.takeIf { isActive() }?.let { activity ->
            AsyncViewInflater(activity).inflate(R.layout.wastor_head_banner, this.recyclerView) { itemView: View, _, _ ->
                this@MsgListFragment.bindBannerView(itemView)
            }
        }
    }

    /**
     * Inflates the list-row layout and hands it to bindHeaderView, which turns it into the notice
     * row.
     */
    private fun initItemFooter() {
        activity?.takeIf { isActive() }?.let { activity ->
            AsyncViewInflater(activity).inflate(R.layout.wastor_msg_list_item, this.recyclerView) { itemView: View, _, _ ->
                this@MsgListFragment.bindHeaderView(itemView)
            }
        }
    }

    /**
     * Starts checkNoticeTip, sets up the list, then ties four view-model streams to
     * viewLifecycleOwner so their observers stop with the view. The two header inflations are
     * started last.
     */
    private fun initViews() {
        giftBoxView.setSource("\u6d88\u606f\u9875\u5165\u53e3")
        checkNoticeTip()
        recyclerView.layoutManager = WastorWrapLinearLayoutManager(activity)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, scrollState: Int) {
                // User info is refreshed only after scrolling stops.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshVisibleItems()
                }
            }
        })
        adapter.setOnItemClickListener(this)
        adapter.setOnItemLongClickListener(this)
        // In audit mode the adapter gets a no-data view, and bindBannerView and bindHeaderView
        // skip adding their headers.
        if (WastorApplication.isAuditMode()) {
            val emptyView = WastorNoDataView2(recyclerView.context)
            emptyView.setMessageRes(R.string.wastor_no_data_msg)
            emptyView.showNoData()
            this.adapter.setEmptyView(emptyView)
        }
        recyclerView.adapter = this.adapter
        // Banner data drives the banner's visibility: an empty list hides it.
        viewModel.getMessages().observe(viewLifecycleOwner) { list ->
            this.bannerAdapter.setNewData(list)
            bannerView?.visibility = if (list.size > 0) View.VISIBLE else View.GONE
        }
        // A null content arrives as empty text, which updateNoticeTip treats as "keep the last
        // text". The count is also stored, and the activity's unread badge is refreshed.
        viewModel.getNoticeInfo().observe(viewLifecycleOwner) { noticeInfo ->
            val content = noticeInfo.content ?: ""
            updateNoticeTip(content, noticeInfo.unreadCount, noticeInfo.time)
            UserSettingsStore.getInstance().setNoticeCount(noticeInfo.unreadCount)
            if (activity != null) {
                (activity as WastorMainActivity).refreshUnreadCount()
            }
        }
        // A missing last message gives empty text and time 0. These go through sendNoticeIfAllowed
        // as a type 1234 row update.
        viewModel.getInteractData().observe(viewLifecycleOwner) {
            showInteractNoticeTask(it.lastMessage?.content ?: "", it.unreadCount, it.lastMessage?.time ?: 0L)
            if (activity != null) {
                (activity as WastorMainActivity).refreshUnreadCount()
            }
        }
        viewModel.getOfficialData().observe(viewLifecycleOwner) {
            showAnnouncement(it.lastMessage?.content ?: "", it.unreadCount, it.lastMessage?.time ?: 0L)
            if (activity != null) {
                (activity as WastorMainActivity).refreshUnreadCount()
            }
        }
        initBannerHeader()
        initItemFooter()
    }

    /**
     * Queued on the main queue, so when called from inside a runOnReady action it runs only after
     * that action finishes.
     */
    internal fun insertSessionItem(position: Int, sessionItem: SessionItem) {
        runOnReady {
            // The same session's row (SessionItem.equals) already in the list moves there, so it shows once.
            adapter.getData().remove(sessionItem)
            adapter.addData(position, sessionItem)
        }
    }

    internal fun isHiddenSession(sessionItem: SessionItem?): Boolean {
        // && binds tighter than ||, so this reads: null, or (audit mode and uid 10000), or a
        // hidden type. Outside audit mode, only a null item is hidden.
        return sessionItem == null || WastorApplication.isAuditMode() && sessionItem.userId == 10000 || this.isHiddenType(sessionItem.messageType)
    }

    // Official, notice and fans sessions are not shown in audit mode
    private fun isHiddenType(type: Int): Boolean {
        return WastorApplication.isAuditMode() && (type == 1234 || type == 2000 || type == 2456 || type == 3000)
    }

    /**
     * Wraps the task so it runs on the IO loop after every task queued before it.
     */
    private fun launchTask(task: suspend () -> Unit) {
        serialQueue.trySend { task() }
    }

    /**
     * Runs on the main queue. It updates or creates the single type 2456 row from the newest type
     * 3 entry and then stores that row.
     */
    internal fun loadNewFans() {
        if (WastorApplication.isAuditMode()) {
            return
        }
        runOnReady {
            val fansDb = InteractiveNotificationDb.getInstance(WastorApplication.getInstance()) ?: return@runOnReady
            // The count is read before the rows are built, so the "follow you" or "follows you"
            // string below depends on it. For example, a count of 2 picks the plural string.
            newFansCountInstance = fansDb.countUnread(3)
            val fansList = fansDb.queryByType(3)
            if (fansList.size > 0) {
                val latestFan = fansList[0]
                var fansSession: SessionItem? = null
                // First looks for a 2456 row among the adapter's rows and stops at the first one
                // found.
                for (index in 0 until adapter.getDataCount()) {
                    val item = adapter.getItem(index)
                    if (item == null || item.messageType != 2456) {
                        continue
                    }
                    fansSession = item
                    item.messageTime = latestFan.time
                    item.unreadNum = newFansCount
                    item.body = "${latestFan.nick}${ResourceUtils.getString(if (newFansCount > 1) R.string.wastor_chat_follows_you else R.string.wastor_chat_follow_you)}"
                    // If the stored 2456 timestamp differs from the newest fan's time, the row
                    // moves to the top. Otherwise it is redrawn in place, and headerLayoutCount is
                    // added because adapter positions count the header rows.
                    if (SessionDao.getInstance(activity).getTimestampByType(2456) != latestFan.time) {
                        insertSessionItem(0, item)
                    } else {
                        runOnReady {
                            adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                        }
                    }
                    break
                }
                // With no adapter row, the cached sessionItems list is updated instead. That row
                // is not inserted here.
                if (fansSession == null) {
                    val items = sessionItems
                    if (items != null) {
                        for (item in items) {
                            if (item.messageType == 2456) {
                                fansSession = item
                                item.messageTime = latestFan.time
                                item.unreadNum = newFansCount
                                item.body = "${latestFan.nick}${ResourceUtils.getString(if (newFansCount > 1) R.string.wastor_chat_follows_you else R.string.wastor_chat_follow_you)}"
                                break
                            }
                        }
                    }
                }
                // A new 2456 row is created and put at the top only when the newest fan has a
                // positive time.
                if (fansSession == null && latestFan.time > 0L) {
                    fansSession = SessionItem().also {
                        it.messageTime = latestFan.time
                        it.messageType = 2456
                        it.unreadNum = newFansCount
                        it.body = "${latestFan.nick}${ResourceUtils.getString(if (newFansCount > 1) R.string.wastor_chat_follows_you else R.string.wastor_chat_follow_you)}"
                    }
                    this@MsgListFragment.insertSessionItem(0, fansSession)
                }
                // Writes the row back under type 2456, so the next reload of stored sessions
                // includes it.
                SessionDao.getInstance(activity).mergeSessionByType(fansSession, 2456, true)
            }
        }
    }

    /**
     * The conversation load runs on the IO queue, behind any tasks already queued.
     */
    internal fun loadSessionList() {
        launchTask {
            ImManager.getInstance().loadConversationList()
        }
    }

    /**
     * Opening the notice page also clears the notice row's count, the stored count and the
     * activity's badge.
     */
    fun openRuleWebView(view: View) {
        val intent = Intent(activity, WastorWebViewActivity::class.java).apply {
            putExtra("base_webview_url", WastorConstants.KROOM_NOTICE_URL)
        }
        ActivityNavigator.start(activity, intent)
        updateNoticeTip("", 0, 0L)
        UserSettingsStore.getInstance().setNoticeCount(0)
        (activity as WastorMainActivity).refreshUnreadCount()
    }

    private fun refreshList(sessionList: List<SessionItem>) {
        launchTask {
            // Filtering runs off the main thread. The copy is shared as both the cache and the
            // adapter's new data.
            val visibleItems = ArrayList(sessionList.filterNot { isHiddenSession(it) })
            sessionItems = visibleItems
            // loadNewFans runs after setNewData in the same action, so the fans row is applied to
            // the new list rather than the old one.
            runOnReady {
                adapter.setNewData(visibleItems)
                loadNewFans()
            }
        }
    }

    /**
     * Runs on the main queue. It fills in missing avatar or nick for the rows on screen and sends
     * their user ids to BatchUserInfoTask.
     */
    private fun refreshVisibleItems() {
        runOnReady {
            val items = ArrayList<Int>()
            try {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                var startIndex = linearLayoutManager.findFirstVisibleItemPosition()
                var endIndex = linearLayoutManager.findLastVisibleItemPosition()
                // When the layout reports no visible positions (-1) but data exists, indices 0 to
                // min(size, 20) are used. For example, with 30 rows the range is 0..20, which is
                // 21 rows.
                if (startIndex < 0 && endIndex < 0 && adapter.getData().size > 0) {
                    endIndex = if (adapter.getData().size > 20) 20 else adapter.getData().size
                    startIndex = 0
                }
                // Walks from startIndex to endIndex inclusive, and also stops at the end of the
                // data.
                if (startIndex <= endIndex) {
                    var index = startIndex
                    while (adapter.getData().size > index) {
                        val item: SessionItem? = adapter.getData().get(index)
                        // A row is used only if it has a positive uid that was not already
                        // collected, and it was never updated or was updated more than 60000 ms
                        // ago.
                        if (item != null && item.userId > 0 && !items.contains(item.userId) && (item.updateTime == 0L || System.currentTimeMillis() - item.updateTime > 60000)) {
                            // Only fields that are empty are overwritten with values from
                            // loadUser; fields that already hold values stay as they are.
                            if (TextUtils.isEmpty(item.avatar) || TextUtils.isEmpty(item.nick)) {
                                val userInfo = UserInfoManager.getInstance().loadUser(item.userId, null, null, false, false)
                                if (userInfo != null && TextUtils.isEmpty(item.avatar)) {
                                    item.avatar = userInfo.avatar
                                }
                                if (userInfo != null && TextUtils.isEmpty(item.nick)) {
                                    item.nick = userInfo.nick
                                }
                            }
                            items.add(item.userId)
                        }
                        if (index == endIndex) {
                            break
                        }
                        index++
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@runOnReady
            }
            // Any exception above leaves the action early, so no batch task is started for a
            // partial list.
            if (items.size > 0) {
                ThreadUtil.execute(BatchUserInfoTask(items))
            }
        }
    }

    /**
     * Sends the action to updateQueue, so it runs on the main thread after every action queued
     * before it.
     */
    internal fun runOnReady(action: () -> Unit) {
        updateQueue.trySend {
            action()
        }
    }

    /**
     * Sends a type 2000 row update through sendNoticeIfAllowed.
     */
    private fun showAnnouncement(noticeText: String, unreadCount: Int, timestamp: Long) {
        sendNoticeIfAllowed(2000, noticeText, unreadCount, timestamp)
    }

    private fun showBlacklistConfirm(userId: Int) {
        // Only the title, message and cancel button are set when the dialog is first built.
        if (blacklistDialog == null) {
            blacklistDialog = ConfirmDialog(activity).apply {
                setTitle(ResourceUtils.getString(R.string.wastor_confirm_add_black))
            }
            blacklistDialog?.setMessage(ResourceUtils.getString(R.string.wastor_add_black_tip))
            blacklistDialog?.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), object : DialogButtonListener {
                override fun onClick(dialog: DialogHandle, which: Int) = this@MsgListFragment.cancelDialog(dialog)
            })
        }
        // Rebound on each call so that confirming blacklists the uid passed this time, not the uid
        // from an earlier call.
        blacklistDialog?.setPositiveButton(ResourceUtils.getString(R.string.wastor_ok), object : DialogButtonListener {
            override fun onClick(dialog: DialogHandle, which: Int) = this@MsgListFragment.addToBlacklist(userId)
        })
        blacklistDialog?.show()
    }

    private fun showNoticeTip() {
        noticeTipLayout.setVisible()
        // The close icon hides the tip only for the current view; checkNoticeTip decides again the
        // next time it runs.
        closeNoticeIcon.setOnClickListener {
            noticeTipLayout.setGone()
        }
    }

    private fun hideNoticeTip() {
        noticeTipLayout.setGone()
    }

    /**
     * Audit mode hides the banner. Otherwise, if there is no banner data yet, type 512 messages
     * are requested, and they arrive through the getMessages observer in initViews.
     */
    private fun updateBannerVisibility() {
        if (WastorApplication.isAuditMode()) {
            bannerView?.visibility = View.GONE
        } else if (bannerAdapter.getDataCount() <= 0) {
            viewModel.loadMsgsByType(512)
        }
    }

    /**
     * Takes the timestamp in seconds. It updates the cached values and redraws the notice row;
     * audit mode hides the row instead.
     */
    private fun updateNoticeTip(noticeText: String, unreadCount: Int, timestamp: Long) {
        headerHolder?.takeIf { it.itemView != null }?.run {
            if (WastorApplication.isAuditMode()) {
                itemView?.setGone()
            } else {
                // Empty text keeps the previous text, and a zero timestamp keeps the previous
                // time. The count is always replaced.
                if (!TextUtils.isEmpty(noticeText)) {
                    lastNoticeText = noticeText
                }
                lastNoticeCount = unreadCount
                // Seconds are turned into milliseconds: 1700 becomes 1700000.
                if (timestamp != 0L) {
                    lastNoticeTime = timestamp * 1000
                }
                headerHolder?.actionView?.setText(lastNoticeText)
                headerHolder?.timeView?.setText(if (lastNoticeTime > 0) TimeFormatUtil.formatSmartTime(activity, lastNoticeTime) else "")
                // Counts above 99 show "99+", so 150 shows "99+" and 5 shows "5". A count of 0 or
                // below hides the badge.
                if (lastNoticeCount > 0) {
                    if (lastNoticeCount > 99) {
                        headerHolder?.unreadView?.setText("99+")
                    } else {
                        headerHolder?.unreadView?.setText(lastNoticeCount.toString())
                    }
                    headerHolder?.unreadView?.setVisible()
                } else {
                    headerHolder?.unreadView?.setGone()
                }
            }
        }
    }

    /**
     * Runs in the async inflation callback. In audit mode the banner is not added as a header, but
     * the banner view is still looked up and configured.
     */
    private fun bindBannerView(headerView: View) {
        if (!WastorApplication.isAuditMode()) {
            adapter.addHeaderView(headerView)
        }
        bannerViewInstance = headerView.findViewById<WastorBannerView>(R.id.wastor_bannerView)
        bannerView?.visibility = if (bannerAdapter.getDataCount() > 0) View.VISIBLE else View.GONE
        // The gravity puts the indicator in the bottom end corner.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM or Gravity.END
            // The indicator is inset 5dp from the bottom and 24dp from the right.
            bottomMargin = DensityUtils.dp2px(5.0f)
            rightMargin = DensityUtils.dp2px(24.0f)
        }
        bannerViewInstance?.setIndicatorParams(layoutParams)
        // Passed to the banner view unchanged.
        bannerViewInstance?.setHeightRatio(0.23768117f)
        bannerViewInstance?.setBannerAdapter(this.bannerAdapter)
        this.bannerAdapter.setOnItemClickListener { baseAdapter, itemView, itemIndex ->
            handleBannerClick(baseAdapter, itemView, itemIndex)
        }
        // Called last, so the banner adapter and click listener are already attached when a load
        // is requested.
        updateBannerVisibility()
    }

    /**
     * Reuses the list row's holder for a fixed notice row with its own nick text, no level, a
     * black nick and the official icon.
     */
    private fun bindHeaderView(headerView: View) {
        if (!WastorApplication.isAuditMode()) {
            adapter.addHeaderView(headerView)
        }
        // From here on, updateNoticeTip can draw into this row. Earlier calls were ignored.
        headerHolder = MsgListAdapter.MsgListViewHolder(headerView)
        headerHolder?.nickLayout?.setNickFromResource(R.string.wastor_kroom_notice, false)
        headerHolder?.nickLayout?.setLevelVisible(false)
        headerHolder?.nickLayout?.setNickColor(ResourceUtils.getColor(WastorApplication.getInstance(), R.color.wastor_pure_black))
        headerHolder?.iconView?.setAvatarResource(R.drawable.wastor_icon_offical)
        headerHolder?.iconView?.clearAvatar()
        headerHolder?.itemView?.setOnClickListener(MsgListClickListener(this, 0))
    }

    /**
     * In audit mode, hidden types are skipped. Otherwise the update is queued on the IO queue.
     */
    private fun sendNoticeIfAllowed(sessionType: Int, noticeText: String, unreadCount: Int, timestamp: Long) {
        if (WastorApplication.isAuditMode() && isHiddenType(sessionType)) {
            return
        }
        // The row is also stored, so a reload of the stored sessions keeps it. The timestamp arrives in seconds.
        launchTask(UpdateTypeFirstCoroutine(sessionType, timestamp * 1000, noticeText, unreadCount, this))
    }

    /**
     * Sends a type 1234 row update through sendNoticeIfAllowed.
     */
    private fun showInteractNoticeTask(noticeText: String, unreadCount: Int, timestamp: Long) {
        sendNoticeIfAllowed(1234, noticeText, unreadCount, timestamp)
    }

    /**
     * Ignored while the fragment is not resumed. An empty batch queues a task that does nothing.
     */
    override fun onMessagesReceived(newMessages: List<V2TIMMessage>, unused: Boolean) {
        if (!isResumed) {
            return
        }
        launchTask {
            if (newMessages.isNotEmpty()) {
                ImManager.getInstance().loadConversationList()
            }
        }
    }

    /**
     * Types 1234 and 2000 open their web pages and then send an update with empty text, count 0
     * and time 0, which clears that row's count. Type 2456 opens the fans page, and every other
     * row opens a chat with the row's uid.
     */
    override fun onItemClick(baseAdapter: BaseRecyclerAdapter<*, *>?, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item != null && item.messageType == 1234) {
            val interactIntent = Intent(activity, WastorWebViewActivity::class.java).apply {
                putExtra("base_webview_url", WastorConstants.SYSTEM_MSG_URL)
            }
            ActivityNavigator.start(activity, interactIntent)
            showInteractNoticeTask("", 0, 0L)
            (activity as WastorMainActivity).refreshUnreadCount()
        } else if (item != null && item.messageType == 2000) {
            val announcementIntent = Intent(activity, WastorWebViewActivity::class.java).apply {
                putExtra("base_webview_url", WastorConstants.OFFICIAL_MSG_URL)
            }
            ActivityNavigator.start(activity, announcementIntent)
            showAnnouncement("", 0, 0L)
            (activity as WastorMainActivity).refreshUnreadCount()
        } else if (item != null && item.messageType == 2456) {
            val fansIntent = Intent(activity, WastorFansNewActivity::class.java)
            ActivityNavigator.start(activity, fansIntent)
        } else {
            val chatIntent = Intent(activity, WastorChatActivity::class.java).apply {
                putExtra("opposite_uid", item?.userId)
            }
            ActivityNavigator.start(activity, chatIntent)
        }
    }

    /**
     * Any session change reloads the whole conversation list.
     */
    override fun onSessionChanged(session: String?) {
        super.onSessionChanged(session)
        loadSessionList()
    }

    fun onSyncCompleted() {}

    override fun onMessageRevoked(msgId: String) {}
    /**
     * Types 1234, 2000 and 2456 and uid 10000 get no menu. The long click still returns true, so
     * it is consumed in every case.
     */
    override fun onItemLongClick(baseAdapter: BaseRecyclerAdapter<*, *>?, view: View, position: Int): Boolean {
        v2TIMConversationDialog?.dismiss()
        v2TIMConversationDialog = null
        val sessionItem = adapter.getItem(position) as SessionItem
        if (sessionItem.messageType != 1234 && sessionItem.messageType != 2000 && sessionItem.userId != 10000 && sessionItem.messageType != 2456) {
            val items = ArrayList<ListDialogs.Item>()
            // Report and blacklist are offered only for positive uids. Delete and cancel are
            // always listed.
            if (sessionItem.userId > 0) {
                items.add(ListDialogs.Item(ResourceUtils.getString(R.string.wastor_report_complain), false, 0, 0))
                items.add(ListDialogs.Item(ResourceUtils.getString(R.string.wastor_to_black), false, 0, 1))
            }
            items.add(ListDialogs.Item(ResourceUtils.getString(R.string.wastor_delete), false, 0, 2))
            items.add(ListDialogs.Item(ResourceUtils.getString(R.string.wastor_cancel), false, 0, 3))
            // The menu is shown with an ItemClickAdapter built from this fragment, the pressed row
            // and 0.
            v2TIMConversationDialog = ListDialogs.showListDialog(context, items, ItemClickAdapter(this, sessionItem, 0))
            v2TIMConversationDialog?.show()
        }
        return true
    }

    /**
     * Only becoming the current page does anything. It refreshes the notice, official and interact
     * data, the gift box and the session list.
     */
    override fun onPageSelected(isCurrentPage: Boolean) {
        if (isCurrentPage) {
            viewModel.checkNotice()
            viewModel.requestOfficial()
            viewModel.requestInteract()
            giftBoxView.refresh()
            loadSessionList()
        }
    }

    /** The page is selected while it shows (resumed and not hidden). */
    override fun onVisibilityChanged(visible: Boolean) {
        onPageSelected(visible)
    }

    override fun onPageReselected() {}
    /**
     * Events are dropped while isActive() is false, including ones that arrive while the fragment
     * is inactive.
     */
    override fun onEvent(message: EventBus.Event) {
        if (!isActive()) {
            return
        }
        when (message.code) {
            -636 -> run {
                // The event data is cast unchecked to a session list, and the refresh runs through
                // the IO queue.
                val list = message.data as List<SessionItem>
                refreshList(list)
            }

            3301 -> run {
                for (index in 0 until adapter.getDataCount()) {
                    val sessionItem = adapter.getItem(index)
                    // The event data is the uid as an Int. Only the first matching row is
                    // removed, and return leaves onEvent.
                    if (null != sessionItem && sessionItem.userId == message.data as Int) {
                        SessionDao.getInstance(WastorApplication.getInstance()).deleteSessionsByUid(sessionItem.userId)
                        adapter.removeItem(sessionItem)
                        return
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wastor_fragment_msg_list, container, false)
    }

    override fun onDestroyView() {
        // These undo the registrations made in onViewCreated, so listeners are not called on a
        // destroyed view, and drop the headers it added, so a new view adds them once.
        EventBus.getInstance().unregister(this)
        adapter.removeAllHeaderView()
        ImManager.getInstance().removeListener(this)
        v2TIMConversationDialog?.dismiss()
        v2TIMConversationDialog = null
        super.onDestroyView()
    }

    /**
     * initViews runs before the listeners are registered, so the list and its adapter are set up
     * before the first callback arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        ImManager.getInstance().addListener(this@MsgListFragment)
        // Only the two codes handled in onEvent are registered.
        EventBus.getInstance().register(this@MsgListFragment, 3301, -636)
    }

}
