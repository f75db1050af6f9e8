/*
 * Shows the notification tip in the fragment and wires its two controls: one opens the system
 * notification settings, the other hides the tip and records when it was closed. The click
 * handlers are top-level functions that take the fragment, so the listeners set in initNoticeTip
 * only forward to them.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import kotlin.jvm.internal.Lambda
import miller.MillerParty

internal class NoticeTipClickInit(private val fragment: MsgListFragment) : Lambda<Unit>(0), () -> Unit {
        override fun invoke() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            initNoticeTip()
        }

        private fun initNoticeTip() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            fragment.noticeTipLayout.setVisible()
            fragment.noticeTipText.text = ResourceUtils.getString(R.string.wastor_open_notice_tip)
            fragment.noticeTextView.text = ResourceUtils.getString(R.string.wastor_open_notice)
            fragment.noticeTextView.setOnClickListener { v -> onOpenClick(fragment, v) }
            fragment.closeNoticeIcon.setOnClickListener { v -> onCloseClick(fragment, v) }
        }
    }

// Opens the app's notification settings, falling back to the app details screen.
fun onOpenClick(fragment: MsgListFragment, view: View) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    try {
        val intent = Intent()
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        // Package and uid go under both the provider extra keys and the plain app_package and
        // app_uid keys, so a settings screen reading either set finds them.
        intent.putExtra("android.provider.extra.APP_PACKAGE", WastorApplication.getInstance().packageName)
        intent.putExtra("android.provider.extra.CHANNEL_ID", WastorApplication.getInstance().applicationInfo.uid)
        intent.putExtra("app_package", WastorApplication.getInstance().packageName)
        intent.putExtra("app_uid", WastorApplication.getInstance().applicationInfo.uid)
        fragment.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", WastorApplication.getInstance().packageName, null)
        fragment.startActivity(intent)
    }
}

fun onCloseClick(fragment: MsgListFragment, view: View) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    // Stores the close moment as the current time run through TimeUtils.format, and only then
    // hides the tip.
    AppPreferences.getInstance().saveNoticeTipCloseTime(TimeUtils.format(System.currentTimeMillis()))
    fragment.noticeTipLayout.setGone()
}
