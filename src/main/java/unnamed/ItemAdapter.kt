/*
 * Turns each list entry into one row with a single text view. An ItemInfo uses its own background,
 * text, colour and bold setting. Any other entry gets a blue rounded background, white text that
 * is not bold, and its text from TextProvider or else from toString.
 */
package unnamed

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import unnamed.BottomListDialogFragment.ItemInfo

class ItemAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createItemViewHolder(parent, viewType)
    /**
     * The cast holds because createItemViewHolder always returns an ItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) = bindItem(holder as ItemViewHolder, item)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent, R.layout.wastor_recy_item_bottom_item)
    }

    fun bindItem(holder: ItemViewHolder, rawItem: Any?) {
        when (rawItem) {
            is ItemInfo -> {
                // Bold is set or cleared in every case because recycled holders keep the paint
                // state of the item they showed before.
                if (rawItem.bold) {
                    holder.findView<TextView>(R.id.wastor_text)?.paint?.isFakeBoldText = true
                } else {
                    holder.findView<TextView>(R.id.wastor_text)?.paint?.isFakeBoldText = false
                }
                holder.setBackgroundResource2(R.id.wastor_text, rawItem.bgRes)
                holder.setText2(R.id.wastor_text, rawItem.text)
                holder.setTextColorFromResource(R.id.wastor_text, rawItem.textColor)
            }

            else -> {
                holder.findView<TextView>(R.id.wastor_text)?.paint?.isFakeBoldText = false
                holder.setBackgroundResource2(R.id.wastor_text, R.drawable.wastor_shape_bg_blue_r42)
                // A null item goes through Kotlin's nullable toString and shows the text "null".
                val text = if (rawItem is TextProvider) rawItem.getText() else rawItem.toString()
                holder.setText2(R.id.wastor_text, text)
                holder.setTextColorFromResource(R.id.wastor_text, R.color.wastor_pure_white)
            }
        }
    }
}
