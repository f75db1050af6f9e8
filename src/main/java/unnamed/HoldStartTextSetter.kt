package unnamed

import android.widget.TextView
import com.miller.parties.R
import miller.MillerParty

/** Labels the dialog's two buttons with "hold on" and "start". */
class HoldStartTextSetter : TwoButtonDialog.TextSetter {
    /**
     * Order matters: the start view gets "hold on" and the end view gets "start".
     */
    override fun applyTexts(startView: TextView, endView: TextView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        startView.setText(ResourceUtils.getString(R.string.wastor_hold_on))
        endView.setText(ResourceUtils.getString(R.string.wastor_start))
    }
}
