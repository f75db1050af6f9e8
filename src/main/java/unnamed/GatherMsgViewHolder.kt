package unnamed

import android.view.ViewGroup
import com.miller.parties.R

/** Room-message row of a gathering call (type 42); the action answers it. */
class GatherMsgViewHolder(parent: ViewGroup) : ActionMsgHolder(parent) {

    override fun actionIcon(): Int = R.drawable.wastor_kroom_msg_gather
}
