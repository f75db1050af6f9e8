package unnamed

import android.view.ViewGroup

/** Room-message row of a gift message (type 15): sender and gift text, with the gift's picture. */
class GiftMsgViewHolder(parent: ViewGroup) : SenderMsgHolder(parent) {

    override fun bindMessage(adapter: RoomMsgAdapter, msg: ChatMessage?, position: Int) {
        super.bindMessage(adapter, msg, position)
        msg ?: return
        bindPicture(msg)
    }
}
