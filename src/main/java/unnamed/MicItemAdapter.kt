package unnamed

import androidx.recyclerview.widget.RecyclerView
import miller.MillerParty

/**
 * The host mode's hold on the room's seat grid while its panel is attached: the grid binds its
 * seats through it (so seat images keep loading), and it redraws the grid when the mode's seats
 * change.
 */
class MicItemAdapter(private val seatAdapter: WastorKroomSeatsAdapter<*>?) : RoomHost {

    init {
        seatAdapter?.setSeatListener(this)
    }

    fun refresh() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatAdapter?.notifyDataSetChanged()
    }

    override fun onSeatBinding(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onSeatBound(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun destroy() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatAdapter?.clearSeatListener(this)
    }
}
