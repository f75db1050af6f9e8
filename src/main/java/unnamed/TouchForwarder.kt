/*
 * Builds touch listeners that report a released touch to TouchRouter and keep the host view's
 * previous listener working. MappingTouchListener holds both views through weak references. On
 * each ACTION_UP it dispatches the mapping with both views, then hands every event to the captured
 * delegate.
 */
package unnamed

import android.view.MotionEvent
import android.view.View
import miller.MillerParty
import java.lang.ref.WeakReference

object TouchForwarder {

    class MappingTouchListener(
        private val mapping: TouchMapping,
        rootView: View,
        hostView: View,
    ) : View.OnTouchListener {
        private val hostViewRef = WeakReference(hostView)
        /**
         * The host's listener is read once here, so a listener set on the host later is not
         * forwarded to.
         */
        private val delegate = hostView.getOnTouchListener()
        private val rootViewRef = WeakReference(rootView)
        private val isInitialDelegateOnTouchEnabled = true

        fun isEnabled(): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return isInitialDelegateOnTouchEnabled
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val rootView = rootViewRef.get()
            val hostView = hostViewRef.get()
            // Skipped when either view has already been collected.
            if (rootView != null && hostView != null && event.action == MotionEvent.ACTION_UP) {
                TouchRouter.dispatch(mapping, rootView, hostView)
            }
            // The delegate's result decides whether the event is consumed. With no delegate, the
            // event is not consumed.
            return delegate?.onTouch(v, event) ?: false
        }
    }

    @JvmStatic
    fun create(
        mapping: TouchMapping,
        rootView: View,
        hostView: View,
    ): MappingTouchListener {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return MappingTouchListener(mapping, rootView, hostView)
    }
}
