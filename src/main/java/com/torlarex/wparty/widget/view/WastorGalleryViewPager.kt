/*
 * Wraps a ViewPager2 in a FrameLayout that turns off child clipping, so content drawn outside the
 * pager's bounds still shows. The first ViewPager2 added as a child is remembered, and it is
 * cleared again when that view is removed. While a pager is set, accessibility queries and actions
 * go to the pager, and touch events and disallow-intercept requests go to the pager's first child
 * when that child is a ViewGroup. A touch anywhere on this frame therefore drives the pager's
 * scrolling. With no pager, or a first child that is not a ViewGroup, each method falls back to
 * FrameLayout behaviour.
 */
package com.torlarex.wparty.widget.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import miller.MillerParty

class WastorGalleryViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Set only by onViewAdded and cleared by onViewRemoved; null means every override uses
     * FrameLayout behaviour.
     */
    var pager: ViewPager2? = null

    init {
        // Lets children draw outside their own bounds within this frame.
        setClipChildren(false)
    }

    override fun getAccessibilityClassName(): CharSequence {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Reports the pager's class name, so accessibility services treat the frame as the pager.
        return this.pager?.getAccessibilityClassName() ?: super.getAccessibilityClassName()
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val pager = this.pager
        if (pager != null) {
            pager.onInitializeAccessibilityNodeInfo(info)
        } else {
            super.onInitializeAccessibilityNodeInfo(info)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // When the pager's first child is a ViewGroup, this frame intercepts only when that child
        // would (a drag), so a tap still reaches the page's views. Every later event then arrives
        // at onTouchEvent and is forwarded from there.
        val child = this.pager?.getChildAt(0)
        return if (child is ViewGroup) {
            child.onInterceptTouchEvent(ev)
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val child = this.pager?.getChildAt(0)
        return if (child is ViewGroup) {
            // Events are handed to the child's onTouchEvent without going through its dispatch,
            // and the return value tells this frame whether the gesture was consumed.
            child.onTouchEvent(ev)
        } else {
            super.onTouchEvent(ev)
        }
    }

    override fun onViewAdded(view: View?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewAdded(view)
        // Only the first ViewPager2 is kept; any later one is ignored while a pager is set.
        if (this.pager == null && view is ViewPager2) {
            this.pager = view
        }
    }

    override fun onViewRemoved(view: View?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewRemoved(view)
        // Clears the reference only when the removed view is the remembered pager.
        if (this.pager == view) {
            this.pager = null
        }
    }

    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val pager = this.pager
        return if (pager != null) {
            // Scroll and page actions requested by accessibility services act on the pager itself.
            pager.performAccessibilityAction(action, arguments)
        } else {
            super.performAccessibilityAction(action, arguments)
        }
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val child = this.pager?.getChildAt(0)
        if (child is ViewGroup) {
            // The request is applied to the pager's first child rather than passed to this frame's
            // own parent.
            child.requestDisallowInterceptTouchEvent(disallowIntercept)
        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept)
        }
    }
}
