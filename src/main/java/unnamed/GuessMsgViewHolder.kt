package unnamed

import android.view.ViewGroup
import com.miller.parties.R

/** Room-message row of a guessing game (type 39); the action answers. */
class GuessMsgViewHolder(parent: ViewGroup) : ActionMsgHolder(parent) {

    override fun actionIcon(): Int = R.drawable.wastor_kroom_msg_action_msg
}
