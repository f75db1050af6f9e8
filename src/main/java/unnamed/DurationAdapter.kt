/*
 * Recycler adapter that lists products, with one row per product showing its price, a level badge
 * with its pretty UID, and how long it lasts. onBindItem and onCreateItem forward to bindItem and
 * createItemViewHolder. One product can be selected at a time, and changing it refreshes only the
 * rows of the old and new selection.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import com.miller.parties.R
import miller.MillerParty

class DurationAdapter : BaseRecyclerAdapter<ProductListResponse.Product, ItemViewHolder>() {

    private var selectedItem : ProductListResponse.Product? = null

    override fun onBindItem(holder: ItemViewHolder, item: ProductListResponse.Product?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        bindItem(holder, item)
    }

    override fun onCreateItem(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createItemViewHolder(parent, viewType)
    }

    override fun bindItem(holder: ItemViewHolder, item : ProductListResponse.Product?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // If either the binding or the item is null, the row is left unchanged.
        val binding = holder.binding as WastorGoodNumBinding?
        if (binding != null && item != null) {
            binding.apply {
                priceView.text = item.price

                val level = StringFormatter.parseInt(item.level)
                val countText = item.prettyUid
                uidView.setBadge(level, countText)
                // Selection is decided by equality with the stored item, so only rows matching it
                // show as selected.
                root.isSelected = item == selectedItem

                val days = item.validityDay
                // A positive day count fills the day template, so 30 is formatted into it. Zero or
                // a negative count shows the forever text instead.
                val dayText = if (days > 0) {
                    StringFormatter.format(ResourceUtils.getString(R.string.wastor_day), days)
                } else {
                    ResourceUtils.getString(R.string.wastor_forever)
                }

                storeTimeView.text = dayText
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val binding = WastorGoodNumBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The badge is reset once when the holder is created, and bindItem then fills it through
        // setBadge.
        binding.uidView.reset()
        return ItemViewHolder(binding)
    }

    override fun setSelectedItem(item: ProductListResponse.Product?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val oldItem = this.selectedItem
        this.selectedItem = item

        // The old row is refreshed so it loses its selected look. An item no longer in items has
        // index -1 and is skipped.
        if (oldItem != null) {
            val index = items.indexOf(oldItem)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }

        // Passing null clears the selection, so only the old row is refreshed.
        if (item != null) {
            val index = items.indexOf(item)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }
}
