/*
 * A dialog fragment that lets the user pick a whole number of days and hands it to a
 * caller-supplied callback. newInstance stores the callback and returns the fragment. onCreateView
 * inflates the layout, and onViewCreated binds the views, sets their texts, seeds the amount field
 * with "1" and wires the four buttons. Minus and plus edit the number held as text in the field.
 * Buy re-reads that text, drops rapid repeat clicks and passes only positive amounts to the
 * callback; it does not close the dialog, so only the cancel button dismisses it here.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.miller.parties.R

class BuyDaysDialog : WastorBaseDialogFragment() {

    /**
     * Set only by newInstance and invoked with the confirmed amount; while null, buy does nothing
     * visible.
     */
    private var onConfirm: ((Int) -> Unit)? = null

    // 存储 View 引用
    private var image: ImageView? = null
    private var amountInput: EditText? = null
    private var reduceButton: ImageView? = null
    private var plusButton: ImageView? = null
    private var cancelButton: TextView? = null
    private var buyButton: TextView? = null

    private fun initWith(data: String) {

    }

    /**
     * Parses the current field text, and only a value of zero or more is raised by one, e.g. "3"
     * becomes "4".
     */
    private fun increment(view: View) {
        amountInput?.let { editText ->
            val currentAmount = StringFormatter.parseInt(editText.text.toString())
            if (currentAmount >= 0) {
                val newAmount = currentAmount + 1
                editText.setText(newAmount.toString())
            }
        }
    }

    /**
     * Lowers the amount by one but never below 1, e.g. "2" becomes "1" and a further tap leaves
     * "1" unchanged.
     */
    private fun decrement(view: View) {
        amountInput?.let { editText ->
            val currentAmount = StringFormatter.parseInt(editText.text.toString())
            if (currentAmount > 1) {
                val newAmount = currentAmount - 1
                editText.setText(newAmount.toString())
            }
        }
    }

    private fun confirmPurchase(view: View) {
        // Taps that ClickDebouncer reports as too close together are ignored before the amount is
        // read.
        if (ClickDebouncer.isRapidClick()) return
        val amount = StringFormatter.parseInt(amountInput?.text.toString())
        // The amount is re-read at tap time, so text typed directly into the field counts too, but
        // zero or negative values never reach the callback.
        if (amount > 0) {
            onConfirm?.invoke(amount)
        }
    }

    private fun dismissDialog(view: View) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            // 初始大小自适应：宽或高为-2表示按内容尺寸
            window.setLayout(-2, -2)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container, because the fragment
        // attaches the returned view itself.
        return inflater.inflate(R.layout.wastor_kroom_fragment_customize_them_buy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化控件
        image = view.findViewById(R.id.wastor_ivImage)
        ImageLoader.getInstance().loadImage(R.drawable.wastor_kroom_them_add_def, image)

        val amountTitle = view.findViewById<TextView>(R.id.wastor_tvAmount)
        amountTitle?.text = ResourceUtils.getString(R.string.wastor_purchase_days)

        reduceButton = view.findViewById(R.id.wastor_tvReduce)
        amountInput = view.findViewById(R.id.wastor_ivAmount)
        plusButton = view.findViewById(R.id.wastor_tvPlus)

        cancelButton = view.findViewById(R.id.wastor_tvCancel)
        cancelButton?.text = ResourceUtils.getString(R.string.wastor_cancel)

        buyButton = view.findViewById(R.id.wastor_tvBuy)
        buyButton?.text = ResourceUtils.getString(R.string.wastor_buy)

        // Seeding "1" makes an untouched dialog confirm one day and gives decrement its floor from
        // the start.
        amountInput?.setText("1")

        // 初始化点击事件
        reduceButton?.setOnClickListener { decrement(it) }
        plusButton?.setOnClickListener { increment(it) }
        cancelButton?.setOnClickListener { dismissDialog(it) }
        buyButton?.setOnClickListener { confirmPurchase(it) }
    }

    companion object Factory {

        @JvmStatic
        fun newInstance(data: String, callback: (Int) -> Unit): BuyDaysDialog {
            val args = Bundle()
            val fragment = BuyDaysDialog()
            fragment.onConfirm = callback
            fragment.arguments = args
            fragment.initWith(data)
            return fragment
        }
    }
}
