package unnamed

import android.view.ViewGroup

/** Room-message row of a picture message (type 5): sender, text and the picture. */
class ImageMsgViewHolder(parent: ViewGroup) : SenderMsgHolder(parent) {

    override fun bindMessage(adapter: RoomMsgAdapter, msg: ChatMessage?, position: Int) {
        super.bindMessage(adapter, msg, position)
        msg ?: return
        bindPicture(msg)
    }
}
