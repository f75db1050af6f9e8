package unnamed

import android.view.ViewGroup
import com.miller.parties.R

/** Room-message row of a red packet (type 33); the action opens it. */
class RedPacketViewHolder(parent: ViewGroup) : ActionMsgHolder(parent) {

    override fun actionIcon(): Int = R.drawable.wastor_kroom_msg_action_to

    companion object {
        /** A tap on a red-packet row goes to the adapter's listener with the row's position. */
        @JvmStatic
        fun handleClick(target: ChatMessage?, msg: ChatMessage?, adapter: RoomMsgAdapter, position: Int, view: android.view.View) {
            (adapter.listener as? ItemClickDispatcher)?.dispatchItemClick(adapter, view, position)
        }
    }
}
