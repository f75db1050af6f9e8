package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R

/**
 * The rows of the room ranking page below the top three: rank, room cover, room name and hot
 * value. The cover carries the row's RankUserInfo under R.id.wastor_my, which the page reads when
 * it is tapped to enter the room.
 */
class RoomRankAdapter : ItemListAdapter<RankUserInfo>() {

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(parent, R.layout.wastor_rank_recy_item_rank)
    }

    override fun bindItem(holder: RecyclerView.ViewHolder, relativePosition: Int) {
        val viewHolder = holder as ItemViewHolder
        val item = getItem(relativePosition) ?: return
        viewHolder.setText2(R.id.wastor_tvRanking, StringFormatter.formatRank(item.rank))
        viewHolder.setText2(R.id.wastor_tvName, item.roomName)
        viewHolder.setText2(R.id.wastor_tvHot, StringFormatter.formatCount(item.popularity))
        val cover = viewHolder.findView<ImageView>(R.id.wastor_ivAvater)
        cover.setTag(R.id.wastor_my, item)
        ImageLoader.getInstance().load(item.picUrl, cover)
    }
}
