/*
 * Owns the room screen's back callback and a touch check that drops focus from text inputs. create
 * registers the callback with the activity's dispatcher, tied to the activity's lifecycle. The
 * screen then sets a back listener, toggles the callback, forwards touches to dispatchTouch and
 * calls release when done. After release, touches are ignored.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import com.torlarex.wparty.kroom.ui.activity.WastorRoomLiveActivity

/**
 * The room screen's back handling and touch handling: a back callback that, while enabled, hands
 * back presses to [setOnBackListener]'s listener, and a touch outside the chat input that hides
 * the keyboard.
 */
class LiveRoomController private constructor(private var activity: WastorRoomLiveActivity?) {
    private var onBack: ((Any?) -> Unit)? = null

    /**
     * Created enabled, so back presses are intercepted from the start. With no listener set, a
     * back press does nothing.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBack?.invoke(null)
        }
    }

    fun setEnabled(enabled: Boolean) {
        backCallback.isEnabled = enabled
    }

    fun setOnBackListener(listener: (Any?) -> Unit) {
        onBack = listener
    }

    fun dispatchTouch(ev: MotionEvent) {
        val current = activity ?: return
        val focus = current.currentFocus
        // Acts only on ACTION_DOWN, so one tap hides the keyboard once rather than on every move
        // event.
        if (ev.action == MotionEvent.ACTION_DOWN && focus != null && current.isTouchOutsideEditText(focus, ev)) {
            val imm = current.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focus.windowToken, 0)
            focus.clearFocus()
        }
    }

    fun release() {
        backCallback.remove()
        onBack = null
        activity = null
    }

    companion object {
        @JvmStatic
        fun create(activity: WastorRoomLiveActivity): LiveRoomController {
            val controller = LiveRoomController(activity)
            activity.onBackPressedDispatcher.addCallback(activity, controller.backCallback)
            return controller
        }
    }
}
