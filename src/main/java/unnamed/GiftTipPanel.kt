package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.miller.parties.R

/**
 * The tip line of a room gift: shows the gift's text at the top of the screen for its tip
 * duration (seconds); a newer tip replaces the one on screen.
 */
class GiftTipPanel(activity: FragmentActivity) {

    private val tipView = TextView(activity).apply {
        id = R.id.wastor_gift_tip_panel
        gravity = Gravity.CENTER
        setTextColor(0xFFFFFFFF.toInt())
        setBackgroundColor(0xCC7B3FE4.toInt())
        setPadding(24, 12, 24, 12)
        visibility = View.GONE
    }
    private val hide = Runnable { tipView.visibility = View.GONE }

    init {
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            tipView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP),
        )
    }

    fun showTip(info: RoomGiftInfo) {
        tipView.removeCallbacks(hide)
        tipView.text = info.text
        tipView.visibility = View.VISIBLE
        tipView.postDelayed(hide, (info.tipDuration * 1000).toLong())
    }
}
