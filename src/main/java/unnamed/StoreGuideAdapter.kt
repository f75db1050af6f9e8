/*
 * A RecyclerView adapter that shows store guide entries as an icon and a title and keeps one entry
 * marked as selected. The selected row gets the selected icon, a selection background loaded as an
 * ARGB_8888 bitmap and a selected title. Other rows get the plain icon and a transparent
 * background. `changeSelectedPosition` moves the mark and rebinds the old and new rows. Tapping an
 * icon reports that entry's index in `data` to the adapter's `onItemClickListener`.
 */
package unnamed

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import miller.MillerParty

class StoreGuideAdapter : BaseRecyclerAdapter<StoreGuide, StoreGuideAdapter.StoreGuideViewHolder>() {

    /**
     * Starts at 0, so the first row shows as selected before any call; every read also rewrites
     * `MillerParty.millerSign`.
     */
    var selectedPosition: Int = 0
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return field
        }

    override fun createHolder(parent: ViewGroup, viewType: Int): StoreGuideViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return StoreGuideViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.wastor_item_store_guide, parent, false))
    }

    override fun bindItem(holder: StoreGuideViewHolder, item: StoreGuide?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Null items are skipped, so a recycled view keeps whatever it showed before.
        item?.let { holder.bind(it, holder.adapterPosition) }
    }

    /**
     * Moves the selection and refreshes both the previously and the newly selected item.
     */
    fun changeSelectedPosition(position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Keeps the old position so that both rows can be rebound; choosing the current position
        // again refreshes nothing.
        val preSelectedPosition = selectedPosition
        if (selectedPosition != position) {
            selectedPosition = position
            notifyItemChanged(preSelectedPosition)
            notifyItemChanged(position)
        }
    }

    inner class StoreGuideViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imageView: ImageView = view.findViewById(R.id.wastor_rl)
        val titleView: TextView = view.findViewById(R.id.wastor_tv_text)
        /**
         * One listener per holder, reused across rebinds; it reads the entry from the view tag,
         * not from a captured position.
         */
        val clickListener = View.OnClickListener { v -> handleClick(this@StoreGuideAdapter, v) }

        private fun handleClick(adapter: StoreGuideAdapter, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val tag = view.getTag(R.id.wastor_tv_tag)
            // The index comes from `data.indexOf`, so with equal entries the first one's index is
            // reported, and -1 if the entry is gone.
            if (adapter.onItemClickListener != null && tag is StoreGuide) {
                adapter.onItemClickListener!!.onItemClick(adapter, view, adapter.data.indexOf(tag))
            }
        }

        fun bind(item: StoreGuide, position: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Stores the entry that `handleClick` later reads back from this tag.
            imageView.setTag(R.id.wastor_tv_tag, item)
            imageView.setOnClickListener(clickListener)
            // With `selectedPosition` 2, only the row at position 2 loads `selectedIcon`.
            ImageLoader.getInstance()
                    .load(if (selectedPosition == position) item.selectedIcon else item.icon,
                            imageView)
            if (position == selectedPosition) {
                ImageLoader.getInstance()
                        .loadResource(
                                R.drawable.wastor_store_rv_item_sel, itemView, ImageOptions.Builder()
                                .enableOption(true)
                                .config(Bitmap.Config.ARGB_8888)
                                .build())
                titleView.setSelected(true)
            } else {
                // Unselected rows must reset the background, because a recycled view may still
                // show the selection drawable.
                itemView.setBackgroundResource(R.color.wastor_transparent)
                titleView.setSelected(false)
            }
            titleView.text = item.title
        }
    }
}
