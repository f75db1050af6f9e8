package unnamed

import android.view.ViewGroup
import com.miller.parties.R

/** Room-message row of a red packet (type 33); the action opens it. */
class RedPacketViewHolder(parent: ViewGroup) : ActionMsgHolder(parent) {

    override fun actionIcon(): Int = R.drawable.wastor_kroom_msg_action_to
}
