package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.miller.parties.R
import miller.MillerParty

/**
 * Mode type 10 selects the new chat row layout and any other mode the older one. The mode is read
 * only when the holder is created.
 */
class KroomMsgChatHolder(parent: ViewGroup) : BaseMessageHolder(parent,
    if (RoomCore.getInstance().getMode().getModeType() != 10) R.layout.wastor_list_item_kroom_msg_chat else R.layout.wastor_list_item_kroom_new_msg_chat
) {
    fun inflateContent(layout: FrameLayout?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (layout != null) {
            View.inflate(
                layout.context,
                R.layout.wastor_kroom_layout_msg_recy_item_txt_content,
                layout
            )
        }
    }

    override fun bindMessage(adapter: RoomMsgAdapter, message: ChatMessage?, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null message leaves the text view as it was.
        if (message != null) {
            setText2(R.id.wastor_list_item_content_tv, message.content)
        }
    }
}
