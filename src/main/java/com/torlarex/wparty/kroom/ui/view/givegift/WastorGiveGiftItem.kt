/*
 * A FrameLayout that shows one gift entry: bind stores the entry, loads the sender's avatar and
 * hands the banner to a GiftCoinAnimator, which reports progress back through the nested
 * StepAnimator. StepAnimator turns those reports into listener events: one onBeanSend for a count
 * of 1, or a timed series of them on GiftHandler for larger counts, and onStep each time the shown
 * number reaches the next value in giftIndexs. When the animator finishes, the item plays its hide
 * animation and hides its views. It then resets the tier counters and, 100 ms later, clears the
 * entry and reports its text through onText. currentData is the state shared by the view and
 * StepAnimator, and StepAnimator's callbacks return early while it is null.
 */
package com.torlarex.wparty.kroom.ui.view.givegift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.DensityUtils
import unnamed.GiftBannerBinder
import unnamed.GiftEntry
import unnamed.ImageLoader
import unnamed.GiftHandler
import unnamed.RoomGiftInfo
import unnamed.GiftSender
import unnamed.GiftItemBinding
import unnamed.LazyLogger
import unnamed.setInvisible
import unnamed.setVisible

// 步进总时长
private const val TOTAL_ANIM = 900L

// 单个接收人的步进次数上限
private const val MIN_BEAN_SEND = 5

/**
 * 礼物展示条目控件：
 * - 内部管理：显示/隐藏、步进动画、中间数字刷新与复位；
 * - 外部使用：bind(...) 绑定数据、stopAnimation() 停止动画。
 */
