/*
 * Shows a list of items in a bottom sheet and reports which one the user taps. A factory in the
 * companion fills items, titleInfo, backgroundRes and listener before the fragment is shown, and
 * onViewCreated reads them once to build the title and an ItemAdapter. An ItemInfo row runs its
 * own ActionListener, while any other item is cast to T and passed to listener. The dialog closes
 * after a tap, except on an ItemInfo row whose listener is null, which leaves it open.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R

class BottomListDialogFragment<T> : BaseDialogFragment() {

    var titleInfo: ItemInfo? = null
    var backgroundRes: Int = R.drawable.wastor_shape_bg_white_top_r10
    var listener: OnItemSelectedListener<T>? = null
    private var recyclerView: RecyclerView? = null

    val items: MutableList<T> = mutableListOf()

    /**
     * Holds the text and style of one row or of the title. The shortest constructor sets textColor
     * to wastor_pure_white and bold to false. Two infos are equal only when all five fields match,
     * and the listener is compared with its own equals.
     */
    class ItemInfo {
        val text: CharSequence
        val textColor: Int
        val bold: Boolean
        val bgRes: Int
        val listener: ActionListener?

        constructor(text: CharSequence, bgRes: Int, listener: ActionListener?) :
            this(text, R.color.wastor_pure_white, false, bgRes, listener)

        constructor(text: CharSequence, textColor: Int, bgRes: Int, listener: ActionListener?) :
            this(text, textColor, false, bgRes, listener)

        constructor(text: CharSequence, textColor: Int, bold: Boolean, bgRes: Int, listener: ActionListener?) {
            this.text = text
            this.textColor = textColor
            this.bold = bold
            this.bgRes = bgRes
            this.listener = listener
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemInfo) return false
            if (text != other.text) return false
            if (textColor != other.textColor) return false
            if (bold != other.bold) return false
            if (bgRes != other.bgRes) return false
            if (listener != other.listener) return false
            return true
        }

        // Folds the fields with the usual multiplier of 31. A true bold adds 1 and a false one 0,
        // and a null listener adds 0.
        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + textColor
            result = 31 * result + (if (bold) 1 else 0)
            result = 31 * result + bgRes
            result = 31 * result + (listener?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ItemInfo(text=$text, textColor=$textColor, bold=$bold, bgRes=$bgRes, listener=$listener)"
        }
    }

    fun interface ActionListener {

        fun onClick()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wastor_fragment_bottom_iten, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the background of the design_bottom_sheet container, so only backgroundRes on the
        // root view shows. If the dialog or that view is null, nothing changes.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
        view.setBackgroundResource(backgroundRes)
        titleInfo?.let { ti ->
            view.findViewById<TextView>(R.id.wastor_tvTitle).apply {
                text = ti.text
                setTextColor(ContextCompat.getColor(requireContext(), ti.textColor))
                // Bold is only ever switched on here, which works because the title view is
                // freshly inflated.
                if (ti.bold) paint.isFakeBoldText = true
                isVisible = true
            }
        }
        recyclerView = view.findViewById(R.id.wastor_recyclerview)
        val adapter = ItemAdapter().apply {
            // The row is looked up by actionPos in the adapter's own items. The callback's other
            // arguments are not used.
            setOnItemClickListener { any, view, actionPos ->
                val itemInfo = getItemAt(actionPos)
                // Tracing the branches: an ItemInfo with a listener calls onClick and then
                // dismiss. An ItemInfo with no listener yields Unit, so the dialog stays open. A
                // null item yields null, so the check below dismisses. Any other item goes to
                // listener and is then dismissed.
                val consumed = when (itemInfo) {
                    is ItemInfo -> {
                        itemInfo.listener?.onClick()
                        if (itemInfo.listener != null) {
                            dismiss()
                        } else Unit
                    }

                    null -> null
                    else -> {
                        // The cast to T is unchecked, since the list holds whatever the factory
                        // was given.
                        listener?.onSelected(itemInfo as T)
                        dismiss()
                    }
                }
                if (consumed == null) {
                    dismiss()
                }
            }
        }
        // Items added to the list after this point do not reach the adapter through this code.
        adapter.setItems(items)
        recyclerView?.adapter = adapter
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {// failures while showing the dialog are ignored
        }

    }

    fun interface OnItemSelectedListener<T> {

        fun onSelected(item: T)
    }

    fun setDismissible(dismissible: Boolean) = Unit

    fun interface TextProvider {

        fun getText(): CharSequence
    }

    companion object {

        @JvmStatic
        fun create(items: List<ItemInfo>, bgRes: Int = 0): BottomListDialogFragment<ItemInfo> {
            return BottomListDialogFragment<ItemInfo>().apply {
                arguments = Bundle()
                this.items.addAll(items)
                // A bgRes of 0 keeps the default rounded white drawable.
                if (bgRes != 0) this.backgroundRes = bgRes
            }
        }

        @JvmStatic
        fun createWithTitle(titleInfo: ItemInfo?, items: List<ItemInfo>, bgRes: Int = 0): BottomListDialogFragment<ItemInfo> {
            return BottomListDialogFragment<ItemInfo>().apply {
                arguments = Bundle()
                this.items.addAll(items)
                this.titleInfo = titleInfo
                if (bgRes != 0) this.backgroundRes = bgRes
            }
        }

        fun <T> createWithListener(items: List<T>, listener: OnItemSelectedListener<T>): BottomListDialogFragment<T> {
            // Always passes false as the dismissible flag.
            return createWithListenerFlag(items, listener, false)
        }

        fun <T> createWithListenerFlag(items: List<T>, listener: OnItemSelectedListener<T>, dismissible: Boolean): BottomListDialogFragment<T> {
            return BottomListDialogFragment<T>().apply {
                arguments = Bundle()
                this.items.addAll(items)
                this.listener = listener
                setDismissible(dismissible)
            }
        }
    }
}
