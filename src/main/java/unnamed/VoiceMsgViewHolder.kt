package unnamed

import android.view.ViewGroup

/** Room-message row of a voice message (type 8): sender and text. */
class VoiceMsgViewHolder(parent: ViewGroup) : SenderMsgHolder(parent)
