package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.miller.parties.R

/** The gift atlas grid: each gift's image and name, dimmed until the user has received it (isLight). */
class GiftAtlasAdapter : BaseRecyclerAdapter<ShopItem, ItemViewHolder>() {
    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(parent, R.layout.wastor_item_gift_atlas)

    override fun onBindItem(holder: ItemViewHolder, item: ShopItem?) {
        if (item == null) return
        val image = holder.findView<ImageView>(R.id.wastor_iv_atlas_gift)
        ImageLoader.getInstance().load(item.image, image)
        image.alpha = if (item.isLight) 1f else 0.4f
        holder.findView<TextView>(R.id.wastor_tv_atlas_name).text = item.name
    }
}
