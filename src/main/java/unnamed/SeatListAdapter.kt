package unnamed

import androidx.recyclerview.widget.RecyclerView
import miller.MillerParty

/**
 * The heartbeat mode's hold on the room's seat grid: it follows the grid's binding while the
 * heartbeat panel is shown, marking each seat of a matched pair (the mode's love flag of the pair
 * is 1), and redraws seats for the panel.
 */
class SeatListAdapter(
    private val seatAdapter: WastorKroomSeatsAdapter<*>?,
    private val provider: SeatListProvider
) : HeartbeatPresenter {

    init {
        seatAdapter?.setSeatListener(this)
    }

    override fun refreshSeat(position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatAdapter?.notifyItemChanged(position)
    }

    /** Every seat is bound again from the mode's flags, so no pick of the last step stays marked. */
    override fun clearSelection() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatAdapter?.notifyDataSetChanged()
    }

    override fun onSeatBinding(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /** Seats 2i and 2i+1 share pair i's flag. */
    override fun onSeatBound(holder: RecyclerView.ViewHolder, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        holder.itemView.isActivated = provider.loveFlags?.getOrNull(position / 2) == 1
    }

    override fun destroy() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatAdapter?.clearSeatListener(this)
    }
}
