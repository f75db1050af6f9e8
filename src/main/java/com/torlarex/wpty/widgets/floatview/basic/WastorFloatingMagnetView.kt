/*
 * Provides a floating FrameLayout that, when draggable, follows the finger inside its parent and
 * stays below the status bar height. ACTION_DOWN records the start position and refreshes the
 * parent size, and ACTION_MOVE then uses those values to place the view. A release within 150 ms
 * of the down is treated as a tap and reported to the EdgeListener. On a configuration change, a
 * relayout with the new orientation is posted to the grandparent. EdgeSnapRunnable moves the view
 * toward a target on the main handler, and a new touch cancels any pending step.
 */
package com.torlarex.wpty.widgets.floatview.basic

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torlarex.wpty.WastorApplication
import unnamed.DensityUtils
import unnamed.EdgeListener
import kotlin.math.min

open class WastorFloatingMagnetView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    // 屏幕边缘静止间距
    private val screenEdgeMargin by lazy {
        13
    }

    private val clickTimeout by lazy {
        150
    }
    private val statusBarHeight by lazy {
        DensityUtils.getStatusBarHeight(WastorApplication.getInstance())
    }
    private var touchDownTime = 0L
    private var lastX = 0f
    private var lastY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    private var parentWidth = 0
    private var parentHeight = 0
    private var draggable = false
    private val edgeSnapEnabled = true
    private var edgeListener: EdgeListener? = null
    //吸附算法
    private val edgeSnapRunnable = EdgeSnapRunnable()

    //适配屏幕旋转引起的间距问题
    private fun onOrientationChanged(isLandscape: Boolean) {
        if (isLandscape) {
            y
        }
    }

    //吸附屏幕边缘
    private fun snapToEdge(isLandscape: Boolean, defer: Boolean) {
    }

    private fun onReleaseStart() {
    }

    private fun onReleaseEnd() {
    }

    private fun isClick(): Boolean {
        // A tap is timed from down to up: released 120 ms after the down it counts as a click, and
        // at 150 ms it does not.
        return System.currentTimeMillis() - touchDownTime < clickTimeout
    }

    //拖动游标
    private fun dragTo(event: MotionEvent) {
        // The offset is measured from the down point. A view at x = 100 pressed at rawX 300 and
        // moved to rawX 350 goes to 150, clamped between 0 and parentWidth - width.
        var newX = lastX + event.rawX - downRawX
        if (newX < 0) {
            newX = 0f
        }
        if (newX > parentWidth - width) {
            newX = (parentWidth - width).toFloat()
        }
        x = newX
        var newY = lastY + event.rawY - downRawY
        // The top limit is the status bar height instead of 0, so the view cannot be dragged under
        // the status bar.
        if (newY < statusBarHeight) {
            newY = statusBarHeight.toFloat()
        }
        if (newY > parentHeight - height) {
            newY = (parentHeight - height).toFloat()
        }
        y = newY
    }

    private fun notifyEdgeSnap() {
        edgeListener?.onEdgeSnapped(this)
    }

    private fun recordTouchDown(event: MotionEvent) {
        lastX = x
        lastY = y
        downRawX = event.rawX
        downRawY = event.rawY
        touchDownTime = System.currentTimeMillis()
    }

    private fun updateParentSize() {
        (parent as? ViewGroup)?.let {
            parentWidth = it.width
            parentHeight = it.height
        }
    }

    fun setDraggable(enabled: Boolean) {
        draggable = enabled
    }

    fun setEdgeListener(listener: EdgeListener?) {
        edgeListener = listener
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        parent?.let { container ->
            val isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            onOrientationChanged(isLandscape)
            (container.parent as? ViewGroup)?.post { applyLayoutChange(isLandscape) }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When not draggable, the default FrameLayout handling applies. Otherwise every event is
        // consumed, so the view keeps receiving the MOVE and UP events that follow a DOWN.
        if (!draggable) return super.onTouchEvent(event)
        event ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                recordTouchDown(event)
                updateParentSize()
                // Stops any pending snap steps so that they do not move the view while it is being
                // dragged.
                edgeSnapRunnable.cancel()
            }

            MotionEvent.ACTION_MOVE -> dragTo(event)
            MotionEvent.ACTION_UP -> {
                onReleaseStart()
                onReleaseEnd()
                if (isClick()) notifyEdgeSnap()
            }
        }
        return true
    }

    //触发位置重定位
    private fun applyLayoutChange(animate: Boolean) {
        updateParentSize()
        val shouldAnimate = edgeSnapEnabled
        // The orientation flag is passed as the first argument, and edgeSnapEnabled as the second.
        snapToEdge(animate, shouldAnimate)
    }

    //执行位移移动
    private fun moveBy(dx: Float, dy: Float) {
        x += dx
        y += dy
    }

    private inner class EdgeSnapRunnable : Runnable {
        private val handler = Handler(Looper.getMainLooper())
        private val duration = 400f
        private var startTime = 0L

        override fun run() {
            // Returns without moving if the root view has no parent.
            rootView?.parent ?: return
            val elapsed = System.currentTimeMillis() - startTime
            // The ratio of elapsed time to 400 ms, capped at 1: 200 ms gives 0.5. Each step covers
            // that fraction of the remaining gap, and at 1 the view lands exactly on the target.
            val progress = min(1f, elapsed / duration)
            val targetX = 0f
            val targetY = 0f
            val dx = (targetX - x) * progress
            val dy = (targetY - y) * progress
            moveBy(dx, dy)
            // Steps keep being posted to the main handler until progress reaches 1.
            if (progress < 1f) {
                handler.post(this)
            }
        }

        fun cancel() {
            // Removes any step of this runnable that is still queued on the handler.
            handler.removeCallbacks(this)
        }
    }
}
