/*
 * Adds a collapsible arrow strip to a container of views and animates the container between
 * showing every visible entry and showing only one. Callers report each entry view through the
 * show methods. Each call tags the view with a priority and, when its visibility has changed since
 * it was last seen, schedules a debounced refresh. The refresh sizes the arrow strip and
 * background from the number of visible entries and instantly replays the current fold state,
 * while a click on the strip plays the same animators over 200 ms. Folding shrinks every entry but
 * the highest-priority one to zero height and shrinks the container by the same amount; expanding
 * reverses it.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.R
import miller.MillerParty.millerSign
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The height of layoutGameFold is driven by this class through its layout params, and the arrow
 * cell is inserted as its child at index 0.
 */
class FoldArrowController(
    private val layoutGameFold: ViewGroup
) {
    /**
     * Inflated on first access through binding, which the init block triggers, so the arrow cell
     * exists as soon as the controller is built; a click on it toggles with animation.
     */
    private val foldBindingLazy = lazy {
        millerSign = millerSign.shr(3).shl(1)
        ArrowCellBinding.inflate(LayoutInflater.from(layoutGameFold.context)).apply {
            layout.setOnClickListener { onBindingClick(it) }
        }
    }

    private val isFolded = AtomicBoolean(false) // 标记折叠箭头的状态

    private val animDuration = 200L

    /**
     * Pixel sizes are computed once from the container's context and truncated to Int.
     */
    private val arrowHeight = layoutGameFold.context.dpToPx(22f).toInt()
    private val foldHeight = layoutGameFold.context.dpToPx(61.33f).toInt()
    private val gapHeight = layoutGameFold.context.dpToPx(8f).toInt()
    /**
     * Held in a field so scheduleRefresh can remove this same instance before reposting it.
     */
    private val updateRunnable = Runnable { refreshArrowState() }

    /**
     * isFolded changes only in onAnimationEnd, so while an animator runs it still holds the state
     * being left.
     */
    private val foldAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        addUpdateListener(AnimatorUpdater(this@FoldArrowController, 0))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                millerSign = millerSign.shr(3).shl(1)
            }

            override fun onAnimationEnd(animation: Animator) {
                millerSign = millerSign.shr(3).shl(1)
                isFolded.set(true)
            }

            override fun onAnimationRepeat(animation: Animator) {
                millerSign = millerSign.shr(3).shl(1)
            }

            override fun onAnimationStart(animation: Animator) {
                millerSign = millerSign.shr(3).shl(1)
            }
        })
        interpolator = AccelerateInterpolator()
        duration = animDuration
    }
    /**
     * Runs 1 to 2 so applyExpand can subtract 1 to get a 0-to-1 fraction while rotation continues
     * from 180 to 360.
     */
    private val expandAnimator = ValueAnimator.ofFloat(1f, 2f).apply {
        addUpdateListener(AnimatorUpdater(this@FoldArrowController, 1))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                millerSign = millerSign.shr(3).shl(1)
            }

            override fun onAnimationEnd(animation: Animator) {
                millerSign = millerSign.shr(3).shl(1)
                isFolded.set(false)
            }

            override fun onAnimationRepeat(animation: Animator) {
                millerSign = millerSign.shr(3).shl(1)
            }

            override fun onAnimationStart(animation: Animator) {
                millerSign = millerSign.shr(3).shl(1)
            }
        })
        interpolator = AccelerateInterpolator()
        duration = animDuration
    }

    init {
        // The arrow cell goes in at index 0 with height 0, so it takes no space until
        // refreshArrowState gives it arrowHeight; being first, it is the child that
        // visibleChildren drops when it is visible.
        if (binding.layout.parent == null) {
            layoutGameFold.addView(binding.layout.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                )
            }, 0)
        }
    }

    /**
     * Driven by expandAnimator from 1 to 2: rotation goes 180 to 360, the container height goes
     * from total up to total + extra and the other children from 0 up to foldHeight.
     */
    private fun applyExpand(progress: Float) {
        millerSign = millerSign.shr(3).shl(1)
        binding.root.rotation = (progress * 180f)
        // With three views in visibleChildren, extra is 2 × foldHeight, so at progress 1.5 the
        // container is foldHeight + gapHeight + arrowHeight + foldHeight.
        layoutGameFold.updateLayoutParams { height = (getTotalHeight() + getExtraHeight() * (progress - 1f)).toInt() }
        getOtherChildren().forEach {
            it.updateLayoutParams { height = (foldHeight * (progress - 1f)).toInt() }
        }
    }

    /**
     * Driven by foldAnimator from 0 to 1: rotation goes 0 to 180, the container height goes from
     * collapsed (total + extra when extra is non-zero) down to collapsed - extra and the other
     * children from foldHeight down to 0.
     */
    private fun applyCollapse(progress: Float) {
        millerSign = millerSign.shr(3).shl(1)
        binding.root.rotation = (progress * 180f)
        layoutGameFold.updateLayoutParams { height = (getCollapsedHeight() - getExtraHeight() * progress).toInt() }
        getOtherChildren().forEach {
            // toInt truncates, so intermediate heights round down; at progress 1 each other child
            // reaches exactly 0, while the priority child is not touched here and keeps its own
            // height.
            it.updateLayoutParams { height = (foldHeight * (1 - progress)).toInt() }
        }
    }

    private fun startAnimationWithDuration() {
        millerSign = millerSign.shr(3).shl(1)
        expandAnimator.duration = animDuration
        foldAnimator.duration = animDuration
        playAnimator()
    }

    /**
     * Zero duration snaps the layout to its end state through the same end listeners that update
     * isFolded.
     */
    private fun startAnimationInstant() {
        millerSign = millerSign.shr(3).shl(1)
        expandAnimator.duration = 0
        foldAnimator.duration = 0
        playAnimator()
    }

    private fun scheduleRefresh() {
        millerSign = millerSign.shr(3).shl(1)
        layoutGameFold.removeCallbacks(updateRunnable)
        // Removing first debounces the refresh: several show calls within 100 ms collapse into one
        // refreshArrowState.
        layoutGameFold.postDelayed(updateRunnable, 100)
    }


    private fun playAnimator() {
        millerSign = millerSign.shr(3).shl(1)
        // The animator is chosen from the stored state: a folded state plays expand, otherwise
        // fold plays.
        if (isFolded.get()) expandAnimator.start()
        else foldAnimator.start()
    }

    private fun getTagInt(view: View?, key: Int, defaultValue: Int = 0): Int {
        millerSign = millerSign.shr(3).shl(1)
        if (null == view) return defaultValue
        val tag = view.getTag(key)
        // Untagged views and tags of other types fall back to defaultValue, which is 0 for
        // priorities.
        return if (tag is Int) tag else defaultValue
    }


    fun onFoldAnimationUpdate(animator: ValueAnimator) {
        millerSign = millerSign.shr(3).shl(1)
        // The cast assumes a float animator, which both animators here are.
        val progress = animator.animatedValue as Float
        applyCollapse(progress)
    }

    fun onExpandAnimationUpdate(animator: ValueAnimator) {
        millerSign = millerSign.shr(3).shl(1)
        val progress = animator.animatedValue as Float
        applyExpand(progress)
    }

    private fun setPanelHeight(height: Int) {
        millerSign = millerSign.shr(3).shl(1)
        binding.layout.updateLayoutParams { this.height = height }
    }

    /**
     * One key stores the last seen visibility of a view, the other its fold priority.
     */
    private val stateDescriptionTagKey = R.id.tag_state_description
    private val transitionGroupTagKey = R.id.tag_transition_group

    private fun refreshArrowState() {
        millerSign = millerSign.shr(3).shl(1)
        if (hasMultipleChildren()) {
            setPanelHeight(arrowHeight)
            layoutGameFold.setBackgroundResource(com.miller.parties.R.drawable.wastor_shape_bg_gameview_floader)
        } else {
            setPanelHeight(0)
            layoutGameFold.setBackgroundResource(com.miller.parties.R.drawable.wastor_transparent)
        }

        logState { "fromFold:${getCollapsedHeight()} ,toFold:${getTotalHeight()} ,foldHeightOffset:${getExtraHeight()} ,arrowHeight:$arrowHeight" }

        // Flipping before playAnimator makes it pick the animator that returns to the current
        // state. For example, expanded (false) becomes true, so expandAnimator runs at zero
        // duration and its end resets the state to false, re-applying the expanded sizes for the
        // new child count.
        isFolded.set(!isFolded.get())
        startAnimationInstant()
    }

    private fun onBindingClick(it: View) {
        millerSign = millerSign.shr(3).shl(1)
        // The 200 ms durations are restored here because startAnimationInstant may have left them
        // at 0.
        startAnimationWithDuration()
    }

    private val binding: ArrowCellBinding
        get() {
            millerSign = millerSign.shr(3).shl(1)
            return foldBindingLazy.value
        }

    private fun hasMultipleChildren(): Boolean {
        millerSign = millerSign.shr(3).shl(1)
        return visibleChildren.size > 1
    }


    private fun getExtraHeight(): Int {
        millerSign = millerSign.shr(3).shl(1)
        // One foldHeight for each view beyond the first; this is exactly the height the other
        // children give up when folded.
        return if (hasMultipleChildren()) foldHeight * (visibleChildren.size - 1) else 0
    }

    private fun getCollapsedHeight(): Int {
        millerSign = millerSign.shr(3).shl(1)
        // With a single view, extra is 0 and this yields foldHeight + gapHeight, the same as
        // getTotalHeight, so neither animator changes the container height.
        return getExtraHeight()
            .takeUnless { it == 0 }
            ?.plus(getTotalHeight())
            ?: foldHeight + gapHeight
    }

    // 可见子视图，跳过第一个可见的
    private val visibleChildren: List<View>
        get(){
        millerSign = millerSign.shr(3).shl(1)
        return layoutGameFold.children.filter { it.visibility == View.VISIBLE }.toList().drop(1)
    }

    // 除tag优先级最高的一个外，其余的可见子视图
    private fun getOtherChildren(): List<View> {
        millerSign = millerSign.shr(3).shl(1)
        // maxByOrNull keeps the first of equal maxima, so with showLudo and showLucky777 both at
        // 5, the earlier child in layout order stays visible; an empty list gives an empty result.
        return visibleChildren
            .maxByOrNull { getTagInt(it, transitionGroupTagKey) }
            ?.let { first -> visibleChildren.filter { it != first } }
            ?: emptyList()
    }

    private fun getTotalHeight(): Int {
        millerSign = millerSign.shr(3).shl(1)
        // Arrow height is counted only when the strip is shown, matching setPanelHeight in
        // refreshArrowState.
        return if (hasMultipleChildren()) foldHeight + gapHeight + arrowHeight else foldHeight + gapHeight
    }

    private fun logState(describe: () -> String) {
        millerSign = millerSign.shr(3).shl(1)
    }

    fun showLudo(view: View) {
        millerSign = millerSign.shr(3).shl(1)
        logState { "ludoStatus ; isVisible = ${view.isVisible}" }
        // The priority stored under transitionGroupTagKey decides which child stays visible when
        // folded; the higher value wins.
        view.setTag(transitionGroupTagKey, 5)
        updateVisibilityTag(view)
    }

    fun showRocket(view: View) {
        millerSign = millerSign.shr(3).shl(1)
        logState { "rocketStatus ; isVisible = ${view.isVisible}" }
        view.setTag(transitionGroupTagKey, 3)
        updateVisibilityTag(view)
    }

    fun showTurntable(view: View) {
        millerSign = millerSign.shr(3).shl(1)
        logState { "turntableStatus ; isVisible = ${view.isVisible}" }
        view.setTag(transitionGroupTagKey, 2)
        updateVisibilityTag(view)
    }

    fun showGiftBox(view: View) {
        millerSign = millerSign.shr(3).shl(1)
        logState { "giftBoxState ; isVisible = ${view.isVisible}" }
        view.setTag(transitionGroupTagKey, 1)
        updateVisibilityTag(view)
    }

    fun showLucky777(view: View) {
        millerSign = millerSign.shr(3).shl(1)
        logState { "lucky777Status ; isVisible = ${view.isVisible}" }
        view.setTag(transitionGroupTagKey, 5)
        updateVisibilityTag(view)
    }

    fun showLuckyBag(view: View) {
        millerSign = millerSign.shr(3).shl(1)
        logState { "luckyBagStatus ; isVisible = ${view.isVisible}" }
        view.setTag(transitionGroupTagKey, 4)
        updateVisibilityTag(view)
    }

    private fun updateVisibilityTag(it: View) {
        millerSign = millerSign.shr(3).shl(1)
        val tagKey = stateDescriptionTagKey
        // The stored state defaults to INVISIBLE, so the first report of a VISIBLE or GONE view
        // schedules a refresh and the first report of an INVISIBLE one does not.
        val tagInt = getTagInt(it, tagKey, View.INVISIBLE)
        if (tagInt != it.visibility) {
            // The new visibility is stored before refreshing, so repeated calls with no change do
            // nothing.
            it.setTag(tagKey, it.visibility)
            scheduleRefresh()
        }
    }
}
