/*
 * Shows a full-screen rocket reward dialog that plays asset animations, runs a countdown, and
 * requests and lists luck rewards. A caller builds it with newInstance, then calls
 * showRocketDialog, which shows it only if AssetHelper accepts the timing. On view creation it
 * either plays the launch animation, whose end (complete or failed) leads to the result view, or
 * goes straight to the result view, which starts the endless gift loop, the countdown and the
 * scale-in. Pressing the luck button sends the request and plays the luck animation, and the
 * response fills the reward grid or dismisses the dialog. Most members also rewrite
 * MillerParty.millerSign by shifting it right three bits and then left one.
 */
package unnamed

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.fragment.app.FragmentManager
import com.google.gson.annotations.SerializedName
import com.miller.parties.R
import com.tencent.qgame.animplayer.AnimConfig
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.inter.IAnimListener
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.mix.Resource
import com.tencent.qgame.animplayer.util.ScaleType
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import miller.MillerParty

/**
 * Rocket reward dialog.
 *
 * Features:
 *  - Countdown timer
 *  - Three animation states: gift idle loop, launch burst, luck view
 *  - RecyclerView reward grid result display
 */
class RocketDialog : BaseDialogFragment() {

    /**
     * Checks the rocket timing in showRocketDialog and gives the asset path of each animation for
     * the current level.
     */
    private val assetHelper = AssetHelper()

