package unnamed

/**
 * Answer of notice.getInteractMsg and notice.getOfficialMsg: how many messages of the row are
 * unread and the newest one. A missing answer leaves the defaults.
 */
class MsgSummary {
    var unreadCount: Int = 0
    var lastMessage: LastMessage? = null

    class LastMessage {
        var content: String? = null
        var time: Long = 0
    }
}
