package unnamed

import android.view.ViewGroup

/** Room-message row of a CP message (type 45). */
class CpMsgViewHolder(parent: ViewGroup) : SenderMsgHolder(parent)
