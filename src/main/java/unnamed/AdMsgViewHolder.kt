package unnamed

import android.view.ViewGroup
import com.miller.parties.R

/** Room-message row of a room notice with a link (type 41); the action opens it. */
class AdMsgViewHolder(parent: ViewGroup) : ActionMsgHolder(parent) {

    override fun actionIcon(): Int = R.drawable.wastor_kroom_msg_action_to
}
