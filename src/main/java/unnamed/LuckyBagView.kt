/*
 * Drives a lucky-bag badge: bind stores the message and shows its count and a countdown, the
 * chronometer's tick listener rewrites the remaining time on each tick, and a click opens the bag
 * only once that time has passed. Both listeners read the shared info field, so a null message
 * hides the badge and makes clicks do nothing. Remaining time is endTimeMillis minus
 * SystemClock.elapsedRealtime, so end times must be on that same clock.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorBasisActivity
import miller.MillerParty

class LuckyBagView(@JvmField val activity: WastorBasisActivity, @JvmField val view: View) {
    @JvmField
    val countText: TextView
    @JvmField
    val timeView: Chronometer
    @JvmField
    var info: LuckyBagMessage? = null

    init {
        view.setOnClickListener {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Rapid repeated taps are dropped before any tracking or opening.
            if (FastClickChecker.isFastClick()) {
                return@setOnClickListener
            }
            val current = info
            if (current != null) {
                // The bag can only be opened once its countdown is over
                if (current.endTimeMillis - SystemClock.elapsedRealtime() > 0) {
                    // Example: an end time 5000 ms ahead leaves 5000 > 0, so the click is tracked
                    // with this flag, a toast is shown and nothing opens.
                    EventTracker.track("app_luckyBag_icon_click", "countdown", "\u662f")
                    AppToast.show(WastorApplication.appContext(), R.string.wastor_lucky_bag_after_countdown_over)
                    return@setOnClickListener
                }
                EventTracker.track("app_luckyBag_icon_click", "countdown", "\u5426")
                // The click is already tracked even when an inactive activity skips opening the
                // bag.
                if (activity.isActive) {
                    LuckyBagDialog.openBag(activity, current.bagId, null, 1)
                }
            }
        }
        countText = view.findViewById(R.id.wastor_tvLuckyBagCount)
        timeView = view.findViewById(R.id.wastor_tvLuckyBagTime)
        val args = intArrayOf(Color.parseColor("#FFBB00"), Color.parseColor("#DC00CC"))
        // Builds the time label's background from the two parsed colors in top-to-bottom order.
        ViewStyler.of(timeView).buildDrawable(args, GradientDrawable.Orientation.TOP_BOTTOM, 0, DensityUtils.dp(8.33f).toFloat(), DensityUtils.strokeWidth, Color.parseColor("#FFDCB8"))
        timeView.setOnChronometerTickListener {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val current = info
            if (current != null) {
                // For example, 65000 ms left is shown as formatDurationClock(65000); at zero or
                // below, only the time label is hidden.
                val remaining = current.endTimeMillis - SystemClock.elapsedRealtime()
                if (remaining > 0) {
                    timeView.text = TimeFormatUtil.formatDurationClock(remaining)
                } else {
                    timeView.visibility = View.GONE
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

    fun getRootView(): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return view
    }

    fun bind(newInfo: LuckyBagMessage?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Stored before any visibility checks, so the listeners see this message even when the
        // badge ends up hidden.
        info = newInfo
        if (newInfo == null) {
            view.visibility = View.GONE
            return
        }
        // A count of zero or less hides the whole badge, even if the countdown is still running.
        if (newInfo.count > 0) {
            view.visibility = View.VISIBLE
            countText.text = newInfo.count.toString()
            val remaining = newInfo.endTimeMillis - SystemClock.elapsedRealtime()
            if (remaining > 0) {
                timeView.visibility = View.VISIBLE
                // The tick listener then replaces the label text on each tick, using endTimeMillis
                // rather than the chronometer's base.
                timeView.start()
            } else {
                timeView.visibility = View.GONE
            }
        } else {
            view.visibility = View.GONE
        }
    }
}
