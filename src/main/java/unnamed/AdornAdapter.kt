package unnamed

import android.view.ViewGroup
import android.widget.TextView
import com.miller.parties.R

/** Row of the user's medal counts by level, highest level first. */
class AdornAdapter : BaseRecyclerAdapter<Int, ItemViewHolder>() {

    override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(parent, R.layout.wastor_item_medal_count)

    override fun convert(holder: ItemViewHolder, item: Int?) {
        holder.findView<TextView>(R.id.wastor_tv_medal_count)?.text = (item ?: 0).toString()
    }
}
