package unnamed

/**
 * A room mode that drives a panel with its own seat row: showPage attaches the panel, and the mode
 * then reports its seats, gifts and state through it.
 */
interface FxSource {

    fun attach(callback: RoomSeatCallback)
}
