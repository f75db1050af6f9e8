/*
 * Shows a dialog that asks the user to confirm a chosen country. newInstance stores the country
 * and a confirm callback in fields. onCreateView inflates the layout, and onViewCreated fills in
 * the texts, flag and country name and wires up the two buttons. Cancel only dismisses, while
 * confirm runs the callback first and then dismisses.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.miller.parties.R

class ConfirmCountryFragment : WastorBaseDialogFragment() {
    /**
     * Only newInstance sets this. If it is null, the flag and country name keep whatever the
     * layout defines.
     */
    private var country: CountryItem? = null
    private var onConfirm: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(res: CountryItem, onConfirm: () -> Unit) =
            ConfirmCountryFragment().apply {
                this.country = res
                this.onConfirm = onConfirm
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.wastor_fragment_select_country_confirm,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvCancel = view.findViewById<TextView>(R.id.wastor_tvCancel)
        val tvConfirm = view.findViewById<TextView>(R.id.wastor_tvConfirm)
        val ivFlag = view.findViewById<ImageView>(R.id.wastor_ivFlag)
        tvCancel.text = getStringById(R.string.wastor_think)
        tvConfirm.text = getStringById(R.string.wastor_confirm)
        view.findViewById<TextView>(R.id.wastor_tvTips).text =
            ResourceUtils.getString(R.string.wastor_bind_to_country_tips1)
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvConfirm.setOnClickListener {
            // If no callback was set, confirm behaves exactly like cancel.
            onConfirm?.invoke()
            dismiss()
        }
        country?.let { country ->
            ivFlag.visibility = if (country.icon.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            ImageLoader.getInstance()
                .display(country.icon, ivFlag, ImageOptions.flagDefault)
            view.findViewById<TextView>(R.id.wastor_tvCountry).text = country.name
        }
    }
}
