package unnamed

import android.view.ViewGroup

/** Room-message row of a user entering the room (type 32). */
class UserJoinViewHolder(parent: ViewGroup) : SenderMsgHolder(parent) {

    companion object {
        /** A tap inside the row goes to the adapter's listener, as the row's own tap does. */
        @JvmStatic
        fun onJoinClick(view: android.view.View) = ItemClickDispatcher.dispatchFrom(view)
    }
}
