/*
 * Drives the coin animation for one gift row: the row slides and fades in, a counter runs from the
 * entry's previous count up to the new gift total, and timed coin-gain steps flash a pulsing
 * number and a floating "+N" label. CoinStepCallback runs on every counter value. It advances the
 * coin steps, updates the total text and, at the final value, chains into the next queued gift.
 * Two sentinel fields, totalCoins and activeIndex, each become Int.MAX_VALUE once their displayed
 * value reaches its target. When both have done so, completionTask is scheduled to call onFinish
 * after resetDelay. showGift restarts the chain only while that task is armed, and forceFinish
 * cancels all further work.
 */
package com.torlarex.wparty.kroom.ui.view.givegift

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.GiftHandler
import unnamed.GiftEntry
import unnamed.GiftItemBinding
import unnamed.setGone
import unnamed.setInvisible
import unnamed.ImageLoader
import unnamed.StringUtils
import unnamed.DensityUtils
import unnamed.RoomGiftInfo

/**
 * Work is queued in two places: GiftHandler's queue for counter and coin steps, and the row's root
 * view post() for everything that touches views.
 */
internal class GiftCoinAnimator(
    val callback: GiftAnimatorCallback
) {
    private val animDuration = 200L
    /**
     * Wait, in milliseconds, between both counters finishing and callback.onFinish running; a next
     * gift arriving in that window cancels it.
     */
    private val resetDelay = 1800L

    /**
     * Dimension converted from pixels back to sp, because the animated "textSize" property goes
     * through TextView.setTextSize(float), which reads its argument as sp.
     */
    private val fontSize by lazy { FontSizeSupplier.computeFontSize() }
    /**
     * Starting Y of a floating "+N" label, so that the label begins at the bottom of the gift item
     * and rises to 0.
     */
    private val startY by lazy { CoinDiffSupplier.compute() }
    /**
     * Slides in from one parent width to the left (or to the right under RTL) while fading in;
     * fillAfter keeps the final state.
     */
    private val showAnimation by lazy {
        AnimationSet(true).apply {
            addAnimation(
                TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT,
                    if (StringUtils.isRtl()) 1f else -1f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f
                )
            )
            addAnimation(AlphaAnimation(0f, 1f))
            duration = animDuration
            interpolator = LinearInterpolator()
            fillAfter = true
        }
    }
    /**
     * Mirror of showAnimation; its listener reports onHidden once the slide-out ends.
     */
    private val hideAnimation by lazy {
        AnimationSet(true).apply {
            addAnimation(
                TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT,
                    if (StringUtils.isRtl()) 1f else -1f,

                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f
                )
            )
            addAnimation(AlphaAnimation(1f, 0f))
            duration = animDuration
            interpolator = LinearInterpolator()
            fillAfter = true
            setAnimationListener(HideEndListener(this@GiftCoinAnimator))
        }
    }
    /**
     * Once set, this flag stops counters, text updates and showNextGift. Nothing in this class
     * clears it again.
     */
    private val cancelled = AtomicBoolean(false)

    /**
     * Coin value that setCoinNumber still has to show, or Int.MAX_VALUE when no coin step is
     * pending.
     */
    private var activeIndex = -1
    /**
     * Final count that setTotalNumber still has to show, or Int.MAX_VALUE once it has been shown.
     */
    private var totalCoins = -1

    private val textViewPool = mutableListOf<TextView>()

    /**
     * Nanosecond time at which tickCoins may take the next coin entry, together with the index of
     * that entry.
     */
    private var lastStepTime = System.nanoTime()
    private var nextIndex = 0

    /**
     * Its armed flag means the row is idle or about to finish, so a newly arriving gift may start
     * at once. run() does not clear the flag.
     */
    private val completionTask = object : Runnable {
        private var active = false

        fun arm(value: Boolean, unique: String) {
            active = value
            System.nanoTime()
        }

        fun isArmed(): Boolean = active

        override fun run() {
            callback.onFinish()
        }
    }

    /**
     * Marks the total counter as done only when the shown value is the expected final count, then
     * checks whether the whole gift is finished.
     */
    private fun finishTotal(value: Int) {
        if (totalCoins == value) {
            totalCoins = Int.MAX_VALUE
            finishIfDone()
        }
    }

    private fun finishActive(value: Int) {
        if (activeIndex == value) {
            activeIndex = Int.MAX_VALUE
            finishIfDone()
        }
    }

    /**
     * Counts from start to end over duration, passing each value to onValue; it stops itself on
     * the first update after cancellation.
     */
    private fun animateCounter(start: Int, end: Int, duration: Long, onValue: (Int) -> Unit) {
        val animator = ValueAnimator.ofInt(start, end).apply {
            this.duration = duration
            addUpdateListener {
                if (cancelled.get()) {
                    cancel()
                    return@addUpdateListener
                }
                val value = it.animatedValue as? Int ?: return@addUpdateListener
                onValue(value)
            }
        }
        animator.start()
    }

    /**
     * Called on every counter update, this takes at most one coin entry per call, and only once
     * the clock has passed lastStepTime. Because lastStepTime moves forward by a fixed step rather
     * than resetting to now, the entries stay evenly spaced from the gift's start.
     */
    private fun tickCoins(
        timeCoinsStep: Long,
        numSpannable: (String, Int) -> Spannable,
        viewBind: GiftItemBinding,
        rCoins: List<WastorRebackCoins>?
    ) {
        if (rCoins == null) return

        val now = System.nanoTime()
        if (now < lastStepTime) return
        if (nextIndex >= rCoins.size) return

        val gain = rCoins[nextIndex]
        nextIndex++
        lastStepTime += timeCoinsStep

        // Entries that add no coins still use up their time slot but show nothing. Otherwise
        // activeIndex holds the coin total until setCoinNumber displays it.
        if (gain.addCoins > 0) {
            gain.maxVFX?.also(callback::onCoinAction)
            activeIndex = gain.totalCoins
            viewBind.root.post { showCoinGain(viewBind, numSpannable, gain) }
        }
    }

    /**
     * Receives every counter value from animateCounter and moves the handling onto GiftHandler's
     * queue.
     */
    private class CoinStepCallback(
        private val owner: GiftCoinAnimator,
        private val timeCoinsStep: Long,
        private val numSpannable: (String, Int) -> Spannable,
        private val viewBind: GiftItemBinding,
        private val rCoins: List<WastorRebackCoins>?,
        private val target: Int,
        private val info: GiftEntry
    ) : (Int) -> Unit {
        /**
         * Guards against starting the next gift twice. When start equals end, for example
         * lastCount 5 and a new count of 5, every frame reports the target value.
         */
        private var movedOn = false

        override fun invoke(value: Int) = postStep(value)

        private fun postStep(value: Int) {
            owner.runDelayed {
                owner.tickCoins(timeCoinsStep, numSpannable, viewBind, rCoins)
                owner.postTotalText(viewBind, numSpannable(value.toString(), 1), value)
                owner.callback.onCoinStep(value)
                if (value == target && !movedOn) {
                    movedOn = true
                    owner.showNextGift(info, viewBind, numSpannable)
                }
            }
        }
    }

    /**
     * Called on the first gift and again each time a counter reaches its target. An empty entry
     * only arms completionTask. Otherwise any pending completion is cancelled and the counter
     * restarts from info.lastCount.
     */
    private fun showNextGift(
        info: GiftEntry,
        viewBind: GiftItemBinding,
        numSpannable: (String, Int) -> Spannable
    ) {
        if (cancelled.get()) return
        if (info.isEmpty()) {
            completionTask.arm(true, info.uniqueKey())
            return
        }
        cancelRunnable(completionTask)
        completionTask.arm(false, info.uniqueKey())

        val nextGiftBean = info.nextGift()
        viewBind.root.post { loadAvatar(nextGiftBean, viewBind) }
        callback.onGiftStart(nextGiftBean)

        // Example: showSeconds 3 gives showTime 3000 ms. With giftCount 10 and uids "1,2,3",
        // newCount is 10 × 3 = 30.
        val showTime = (nextGiftBean.showSeconds * 1000).toLong()
        val coinsInit = info.lastCount
        val senderCount = nextGiftBean.uids.split(",").size
        val newCount = (nextGiftBean.giftCount?.toInt() ?: 0) * senderCount
        totalCoins = newCount
        // No coin step is pending at the start, so only the total counter can block completion at
        // first.
        activeIndex = Int.MAX_VALUE

        val rCoins = nextGiftBean.rebackCoins
        var rListCoins: List<WastorRebackCoins>? = null
        var timeCoinsStep = 0L
        // Example: showTime 3000 with 3 entries gives (2900 / 3) = 966 ms per step, so steps fall
        // at about 0, 966 and 1932 ms, all before the counter ends at 3000.
        if (!rCoins.isNullOrEmpty()) {
            rListCoins = rCoins
            // milliseconds per coin step, converted to nanoseconds
            timeCoinsStep = ((showTime - 100) / rCoins.size) * 1000 * 1000
        }
        nextIndex = 0
        lastStepTime = System.nanoTime()

        viewBind.root.post { startCounter(coinsInit, newCount, showTime, viewBind, timeCoinsStep, numSpannable, rListCoins, info) }
        // Stored now, so the next gift in this entry counts up from this total.
        info.lastCount = newCount
    }

    private fun loadAvatar(gift: RoomGiftInfo, viewBind: GiftItemBinding) {
        ImageLoader.getInstance().load(gift.avatarUrl, viewBind.ivAvatar)
    }

    private fun startCounter(
        coinsInit: Int,
        newCount: Int,
        showTime: Long,
        viewBind: GiftItemBinding,
        timeCoinsStep: Long,
        numSpannable: (String, Int) -> Spannable,
        rCoins: List<WastorRebackCoins>?,
        info: GiftEntry
    ) {
        animateCounter(coinsInit, newCount, showTime, CoinStepCallback(this, timeCoinsStep, numSpannable, viewBind, rCoins, newCount, info))
        scaleGiftIcon(viewBind)
    }

    /**
     * The value is computed on first use through the lazy fontSize field and then kept.
     */
    private object FontSizeSupplier {
        fun computeFontSize(): Float = WastorApplication.instance().resources.let {
            it.getDimension(R.dimen.wastor_font_7) / it.displayMetrics.scaledDensity
        }
    }

    private object CoinDiffSupplier {
        fun compute(): Int = DensityUtils.giftItemHeight - DensityUtils.coinTextHeight
    }

    /**
     * Detaches the floating label when its animation ends or is cancelled, so obtainTextView can
     * reuse it.
     */
    private class RemoveViewListener(
        private val viewBind: GiftItemBinding,
        private val view: TextView
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationEnd(animation: Animator) = view.remove()
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator) = view.remove()

        private fun TextView.remove() = viewBind.coinLayout.removeView(this)
    }

    /**
     * onCoinStep gets every total-counter value. onCoinAction gets an entry's maxVFX, when
     * present, at the moment that entry's coins are shown.
     */
    interface GiftAnimatorCallback {
        fun onGiftStart(gift: RoomGiftInfo)
        fun onCoinStep(value: Int)
        fun onCoinAction(vfx: WastorRebackCoins.WastorVFX)
        fun onFinish()
        fun onHidden()
    }

    /**
     * Resets the row's action views and texts, then queues the first showNextGift behind the
     * slide-in.
     */
    fun playShowGift(
        view: View,
        info: GiftEntry,
        viewBind: GiftItemBinding,
        numSpannable: (String, Int) -> Spannable
    ) {
        view.startAnimation(showAnimation)
        viewBind.wastorSvgaPlay.setGone()
        viewBind.wastorTvActionDesc.setGone()
        viewBind.wastorTvActionDesc.text = ""
        viewBind.tvTotalNum.text = ""

        runDelayed { showNextGift(info, viewBind, numSpannable) }
    }

    /**
     * Returns a pooled label that has no parent, or inflates and pools a new one, so the pool
     * grows only to the largest number of labels on screen at once.
     */
    @Synchronized
    private fun obtainTextView(context: Context): TextView {
        val existing = textViewPool.firstOrNull { it.parent == null }
        if (existing != null) return existing

        val view = LayoutInflater.from(context)
            .inflate(R.layout.wastor_item_give_gift_view_addcell, null) as TextView
        textViewPool.add(view)
        return view
    }

    /**
     * Continues a row that is already showing. It only does something if the previous gift has
     * finished counting.
     */
    fun showGift(
        info: GiftEntry,
        viewBind: GiftItemBinding,
        numSpannable: (String, Int) -> Spannable
    ) {
        runDelayed { checkAndRetry(info, viewBind, numSpannable) }
    }

    /**
     * A zero delay posts the runnable without removing earlier copies. A positive delay first
     * removes any pending copy, so a delayed runnable such as completionTask is queued at most
     * once.
     */
    private fun runDelayed(delay: Long = 0L, runnable: Runnable) {
        if (delay <= 0L) {
            GiftHandler.post2(runnable)
        } else {
            GiftHandler.remove(runnable)
            GiftHandler.postDelayed2(runnable, delay)
        }
    }

    private fun cancelRunnable(runnable: Runnable) {
        GiftHandler.remove(runnable)
    }

    private fun checkAndRetry(
        info: GiftEntry,
        viewBind: GiftItemBinding,
        numSpannable: (String, Int) -> Spannable
    ) {
        // The armed check makes a call on a busy row do nothing. The running counter picks up the
        // new gift itself through showNextGift at its target value.
        if (completionTask.isArmed()) {
            completionTask.arm(false, info.uniqueKey())
            cancelRunnable(completionTask)
            showNextGift(info, viewBind, numSpannable)
        }
    }

    fun playHideAnimation(view: View) = view.startAnimation(hideAnimation)

    /**
     * Both sentinels must be Int.MAX_VALUE, meaning the total has reached its target and no coin
     * step is still counting.
     */
    private fun finishIfDone() {
        if (totalCoins == Int.MAX_VALUE && activeIndex == Int.MAX_VALUE) {
            completionTask.arm(true, "step")
            runDelayed(resetDelay, completionTask)
        }
    }

    /**
     * Stops all animations and posts completionTask right away instead of after resetDelay, so
     * onFinish still runs exactly once per force.
     */
    fun forceFinish() {
        cancelled.set(true)
        completionTask.arm(false, "force")
        cancelRunnable(completionTask)
        runDelayed(0L, completionTask)
    }

    private class HideEndListener(
        private val owner: GiftCoinAnimator
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = Unit
        override fun onAnimationEnd(animation: Animation) = owner.runDelayed { owner.callback.onHidden() }
        override fun onAnimationRepeat(animation: Animation) = Unit
    }

    private fun postTotalText(viewBind: GiftItemBinding, text: Spannable, value: Int) {
        viewBind.root.post { setTotalNumber(viewBind, text, value) }
    }

    /**
     * The text is skipped while the row is not shown, but finishTotal still runs, so a hidden row
     * can still complete.
     */
    private fun setTotalNumber(viewBind: GiftItemBinding, text: Spannable, value: Int) {
        if (cancelled.get()) return
        if (viewBind.root.isShown) {
            viewBind.tvTotalNum.text = text
        }
        finishTotal(value)
    }

    private fun postCoinText(viewBind: GiftItemBinding, text: Spannable, value: Int) {
        viewBind.root.post { setCoinNumber(viewBind, text, value) }
    }

    private fun setCoinNumber(viewBind: GiftItemBinding, text: Spannable, value: Int) {
        if (cancelled.get()) return
        if (viewBind.root.isShown) {
            viewBind.wastorTvActionDesc.text = text
        }
        finishActive(value)
    }

    /**
     * Counts the coin number up from the previous coin total to the new one over 400 ms by
     * default. At the same time the action text pulses to double size and blinks.
     */
    private fun animateCoinScale(
        viewBind: GiftItemBinding,
        numSpannable: (String, Int) -> Spannable,
        gain: WastorRebackCoins,
        duration: Long = animDuration * 2
    ) {
        // Number scale animation
        val animator = ValueAnimator.ofInt(gain.totalCoins - gain.addCoins, gain.totalCoins).apply {
            this.duration = duration
            interpolator = AccelerateInterpolator()
            addUpdateListener {
                if (cancelled.get()) {
                    cancel()
                    return@addUpdateListener
                }
                val value = it.animatedValue as? Int ?: return@addUpdateListener
                // Each value goes through GiftHandler first and then to the view's post(), where
                // setCoinNumber applies it.
                runDelayed { postNumberText(numSpannable, value, viewBind) }
            }
            start()
        }
        val favAnimation = AnimatorSet()
        favAnimation.playTogether(
            ObjectAnimator.ofFloat(viewBind.wastorTvActionDesc, View.SCALE_X, 1f, 2f, 1f).setDuration(duration),
            ObjectAnimator.ofFloat(viewBind.wastorTvActionDesc, View.SCALE_Y, 1f, 2f, 1f).setDuration(duration),
            ObjectAnimator.ofFloat(viewBind.wastorTvActionDesc, View.ALPHA, 1f, 0f, 1f).setDuration(duration)
        )
        favAnimation.start()
    }

    private fun postNumberText(
        numSpannable: (String, Int) -> Spannable,
        value: Int,
        viewBind: GiftItemBinding
    ) {
        val text = numSpannable(value.toString(), 2)
        postCoinText(viewBind, text, value)
    }

    /**
     * Floats a "+N" label from startY up to the top over 800 ms while it shrinks and fades out.
     */
    @SuppressLint("SetTextI18n")
    private fun showFloatingCoin(viewBind: GiftItemBinding, gain: WastorRebackCoins) {
        val context = viewBind.root.context
        val coinTextView = obtainTextView(context)
        coinTextView.text = "+${gain.addCoins}"
        coinTextView.y = startY.toFloat()
        coinTextView.alpha = 0f
        viewBind.coinLayout.addView(coinTextView)

        val favAnimation = AnimatorSet()
        favAnimation.interpolator = AccelerateInterpolator()
        favAnimation.playTogether(
            ObjectAnimator.ofFloat(coinTextView, "textSize", fontSize, 0.3f).setDuration(800),
            ObjectAnimator.ofFloat(coinTextView, View.ALPHA, 1f, 0f).setDuration(800),
            ObjectAnimator.ofFloat(
                coinTextView,
                View.Y,
                coinTextView.y,
                0f
            ).setDuration(800)
        )
        favAnimation.addListener(RemoveViewListener(viewBind, coinTextView))
        favAnimation.start()
    }

    /**
     * Runs on the view's post() for each coin entry that adds coins.
     */
    private fun showCoinGain(
        viewBind: GiftItemBinding,
        numSpannable: (String, Int) -> Spannable,
        gain: WastorRebackCoins
    ) {
        viewBind.wastorSvgaPlay.setInvisible()
        viewBind.wastorTvActionDesc.setInvisible()
        animateCoinScale(viewBind, numSpannable, gain)
        showFloatingCoin(viewBind, gain)
    }

    /**
     * Pulses the gift icon to 1.7 times its size and back each time a counter starts.
     */
    private fun scaleGiftIcon(viewBind: GiftItemBinding, duration: Long = 800L) {
        val favAnimation = AnimatorSet()
        favAnimation.playTogether(
            ObjectAnimator.ofFloat(viewBind.ivGift, View.SCALE_X, 1f, 1.7f, 1f).setDuration(duration),
            ObjectAnimator.ofFloat(viewBind.ivGift, View.SCALE_Y, 1f, 1.7f, 1f).setDuration(duration)
        )
        favAnimation.start()
    }
}
