/*
 * Lists the rooms offered on leaving a room. createHolder inflates each row as an ItemViewHolder,
 * and bindViewHolder fills it from one RoomInfo, loading the pictures through ImageLoader.
 */
package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.kroom.entity.WastorExitRoomRes

/**
 * The rooms recommended when leaving a room: cover, topic, country flag, number of users and the
 * room's tag.
 */
class ExitRoomAdapter : BaseRecyclerAdapter<WastorExitRoomRes.RoomInfo, RecyclerView.ViewHolder>() {

    override fun createHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemViewHolder(parent, R.layout.wastor_kroom_recy_item_exit_room)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, room: WastorExitRoomRes.RoomInfo?) {
        // The cast holds because createHolder makes only ItemViewHolder rows.
        val holder = viewHolder as ItemViewHolder
        // A null room returns before any view is set, so the row keeps what it last showed.
        if (room == null) return
        ImageLoader.getInstance().load(room.picUrl, holder.findView<ImageView>(R.id.wastor_ivExitRoomCover))
        ImageLoader.getInstance().load(room.nationalFlag, holder.findView<ImageView>(R.id.wastor_ivExitRoomFlag))
        ImageLoader.getInstance().load(room.tagUrl, holder.findView<ImageView>(R.id.wastor_ivExitRoomTag))
        // A null topic is shown as empty text, which also clears a recycled row's old topic.
        holder.setText2(R.id.wastor_tvExitRoomTopic, room.topic ?: "")
        holder.setText2(R.id.wastor_tvExitRoomUsers, room.userCount.toString())
    }
}
