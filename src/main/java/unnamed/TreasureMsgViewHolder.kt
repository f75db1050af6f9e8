package unnamed

import android.view.ViewGroup
import com.miller.parties.R

/** Room-message row of a treasure box (type 37); the action goes to it. */
class TreasureMsgViewHolder(parent: ViewGroup) : ActionMsgHolder(parent) {

    override fun actionIcon(): Int = R.drawable.wastor_kroom_msg_action_to
}
