package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/** The game center grid: a game's name in each cell, the ranking banner's text in its row. */
class GameAdapter : BaseRecyclerAdapter<ListItem, ItemViewHolder>() {

    override fun getItemType(position: Int): Int = getItem(position)?.type ?: 1

    override fun createItemView(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(TextView(parent.context).apply { gravity = Gravity.CENTER })

    override fun bindItem(holder: ItemViewHolder, item: ListItem?) {
        (holder.itemView as TextView).text = item?.game?.name ?: item?.footer
    }
}
