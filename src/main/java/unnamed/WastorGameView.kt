package unnamed

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

/**
 * The game part of a room screen: the seat grid, the frame the room mode's panel goes into, the
 * message panel and the game entrances. Subclasses fill in the room type's own panels; the room
 * screen hands it the views (bindViews) and the room's changes.
 */
abstract class WastorGameView(@JvmField val mKoomView: MsgHostFragment) {

    /** A gift that flies to the seat of the user it was sent to. */
    class PendingGift(@JvmField val user: MicSlot, @JvmField val gift: RoomGiftInfo)

    @JvmField
    val pendingGifts: MutableList<PendingGift> = SyncListFactory()

    var rootView: ViewGroup? = null
    var llGameLayout: ViewGroup? = null
    var gameFrame: FrameLayout? = null
    var seatsRecycler: RecyclerView? = null
    var seatLayout: RelativeLayout? = null
    var seatAdapter: WastorKroomSeatsAdapter<*>? = null
    var seatLayoutManager: GridLayoutManager? = null
    /** The room mode whose panel is shown; showPage replaces it. */
    var gameCore: RoomStatus<*>? = null
    var msgLayout: View? = null
    var msgExpandView: View? = null
    var heartbeatPresenter: HeartbeatPanel? = null
    /** Top margin of the message panel while a mode panel is shown above it. */
    var expandMaxMargin = 0
    var luckyBagView: LuckyBagView? = null
    var bannerAdapter: BaseRecyclerAdapter<BannerInfo, *>? = null
    var bannerView: View? = null

    open fun bindViews(viewGroup: ViewGroup) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        rootView = viewGroup
    }

    /** Shows the panel of a room mode. */
    open fun showPage(se: RoomStatus<*>?) {
    }

    open fun onSeatsUpdated(seats: List<MicUserInfo>?, anchorState: Int, rankInfo: SparseArray<CharmRankInfo>?, sex: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatAdapter?.updateSeats(seats, anchorState, rankInfo, sex)
    }

    open fun onRoomInfo(roomInfo: RoomInfo?) {
    }

    open fun updateTopActivity() {
    }

    open fun updateLuckyGame() {
    }

    open fun updateRocket(state: RankState?) {
    }

    open fun updateLudoState(ludoState: LudoState?) {
    }

    open fun updateTurntable() {
    }

    /** The badge shows the room's latest lucky bag (hidden while none remain). */
    open fun showLuckyBag() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val badge = luckyBagView ?: return
        if (WastorApplication.isGameHidden()) badge.view.visibility = View.GONE else badge.bind(RoomCore.getInstance().luckyBagInfo)
    }

    /** The banner row shows only while the adapter holds banners. */
    fun updateBannerUi() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        bannerView?.visibility = if ((bannerAdapter?.getDataCount() ?: 0) > 0) View.VISIBLE else View.GONE
    }

    /** Puts the message panel margin px below the top of its parent. */
    fun moveMsgPanel(margin: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val params = msgLayout?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = margin
        msgLayout?.layoutParams = params
    }

    /** Gift flights are dropped while the room screen is not shown. */
    fun shouldSkipGiftAni(): Boolean = rootView == null || !mKoomView.isAttached()

    /** Flies every queued gift from its receiver's seat. */
    fun startNextGiftAni() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val adapter = seatAdapter ?: return
        val gifts = synchronized(pendingGifts) { pendingGifts.toList().also { pendingGifts.clear() } }
        val position = IntArray(2)
        for (pending in gifts) {
            for (index in 0 until adapter.itemCount) {
                if (adapter.getSeatInfo(index)?.userId == pending.user.userId) {
                    val avatar = adapter.getSeatAvatarView(index) ?: break
                    avatar.getLocationInWindow(position)
                    mKoomView.giftAnimLayer?.enqueue(pending.gift, position[0], position[1], avatar.width)
                    break
                }
            }
        }
    }

    open fun clearGameViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        pendingGifts.clear()
        gameFrame?.removeAllViews()
        gameCore = null
    }

    open fun onResume() {
    }

    open fun onStop() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        pendingGifts.clear()
    }

    open fun destroy() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        clearGameViews()
        rootView = null
    }

    companion object {
        /** A tap on a banner of the banner row opens what the banner links to. */
        @JvmStatic
        fun onGameItemClick(gameView: WastorGameView, adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
            ActivityNavigator.openBanner(view.context, gameView.bannerAdapter?.getItem(position))
        }
    }
}
