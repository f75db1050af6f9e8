package unnamed

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

/** The game center's footer row: the pinned games and the magic chest, each by its name. */
class FooterAdapter : BaseRecyclerAdapter<GameItem, ItemViewHolder>() {

    override fun createItemView(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(TextView(parent.context).apply { gravity = Gravity.CENTER })

    override fun bindItem(holder: ItemViewHolder, item: GameItem?) {
        (holder.itemView as TextView).text = item?.name
    }
}
