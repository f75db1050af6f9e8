package unnamed

import android.view.ViewGroup
import com.miller.parties.R

/** Room-message row of the room topic (type 35); the action edits it. */
class TopicMsgViewHolder(parent: ViewGroup) : ActionMsgHolder(parent) {

    override fun actionIcon(): Int = R.drawable.wastor_kroom_msg_topic_edit
}
