package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.miller.parties.R

/**
 * Grid of a user's medals, each shown by its picture. A placeholder medal (key "def") keeps its
 * slot empty.
 */
class MedalAdapter @JvmOverloads constructor(context: Context? = null) : BaseRecyclerAdapter<MedalInfo, ItemViewHolder>() {

    init {
        this.context = context
    }

    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(parent, R.layout.wastor_item_medal_wear)

    override fun convert(holder: ItemViewHolder, item: MedalInfo?) {
        val image = holder.findView<ImageView>(R.id.wastor_image) ?: return
        if (item == null || item.key == "def" || item.url.isEmpty()) {
            image.setImageDrawable(null)
        } else {
            ImageLoader.getInstance().display(item.url, image)
        }
    }
}
