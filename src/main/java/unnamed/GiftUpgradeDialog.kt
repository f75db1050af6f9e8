/*
 * Shows a clock-in result dialog built from a GiftUpgradeInfo. show puts the info into the
 * arguments as a parcelable, and onViewCreated reads it back, so the content survives the fragment
 * being recreated.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.miller.parties.R

/**
 * The result of a CP clock-in (the chat's clock-in message, the CP home's ring detail): its text and
 * the score it earned, closed with OK.
 */
class GiftUpgradeDialog : WastorBaseDialogFragment() {

    companion object {
        fun show(activity: FragmentActivity, info: GiftUpgradeInfo) {
            val dialog = GiftUpgradeDialog()
            dialog.arguments = Bundle().apply { putParcelable("param_info", info) }
            dialog.show(activity.supportFragmentManager, "GiftUpgradeDialog")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.wastor_dialog_gift_upgrade, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = arguments?.getParcelable<GiftUpgradeInfo>("param_info")
        // Without the info there is nothing to show, so the dialog closes at once.
        if (info == null) {
            dismiss()
            return
        }
        view.findViewById<TextView>(R.id.wastor_tvDesc).text = info.desc?.text ?: ""
        // A missing data part shows a score of 0 in the wastor_clock_in_score string; a missing
        // desc shows empty text.
        view.findViewById<TextView>(R.id.wastor_tvScore).text =
            StringFormatter.format(ResourceUtils.getString(R.string.wastor_clock_in_score), info.data?.score ?: 0)
        view.findViewById<View>(R.id.wastor_tvConfirm).setOnClickListener { dismiss() }
    }
}
