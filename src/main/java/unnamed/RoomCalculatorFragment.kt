/*
 * Shows a dialog for choosing how gifts are counted, either unlimited or gold gifts only. Views
 * are looked up lazily from the inflated layout. onViewCreated fills in the texts, wires the close
 * and save clicks and preselects a radio button from the room's current mode name. Save sends the
 * choice through Dispatcher unless the room's mode type is 2, and the dialog closes either way.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.miller.parties.R
import miller.MillerParty

class RoomCalculatorFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Each lazy view calls requireView() on first access, so touching it before onCreateView has
     * returned throws IllegalStateException. After that, the first lookup is cached.
     */
    private val ivClose: ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1; requireView().findViewById(R.id.wastor_ivClose)
    }
    private val tvTitle: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1; requireView().findViewById(R.id.wastor_tvTitle)
    }
    private val tvTitlesub: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1; requireView().findViewById(R.id.wastor_tvTitlesub)
    }
    private val radioSet: RadioGroup by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1; requireView().findViewById(R.id.wastor_radioSet)
    }
    private val rbNot: RadioButton by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1; requireView().findViewById(R.id.wastor_rbNot)
    }
    private val rbGold: RadioButton by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1; requireView().findViewById(R.id.wastor_rbGold)
    }
    private val tvSave: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1; requireView().findViewById(R.id.wastor_tvSave)
    }
    private val tvDesc: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1; requireView().findViewById(R.id.wastor_tvDesc)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.wastor_kroom_fragment_calulator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        // Only the close and save views get this listener, and onClick handles exactly those two
        // IDs.
        ivClose.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        tvDesc.text = ResourceUtils.getString(R.string.wastor_kroom_calulator_desc)
        tvTitle.text = ResourceUtils.getString(R.string.wastor_calculator)
        tvTitlesub.text = ResourceUtils.getString(R.string.wastor_gift_calculation)
        tvSave.text = ResourceUtils.getString(R.string.wastor_save2)
        rbNot.text = ResourceUtils.getString(R.string.wastor_kroom_unlimited)
        rbGold.text = ResourceUtils.getString(R.string.wastor_kroom_only_gift_gold)


        // Only the mode name "coin" preselects gold-only. Any other name, including an empty one,
        // falls back to unlimited.
        if ("coin" == RoomCore.getInstance().modeName) {
            radioSet.check(R.id.wastor_rbGold)
        } else {
            radioSet.check(R.id.wastor_rbNot)
        }

    }

    override fun onClick(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        when (v.id) {
            // dismissAllowingStateLoss closes without throwing even if the host's state has
            // already been saved.
            R.id.wastor_ivClose -> dismissAllowingStateLoss()
            R.id.wastor_tvSave -> {
                // When the mode type is 2, no update is sent, but the dialog still dismisses
                // below.
                if (RoomCore.getInstance().getMode().getModeType() != 2) {
                    if (radioSet.checkedRadioButtonId == R.id.wastor_rbGold) {
                        // Choosing gold sends the mode name "coin", the same value onViewCreated
                        // checks. Unlimited sends an empty name.
                        Dispatcher.updateCalculatorMode(1, 1, "coin")
                    } else {
                        Dispatcher.updateCalculatorMode(1, 1, "")
                    }

                }
                dismissAllowingStateLoss()

            }
        }

    }

}
