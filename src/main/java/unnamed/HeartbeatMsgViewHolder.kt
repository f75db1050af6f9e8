package unnamed

import android.view.ViewGroup

/** Room-message row of a heartbeat match (type 44). */
class HeartbeatMsgViewHolder(parent: ViewGroup) : SenderMsgHolder(parent)
