/*
 * Message row that shows a system message's text content; a null message is skipped and leaves the
 * row's earlier text in place.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.miller.parties.R
import miller.MillerParty

class SystemMsgViewHolder(parent: ViewGroup) : BaseMessageHolder(parent, R.layout.wastor_kroom_layout_msg_recy_item_txt_content) {

    override fun bindMessage(adapter: RoomMsgAdapter, msg: ChatMessage?, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        msg ?: return
        setText2(
            R.id.wastor_list_item_content_tv,
            msg.content
        )
    }

    /**
     * Inflates the same text layout into the given container and attaches it there; a null
     * container does nothing.
     */
    fun inflateContent(layout: FrameLayout?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        layout ?: return
        View.inflate(
            layout.context,
            R.layout.wastor_kroom_layout_msg_recy_item_txt_content,
            layout
        )
    }
}
