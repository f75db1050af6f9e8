/*
 * Drives a seat overlay from the round held by the PkPresenter. updateState reads core.round: when
 * there is no round, or its status is neither 0 nor 1, it releases and clears the PkSeatView.
 * Otherwise it creates the view lazily from the seat layout and the seat RecyclerView's id, then
 * binds the round to it. Status 0 also plays a timer animation through the host fragment, filled
 * with avatars from listA and listB. release clears the seat view the same way, and showPkResult
 * opens a result dialog only while the fragment is attached.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import miller.MillerParty

internal class ShapeViewHolder(
    private val core: PkPresenter,
    koomView: MsgHostFragment,
    view: FrameLayout,
    seat: RecyclerView,
    seatRelativeLayout: RelativeLayout,
) : BaseKtvPresenter<RoomHost>(koomView, view, null), PkView {


    private val seatRecycler = seat

    private val seatLayout = seatRelativeLayout

    private var pkSeatView: PkSeatView? = null

    override fun inflateView() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onIndexChanged(index: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Does nothing while no seat view exists, for example before the first status 0 or 1
        // update or after release.
        pkSeatView?.setIndex(index)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun updateState() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val round = core.round
        // Only rounds with status 0 or 1 keep the seat overlay
        if (round == null || round.status !in arrayOf(0, 1)) {
            pkSeatView?.release()
            pkSeatView = null
            return
        }

        // Status 0 also plays the avatar animation
        if (round.status == 0) {
            var gifInfo = GiftData()
            gifInfo.mode = 1
            gifInfo.dynamics = HashMap()
            gifInfo.path = PkSvgaPaths.timerSvgaPath()
            gifInfo.scaleType = ImageView.ScaleType.FIT_CENTER

            // Avatars fill slots 1 to 3 by position, and every entry from index 3 onward writes
            // slot 4. With five members, the fifth overwrites the fourth.
            round.listA?.forEachIndexed { index, value ->
                when (index) {
                    0 -> gifInfo.dynamics["Avatar_r_1"] = AnimPlayer.ImageInfo(value.avatar)
                    1 -> gifInfo.dynamics["Avatar_r_2"] = AnimPlayer.ImageInfo(value.avatar)
                    2 -> gifInfo.dynamics["Avatar_r_3"] = AnimPlayer.ImageInfo(value.avatar)
                    else -> gifInfo.dynamics["Avatar_r_4"] = AnimPlayer.ImageInfo(value.avatar)
                }
            }
            // listB uses the same slotting under the b keys; a null list leaves those slots unset.
            round.listB?.forEachIndexed { index, value ->
                when (index) {
                    0 -> gifInfo.dynamics["Avatar_b_1"] = AnimPlayer.ImageInfo(value.avatar)
                    1 -> gifInfo.dynamics["Avatar_b_2"] = AnimPlayer.ImageInfo(value.avatar)
                    2 -> gifInfo.dynamics["Avatar_b_3"] = AnimPlayer.ImageInfo(value.avatar)
                    else -> gifInfo.dynamics["Avatar_b_4"] = AnimPlayer.ImageInfo(value.avatar)
                }
            }

            hostFragment.playGiftAnim(gifInfo, true)
        }

        // The seat view is created once and reused, so later status 0 or 1 updates only rebind it.
        if (pkSeatView == null) {
            pkSeatView = PkSeatView(seatLayout, seatRecycler.id)
        }
        pkSeatView?.bind(round)
    }

    override fun showPkResult(round: PkPresenter.PkRound) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val activity = hostFragment.activity
        // activity is dereferenced only after isAttached is checked; the dialog is shown under the
        // tag pkRes.
        if (hostFragment.isAttached) {
            PkResultDialog.newInstance(round).show(activity!!.supportFragmentManager, "pkRes")
        }
    }

    override fun onPause() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun release() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        pkSeatView?.release()
        pkSeatView = null
    }
}
