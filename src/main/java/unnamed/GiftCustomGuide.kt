/*
 * Manages the gift customization prompt, using a per-user description string in shared storage as
 * a pending flag. markKeyCome writes the string, and readStoredDesc returns it, or empty when
 * absent. While it is non-empty, the idle-time guide over the room gift button, the dropdown popup
 * and the tab auto-selection act on it. Showing the popup clears the string. guideView holds the
 * one displayed guide until dismissGuide releases it. addGiftCustomItem inserts the entry whose
 * "gift_custom_type" tag postShowBubble and openGiftCustomCard check.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.miller.parties.R
import com.torlarex.wparty.kroom.ui.giftcustom.ui.GiftCustomDialog
import com.torlarex.wparty.widget.view.guideview.GuideView
import com.torlarex.wparty.widget.view.guideview.GuideViewBuilder
import com.torlarex.wparty.widget.view.guideview.GuideViewCallback
import miller.MillerParty

object GiftCustomGuide {

    /**
     * 若是收礼定制项，则在该项上显示收礼定制小窗
     */
    @JvmStatic
    fun postShowBubble(bean: GiftItem, anchor: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (bean.tag == "gift_custom_type") {
            // Only entries tagged by addGiftCustomItem qualify, and the runnable is posted to the
            // anchor's queue, so it runs later rather than inside this call.
            anchor.post(BottomAppBarRunnable(anchor, 2))
        }
    }

    /**
     * 展示收礼定制小窗
     */
    private fun showDropDown(anchor: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (readStoredDesc().isNotEmpty()) {
            val context = ActivityNavigator.getTopActivity()
            if (context != null) {
                // The y offset of minus the anchor height minus 150 moves the popup above the
                // anchor: for a 120 px anchor the offset is -270, which puts the popup's top 150
                // px above the anchor's top.
                GiftCustomPopup(context).showAsDropDown(anchor, 0, -anchor.height - 150)
                // The string is cleared only after a popup was shown, so with no top activity the
                // description stays stored for a later attempt.
                clearKeyCome()
            }
        }
    }

    @JvmStatic
    fun showBubbleOnLayout(anchor: View) {
        showDropDown(anchor)
    }

    /**
     * 前往打开收礼定制卡片
     */
    @JvmStatic
    fun openGiftCustomCard(bean: GiftItem, onGoDirectly: () -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val context = ActivityNavigator.getTopActivity()
        // When the top activity is missing or is not a FragmentActivity, or the item is not the
        // customization entry, nothing is reported or shown and onGoDirectly is not called.
        if (context is FragmentActivity && bean.tag == "gift_custom_type") {
            //打开卡片统计
            EventTracker.JsonParamsBuilder("app_giftcustomcard_entrance").build().report()
            //打开卡片
            val roomSetCard = GiftCustomDialog()
            roomSetCard.show(context.supportFragmentManager, "giftCustom")
            onGoDirectly.invoke()
        }
    }

    /**
     * 设置KeyCome内的内容
     */
    @JvmStatic
    fun markKeyCome(desc: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        logDebug {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            "#mark keyCome: ${getStorageKey(GiftCustomGuide)} ; desc: $desc"
        }
        // The key includes the current user's uid, so each account keeps its own description.
        GlobalSpManager.instance.putString(buildStorageKey(), desc)
    }

    /**
     * 删除KeyCome内的内容
     */
    private fun clearKeyCome() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Storing an empty string works as removal because every reader treats empty as no pending
        // description.
        GlobalSpManager.instance.putString(buildStorageKey(), "")
    }

    /**
     * 获取收礼定制文案
     */
    private fun readStoredDesc(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val config = GlobalSpManager.instance
        val key = buildStorageKey()
        // A null from storage becomes an empty string, so callers only need isNotEmpty to test for
        // a pending description.
        val desc = config.getString(key, "") ?: ""
        logDebug {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            "#get keyCome: ${getStorageKey(GiftCustomGuide)} ,desc: $desc"
        }
        return desc
    }

    @JvmStatic
    fun getStorageKey(guide: GiftCustomGuide): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The argument can only be this object, because GiftCustomGuide is a singleton.
        return guide.buildStorageKey()
    }

    private fun buildStorageKey(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val giftCustomKeyCome =
            "${UserInfoManager.getInstance().getCurrentUser().uid}_gift_custom_type_come"
        return giftCustomKeyCome
    }

    @JvmStatic
    fun dismissGuide() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        guideView?.dismiss()
        // Resetting the field lets showGuideView display a guide again.
        guideView = null
    }

    @JvmField
    var guideView: GuideView? = null
    /**
     * 房间中的引导指向目标为礼物按钮
     */
    @JvmStatic
    fun scheduleGuide(activity: Activity, primary: ViewGroup?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (primary == null) {
            return
        }
        // The method returns without scheduling anything when there is no ViewGroup or the
        // activity has no main looper.
        val mainLooper = activity.mainLooper ?: return
        // The check runs only once the main thread's queue has no pending messages, so messages
        // already queued, such as layout, are handled before the gift button is looked up.
        mainLooper.queue?.addIdleHandler {
            checkGuideOnIdle(activity, primary)
        }
    }

    private fun checkGuideOnIdle(
        activity: Activity,
        primary: ViewGroup
    ): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val desc = readStoredDesc()
        if (desc.isNotEmpty()) {
            showGuideView(activity, primary, desc)
        }
        // Returning false removes the idle handler after one run, so each scheduleGuide call
        // checks at most once.
        return false
    }

    private fun showGuideView(
        targetActivity: Activity,
        primary: ViewGroup,
        desc: String
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        logDebug(BubbleLog)
        if (guideView != null) { // 正在展示不重复展示
            return
        }

        // If the gift button is not inside this ViewGroup, nothing is shown and guideView stays
        // null.
        val target = primary.findViewById<View>(R.id.wastor_iv_room_gift)
        if (target != null) {
            val builder = GuideViewBuilder()
                .setOutsideTouchable(false)
                .setAlpha(0)
                .setTargetView(target)
                .setHighlightTarget(true)
                .addCallback(object : GuideViewCallback {
                    override fun createView(inflater: LayoutInflater): View {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        val view =
                            inflater.inflate(R.layout.wastor_gift_custom_bubble_info, null)
                        view.findViewById<TextView>(R.id.wastor_gift_custom_txt)?.text = desc
                        return view
                    }

                    fun getShape(): Int {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        return 2
                    }

                    fun getRadius(): Int {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        return 32
                    }

                    override fun getXOffset(): Int {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        return 0
                    }

                    override fun getYOffset(): Int {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        return -DensityUtils.defaultOffset
                    }
                })
            val guide = builder.create()
            guide.setCheckLocationInWindow(false)
            guide.show(targetActivity)
            // Keeping the guide here makes later calls return early and lets dismissGuide close
            // it.
            guideView = guide
        }
    }

    /**
     * 返回选中页的下标，有收礼定制文案时先切到收礼定制页
     */
    @JvmStatic
    fun selectGiftCustomPage(pages: List<GiftTab>): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // 判断是否有页面
        val customPage = pages.firstOrNull { it.type == 2 }
        if (customPage != null) {
            // 如果有标志位就跳转该界面
            val desc = readStoredDesc()
            if (desc.isNotEmpty()) {
                logDebug(GiftCustomGuide.NavTabLog)
                // Clearing the previous flag first leaves only one flagged page, and because the
                // tab objects are changed in place, the caller's list keeps the new selection.
                pages.firstOrNull { it.autoSelect }?.autoSelect = false
                customPage.autoSelect = true
            }
        }
        // The first flagged index is returned. For pages [A, B of type 2, C flagged] the result is
        // 1 with a stored description, 2 without one, and -1 when no page is flagged.
        pages.forEachIndexed { index, pageInfo ->
            if (pageInfo.autoSelect) {
                return index
            }
        }
        return -1
    }

    /**
     * 添加收礼定制
     */
    @JvmStatic
    fun addGiftCustomItem(page: GiftTab, items: MutableList<GiftItem>): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (page.type == 2) {
            // The entry is inserted at index 0, so it leads the list.
            items.add(0, GiftItem().apply {
                icon = "2131166119"
                name = ResourceUtils.getString(R.string.wastor_txt_gift_custom2)
                tag = "gift_custom_type"
            })
        }
        // The result is true only when the list holds exactly one item afterwards: an empty list
        // on a type 2 page gives true, and an empty list on any other page gives false.
        return items.size == 1
    }

    // 不输出日志
    private fun logDebug(msg: () -> String) {
        // msg is never invoked, so the strings that callers build inside their lambdas are never
        // evaluated.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }


    /**
     * These fixed message objects are passed to logDebug in place of inline lambdas.
     */
    object NavTabLog : () -> String {
        override fun invoke(): String {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return "navGiftCustomTab !"
        }
    }

    object BubbleLog : () -> String {
        override fun invoke(): String {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return "showGiftBubble"
        }
    }


}
