package unnamed

/**
 * Answer of notice.checkNotice: the newest official notice's text and time, and how many are
 * unread. A missing answer leaves the defaults.
 */
class NoticeInfo {
    var content: String? = null
    var unreadCount: Int = 0
    var time: Long = 0
}
