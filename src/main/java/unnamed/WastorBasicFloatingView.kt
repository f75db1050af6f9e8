/*
 * Manages one floating magnet view that can be created, moved between parent FrameLayouts and
 * removed, with every layout change queued on a main-dispatcher coroutine scope. show() creates
 * the view once and adds it to the remembered parent; the attach methods either remember a parent
 * for later or move an existing view into it, and the detach and remove methods take it out again.
 * The parent is held only through a weak reference, and a throw inside a queued block is logged by
 * the exception handler. setDraggable and setEdgeListener act at once and need the view to exist.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.floatview.basic.WastorFloatingMagnetView
import com.torlarex.wpty.widgets.floatview.basic.WastorKFloatingView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import miller.MillerParty
import java.lang.ref.WeakReference

abstract class WastorBasicFloatingView(private val viewType: Int, private var layoutParams: ViewGroup.LayoutParams?) {

    /**
     * SupervisorJob keeps one failing block from cancelling the scope for later calls;
     * Main.immediate runs a block in place when already on the main thread and posts it otherwise.
     */
    private val scope: CoroutineScope by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return@lazy CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

    private val exceptionHandler =
        LoggingExceptionHandler(CoroutineExceptionHandler.Key)

    private var floatingView: WastorFloatingMagnetView? = null

    /**
     * Weak, so a remembered Activity content view can still be collected; a cleared reference
     * reads as no parent.
     */
    private var parentRef: WeakReference<FrameLayout?>? = null

    private fun addViewToParent(floatingView: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Without a remembered parent the new view stays unattached until attachToLayout adds it.
        with(currentParent() ?: return) {
            addView(floatingView)
        }
    }

    private fun checkedMainThreadAction(block: () -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        scope.launch(exceptionHandler) {
            block.invoke()
        }
    }

    private fun ensureFloatingView() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Creates the view only once, so repeated show() calls reuse it; missing layout params are
        // replaced by the defaults and kept.
        synchronized(this) {
            if (floatingView == null) {
                floatingView = WastorKFloatingView(
                    WastorApplication.appContext(), viewType
                )
                if (layoutParams == null) {
                    layoutParams = defaultLayoutParams()
                }
                with(floatingView!!) {
                    setLayoutParams(this@WastorBasicFloatingView.layoutParams)
                    addViewToParent(this)
                }
            }
        }
    }

    private fun findContentView(activity: Activity?): FrameLayout? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return activity?.let {
            // Assumes the content view is a FrameLayout; a null activity yields null.
            it.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        }
    }

    private fun currentParent(): FrameLayout? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return parentRef?.get()
    }

    private fun defaultLayoutParams(): FrameLayout.LayoutParams {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Anchored bottom-start, with margins in pixels: 13 from the start edge and 500 from
            // the bottom.
            gravity = Gravity.START or Gravity.BOTTOM
            marginStart = 13
            marginEnd = rightMargin
            bottomMargin = 500
        }
    }

    fun setDraggable(draggable: Boolean): WastorBasicFloatingView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Applied synchronously; before the view exists, for example when show() was called off
        // the main thread and its block has not run yet, this does nothing.
        with(floatingView ?: return this) {
            setDraggable(draggable)
        }
        return this
    }

    fun show(): WastorBasicFloatingView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        checkedMainThreadAction {
            ensureFloatingView()
        }
        return this
    }

    fun attachTo(activity: Activity?): WastorBasicFloatingView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        checkedMainThreadAction {
            attachToLayout(findContentView(activity))
        }
        return this
    }

    fun attachToLayout(layout: FrameLayout?): WastorBasicFloatingView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        checkedMainThreadAction {
            // Before show() only the layout is remembered, so ensureFloatingView adds the view to
            // it later. Before show() a null layout leaves a reference to null; after it, a null
            // layout changes nothing.
            if (layout == null || floatingView == null) {
                if (floatingView == null) parentRef = WeakReference(layout)
                return@checkedMainThreadAction
            }
            with(floatingView!!) {
                // Already in this layout: adding it again would fail, because a view may have only
                // one parent.
                if (parent === layout) return@checkedMainThreadAction
                // Detach from the previous parent first, for the same single-parent rule.
                parent?.let { p ->
                    (p as? ViewGroup)?.removeView(this)
                }
                with(layout) {
                    parentRef = WeakReference(this)
                    addView(floatingView)
                }
            }
        }
        return this
    }

    fun detachFrom(activity: Activity?): WastorBasicFloatingView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        checkedMainThreadAction {
            detachFromLayout(findContentView(activity))
        }
        return this
    }

    fun detachFromLayout(layout: FrameLayout?): WastorBasicFloatingView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        checkedMainThreadAction {
            if (floatingView != null && layout != null) {
                with(floatingView!!) {
                    // Removes only while attached to a window; the parent reference below is
                    // cleared either way if it points at this layout.
                    if (isAttachedToWindow) {
                        layout.removeView(this)
                    }
                }
            }
            // Passing null also clears a reference whose target is already gone, since a cleared
            // weak reference reads as null too.
            if (currentParent() === layout) {
                parentRef = null
            }
        }
        return this
    }

    fun currentFloatingView(): WastorFloatingMagnetView? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return floatingView
    }

    fun setEdgeListener(listener: EdgeListener): WastorBasicFloatingView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        with(floatingView ?: return this) {
            setEdgeListener(listener)
        }
        return this
    }

    fun removeFloatingView(): WastorBasicFloatingView {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        checkedMainThreadAction {
            with(floatingView) {
                if (this == null) return@checkedMainThreadAction
                // Drops the view even when it is not attached; parentRef is kept, so the next
                // show() creates a new view and adds it to the same parent.
                if (isAttachedToWindow && currentParent() != null) {
                    currentParent()?.removeView(this)
                }
                floatingView = null
            }
        }
        return this
    }
}
