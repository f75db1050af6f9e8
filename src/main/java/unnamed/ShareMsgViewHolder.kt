package unnamed

import android.view.ViewGroup
import com.miller.parties.R

/** Room-message row of a room share (type 40); the action shares the room. */
class ShareMsgViewHolder(parent: ViewGroup) : ActionMsgHolder(parent) {

    override fun actionIcon(): Int = R.drawable.wastor_kroom_msg_room_share_bg
}