    /**
     * Inflated through layoutInflater on first access, so the fragment must be attached by then;
     * every later access returns the same binding.
     */
    private val viewBindingLazy = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        RocketBinding.inflate(layoutInflater)
    }
    /**
     * All view access goes through this getter, so each access also updates MillerParty.millerSign
     * before returning the lazily built binding.
     */
    private val viewBinding: RocketBinding
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return viewBindingLazy.value
        }

    /**
     * Set only by newInstance, and called after the fragment's own onDismiss handling.
     */
    private var dismissListener2: DialogInterface.OnDismissListener? = null

    /**
     * Sent together with level in the luck request.
     */
    private var dvid: Long = 0
    /**
     * Remaining time in milliseconds: shown divided by 1000 and used as the countdown length; the
     * timer's onFinish sets it to 0, which makes a later luck response dismiss the dialog.
     */
    private var surplus: Long = 60000L
    private var level = 1
    /**
     * Set in showRocketDialog and handed to each animation that asks for an image; while it is
     * null, no fetch resource is installed.
     */
    private var coverBitmap: Bitmap? = null
    private var countdownTimer: CountDownTimer? = null
    /**
     * Chosen by AssetHelper in showRocketDialog; true plays the launch animation before the result
     * view, false shows the result view at once.
     */
    private var showLuckAnimation = true

    /**
     * Grows the gift view from 0 to full size over 300 ms on an accelerating curve; it is started
     * only after the result views are bound.
     */
    private val scaleAnimator: ValueAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
        addUpdateListener {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            setViewScale(viewBinding.wastorSvgaRocketGiff, it.animatedValue as Float)
        }
        interpolator = AccelerateInterpolator()
        duration = 300L
    }

    companion object Factory {

        /**
         * Copies the entry into the arguments bundle and stamps entry.loadedAt with the current
         * time, which showRocketDialog then passes to AssetHelper, so call this before
         * showRocketDialog with the same entry.
         */
        fun newInstance(
            rocketStatus: RankState.RankEntry,
            dismissListener: DialogInterface.OnDismissListener
        ): RocketDialog {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return RocketDialog().apply {
                dismissListener2 = dismissListener
                arguments = Bundle().apply {
                    putString("param_avatar", rocketStatus.firstAvatar)
                    putInt("param_level", rocketStatus.level)
                    putLong("param_dvid", rocketStatus.dvid)
                    putLong("param_surplus", rocketStatus.surplus)
                    putLong("expire_time", rocketStatus.expire_time)
                    rocketStatus.loadedAt = System.currentTimeMillis()
                    putLong("current_time", rocketStatus.loadedAt)
                }
            }
        }

        /** The posted half of showRocketResult: the result views of the binding, then the loop, countdown and scale-in. */
        @JvmStatic
        fun dispatchBindRocketResult(binding: RocketBinding, dialog: RocketDialog) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            with(binding) {
                wastorIvClose.setVisible()
                // Formats the reward string with the level read from arguments in onViewCreated.
                wastorTvRocketNum.text = StringFormatter.format(
                    ResourceUtils.getString(R.string.wastor_kroom_rocket_num_raward),
                    dialog.level
                )
                // The gift loop starts before the countdown and the scale-in, so the view is
                // already playing as it grows from zero size.
                dialog.playGiftLoop()
                wastorLlRocketLuck.setVisible()
                dialog.startCountdown()
                dialog.scaleAnimator.start()
            }
        }
    }

    /** Show dialog only after asset validation passes. */
    fun showRocketDialog(
        manager: FragmentManager,
        tag: String,
        rocketStatus: RankState.RankEntry,
        cb: () -> Unit
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Surplus is passed as whole seconds, e.g. 45500 ms becomes 45.
        assetHelper.load(
            rocketStatus.loadedAt,
            rocketStatus.expire_time,
            rocketStatus.surplus / 1000
        ) { valid, luck ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // On success, the fields read by startAnimSequence and setFetchResourceFor are set
            // before show, because showing leads to onViewCreated, which starts the animations; on
            // failure the dialog is never shown and cb runs instead.
            if (valid) {
                showLuckAnimation = luck
                coverBitmap = rocketStatus.avatar
                super.show(manager, tag)
            } else {
                cb()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Stretches the window to fill the screen and dims what lies behind it to 80 percent.
        return super.onCreateDialog(savedInstanceState).apply {
            window?.attributes?.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            window?.setDimAmount(0.8F)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Returning the lazy binding's root here is what first inflates the layout.
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        // Avatar, expiry and current time are read but not kept; only dvid, surplus and level are
        // stored, falling back to 0, the current surplus and 1.
        arguments?.let {
            it.getString("param_avatar", "")
            dvid = it.getLong("param_dvid", 0)
            surplus = it.getLong("param_surplus", surplus)
            it.getLong("expire_time", 0L)
            it.getLong("current_time", System.currentTimeMillis())
            level = it.getInt("param_level", 1)
        }
        viewBinding.wastorSvgaRocketLuck.setScaleType(ScaleType.CENTER_CROP)
        viewBinding.wastorSvgaRocketGiff.setScaleType(ScaleType.CENTER_CROP)
        viewBinding.wastorSvgaRocketLaunch.setScaleType(ScaleType.CENTER_CROP)
        // Both the luck panel and the reward layout start hidden; the result binding and
        // resetRocketViews reveal them later.
        viewBinding.wastorLlRocketLuck.setGone()
        viewBinding.wastorLayoutRes.setGone()
        bindClickListeners()
        with(viewBinding) {
            wastorBtnConfirm.text = ResourceUtils.getString(R.string.wastor_confirm)
            wastorTvLuckTitle.text = ResourceUtils.getString(R.string.wastor_kroom_rocket_luck)
        }
        // Shows the full time before the timer starts, e.g. 60000 ms gives "(60 s)".
        updateCountdownText(surplus / 1000)
        startAnimSequence()
    }

    override fun onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Cancelling here stops further ticks and the onFinish dismiss once the view is torn down.
        countdownTimer?.cancel()
        stopAllAnimations()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        stopAllAnimations()
        countdownTimer?.cancel()
        super.onDismiss(dialog)
        // The caller's listener runs last, after the animations and timer are stopped and the
        // fragment has handled the dismiss.
        dismissListener2?.onDismiss(dialog)
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Click listeners
    // ─────────────────────────────────────────────────────────────────────────

    private fun bindClickListeners() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        with(viewBinding) {
            // Close and confirm share one listener type, told apart by the index 0 or 1.
            wastorIvClose.setOnClickListener(RocketDialogClickListener(this@RocketDialog, 0))
            wastorBtnConfirm.setOnClickListener(RocketDialogClickListener(this@RocketDialog, 1))
            wastorLlRocketLuckBtn.setOnClickListener {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // A disabled button tells the countdown's onFinish that a request is pending, so
                // it will not dismiss; the request's onResponse enables it again, though it stays
                // invisible.
                wastorLlRocketLuckBtn.isEnabled = false
                wastorLlRocketLuckBtn.setInvisible()
                requestRocketLuck()
                playLuckAnim()
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Animation coordination
    // ─────────────────────────────────────────────────────────────────────────

    private fun startAnimSequence() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // On the luck path, the result view waits for the launch animation to end, and a runnable
        // is also posted after 500 ms; otherwise the result view is bound at once.
        if (showLuckAnimation) {
            playLaunchAnim()
            viewBinding.root.postDelayed(DispatchRunnable(this, 0), 500L)
        } else {
            showRocketResult()
        }
    }

    private fun showRocketResult() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        with(viewBinding) {
            // Posting runs dispatchBindRocketResult later from the view's UI-thread queue instead
            // of inline in the caller, such as an animation callback.
            wastorIvClose.post { dispatchBindRocketResult(this, this@RocketDialog) }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Animations
    // ─────────────────────────────────────────────────────────────────────────

    private fun playGiftLoop() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val v = viewBinding
        // Each play method first hides and stops the other two views, so only one of the three
        // animations is visible at a time.
        v.wastorSvgaRocketLuck.hideAnim()
        v.wastorSvgaRocketLaunch.hideAnim()
        v.wastorSvgaRocketGiff.setVisible()
        // Integer.MAX_VALUE loops make the gift animation repeat without end; no end listener is
        // attached, so it never triggers a next step.
        v.wastorSvgaRocketGiff.setLoop(Integer.MAX_VALUE)
        setFetchResourceFor(v.wastorSvgaRocketGiff)
        v.wastorSvgaRocketGiff.startPlay(
            v.wastorSvgaRocketGiff.context.assets,
            assetHelper.giftPath(level)
        )
    }

    private fun playLaunchAnim() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val v = viewBinding
        v.wastorSvgaRocketLuck.hideAnim()
        v.wastorSvgaRocketGiff.hideAnim()
        v.wastorSvgaRocketLaunch.setVisible()
        // Plays once; whether it completes or fails, the callback moves on to the result view.
        v.wastorSvgaRocketLaunch.setLoop(1)
        setAnimEndListener(v.wastorSvgaRocketLaunch) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            showRocketResult()
        }
        setFetchResourceFor(v.wastorSvgaRocketLaunch)
        v.wastorSvgaRocketLaunch.startPlay(
            v.wastorSvgaRocketLaunch.context.assets,
            assetHelper.launchPath(level)
        )
    }

    private fun playLuckAnim() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val v = viewBinding
        v.wastorSvgaRocketGiff.hideAnim()
        v.wastorSvgaRocketLaunch.hideAnim()
        v.wastorSvgaRocketLuck.setVisible()
        v.wastorSvgaRocketLuck.setLoop(1)
        // Its end, by success or failure, posts the second dispatch runnable rather than touching
        // views directly.
        setAnimEndListener(v.wastorSvgaRocketLuck) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            postViewSetup()
        }
        setFetchResourceFor(v.wastorSvgaRocketLuck)
        v.wastorSvgaRocketLuck.startPlay(
            v.wastorSvgaRocketLuck.context.assets,
            assetHelper.luckPath(level)
        )
    }

    /**
     * Called from onDestroyView, onDismiss and the luck response's onResponse; it stops all three
     * views without hiding them.
     */
    private fun stopAllAnimations() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewBinding.wastorSvgaRocketGiff.stopPlay()
        viewBinding.wastorSvgaRocketLaunch.stopPlay()
        viewBinding.wastorSvgaRocketLuck.stopPlay()
    }

    /**
     * Used by the play methods to clear the two views not in use.
     */
    private fun AnimView.hideAnim() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        setGone()
        stopPlay()
    }

    private fun setFetchResourceFor(anim: AnimView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With a cover bitmap, every image request from this view receives that same bitmap;
        // without one, no fetcher is installed here.
        if (coverBitmap != null) {
            anim.setFetchResource(object : RocketFetchResource {
                override fun fetchImage(resource: Resource, result: (Bitmap?) -> Unit) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    result(coverBitmap)
                }
            })
        }
    }

    private fun setAnimEndListener(svga: AnimView, action: () -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Wraps action so it runs on both completion and failure of this view's animation.
        svga.setAnimListener(RocketAnimCallback(action))
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Network
    // ─────────────────────────────────────────────────────────────────────────

    private fun requestRocketLuck() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val params = StrangeFateRequest.buildLuckyDivinationParams(level, dvid)
        HttpClient.request(params, object : ResponseParser<ApiEnvelope<Result>>() {
            override fun onSuccess(
                code: Int,
                data: ApiEnvelope<Result>?,
                requestId: Int,
                extra: Any?
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // When isActive() is false, nothing is done and the countdown keeps running.
                if (!isActive()) return
                // A successful answer stops the countdown, so its onFinish can no longer dismiss
                // the dialog.
                countdownTimer?.cancel()
                val rewards = data?.data?.list
                // A missing list at any level of the envelope dismisses the dialog instead of
                // showing an empty grid.
                if (rewards == null) {
                    dismiss()
                    return
                }
                showRewardList(rewards)
            }

            override fun onResponse(
                code: Int,
                message: String?,
                requestId: Int,
                extra: Any?
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Every response stops all three animations, and if the countdown has already
                // finished (surplus set to 0 by onFinish), the dialog closes.
                stopAllAnimations()
                if (surplus <= 0L) dismiss()
                // Re-enabling lets onFinish dismiss the dialog when the countdown later runs out.
                viewBinding.wastorLlRocketLuckBtn.isEnabled = true
            }
        })
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Reward list
    // ─────────────────────────────────────────────────────────────────────────

    private fun showRewardList(rewards: List<RewardItem>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        with(viewBinding) {
            // An empty list dismisses the dialog, which also keeps the column count below from
            // being 0.
            if (rewards.isEmpty()) {
                dismiss()
                return
            }
            wastorRvLuckList.adapter = RewardAdapter().apply {
                items = rewards
            }
            // Columns equal the item count up to 2, else 3: one item gives 1 column, two give 2,
            // and five give 3 columns over two rows.
            wastorRvLuckList.layoutManager = WastorWrapGridLayoutManager(
                requireContext(),
                if (rewards.size <= 2) rewards.size else 3
            )
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Countdown
    // ─────────────────────────────────────────────────────────────────────────

    private fun startCountdown() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Cancelling any earlier timer keeps repeated binding from leaving two timers running.
        countdownTimer?.cancel()
        // Adds one second to surplus, so surplus 60000 runs 61000 ms with a tick each second, each
        // shown in whole seconds by integer division.
        countdownTimer = object : CountDownTimer(1000 + surplus, 1000L) {
            override fun onTick(ms: Long) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                updateCountdownText(ms / 1000)
            }

            override fun onFinish() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Dismisses only while the luck button is enabled, that is, luck was never pressed
                // or its response has come back; it then disables the button and zeroes surplus,
                // so a pending response's onResponse dismisses instead.
                if (viewBinding.wastorLlRocketLuckBtn.isEnabled) dismiss()
                viewBinding.wastorLlRocketLuckBtn.isEnabled = false
                surplus = 0L
            }
        }
        countdownTimer?.start()
    }

    @SuppressLint("SetTextI18n")
    private fun updateCountdownText(secs: Long) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Seconds are shown in parentheses, e.g. 5 gives "(5 s)".
        viewBinding.wastorTvCountdown.text = "(${secs} s)"
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Scale animation (entrance effect)
    // ─────────────────────────────────────────────────────────────────────────

    private fun setViewScale(view: View, scale: Float) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Scales both axes equally around the view's pivot, which defaults to its center.
        view.scaleX = scale
        view.scaleY = scale
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Result layout
    // ─────────────────────────────────────────────────────────────────────────

    private fun postViewSetup() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Posts the second dispatch runnable on the root view's queue rather than running the
        // result setup inside the animation callback.
        viewBinding.root.post(DispatchRunnable(this, 1))
    }

    fun showRocketFrame() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewBinding.wastorIvRocketStatusBg.setVisible()
    }

    /** The luck button gives way to the reward layout. */
    fun resetRocketViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewBinding.wastorLlRocketLuckBtn.setGone()
        viewBinding.wastorLayoutRes.setVisible()
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Inner types
    // ─────────────────────────────────────────────────────────────────────────

    data class Result(
        @SerializedName("list") val list: List<RewardItem>
    )

    /**
     * Supplies empty text fetching and resource release, so implementers only provide fetchImage;
     * fetchText never invokes result.
     */
    interface RocketFetchResource : IFetchResource {
        override fun fetchText(resource: Resource, result: (String?) -> Unit) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        }

        override fun releaseResource(resources: List<Resource>) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        }
    }

    /**
     * Gives defaults for every callback except completion and failure, leaving those two to
     * implementers such as RocketAnimCallback; config readiness keeps the library's default
     * answer.
     */
    interface RocketAnimListener : IAnimListener {
        override fun onVideoConfigReady(config: AnimConfig): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return super.onVideoConfigReady(config)
        }

        override fun onVideoDestroy() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        }

        override fun onVideoRender(frame: Int, config: AnimConfig?) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        }

        override fun onVideoStart() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        }
    }
}
