package unnamed

import android.view.ViewGroup
import android.widget.ImageView
import com.miller.parties.R
import miller.MillerParty

/**
 * A room-message row about one sender: the sender's avatar and name over the message text. The
 * image/emoji rows show the picture the message carries beside it.
 */
abstract class SenderMsgHolder(parent: ViewGroup) : BaseMessageHolder(parent, R.layout.wastor_kroom_msg_item_icon_action) {

    override fun initViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        setBackgroundResource2(R.id.wastor_layoutContent, if (RoomCore.getInstance().getMode().getModeType() == 10) R.drawable.wastor_shape_new_msg_chat_bg else R.drawable.wastor_shape_kroom_msg_bg2)
    }

    override fun bindMessage(adapter: RoomMsgAdapter, msg: ChatMessage?, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null message leaves the row as it was.
        msg ?: return
        val from = msg.fromSlot
        setText2(R.id.wastor_tvTitle, from?.displayName)
        ImageLoader.getInstance().loadImage(from?.user?.avatar, findView<ImageView>(R.id.wastor_ivImage))
        setText2(R.id.wastor_tvSubTitle, msg.content)
        setSelected2(R.id.wastor_ivAction, msg.isChecked)
    }

    /** Shows the picture the message carries (its extra, a URL or a resource) in the action view. */
    fun bindPicture(msg: ChatMessage?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only a URL or a drawable id is a picture; any other extra leaves the view hidden.
        val picture = (msg?.extra ?: msg?.payload)?.takeIf { it is String || it is Int }
        setVisibility2(R.id.wastor_ivAction, if (picture == null) android.view.View.GONE else android.view.View.VISIBLE)
        if (picture != null) {
            ImageLoader.getInstance().loadImage(picture, findView<ImageView>(R.id.wastor_ivAction))
        }
    }
}
