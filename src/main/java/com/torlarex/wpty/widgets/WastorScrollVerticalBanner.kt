/*
 * Shows one ranking entry at a time, its name and three images, and steps to the next entry every
 * five seconds with an out-then-in animation. setItems filters the list and hides the view when
 * nothing remains. A posted runnable advances position only while the view is on screen. The out
 * animation's end listener then refreshes the views and starts the in animation, whose end
 * listener queues the next step while active.
 */
package com.torlarex.wpty.widgets

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.miller.parties.R

import unnamed.ImageLoader
import unnamed.ListUtils
import unnamed.AppLog
import unnamed.CharmInfo
import unnamed.ResourceUtils

class WastorScrollVerticalBanner(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Inflated without a parent and attached in init, so the animations run on this child while
     * the banner itself stays put.
     */
    internal val rootView by lazy { LayoutInflater.from(context).inflate(R.layout.wastor_item_srcoll_vbanner_layout, null) }
    private val charmNameView by lazy { findViewById<View>(R.id.wastor_charm_name) as TextView }
    private val rankFirstView by lazy { findViewById<ImageView>(R.id.wastor_rank_first) }
    private val rankSecondView by lazy { findViewById<ImageView>(R.id.wastor_rank_second) }
    private val rankThirdView by lazy { findViewById<ImageView>(R.id.wastor_rank_third) }
    /**
     * Only the set's first child carries the listener, so that child's end, not the whole set's,
     * triggers the refresh.
     */
    private val outAnimation by lazy {
        (AnimationUtils.loadAnimation(
            context,
            R.anim.wastor_room_rank_out
        ) as AnimationSet).apply { animations[0]?.setAnimationListener(animationListener) }
    }
    private val inAnimation by lazy {
        (AnimationUtils.loadAnimation(
            context,
            R.anim.wastor_room_rank_in
        ) as AnimationSet).apply {
            animations[0]?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    //动画完成后 继续循环
                    if (active) scheduleNext()
                }
            })
        }
    }

    private val items = ArrayList<CharmInfo>()

    /**
     * A non-empty list restarts at its first entry and restarts the five-second wait when active.
     */
    fun setItems(items: List<CharmInfo>) {
        applyItems(items)
        if (active) scheduleNext()
    }

    /** 当前项（安全取） */
    fun getCurrentItem(): CharmInfo? =
        getCurrentIndex().takeIf { it >= 0 }?.let { items[it] }

    /**
     * Counts steps since the last non-empty setItems and is wrapped by getCurrentIndex; position 7
     * with 3 items gives index 1.
     */
    private var position: Int = 0

    /** 当前项索引（空时 -1） */
    fun getCurrentIndex(): Int =
        when {
            items.isEmpty() -> -1
            else -> position % items.size
        }

    /**
     * Returns the code paired with the current entry's name, or -1 when there is no entry or no
     * name matches.
     */
    fun getCurrentRankType(): Int {
        val item = getCurrentItem() ?: return -1
        return when (item.charmName) {
            ResourceUtils.getString(R.string.wastor_roomRank) -> 2
            ResourceUtils.getString(R.string.wastor_giftRank) -> 0
            ResourceUtils.getString(R.string.wastor_charmRank) -> 1
            ResourceUtils.getString(R.string.wastor_game) -> 5
            ResourceUtils.getString(R.string.wastor_cpRank) -> 4
            else -> -1
        }
    }


    private var active = true

    /** 外部控制轮播启停（true 启动，false 停止） */
    fun setActive(active: Boolean) {
        // Ignoring a repeated value keeps the current wait from being restarted.
        if (this.active == active) return
        this.active = active
        if (active) scheduleNext() else cancelPending()
    }

    private fun applyItems(list: List<CharmInfo>) {
        val charmName = ResourceUtils.getString(R.string.wastor_cpRank)
        // Entries whose name equals the cp-rank string are never shown.
        var shownItems = ListUtils.toIterable(list).filter {
            charmName != it.charmName
        }

        // With nothing left, the banner hides and stops rather than keep showing old entries.
        if (shownItems.isEmpty()) {
            items.clear()
            rootView.visibility = GONE
            cancelPending()
            rootView.clearAnimation()
            return
        }
        items.clear()
        items.addAll(shownItems)
        // The first entry is shown at once, without animation.
        position = 0
        refreshViews()
        rootView.visibility = VISIBLE
    }

    /** 退场完成后再刷新并播放入场 */
    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        // position was already advanced before the out animation, so this shows the next entry
        // just before it slides in.
        override fun onAnimationEnd(animation: Animation) {
            // The list may have been emptied while the out animation ran.
            if (items.isEmpty()) {
                return
            }
            refreshViews()
            playIn()
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    private val scrollTask = Runnable {
        checkVisibleAndScroll()
    }


    /** 可见时前进一项并播放退场动画，不可见时稍后再试 */
    private fun checkVisibleAndScroll() {
        // An empty list ends the loop without re-posting; a later non-empty setItems while active
        // restarts it.
        if (items.isEmpty()) return
        val rect = Rect()
        val isVisible = getGlobalVisibleRect(rect)
        if (isVisible) {
            position++
            rootView.startAnimation(outAnimation)
        } else {
            // While off screen, position stays put and the check repeats five seconds later.
            scheduleNext()
        }
        log("GlobalVisibleRect : $rect ; isVisible : $isVisible")
    }

    private fun playIn() {
        // When the view left the screen during the out animation, the in animation is skipped, so
        // the loop is re-queued here instead.
        if (getGlobalVisibleRect(Rect())) {
            rootView.startAnimation(inAnimation)
        } else {
            rootView.clearAnimation()
            if (active) scheduleNext()
        }
    }

    private fun refreshViews() {
        loadFirstIcon()
        loadSecondIcon()
        loadThirdIcon()
        updateTitle()
    }

    internal fun log(msg: String) {
        AppLog.log("WastorScrollVerticalBanner", msg)
    }

    internal fun scheduleNext() {
        // Removing first means at most one step is ever pending.
        removeCallbacks(scrollTask)
        postDelayed(scrollTask, 5000L)
    }

    internal fun cancelPending() {
        removeCallbacks(scrollTask)
    }

    private fun updateTitle() {
        val item = getCurrentItem() ?: return
        charmNameView.text = item.charmName
    }

    private fun loadFirstIcon() {
        val item = getCurrentItem() ?: return
        ImageLoader.getInstance().load(item.firstImgUrl, rankFirstView)
    }

    private fun loadSecondIcon() {
        val item = getCurrentItem() ?: return
        ImageLoader.getInstance().load(item.secondImgUrl, rankSecondView)
    }

    private fun loadThirdIcon() {
        val item = getCurrentItem() ?: return
        ImageLoader.getInstance().load(item.thirdImgUrl, rankThirdView)
    }

    init {
        // The view lookups above search this inflated child tree.
        addView(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

}
