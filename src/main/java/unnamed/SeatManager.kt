/*
 * Tracks the room's seat views, keyed by seat index, plus a second map from user uid to the seat
 * that user occupies. bindUsers rebuilds the uid map from a MicSlot list and binds every unclaimed
 * seat to null; updateYinbo and sendGift then find seats by uid. The click listener is kept here
 * so seats added later receive it too. Most per-seat work goes through eachSeat, which drops an
 * exception from one seat and carries on.
 */
package unnamed

import android.util.SparseArray
import android.view.ViewGroup
import miller.MillerParty

class SeatManager(
    seatContainer: ViewGroup,
    val kroomView: MsgHostFragment
) {
    @JvmField
    var onSeatClick: ((HostSeatView) -> Unit)? = null
    /**
     * Seat index to view, filled by addSeat; adding a second view with the same index replaces the
     * first.
     */
    val seatViews = SparseArray<HostSeatView>()
    /**
     * Uid to the occupied seat's view. bindUsers empties and rebuilds it on every call.
     */
    val userSeatViews = SparseArray<HostSeatView>()

    fun addSeat(seatView: HostSeatView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatViews.put(seatView.seatIndex, seatView)
        // A seat takes whatever listener is current; a later setOnSeatClick call updates every
        // stored seat.
        seatView.clickListener = onSeatClick
    }

    fun setOnSeatClick(listener: ((HostSeatView) -> Unit)?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.onSeatClick = listener
        eachSeat { it.clickListener = listener }
    }

    fun bindUsers(users: List<MicSlot>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val mode = RoomCore.getInstance().modeType
        // Any exception ends the rebuild part way and is dropped, leaving seats bound only as far
        // as the loop got.
        try {
            userSeatViews.clear()

            // A user whose position has no registered seat is skipped. If two users share a
            // position, the seat shows whichever was bound last.
            users.forEach { seatUser ->
                val seatView = seatViews[seatUser.propers.position]
                seatView?.let {
                    userSeatViews.put(seatUser.uid, it)
                    it.bind(seatUser, mode)
                }
            }

            // Every seat not claimed by a user is bound to null. For example, 8 seats with users
            // at positions 2 and 5 leaves 6 seats emptied.
            for (i in 0 until seatViews.size()) {
                val seatView = seatViews.valueAt(i)
                if (userSeatViews.indexOfValue(seatView) < 0) {
                    seatView.bind(null, mode)
                }
            }
        } catch (_: Exception) {
        }
    }

    fun updateYinbo(event: SeatUpdateEvent?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null event clears the yinbo state on every occupied seat. Otherwise only the event's
        // uid is updated, and nothing happens if that uid has no seat.
        if (event == null) {
            for (i in 0 until userSeatViews.size()) {
                try {
                    userSeatViews.valueAt(i)?.updateYinbo(null)
                } catch (_: Exception) {
                }
            }
            return
        }
        userSeatViews[event.uid]?.updateYinbo(event)
    }

    fun refreshSeats() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        eachSeat { it.playSeatAnim(it.seatUser) }
    }

    fun refreshCounters() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val mode = RoomCore.getInstance().modeType
        eachSeat { seatView ->
            seatView.setCounterVisible(mode)
            // Badges are bound only in mode 1 and only for occupied seats, looked up in seatMap by
            // uid, or by 0 when the uid is null.
            if (mode == 1 && seatView.seatUser != null) {
                seatView.bindBadge(RoomCore.getInstance().seatMap[seatView.seatUser?.uid ?: 0])
            }
        }
    }

    /** Shows every seat empty. */
    fun reset() {
        bindUsers(emptyList())
    }

    /** Stops every seat's animations and forgets the seats. */
    fun release() {
        eachSeat {
            it.stopFaceAnim()
            it.hideUserAnim()
            it.hideYinboView()
        }
        // The maps are cleared only after the loop, because eachSeat walks seatViews to stop each
        // seat's animations.
        seatViews.clear()
        userSeatViews.clear()
    }

    fun sendGift(position: Int, giftBean: RoomGiftInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // position is used as a uid key into userSeatViews, not as a seat index; if no seat
        // matches, no gift animation is played.
        userSeatViews[position]?.let {
            it.flyGift(position, giftBean, kroomView.giftAnimLayer)
        }
    }

    /**
     * Each seat runs inside its own try, so one seat that throws does not stop the loop for the
     * others.
     */
    private inline fun eachSeat(block: (HostSeatView) -> Unit) {
        for (i in 0 until seatViews.size()) {
            try {
                seatViews.valueAt(i)?.let(block)
            } catch (_: Exception) {
            }
        }
    }
}
