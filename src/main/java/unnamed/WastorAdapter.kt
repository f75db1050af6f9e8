/*
 * Binds cart products into a RecyclerView list of store items, tracks one selected product and
 * forwards clicks to a WastorListener. During binding, the product type and cost type decide which
 * text rows are shown, and the cost-type branch runs second, so it can override the type branch.
 * Click listeners on the root layout and the preview image route through companion helpers, which
 * report the holder's adapter position to the listener.
 */
package unnamed

import android.graphics.Paint
import unnamed.ShoppingCart.CartProduct
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.miller.parties.R

class WastorAdapter : BaseRecyclerAdapter<CartProduct, ItemViewHolder>() {

    @JvmField
    var listener: WastorListener? = null

    @JvmField
    var selectedItem: CartProduct? = null

    fun setListener(listener: WastorListener?) {
        this.listener = listener
    }

    /**
     * Both the old and the new selection rows are refreshed so the highlight moves; a product not
     * found in items is skipped, and passing null only refreshes the old row.
     */
    override fun setSelectedItem(product: CartProduct?) {
        val previous = selectedItem
        selectedItem = product
        previous?.let {
            val index = items.indexOf(it)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
        product?.let {
            val index = items.indexOf(it)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    fun bindProduct(holder: ItemViewHolder, item: CartProduct?) {
        // Nothing is bound when the holder has no StoreItemBinding or the item is null.
        val binding = holder.binding as StoreItemBinding?
        if (binding == null || item == null) return
        val type = item.type
        val cpIntimacyText = binding.cpIntimacyText
        val storeTimeText = binding.storeTimeText
        // Type 2 shows the sweet value in place of the active-days text, and any other type shows
        // the formatted day count.
        if (type == 2) {
            cpIntimacyText.setVisible()
            cpIntimacyText.text = item.sweetValue.toString()
            storeTimeText.setGone()
        } else {
            cpIntimacyText.setGone()
            storeTimeText.setVisible()
            val dayTemplate = ResourceUtils.getString(R.string.wastor_day)
            storeTimeText.text = StringUtils.format(dayTemplate, item.activeDays)
        }

        // Listeners are set on every bind, replacing those left from the view's previous item.
        binding.rootLayout.setOnClickListener(ActionClickListener(this, holder, 0))
        binding.productPreview.setOnClickListener(ActionClickListener(this, holder, 1))
        // Selection is compared with equals, so an equal but distinct product also shows as
        // selected.
        val isSelected = item == selectedItem
        holder.itemView.isSelected = isSelected
        ImageLoader.getInstance().load(item.frontUrl, binding.commodityImage)
        val costType = item.costType
        val secondaryAction = binding.otherText
        val priceView = binding.priceView
        val discountText = binding.priceDiscardText
        // This branch runs after the type branch: cost type 1 hides storeTimeText, and any other
        // cost type keeps it hidden for type 2.
        if (costType == 1) {
            storeTimeText.setGone()
            secondaryAction.setVisible()
            priceView.setGone()
            discountText.setGone()
        } else {
            secondaryAction.setGone()
            priceView.setVisible()
            if (type != 2) storeTimeText.setVisible()
            // A discount counts only when compareNumbers ranks discountPrice above 0; the regular
            // price then shows struck through and the discount price becomes the main price. For
            // price 20 and discountPrice 15, priceView shows 15 and discountText shows 20.
            val hasDiscount = StringUtils.compareNumbers(item.discountPrice, 0) > 0
            if (hasDiscount) {
                discountText.setVisible()
                discountText.text = item.price
            } else {
                discountText.setGone()
            }
            val finalPrice = if (hasDiscount) item.discountPrice else item.price
            priceView.text = finalPrice
        }
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = StoreItemBinding.inflate(inflater, parent, false)
        // The unlock label is set once per inflated view, because bindProduct only toggles its
        // visibility.
        binding.otherText.text = ResourceUtils.getString(R.string.wastor_activity_unlock)
        // Anti-aliased and struck through, so the original price is drawn crossed out.
        binding.priceDiscardText.paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: CartProduct?) {
        bindProduct(holder, item)
    }

    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return inflateHolder(parent, viewType)
    }


    companion object {
        @JvmStatic
        fun onPrimaryClick(adapter: WastorAdapter, holder: ItemViewHolder, view: View?) {
            notifyPrimaryClick(adapter, holder, view)
        }

        @JvmStatic
        fun onSecondaryClick(adapter: WastorAdapter, holder: ItemViewHolder, view: View?) {
            notifySecondaryClick(adapter, holder, view)
        }

        private fun notifyPrimaryClick(holder: WastorAdapter, viewHolder: ItemViewHolder, target: View?) {
            val stateListener = holder.listener
            // The listener receives only the row position, not the product, and nothing happens
            // when no listener is set.
            stateListener?.onPrimaryAction(viewHolder.adapterPosition)
        }

        private fun notifySecondaryClick(adapter: WastorAdapter, viewHolder: ItemViewHolder, view: View?) {
            val listener = adapter.listener
            listener?.onSecondaryAction(viewHolder.adapterPosition)
        }
    }
}
