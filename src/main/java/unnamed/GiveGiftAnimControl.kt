/*
 * Plays the gift-sending animations, either a combo-count clip or a coin-rebate clip, in up to
 * four reusable animation views attached to mRootView. Each public call wraps its work in a
 * closure and sends it to an unlimited channel. One coroutine on the main dispatcher takes
 * closures from that channel and runs them one at a time, in the order they arrive. Each view is
 * created on first use and set up once by initAnimView, then moved by positionView before every
 * play; currentSlot records the slot that was positioned last. clearViews detaches all four views
 * and drops them, so the next call builds fresh ones.
 */
package unnamed

import android.graphics.Paint
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateMarginsRelative
import com.miller.parties.R
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import com.torlarex.wpty.WastorApplication
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

/**
 * 送礼物动效控制器
 */

class GiveGiftAnimControl(val mRootView: ViewGroup) {
    /**
     * Job plus Dispatchers.Main.immediate: launches made from the main thread start right away
     * instead of being posted, so view work always happens on the main thread.
     */
    private val scope by lazy {
        CoroutineScope(Job() + Dispatchers.Main.immediate)
    }

    /**
     * UNLIMITED capacity means trySend never drops an action for lack of room; the queue just
     * grows while an earlier action is still running.
     */
    private val actionChannel by lazy { Channel<suspend CoroutineScope.() -> Unit>(Channel.UNLIMITED) }

    /**
     * ENGLISH symbols keep '.' as the decimal separator on every device locale; "#.##" keeps at
     * most two decimals and drops trailing zeros, so 1.5f gives "1.5" and 2.0f gives "2".
     */
    private val decimalFormat by lazy {
        DecimalFormat("#.##").apply {
            decimalFormatSymbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        }
    }

    init {
        // 按顺序逐个执行队列中的动作，单个动作异常不影响后续动作
        scope.launch {
            while (isActive) {
                runCatching {
                    // receive suspends until an action arrives; the action runs inline with this
                    // loop's scope as receiver, so the next receive waits until the current
                    // action's body has returned.
                    actionChannel.receive().invoke(this@launch)
                }
            }
        }
    }

    /**
     * Maps a combo count to its bundled SVGA asset; only the listed counts have one, and any other
     * count returns a blank string, which showContinuousDelivery treats as nothing to show.
     */
    private fun svgaPathForNumber(number: Int): String {
        return when (number) {
            10-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_10.svga"
            20-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_20.svga"
            30-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_30.svga"
            50-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_50.svga"
            66-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_66.svga"
            88-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_88.svga"
            100-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_100.svga"
            200-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_200.svga"
            300-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_300.svga"
            400-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_400.svga"
            500-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_500.svga"
            666-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_666.svga"
            1000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_1000.svga"
            2000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_2000.svga"
            3000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_3000.svga"
            4000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_4000.svga"
            5000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_5000.svga"
            6000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_6000.svga"
            7000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_7000.svga"
            8000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_8000.svga"
            9000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_9000.svga"
            10000-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_10000.svga"
            777-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_777.svga"
            888-> "wastor_svga/wastor_kroom/wastor_givegift/wastor_gift_number_888.svga"
            else-> {
                ""
            }
        }
    }

    /**
     * Half of DensityUtils.screenWidth(); initAnimView subtracts the view height from it to get a
     * first top margin, which positionView later overwrites.
     */
    private val halfScreenHeight = DensityUtils.screenWidth() / 2

    /// 普通礼物常规展示展示1、2
    private val normalTopSlot = 1
    private var normalTopView: WastorAnimPlayView? = null
    private val normalBottomSlot = 2
    private var normalBottomView: WastorAnimPlayView? = null

    /// 普通礼物返币数字展示3、4
    private val rebateTopSlot = 3
    private var rebateTopView: WastorAnimPlayView? = null
    private val rebateBottomSlot = 4
    private var rebateBottomView: WastorAnimPlayView? = null

