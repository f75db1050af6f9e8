package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.miller.parties.R

/**
 * The notice that a CP clock-in upgraded the couple's gift; Rules opens the upgrade gift rules.
 * Shown by the private chat, the chat screen and the CP home.
 */
class GiftUpgradeDialog : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun show(activity: AppCompatActivity?, info: GiftUpgradeInfo?) {
            if (activity == null || info == null || activity.isFinishing) return
            GiftUpgradeDialog().apply {
                arguments = Bundle().apply { putParcelable("info", info) }
            }.show(activity.supportFragmentManager, "gift_upgrade")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.wastor_rooms_action_dialog, container, false)
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_title).setText(R.string.wastor_upgrade_gift_title)
        view.findViewById<View>(R.id.wastor_tv_rooms_dialog_message).visibility = View.GONE
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_negative).apply {
            setText(R.string.wastor_view_rules)
            setOnClickListener { UpgradeGiftDesFragment().show(parentFragmentManager, "upgrade_gift_des") }
        }
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_positive).apply {
            setText(R.string.wastor_rooms_close)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        return view
    }
}
