/*
 * Sits inside a page of a ViewPager2 and decides, on each intercepted touch event, whether the
 * enclosing pager or this host's scrollable child gets the gesture. On ACTION_DOWN, if the child
 * can scroll either way along the pager's axis, it asks its parents not to intercept. On
 * ACTION_MOVE past the touch slop, a mostly cross-axis drag releases the gesture to the parents.
 * An along-axis drag is kept only if the child can still scroll that way, so the pager swipes once
 * the child reaches its end. The host never intercepts events itself.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import miller.MillerParty

class WastorNestedScrollableHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Set on ACTION_DOWN and used as the origin for the drag distances on later moves.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private fun canScrollInDirection(orientation: Int, userDirection: Float): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Negated because a finger moving right or down scrolls content toward the start; a diff
        // of +30 becomes direction -1.
        val direction = -Math.signum(userDirection).toInt()
        return when (orientation) {
            // 0 and 1 are the ViewPager2 horizontal and vertical orientations; with no child, the
            // answer is false.
            0 -> getChildView()?.canScrollHorizontally(direction) ?: false
            1 -> getChildView()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun getChildView(): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return if (childCount > 0) getChildAt(0) else null
    }

    private fun findParentViewPager(): ViewPager2? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Walks up the view parents and stops at the first ViewPager2, or returns null at the top
        // of the tree.
        var currentParent: View? = parent as? View
        while (currentParent != null && currentParent !is ViewPager2) {
            currentParent = currentParent.parent as? View
        }
        return currentParent as? ViewPager2
    }

    private fun handleTouch(ev: MotionEvent) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val viewPager = findParentViewPager() ?: return

        val orientation = viewPager.orientation
        // If the child cannot scroll either way, the host does nothing and the pager keeps its
        // normal handling.
        if (!canScrollInDirection(orientation, -1.0f) && !canScrollInDirection(orientation, 1.0f)) {
            return
        }

        if (ev.action == MotionEvent.ACTION_DOWN) {
            touchStartX = ev.getX()
            touchStartY = ev.getY()
            // The request travels up through every ancestor, including the pager, so none of them
            // takes the gesture while the drag is judged.
            getParent().requestDisallowInterceptTouchEvent(true)
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val xDiff = ev.getX() - touchStartX
            val yDiff = ev.getY() - touchStartY
            val isHorizontal = orientation == 0

            // The distance across the pager's axis is halved, so a drag must be clearly off-axis
            // to count as one.
            val touchSlopAdjustmentX = if (isHorizontal) 1.0f else 0.5f
            val xSlope = Math.abs(xDiff) * touchSlopAdjustmentX
            val touchSlopAdjustmentY = if (isHorizontal) 0.5f else 1.0f
            val ySlope = Math.abs(yDiff) * touchSlopAdjustmentY

            if (xSlope <= touchSlop && ySlope <= touchSlop) {
                // Below touch slop, keep the current interception state.
            } else if (isHorizontal == (ySlope > xSlope)) {
                getParent().requestDisallowInterceptTouchEvent(false)
            } else if (canScrollInDirection(orientation, if (isHorizontal) xDiff else yDiff)) {
                getParent().requestDisallowInterceptTouchEvent(true)
            } else {
                getParent().requestDisallowInterceptTouchEvent(false)
            }
        }
    }


    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        handleTouch(e)
        // Returns the FrameLayout result, so this host only adjusts its parents' interception and
        // leaves the events to its child.
        return super.onInterceptTouchEvent(e)
    }
}
