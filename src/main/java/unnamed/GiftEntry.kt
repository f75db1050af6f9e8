package unnamed

import com.torlarex.wpty.WastorApplication

/**
 * One run of room gift messages sharing a unique (one sender to one receiver), as GiftQueue keeps
 * it: the messages wait in order, each is shown counting up from the last one's count.
 */
class GiftEntry(val unique: String, val from: GiftSender, val to: GiftSender) {

    private val pending = ArrayDeque<RoomGiftInfo>()

    private var cancelled = false

    /** The count shown by the last gift; the next one counts up from it. */
    var lastCount = 0

    fun attach(gift: RoomGiftInfo) {
        if (!cancelled) pending.addLast(gift)
    }

    fun uniqueKey(): String = unique

    /** What the item that showed this run reports when it ends: the unique, to drop the run. */
    val text: String
        get() = unique

    /** Set once an item shows the run. */
    var shown = false
        private set

    fun markShown() {
        shown = true
    }

    fun isValid(): Boolean = isReady()

    fun isEmpty(): Boolean = pending.isEmpty()

    fun nextGift(): RoomGiftInfo = pending.removeFirst()

    /** The user's own gifts are shown first. */
    fun isPriority(): Boolean = from.uid == WastorApplication.get().getSelfUid()

    fun isReady(): Boolean = !cancelled && pending.isNotEmpty()

    fun cancel() {
        cancelled = true
        pending.clear()
    }
}