class WastorGiveGiftItem constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * 视图绑定与默认布局：
     */
    private val viewBind: GiftItemBinding by lazy {
        // Inflated without a parent, so the root gets explicit layout params with a fixed 69dp
        // height, and clipping is off so animated children can draw outside it.
        GiftItemBinding.inflate(LayoutInflater.from(context)).also {
            it.root.clipChildren = false
            it.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(69f))
        }
    }

    /** 事件回调：把内部动画的里程碑、送礼步进、文本与特效转给上层处理。 */
    interface GiftItemListener {
        fun onText(text: String)
        fun onStep(value: Int)
        fun onBeanSend(from: GiftSender, to: GiftSender, m: RoomGiftInfo)
        fun onVfx(data: GiftEntry?, type: WastorRebackCoins.WastorVFX)
    }

    /**
     * 步进计时器：管理多次送礼的步进节奏，并在数字达到档位时上报里程碑。
     */
    class StepAnimator(
        private val item: WastorGiveGiftItem
    ) : GiftCoinAnimator.GiftAnimatorCallback {
        //档位单元
        val giftIndexs = listOf(10, 20, 30, 50, 66, 88, 100, 200, 300, 400, 500, 666, 777, 888, 1000, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000)

        // 当前档位序号与下一档位数值
        private var index = 0
        /**
         * Starts at the first tier, 10. clearCurrent and hideViews restore the same value with a
         * literal 10.
         */
        private var nextPopValue = giftIndexs.first()

        fun setNextPopValue(next: Int) {
            nextPopValue = next
        }

        fun setIndex(index: Int) {
            this.index = index
        }

        // 步进总数，按接收人数平分
        private val BEAN_STEP = 25

        /**
         * Delay in ms between steps. It is recomputed on each start, so 600 only matters until the
         * first multi-count gift.
         */
        private var beanStep = 600L
        private var fromInfo: GiftSender? = null
        // 礼物赠送人
        private var toInfo: GiftSender? = null
        // 礼物接受人
        private var cGiftMessage: RoomGiftInfo? = null
        /**
         * Set on start and cleared by reset. runStep keeps rescheduling itself only while it is
         * true.
         */
        private val running = AtomicBoolean(false)
        private var stepAnimCount = 0
        // 已执行的步进次数，上限为 bean.count
        private val stepAnimRunnable = Runnable { runStep(this, item) }

        companion object {
            /** One step of the animator for item; posted by stepAnimRunnable. */
            @JvmStatic
            fun runStep(animator: StepAnimator, item: WastorGiveGiftItem) {
                if (animator.running.get()) {
                    // With no message, cNum is -1, so no step is sent and the runnable only
                    // reschedules.
                    val cNum = animator.cGiftMessage?.count ?: -1
                    // cNum：需要动画多少次
                    if (animator.stepAnimCount < cNum) {
                        // If any of the three values is null, the return below leaves runStep
                        // before scheduleNext, which ends the step loop.
                        animator.stepAnimCount++
                        // 通知上层执行一次送礼步进
                        item.listener?.onBeanSend(
                            animator.fromInfo ?: return,
                            animator.toInfo ?: return,
                            animator.cGiftMessage ?: return
                        )
                        LazyLogger.log { "stepAnimRunnable : cNum:$cNum ; stepAnimCount : ${animator.stepAnimCount}" }
                    }
                    // Rescheduling continues after stepAnimCount reaches cNum, polling at beanStep
                    // intervals until reset clears running.
                    animator.scheduleNext()
                }
            }
        }

        // 开始步进动画：按接收人数计算每步间隔
        private fun startStepAnimAndBeanSend(
            fromInfo: GiftSender, toInfo: GiftSender, bean: RoomGiftInfo
        ) {
            // Starts only when idle, so a new message while steps run is dropped and leaves
            // stepAnimCount untouched.
            if (!running.get() && cGiftMessage == null) {
                stepAnimCount = 0
                running.set(true)
                // split always yields at least one element, so an empty uids string counts as one
                // receiver.
                val ls = bean.uids.split(",")
                // 每人可分到的步进次数，不超过 MIN_BEAN_SEND；每步间隔 = 总时长 / 次数
                val cStep = if (ls.isNotEmpty()) BEAN_STEP / ls.size else MIN_BEAN_SEND
                val maxCStep = cStep.coerceIn(1, MIN_BEAN_SEND)
                beanStep = TOTAL_ANIM / maxCStep
                this.fromInfo = fromInfo
                this.toInfo = toInfo
                this.cGiftMessage = bean
                // The first step is posted without delay, and each later one is posted beanStep ms
                // after the previous run.
                GiftHandler.post2(stepAnimRunnable)
            }
        }

        private fun scheduleNext() {
            GiftHandler.postDelayed2(stepAnimRunnable, beanStep)
        }

        private fun reset() {
            running.set(false)
            fromInfo = null
            toInfo = null
            cGiftMessage = null
        }

        override fun onCoinStep(num: Int) {
            // Once every tier has been passed, nextPopValue is -1, which is below 10, so milestone
            // reporting stops until the counters are reset.
            if (nextPopValue < giftIndexs.first()) return
            // Advances at most one tier per call: if num jumps from 10 to 55 with next 20, this
            // call reports 20 and sets next to 30, and 30 is reported on a later call.
            if (num >= nextPopValue) {
                item.listener?.onStep(nextPopValue)
                index++
                nextPopValue = if (index < giftIndexs.size) giftIndexs[index] else -1
            }
        }

        override fun onGiftStart(bean: RoomGiftInfo) {
            // Relies on bind setting currentData before starting the show animation, or the gift
            // start is ignored.
            val data = item.currentData ?: return
            if (bean.count > 1) {
                startStepAnimAndBeanSend(data.from, data.to, bean)
            } else {
                item.listener?.onBeanSend(data.from, data.to, bean)
            }
        }

        override fun onFinish() {
            reset()
            // The animator state is cleared first so a later gift can start stepping. The dismiss
            // runs through the view's message queue.
            item.post { item.onDelayedDismiss() }
        }

        override fun onHidden() {
            item.post { item.onAnimEnd() }
        }

        override fun onCoinAction(vfx: WastorRebackCoins.WastorVFX) {
            item.listener?.onVfx(item.currentData, vfx)
        }

    }

    /** 外部回调：设置监听器，用于步进、开始送礼、文本播报、特效等回调。 */
    private var listener: GiftItemListener? = null

    // 外部监听器
    private var currentData: GiftEntry? = null
    // 当前数据

    /**
     * 内部维护（私有）：
     * - presenter：负责展示、数字刷新与收起动画；
     * - renderer：负责条目内容与数字文本的构建；
     */
    private val presenter by lazy {
        // The lazy delegate reads stepAnimator on first access, so presenter must not be used
        // before that property is initialised further down.
        GiftCoinAnimator(stepAnimator)
    }

    private val renderer by lazy {
        GiftBannerBinder()
    }

    init {
        // 初始化：防止子元素被裁剪、宽度填满父容器，并默认隐藏
        clipChildren = false
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(viewBind.root)
        // The item stays invisible until bind shows it.
        this.setInvisible()
    }

    /**
     * 步进相关：计时器 + 档位里程碑上报均由它控制
     * */
    private val stepAnimator = StepAnimator(this)

    /**
     * 绑定一条礼物数据到 item 并触发动画展示。
     */
    fun bind(layout: WastorGiveGiftLayout, data: GiftEntry) {
        // Invalid entries are dropped before the view is attached or marked shown.
        if (!data.isValid()) return
        // Attaches itself to the given layout only on first use; a view already in some parent is
        // left where it is.
        if (parent == null) layout.addView(this)
        data.markShown()
        currentData = data
        // 刷头像名字
        ImageLoader.getInstance().load(data.from.avatar, viewBind.ivAvatar)

        // 展开动效
        presenter.playShowGift(this, data, viewBind,
            numSpannable =
                { num, delta ->
                    renderer.buildNumberBannerByType(num, delta)
                })
        // Made visible after the show animation is kicked off.
        this.setVisible()
    }

    /**
     * 立即停止动画。
     */
    fun stopAnimation() = presenter.forceFinish()

    /**
     * 获取外部监听器
     * */
    fun getListener() = listener
    fun getCurrentText(): String {
        return currentData?.text ?: ""
    }

    fun getIndex(): Int {
        val p = parent as? ViewGroup
        // Returns -1 when the item has no ViewGroup parent.
        return p?.indexOfChild(this) ?: -1
    }

    /**
     * Only INVISIBLE counts as hidden; a GONE item reports false.
     */
    fun isHidden() = visibility == View.INVISIBLE

    /**
     * 动画结束后播放收起动画。
     */
    private fun onDelayedDismiss() {
        presenter.playHideAnimation(this)
    }

    private fun onAnimEnd() {
        hideViews()
    }

    private fun reset() {
        clearCurrent()
    }

    private fun clearCurrent() {
        // The text is captured before currentData is cleared, so the listener still receives the
        // finished entry's text.
        val text = currentData?.text ?: ""
        // 恢复计数器状态
        stepAnimator.setIndex(0)
        stepAnimator.setNextPopValue(10)
        this.currentData = null
        listener?.onText(text)
    }

    private fun hideViews() {
        clearAnimation()
        this.setInvisible()
        // 隐藏子视图
        viewBind.wastorSvgaPlay.setInvisible()
        viewBind.wastorTvActionDesc.setInvisible()
        // 延时清理当前数据并通知外部
        // The milestone counters are reset now, since a new gift may be bound before the delay ends.
        stepAnimator.setIndex(0)
        stepAnimator.setNextPopValue(10)
        val hiddenData = currentData
        postDelayed({
            // If a new entry was bound during the delay, it is kept and only the hidden entry's
            // text is reported. Otherwise, the entry is cleared and its text is reported.
            if (currentData === hiddenData) reset() else listener?.onText(hiddenData?.text ?: "")
        }, 100)
    }

    /**
     * Redraws the current entry through the presenter without the show step. It does nothing when
     * no entry is bound.
     */
    fun refresh() {
        presenter.showGift(
            currentData ?: return,
            viewBind,
        ) { num, d ->
            renderer.buildNumberBannerByType(num, d)
        }
    }

    fun setListener(b: GiftItemListener?) {
        listener = b
    }


}
