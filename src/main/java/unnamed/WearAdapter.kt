package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import com.miller.parties.R

/**
 * Grid of the worn medal slots: a worn medal shows its picture, a free slot (url "add") shows the
 * add mark.
 */
class WearAdapter : BaseRecyclerAdapter<MedalItem, ItemViewHolder>() {

    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(parent, R.layout.wastor_item_medal_wear)

    override fun convert(holder: ItemViewHolder, item: MedalItem?) {
        val image = holder.findView<ImageView>(R.id.wastor_image) ?: return
        if (item == null || item.url == "add") {
            image.setImageResource(R.drawable.wastor_dynamic_publish_photo_add)
        } else {
            ImageLoader.getInstance().display(item.url, image)
        }
    }
}
