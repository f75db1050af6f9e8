package unnamed

import android.view.ViewGroup
import com.miller.parties.R

/** Room-message row of a mic invitation (type 38); the action takes the mic. */
class InviteMsgViewHolder(parent: ViewGroup) : ActionMsgHolder(parent) {

    override fun actionIcon(): Int = R.drawable.wastor_kroom_msg_to_mic_bg

    companion object {
        /** A tap inside the row goes to the adapter's listener, as the row's own tap does. */
        @JvmStatic
        fun onInviteClick(view: android.view.View) = ItemClickDispatcher.dispatchFrom(view)
    }
}
