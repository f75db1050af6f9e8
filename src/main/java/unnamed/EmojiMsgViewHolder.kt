package unnamed

import android.view.ViewGroup

/** Room-message row of an emoji message (type 34): sender and the emoji's picture. */
class EmojiMsgViewHolder(parent: ViewGroup) : SenderMsgHolder(parent) {

    override fun bindMessage(adapter: RoomMsgAdapter, msg: ChatMessage?, position: Int) {
        super.bindMessage(adapter, msg, position)
        msg ?: return
        bindPicture(msg)
    }

    companion object {
        /** A tap inside the row goes to the adapter's listener, as the row's own tap does. */
        @JvmStatic
        fun onEmojiClick(view: android.view.View) = ItemClickDispatcher.dispatchFrom(view)
    }
}
