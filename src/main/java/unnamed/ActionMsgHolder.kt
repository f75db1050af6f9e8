package unnamed

import android.view.ViewGroup
import com.miller.parties.R
import miller.MillerParty

/**
 * A room-message row with the message text and one action icon; tapping the icon goes to the
 * adapter's listener with the row's position, as the adapter's own action rows do.
 */
abstract class ActionMsgHolder(parent: ViewGroup) : BaseMessageHolder(parent, R.layout.wastor_kroom_recy_item_msg_right_action) {

    /** The icon of the row's action. */
    abstract fun actionIcon(): Int

    override fun initViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        setTextColorFromResource(R.id.wastor_tvContent, R.color.wastor_pure_white)
        setBackgroundResource2(R.id.wastor_layoutContent, if (RoomCore.getInstance().getMode().getModeType() == 10) R.drawable.wastor_shape_new_msg_chat_bg else R.drawable.wastor_shape_kroom_msg_bg2)
        setImageResource2(R.id.wastor_ivAction, actionIcon())
        setOnClickListener2(R.id.wastor_ivAction) { ItemClickDispatcher.dispatchFrom(it) }
    }

    override fun bindMessage(adapter: RoomMsgAdapter, msg: ChatMessage?, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        msg ?: return
        setText2(R.id.wastor_tvContent, msg.content)
        setSelected2(R.id.wastor_ivAction, msg.isChecked)
    }
}
