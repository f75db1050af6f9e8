/*
 * Shows a fixed-width tip dialog whose description embeds a gold amount and a gold icon, plus a
 * check item the user can toggle and an action that closes it. newInstance puts the amount into
 * the arguments and attaches the callback. onViewCreated reads the amount back, builds the text,
 * and wires both clicks through CallTipClickListener. confirm hands the check's selected state to
 * the callback and then dismisses the dialog.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miller.parties.R
import miller.MillerParty

class CallTipDialogFragment : BaseDialogFragment() {

    /**
     * Held only in this field and never written to the arguments, so it is null after the fragment
     * is recreated.
     */
    private var callback: ((Boolean) -> Unit)? = null

    companion object Factory {
        /**
         * The "param_gold" key must match the key that onViewCreated reads.
         */
        fun newInstance(gold: Int, call: (Boolean) -> Unit): CallTipDialogFragment {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return CallTipDialogFragment().also {
                it.arguments = Bundle().apply {
                    putInt("param_gold", gold)
                }
                it.setCallback(call)
            }
        }

        @JvmStatic
        fun toggleCheck(fragment: CallTipDialogFragment, v: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // This selected flag is the only value that confirm reports back.
            fragment.tvCheck.isSelected = !fragment.tvCheck.isSelected
        }

        @JvmStatic
        fun confirm(fragment: CallTipDialogFragment, v: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Passes the current selected state of tvCheck, then closes the dialog. A recreated instance
            // has no callback, so nothing is invoked.
            fragment.callback?.invoke(fragment.tvCheck.isSelected)
            fragment.dismissAllowingStateLoss()
        }
    }

    fun setCallback(callback: (Boolean) -> Unit) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return super.onCreateDialog(savedInstanceState).apply {
            // Fixes the width at 297dp converted to pixels and lets the height follow the content;
            // the safe call skips this when the dialog has no window.
            window?.setLayout(DensityUtils.dpToPx(297f), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflater.inflate(R.layout.wastor_kroom_fragment_call_tip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        tvTitle.text = ResourceUtils.getString(R.string.wastor_kroom_call_title)
        // Falls back to 5 when the key is absent; if there are no arguments at all, gold is null
        // and is formatted as such.
        val gold = arguments?.getInt("param_gold", 5)
        // The gold value is formatted into the HTML resource first, then parsed, so img tags
        // become ImageSpans; the builder makes that parsed text editable.
        val desc = SpannableStringBuilder.valueOf(
            Html.fromHtml(StringUtils.format(ResourceUtils.getString(R.string.wastor_kroom_call_gold_desc), gold))
        )
        // Replace the "gold" image placeholder in the HTML text with the gold icon
        desc.getSpans(0, desc.length, ImageSpan::class.java)?.forEach {
            val start = desc.getSpanStart(it)
            val end = desc.getSpanEnd(it)
            // Matches the source case-insensitively and leaves other image spans untouched.
            if ("gold".equals(it.source, true)) {
                val span = SpanUtils.createSpan(
                    R.drawable.wastor_gold,
                    DensityUtils.dpToPx(14f),
                    DensityUtils.dpToPx(14f),
                    R.drawable.wastor_gold
                )
                // Swaps the placeholder's characters for the 14dp icon span, then drops the old
                // ImageSpan.
                desc.replace(start, end, span)
                desc.removeSpan(it)
            }
        }
        tvDesc.text = desc

        tvCheck.text = ResourceUtils.getString(R.string.wastor_not_check)
        // Index 0 marks the check item here and index 1 marks the action below.
        tvCheck.setOnClickListener(CallTipClickListener(this, 0))

        tvAction.text = ResourceUtils.getString(R.string.wastor_i_know)
        tvAction.setOnClickListener(CallTipClickListener(this, 1))
    }

    /**
     * Each lazy lookup calls requireView, so it must first run after onCreateView has returned a
     * view.
     */
    private val tvTitle: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvTitle)
    }
    private val tvDesc: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvDesc)
    }
    private val tvAction: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvAction)
    }
    private val tvCheck: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvCheck)
    }
}
