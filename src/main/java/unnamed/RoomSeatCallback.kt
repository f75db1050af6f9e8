package unnamed

/**
 * What a room mode with its own seat row (the birthday room) tells its panel: seat changes, seat
 * emotions, gifts shown on seats, and the room's info and state.
 */
interface RoomSeatCallback {

    /** Plays an emotion on the seat of uid index; type is the emotion's frame. */
    fun onSeatEmotion(index: Int, emotion: EmojiInfo?, type: Int)

    fun onRoomInfoChanged() {
    }

    /** The result of a gift send; a non-zero code is a failure. */
    fun onGiftSendResult(i: Int, s: String?, b: Boolean) {
    }

    fun onSeatsReset()

    fun onSeatsRelease()

    fun onSwitchChanged(enabled: Boolean)

    /** Flies a gift from the seat of uid index. */
    fun onGiftShow(index: Int, giftBean: RoomGiftInfo)

    fun onUsersChanged(users: List<MicSlot>)

    fun onSeatUpdate(event: SeatUpdateEvent?)

    /** Drops every pending callback of the panel. */
    fun releaseCallbacks()

    /** Collapses the panel's top after a while. */
    fun startAutoHide()

    fun onGiftReceived(userInfo: MicSlot?, targetUser: MicSlot?, giftInfo: RoomGiftInfo?, svgaLocType: Int)

    fun onStateChanged(i: Int)
}
