package unnamed

import android.view.ViewGroup

/**
 * A room message row that binds itself: RoomMsgAdapter hands it the whole message instead of
 * filling the plain ItemViewHolder layouts by type.
 */
abstract class BaseMessageHolder(parent: ViewGroup, layoutId: Int) : ItemViewHolder(parent, layoutId) {

    init {
        // Views that keep their setup across bindings (colours, backgrounds, click listeners).
        initViews()
    }

    open fun initViews() {
    }

    abstract fun bindMessage(adapter: RoomMsgAdapter, msg: ChatMessage?, position: Int)

    open fun onRecycled() {
    }
}