    /**
     * 0 means no slot is current; otherwise it holds one of the four slot numbers above.
     */
    private var currentSlot = 0

    private fun initAnimView(view: WastorAnimPlayView, slot: Int) {
        // Rebate slots are 1.04 times the screen width tall, normal slots 260/300 of it; on a 1080
        // px wide screen that is 1123 px and 936 px.
        val heightPct = if (slot == rebateTopSlot || slot == rebateBottomSlot) 1.04 else (260 / 300.0)
        val realHeight = (heightPct * DensityUtils.screenWidth()).toInt()
        view.apply {
            setScaleType(ImageView.ScaleType.FIT_CENTER)
            isClickable = false
            setLoop(1)
            setPlaying(false)
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight).apply {
                // For a 936 px view on that screen the margin is 540 - 936 = -396, so the view is
                // pulled up past its parent's top.
                val diffHeight = halfScreenHeight - realHeight
                updateMarginsRelative(0, diffHeight, 0, 0)
            }

            delegate = object : AnimPlayCallback {
                override fun onPathReady(path: String?) {
                    super.onPathReady(path)
                }

                // Only clears currentSlot if this slot is still the current one, so a stop from an
                // older slot does not wipe a newer slot's claim; the view is then hidden.
                override fun onStop() {
                    super.onStop()
                    if (currentSlot == slot) {
                        currentSlot = 0
                    }
                    view.setGone()
                }

                override fun onPlay() {
                    super.onPlay()
                }

                override fun onPause() {
                    super.onPause()
                }

            }
        }
    }

    /**
     * Fills the rebate clip's dynamic keys: "avatar" gets the image at 100x100, "digit01" the
     * number, and "digit02" the formatted multiplier plus a localized suffix, then plays the fixed
     * rebate asset. A null view does nothing and sends no record.
     */
    private fun showRebateContent(view: WastorAnimPlayView?, avartar: String?, number: Int, times: Float) {
        if (view != null) {
            val imageMap = mutableMapOf<String, AnimPlayer.ImageInfo>()
            val textsMap = mutableMapOf<String, AnimPlayer.TextInfo>()
            val context = WastorApplication.getInstance()
            imageMap["avatar"] = AnimPlayer.ImageInfo(avartar.orEmpty(), 100, 100)
            textsMap["digit01"] = AnimPlayer.TextInfo(number.toString(), ResourceUtils.getColor(context, R.color.wastor_color_fcff46), 112, 65, 36, true, Paint.Align.CENTER)
            textsMap["digit02"] = AnimPlayer.TextInfo("${decimalFormat.format(times)} ${ResourceUtils.getString(R.string.wastor_coins_rebate_times_times)}", ResourceUtils.getColor(context, R.color.wastor_color_fcff46), 166, 37, 30, true)
            view.playWithInfo("wastor_svga/wastor_kroom/wastor_fanbi_times.svga", AnimPlayer.PlayDynamicInfo(imageMap, textsMap))

            // The display record is sent right after playWithInfo is called, not when the clip
            // finishes.
            JsonParams.JsonParamsBuilder("app_CoinsRebate_Display").build().send()
        }
    }

    /**
     * Stops any running clip first. The view is removed and re-added when it is already attached
     * and a different slot is current, because addView appends it as the last child and so draws
     * it above the other views. It is never moved when currentSlot is 0.
     */
    private fun positionView(view: WastorAnimPlayView?, top: Int, slot: Int) {
        if (view != null) {
            view.stopPlayer()
            if (mRootView.indexOfChild(view) != -1 && (currentSlot > 0 && currentSlot != slot)) {
                mRootView.removeView(view)
            }
            if (mRootView.indexOfChild(view) == -1) {
                mRootView.addView(view)
            }
            view.apply {
                layoutParams?.also {
                    ((it as? ViewGroup.MarginLayoutParams)?.also { marginLayoutParams ->
                        (it as? ConstraintLayout.LayoutParams)?.also { layoutParams ->
                            layoutParams.topToTop = mRootView.id
                            // These constraints apply only when the view's params are
                            // ConstraintLayout params; for other margin params only the margin
                            // below changes.
                            layoutParams.startToStart = mRootView.id
                        }
                        // The top margin is top minus the view height, so the view's bottom edge
                        // lands at top; with topY 800 and height 936 the margin is -136.
                        val diffTop = top - marginLayoutParams.height
                        marginLayoutParams.updateMarginsRelative(0, diffTop, 0, 0)
                    })
                }
            }
            currentSlot = slot
        }
    }

    /**
     * The launch only moves the send onto the main dispatcher; the action itself runs later, when
     * the consumer loop takes it from the channel.
     */
    private fun runOnMainThread(action: () -> Unit) {
        scope.launch {
            actionChannel.trySend {
                action.invoke()
            }
        }
    }

    /**
     * top picks slot 3 or slot 4; that slot's view is created and set up on first use, then
     * repositioned and filled. giftId is what appears in the "digit01" text.
     */
    fun showRebate(top: Boolean, topY: Int, avatar: String?, giftId: Int, times: Float) {
        runOnMainThread {
            if (top) {
                var anim = rebateTopView
                if (anim == null) {
                    anim = WastorAnimPlayView(mRootView.context).also {
                        rebateTopView = it
                        initAnimView(it, rebateTopSlot)
                    }
                }
                positionView(anim, topY, rebateTopSlot)
                showRebateContent(anim, avatar, giftId, times)
            } else {
                var anim = rebateBottomView
                if (anim == null) {
                    anim = WastorAnimPlayView(mRootView.context).also {
                        rebateBottomView = it
                        initAnimView(it, rebateBottomSlot)
                    }
                }
                positionView(anim, topY, rebateBottomSlot)
                showRebateContent(anim, avatar, giftId, times)
            }
        }
    }

    /**
     * Each view is stopped, detached if it is still a child, and its field set to null, so the
     * next show call goes back through initAnimView.
     */
    fun clearViews() {
        runOnMainThread {
            mRootView.apply {
                normalTopView?.also {
                    it.stopPlayer()
                    if (indexOfChild(it) != -1) {
                        removeView(it)
                    }
                }
                normalTopView = null
                normalBottomView?.also {
                    it.stopPlayer()
                    if (indexOfChild(it) != -1) {
                        removeView(it)
                    }
                }
                normalBottomView = null
                rebateTopView?.also {
                    it.stopPlayer()
                    if (indexOfChild(it) != -1) {
                        removeView(it)
                    }
                }
                rebateTopView = null
                rebateBottomView?.also {
                    it.stopPlayer()
                    if (indexOfChild(it) != -1) {
                        removeView(it)
                    }
                }
                rebateBottomView = null
            }
        }
    }

    /**
     * A count with no asset returns early, before any view is created and before the display
     * record is sent.
     */
    fun showContinuousDelivery(isTop: Boolean, topY: Int, number: Int) {
        runOnMainThread {
            val path = svgaPathForNumber(number)
            if (path.isNullOrBlank()) {
                return@runOnMainThread
            }

            if (isTop) {
                var anim = normalTopView
                if (anim == null) {
                    anim = WastorAnimPlayView(mRootView.context).also {
                        normalTopView = it
                        initAnimView(it, normalTopSlot)
                    }
                }
                positionView(anim, topY, normalTopSlot)
                // loadSource is called after positionView, which has already stopped any earlier
                // clip in this view.
                anim.loadSource(path)
            } else {
                var anim = normalBottomView
                if (anim == null) {
                    anim = WastorAnimPlayView(mRootView.context).also {
                        normalBottomView = it
                        initAnimView(it, normalBottomSlot)
                    }
                }
                positionView(anim, topY, normalBottomSlot)
                anim.loadSource(path)
            }
            // Sent once per accepted count, with the count stored under "type".
            JsonParams.JsonParamsBuilder("app_ContinuousDelivery_display")
                .put("type", number.toString())
                .build().send()
        }
    }
}
