/*
 * A dialog that shows one reward. newInstance stores an AwardInfo in the fragment arguments under
 * "param_award". onCreateView inflates the layout. onViewCreated reads the AwardInfo back and
 * fills the title, description, icon and "name×count" label, then wires the close button. The view
 * properties are lazy and call requireView, so they can only be read after onCreateView has
 * returned a view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.miller.parties.R
import miller.MillerParty

class AwardDialogFragment : WastorBaseDialogFragment() {

    /**
     * Resolved on first access and cached from then on; reading it before the view exists makes
     * requireView throw.
     */
    val ivClose : ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivClose)
    }
    val tvTitle: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvTitle)
    }
    val tvDesc : TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvDesc)
    }
    val ivImageRes : ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivImageRes)
    }
    val tvNameValue :TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvNameValue)
    }

    companion object {
        @JvmStatic
        fun newInstance(awardInfo: AwardInfo): AwardDialogFragment {
            // The Parcelable AwardInfo travels in the arguments Bundle, so the fragment can
            // recover it after being recreated.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val args = Bundle().apply {
                putParcelable("param_award", awardInfo)
            }
            return AwardDialogFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val view = inflater.inflate(
            R.layout.wastor_kroom_fragment_super_treasure_res, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        // The key must match the one written in newInstance; a missing or mismatched key gives
        // null.
        val awardBean = arguments?.getParcelable<AwardInfo>("param_award")
        if(awardBean != null) {
            tvTitle.text = ResourceUtils.getString(R.string.wastor_open_the_super_treasure_chest)
            tvDesc.text = ResourceUtils.getString(R.string.wastor_congratulations_on_getting_the_following_rewards)
            ivClose.setOnClickListener { closeDialog(it) }
            ImageLoader.getInstance().load(awardBean.icon, ivImageRes)
            // With name "Gem" and count 3, the label reads "Gem×3".
            tvNameValue.text = "${awardBean.name}×${awardBean.count}"
        }

        // Without an award nothing is bound and the dialog closes at once.
        if(awardBean == null) dismiss()
    }

    private fun closeDialog(view: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        dismiss()
    }
}
