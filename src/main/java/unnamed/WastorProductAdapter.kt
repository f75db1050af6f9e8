/*
 * Lists backpack product items in a RecyclerView. createItemViewHolder inflates each row and wires
 * its click handlers once, and bindProduct fills the image, remaining-time text and use button on
 * every bind. Preview and use-button clicks both reach onItemClickListener with the same item
 * index, so the listener must tell them apart by the clicked view.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import miller.MillerParty
import unnamed.ProductPackInfo.ProductItem

/**
 * 背包道具列表
 */
class WastorProductAdapter : BaseRecyclerAdapter<Any?, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The holder must be an ItemViewHolder and the item a ProductItem or null, or these casts
        // throw.
        bindProduct(holder as ItemViewHolder, item as ProductItem?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createItemViewHolder(parent, viewType)
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Listeners are set once per holder and read the position at click time, so they stay
        // correct after the holder is rebound to another item.
        return ItemViewHolder(parent.inflate(R.layout.wastor_item_pack_product)).apply {
            // 点击预览
            setOnClickListener2(R.id.wastor_iv_product_preview) {
                handlePreviewClick(this@WastorProductAdapter, this@apply, it)
            }
            // use 使用道具
            setOnClickListener2(R.id.wastor_tv_buy) {
                handleBuyClick(this@WastorProductAdapter, this@apply, it)
            }
        }
    }

    fun bindProduct(holder: ItemViewHolder, product: ProductItem?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        product?.let {
            // 加载商品图片
            ImageLoader.getInstance().loadImage(product.imageUrl, holder.findView<ImageView>(R.id.wastor_iv_commodity))

            val tvBuy = holder.findView<TextView>(R.id.wastor_tv_buy)
            // Reset on every bind because holders are reused and the expired branch below hides
            // the button.
            tvBuy.isEnabled = true
            tvBuy.visibility = View.VISIBLE
            val tvStoreTime = holder.findView<TextView>(R.id.wastor_tv_store_time)
            // Expired means an expiry is set with no days and no left time remaining; for example
            // expireTime 1000, days 0, leftTime 5 is not expired and shows the left-time text with
            // 5.
            if (product.expireTime > 0 && product.days == 0 && product.leftTime == 0) {
                // 过期的
                tvStoreTime.text = ResourceUtils.getString(R.string.wastor_is_expired)
                tvStoreTime.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                tvBuy.visibility = View.INVISIBLE
            } else {
                // An expireTime of 0 means the item never expires; otherwise days are shown when
                // above 0, else leftTime.
                if (product.expireTime == 0L) {
                    tvStoreTime.text = ResourceUtils.getString(R.string.wastor_forever)
                } else {
                    tvStoreTime.text = if (product.days > 0) {
                        StringFormatter.format(ResourceUtils.getString(R.string.wastor_number_of_days), product.days)
                    } else {
                        StringFormatter.format(ResourceUtils.getString(R.string.wastor_number_of_leftime), product.leftTime)
                    }
                }
                // Status 1 means in use: dark text, no background and the in-use label; any other
                // status shows white text on the buy background with the use label.
                tvBuy.setTextColor(if (product.status == 1) Color.parseColor("#FF2C2B36") else Color.parseColor("#FFFFFFFF"))
                tvBuy.setBackgroundResource(if (product.status == 1) 0 else R.drawable.wastor_shape_bg_store_buy)
                tvBuy.text = ResourceUtils.getString(if (product.status == 1) R.string.wastor_useing else R.string.wastor_use)
            }
        }
    }

    companion object {
        private fun handlePreviewClick(adapter: WastorProductAdapter, holder: ItemViewHolder, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Subtracts header rows, so with one header the row at adapter position 3 reports item
            // index 2.
            adapter.onItemClickListener?.onItemClick(adapter, view, holder.adapterPosition - adapter.headerCount)
        }

        private fun handleBuyClick(adapter: WastorProductAdapter, holder: ItemViewHolder, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            adapter.onItemClickListener?.onItemClick(adapter, view, holder.adapterPosition - adapter.headerCount)
        }
    }

}
