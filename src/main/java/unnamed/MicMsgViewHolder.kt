package unnamed

import android.view.ViewGroup

/** Room-message row of a mic message (type 46). */
class MicMsgViewHolder(parent: ViewGroup) : SenderMsgHolder(parent)
