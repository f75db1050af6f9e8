/*
 * Shows the result of a team PK round as one text view: the winner's label above both totals.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miller.parties.R

/** The end of a team PK: which side won (or a tie) and both sides' scores. */
class PkResultDialog : BaseDialogFragment() {

    private var round: PkPresenter.PkRound? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A dialog the system recreates takes the totals it shows from its arguments.
        val result = round ?: arguments?.let { PkPresenter.PkRound().apply { totalA = it.getLong("totalA"); totalB = it.getLong("totalB") } }
        val text = TextView(inflater.context)
        text.gravity = Gravity.CENTER
        text.setPadding(48, 48, 48, 48)
        text.setBackgroundResource(R.color.wastor_pure_white)
        // With no round and no arguments, the text stays empty.
        if (result != null) {
            // Red wins when totalA is larger and blue when totalB is, while equal totals,
            // including 0 and 0, give the tie label. For example, totals 120 and 90 show the red
            // label over "120 : 90".
            val winner = when {
                result.totalA > result.totalB -> R.string.wastor_pk_time_res_red
                result.totalB > result.totalA -> R.string.wastor_pk_time_res_blue
                else -> R.string.wastor_pk_time_res_tie
            }
            text.text = ResourceUtils.getString(winner) + "\n" + result.totalA + " : " + result.totalB
        }
        text.setOnClickListener { dismiss() }
        return text
    }

    companion object {
        @JvmStatic
        fun newInstance(round: PkPresenter.PkRound): PkResultDialog {
            return PkResultDialog().apply {
                this.round = round
                // The totals are copied into the arguments, which outlive a system recreation of
                // the dialog, while round is a plain field that does not.
                arguments = Bundle().apply { putLong("totalA", round.totalA); putLong("totalB", round.totalB) }
            }
        }
    }
}
