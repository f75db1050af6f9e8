/*
 * Shows incoming room gifts as a vertical stack of at most two reusable item views. showGift hands
 * the gift to GiftQueue through GiftHandler.post2. The queue callbacks post back through
 * View.post, either to bind an idle item or to refresh the item that already shows the same key.
 * Item listeners send step and rebate events to an overlay drawn on the parent, and send finished
 * keys back through GiftHandler.post2 to be removed from the queue. The companion object exposes
 * private members to the nested classes.
 */
package com.torlarex.wparty.kroom.ui.view.givegift

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import unnamed.UserSettingsStore
import unnamed.DensityUtils
import unnamed.GiftEntry
import unnamed.GiftHandler
import unnamed.RoomGiftInfo
import unnamed.GiftSender
import unnamed.MicSlot
import unnamed.RoomCore
import unnamed.GiveGiftAnimControl
import unnamed.GiftLayoutRunnable

class WastorGiveGiftLayout (
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    var listener: ((from: GiftSender, to: GiftSender, gift: RoomGiftInfo) -> Unit)? = null

    /**
     * This must stay lazy. giftCallback's delegate is created later in initialization order, so an
     * eager GiftQueue(giftCallback) would run before that delegate exists.
     */
    private val controller: GiftQueue by lazy {
        GiftQueue(giftCallback)
    }
    private val maxItems: Int = 2
    private val items = ArrayList<WastorGiveGiftItem>()
    init {
        orientation = VERTICAL
        clipChildren = false
        // The 200dp top padding pushes the stacked items down from the top of the layout.
        setPadding(0, DensityUtils.dpToPx(200f), 0, 0)
        gravity = Gravity.CENTER_VERTICAL
    }
    private val giftCallback : GiftLayoutCallback by lazy {
        GiftLayoutCallback(this)
    }
    /**
     * The overlay is built on the parent ViewGroup. It may only be read once the layout is
     * attached to such a parent, or the cast fails.
     */
    private val overlay: GiveGiftAnimControl by lazy {
        val group = parent as ViewGroup
        GiveGiftAnimControl(group)
    }

    private fun postOnUi(task: Runnable) {
        post(task)
    }
    private fun runOnQueue(r: Runnable) {
        GiftHandler.post2(r)
    }
    private fun bindItem(item: WastorGiveGiftItem) {
        item.setListener(GiftItemListener(this, item))
    }
    /**
     * Reuses the first hidden item. If none is hidden, it creates and binds a new item while fewer
     * than maxItems exist. It returns null when both items are busy, so playItemOf then binds
     * nothing.
     */
    @Synchronized 
    private fun obtainItem() : WastorGiveGiftItem? {
        var result = items.firstOrNull {
            it.isHidden()
        }
        if (result == null
            && items.size < maxItems) {
            result = WastorGiveGiftItem(context)
            bindItem(result)
            items.add(result)
        }
        return result
    }
    private fun postRemoveUnique(unique: String) {
        runOnQueue(Runnable { removeGift(this, unique) })
    }
    /**
     * i is the item index and t is the step count. The overlay gets the item's vertical centre in
     * screen coordinates. For example, an item at screen y 500 with height 80 gives top 540. i ==
     * 0 tells the overlay that the effect is for the first item.
     */
    private fun doPlayVfx(i: Int, t: Int, vfx: WastorRebackCoins.WastorVFX?, giftData: GiftEntry?) {
        if (UserSettingsStore.getInstance().isHideGiftAnim()) return
        // the rebate effect is only shown when the sender's profile is known
        if (vfx != null) {
            // This return leaves the whole method, so a rebate with an unknown sender profile
            // draws nothing.
            giftData?.userInfo?.propers ?: return
        }
        if (i in items.indices) {
            val anim = overlay
            val item = items[i]
            val at = IntArray(2).also {
                item.getLocationOnScreen(it)
            }
            val top = at[1] + (item.measuredHeight / 2)

            if (t > 0)
                anim.showContinuousDelivery(i == 0, top, t)

            if (vfx != null)
                anim.showRebate(i == 0, top, giftData?.userInfo?.propers?.avatar ?: "", vfx.coins, vfx.times)
        }
    }

    /**
     * Forwards one item's events. Steps play the continuous-delivery effect without a rebate, text
     * events remove the key from the queue, rebate events play with step count 0, and sends reach
     * the layout listener on the UI thread.
     */
    class GiftItemListener(
        private val layout: WastorGiveGiftLayout,
        private val item: WastorGiveGiftItem
    ) : WastorGiveGiftItem.GiftItemListener {

        companion object {
            fun dispatchGift(layout: WastorGiveGiftLayout, bean: RoomGiftInfo, from: GiftSender, to: GiftSender) {
                layout.listener?.invoke(from, to, bean)
            }
        }

        override fun onStep(totalTimes: Int) {
            WastorGiveGiftLayout.playVfxAt(layout, item.getIndex(), totalTimes, null, null)
        }

        override fun onText(unique: String) {
            WastorGiveGiftLayout.removeUniqueGift(layout, unique)
        }

        override fun onVfx(content: GiftEntry?, vfx: WastorRebackCoins.WastorVFX) {
            WastorGiveGiftLayout.playVfxAt(layout, item.getIndex(), 0, vfx, content)
        }

        override fun onBeanSend(from: GiftSender, to: GiftSender, bean: RoomGiftInfo) {
            WastorGiveGiftLayout.runOnUi(layout, Runnable { dispatchGift(layout, bean, from, to) })
        }

    }
    /**
     * onGiftAdd and onGiftStart both bind an idle item, while onGiftEnd refreshes the item already
     * showing the merged key. All of them run through View.post.
     */
    class GiftLayoutCallback(
        private val layout: WastorGiveGiftLayout
    ) : GiftQueue.GiftQueueCallback {
        companion object {
            fun playItemOf(layout: WastorGiveGiftLayout, content: GiftEntry) {
                layout.postOnUi(Runnable {
                    WastorGiveGiftLayout.obtainIdleItem(layout)?.bind(layout, content)
                })
            }
            fun removeItemOf(layout: WastorGiveGiftLayout, content: GiftEntry) {
                layout.postOnUi(Runnable {
                    WastorGiveGiftLayout.getItems(layout).firstOrNull {
                        it.getCurrentText() == content.unique
                    }?.refresh()
                })
            }
        }

        override fun onGiftAdd(content: GiftEntry) {
            onGiftStart(content)
        }

        override fun onGiftStart(content: GiftEntry) {
            playItemOf(layout, content)
        }

        override fun onGiftEnd(content: GiftEntry) {
            removeItemOf(layout, content)
        }
    }

    companion object {
        fun enqueueGift(
            layout: WastorGiveGiftLayout, giftBean: RoomGiftInfo,
            from: GiftSender, to: GiftSender
        ) = layout.controller.enqueue(giftBean, from, to)

        fun clearQueue(layout: WastorGiveGiftLayout) = layout.controller.clear()
        /**
         * After the items are forgotten and the child views removed, the next obtainItem builds
         * fresh items.
         */
        fun clearItems(layout: WastorGiveGiftLayout) {
            layout.apply {
                items.forEach {
                    it.stopAnimation()
                }
                items.clear()
                removeAllViews()
            }
        }
        fun obtainIdleItem(layout: WastorGiveGiftLayout): WastorGiveGiftItem? 
        = layout.obtainItem()
        fun getItems(layout: WastorGiveGiftLayout): List<WastorGiveGiftItem> = layout.items
        fun getGiftCallback(layout: WastorGiveGiftLayout): GiftLayoutCallback = layout.giftCallback
        fun removeUniqueGift(layout: WastorGiveGiftLayout, unique: String) = layout.postRemoveUnique(unique)
        fun runOnUi(layout: WastorGiveGiftLayout, r: Runnable) = layout.postOnUi(r)
        fun playVfxAt(layout: WastorGiveGiftLayout, index: Int, delta: Int, vfx: WastorRebackCoins.WastorVFX?, giftEntry: GiftEntry?) = layout.doPlayVfx(index, delta, vfx, giftEntry)
        fun removeGift(layout: WastorGiveGiftLayout, unique: String) = layout.controller.remove(unique)
    }

    /**
     * Enqueueing goes through GiftHandler.post2, the same path that postRemoveUnique uses for
     * removals from the queue.
     */
    fun showGift(message: RoomGiftInfo, from: GiftSender, to: GiftSender) {
        runOnQueue(Runnable { enqueueGift(this, message, from, to) })
    }

    /**
     * Pending GiftHandler callbacks and overlay views are cleared first. Then one
     * GiftLayoutRunnable is posted through GiftHandler.post2 and the other through View.post.
     */
    fun reset() {
        GiftHandler.clearCallbacks()
        overlay.clearViews()

        runOnQueue(GiftLayoutRunnable(this, 0))

        postOnUi(GiftLayoutRunnable(this, 1))
    }

}

/** The sender as the room knows him, seated or in the audience; null once he has left. */
private val GiftEntry.userInfo: MicSlot?
    get() = RoomCore.getInstance().findUser(Int.MAX_VALUE, from.uid)
