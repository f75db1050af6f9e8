/*
 * Recycler delegate that shows a product image in square cells. onCreateViewHolder builds a holder
 * from the car item layout sized size by size. onBindViewHolder casts the item to Cart.Product and
 * loads its image url into the gift ImageView through the shared ImageLoader.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import miller.MillerParty

class CarGiftDelegate @JvmOverloads constructor(private val size: Int = 0) : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // These casts throw ClassCastException if the holder was not made by createCar or the item
        // is of another type; a null item passes through.
        bindCar(holder as ItemViewHolder, item as Cart.Product?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createCar(
                parent,
                viewType
        )
    }

    fun bindCar(holder: ItemViewHolder, item: Cart.Product?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val imageLoader = ImageLoader.getInstance()
        // A null item or image url clears the image view, so it shows no image from an earlier
        // item.
        val imageUrl = item?.getImageUrl()?: run {
            (holder.findView(R.id.wastor_iv_gift) as ImageView).setImageDrawable(null)
            return
        }
        imageLoader.load(
                imageUrl,
                holder.findView(R.id.wastor_iv_gift) as ImageView
        )
    }

    fun createCar(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val halooo = ItemViewHolder(
                parent,
                R.layout.wastor_item_iv_car
        )
        // Width and height are both set to size, so with the default of 0 the cell is given zero
        // size.
        halooo.itemView.layoutParams = ViewGroup.LayoutParams(
                size,
                size
        )
        return halooo
    }
}
