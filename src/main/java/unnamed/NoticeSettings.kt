package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wparty.kroom.ui.view.WastorGiftBanner
import java.lang.ref.WeakReference

/**
 * The floating-screen host of FloatingScreenManager: one WastorGiftBanner and its close tip,
 * laid over the content of the activity in front, and moved along when another one resumes.
 */
class NoticeSettings private constructor() {

    companion object {
        private val instance by lazy { NoticeSettings() }

        @JvmStatic
        fun get(): NoticeSettings = instance
    }

    private var hostRef: WeakReference<Activity>? = null
    private var giftBanner: WastorGiftBanner? = null
    private var closeTip: TextView? = null

    fun getGiftBanner(): WastorGiftBanner? = giftBanner

    /** Whether the host's banner is showing one now (the next waits its turn). */
    fun isBannerShowing(): Boolean = giftBanner?.currentBanner != null

    fun attachActivity(activity: Activity) {
        if (hostRef?.get() === activity && giftBanner?.parent != null) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        detachViews()
        val banner = WastorGiftBanner(activity)
        content.addView(banner, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        val tip = TextView(activity).apply {
            setText(R.string.floating_screen_close_tip)
            visibility = View.GONE
        }
        content.addView(tip, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        giftBanner = banner
        closeTip = tip
        hostRef = WeakReference(activity)
    }

    fun detachActivity(activity: Activity) {
        if (hostRef?.get() !== activity) return
        detachViews()
        hostRef = null
    }

    /** The banner keeps its views on pause; only the close tip is put away. */
    fun onHostPaused() = hideCloseTip()

    /** Brings the banner view to the front of its host before one is shown. */
    fun prepareBanner() {
        giftBanner?.post { giftBanner?.bringToFront() }
    }

    fun showCloseTip() {
        closeTip?.visibility = View.VISIBLE
    }

    fun hideCloseTip() {
        closeTip?.visibility = View.GONE
    }

    private fun detachViews() {
        giftBanner?.let { (it.parent as? ViewGroup)?.removeView(it) }
        closeTip?.let { (it.parent as? ViewGroup)?.removeView(it) }
        giftBanner = null
        closeTip = null
    }
}
