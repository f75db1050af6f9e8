/*
 * Drives the game and activity widgets layered over a room screen, on top of a WastorGameView
 * base. Updates arrive as overrides: bindViews finds the fixed views, and the other update methods
 * inflate ViewStubs on first need. Each of them then hands the shown view to the
 * FoldArrowController built in bindViews. When WastorApplication.isGameHidden() is true, bindViews
 * leaves that controller null and most updates return early. showPage swaps the presenter for the
 * room's current mode and records it in gameCore, so later calls with the same status skip
 * re-attaching.
 */
package unnamed

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wparty.kroom.ui.view.WastorRocketView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.WastorGiftBoxWindowView
import miller.MillerParty

/**
 * The constructor force-unwraps df, so passing null throws before the base class is built.
 */
class RoomGamePanel(df: MsgHostFragment?) : WastorGameView(df!!) {

    /**
     * The following views stay null until bound in bindViews or inflated from a stub. A ViewStub
     * inflates only once, so every lazy inflation below first checks its field for null.
     */
    var rocketView: WastorRocketView? = null
    var turntableView: TurntableView? = null
    var luckyView: LuckyView? = null
    var topActivityView: View? = null
    var giftBoxView: WastorGiftBoxWindowView? = null
    var gameEffectHelper: FoldArrowController? = null
    var ludoStateView: ImageView? = null

    override fun updateLuckyGame() {
        // Each override opens by shifting the shared static millerSign right by three and then
        // left by one; for example, 40 becomes 5, then 10.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (WastorApplication.isGameHidden()) {
            return
        }
        val state = RoomCore.getInstance().bingoState
        // Inflation needs a bingo state of type 1, but an existing view keeps being updated with
        // whatever state follows, including null.
        if (state != null && state.type == 1 && luckyView == null) {
            // The unchecked cast throws if llGameLayout is null or the id is no longer a stub.
            val view = (llGameLayout?.findViewById<View>(R.id.wastor_vsLucky777) as ViewStub).inflate()
            luckyView = LuckyView(view)
        }
        if (luckyView != null) {
            luckyView!!.update(state)
        }
        luckyView?.getContentView()?.let {
            gameEffectHelper?.showLucky777(it)
        }
    }

    override fun updateTopActivity() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.updateTopActivity()
        val topAct = RoomCore.getInstance().bagStoreObj
        // Only statuses 0, 1 and 2 with themeType 13 show the notice. Any other combination hides
        // a view that was already created.
        if ((topAct.status == 0 || topAct.status == 1 || topAct.status == 2) && topAct.themeType == 13) {
            if (topActivityView == null) {
                val viewStub = rootView?.findViewById<View>(R.id.wastor_vsTopActi)
                // The safe cast leaves topActivityView null when the id isn't a ViewStub, and the
                // calls below then do nothing.
                topActivityView = if (viewStub is ViewStub) viewStub.inflate() else null
                ImageLoader.getInstance().display(
                    R.drawable.wastor_kroom_top_act_notice,
                    topActivityView,
                    CommonUtils.newOptionsBuilder(true).setRtl(StringFormatter.isRtl()).build()
                )
                (topActivityView as TextView?)?.text = ResourceUtils.getString(R.string.wastor_in_preview)
                topActivityView?.setPaddingRelative(DensityUtils.noticePaddingStart, DensityUtils.noticePaddingTop, 0, 0)
            }
            topActivityView?.visibility = View.VISIBLE
            // A new ClickDispatcher(5) replaces the listener on every visible update.
            topActivityView?.setOnClickListener(ClickDispatcher(5))
        } else if (topActivityView != null) {
            topActivityView!!.visibility = View.GONE
        }
    }

    override fun clearGameViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.clearGameViews()

        val activity = mKoomView.activity
        if (rootView != null && activity != null) {
            GiftCustomGuide.scheduleGuide(activity, rootView!!)
        }
    }

    override fun onSeatsUpdated(
            seats: List<MicUserInfo>?,
            anchorState: Int,
            rankInfo: SparseArray<CharmRankInfo>?,
            sex: Int
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Columns: a sex value that is a multiple of 5 keeps 5 columns, so 10 gives 5; any other
        // value gives 4, so 8 gives 4.
        seatAdapter?.updateSeats(seats, anchorState, rankInfo, sex)
        var spanCount = 5
        if (sex % spanCount != 0) {
            spanCount = 4
        }
        if (seatLayoutManager != null) {
            seatLayoutManager!!.spanCount = spanCount
        }
    }

    override fun updateRocket(state: RankState?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (WastorApplication.isGameHidden()) {
            return
        }
        state ?: return
        // A retryCount of 0 leaves the rocket view exactly as it was, neither shown nor hidden.
        if (state.retryCount != 0) {
            rocketView?.let {
                RocketAnimator.bind(it, state)
                it.visibility = View.VISIBLE
                it.setLevel(state.state, state.endTime)
                it.updateProgress(state.step)
                gameEffectHelper?.showRocket(it)
            }
        }
    }

    override fun bindViews(viewGroup: ViewGroup) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.bindViews(viewGroup)
        // When games are hidden, none of rocketView, ludoStateView and gameEffectHelper is
        // assigned, so later null-safe calls on them do nothing.
        if (WastorApplication.isGameHidden()) {
            viewGroup.findViewById<View>(R.id.wastor_layoutGameFold).visibility = View.GONE
        } else {
            gameEffectHelper = FoldArrowController(viewGroup.findViewById<View>(R.id.wastor_layoutGameFold) as ViewGroup)
            rocketView = viewGroup.findViewById(R.id.wastor_vsRocket)
            rocketView?.setOnClickListener(ClickDispatcher(4))
            ludoStateView = viewGroup.findViewById(R.id.wastor_ivLudoState)
            ludoStateView?.run {
                // The Ludo entry starts hidden until updateLudoState reports state 1 or 2.
                visibility = View.GONE
                setOnClickListener(ClickHandler(viewGroup, 12))
            }
        }
    }

    override fun destroy() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.destroy()
    }

    override fun showLuckyBag() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.showLuckyBag()
        if (WastorApplication.isGameHidden()) {
            return
        }
        // luckyBagView comes from the base class; super.showLuckyBag() runs first so it can exist
        // by this point.
        luckyBagView?.view?.let {
            gameEffectHelper?.showLuckyBag(it)
        }
    }

    override fun onResume() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onResume()
        val giftBox = GiftBoxCache.current?.giftBox
        // The gift box appears only while time remains, meaning `remainingTime` is above 0.
        if (giftBox != null && giftBox.remainingTime > 0L) {
            if (giftBoxView == null) {
                // The gift box is inflated once, then refreshed on every resume while time
                // remains.
                giftBoxView = (rootView?.findViewById<View>(R.id.wastor_vsGiftBox) as ViewStub).inflate() as WastorGiftBoxWindowView
                giftBoxView?.setSource("房间右下角入口")
            }
            giftBoxView?.refresh()
            gameEffectHelper?.showGiftBox(giftBoxView!!)
        }
    }

    override fun onStop() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onStop()
    }

    override fun onRoomInfo(roomInfo: RoomInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onRoomInfo(roomInfo)
        if (WastorApplication.isGameHidden()) {
            return
        }
        roomInfo ?: return
        KRoomPresenter.getInstance().clearGift()
        mKoomView.activity?.let { GiftCustomGuide.scheduleGuide(it, rootView) }
    }

    override fun updateLudoState(ludoState: LudoState?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (WastorApplication.isGameHidden()) {
            return
        }
        ludoState ?: return
        ludoStateView?.run {
            // State 1 shows the ready icon and state 2 the playing icon. Other states hide the
            // view, but an icon is still loaded.
            setVisibleIf(ludoState.state == 1 || ludoState.state == 2)
            // The tag stored under R.id.wastor_tvValue is what showGameEntranceTip reads when the
            // entry is tapped.
            setTag(R.id.wastor_tvValue, ludoState)
            ImageLoader.getInstance().load(if (ludoState.state == 1) R.drawable.wastor_games_ludo_ic_ready else R.drawable.wastor_games_ludo_ic_playing, ludoStateView)
            gameEffectHelper?.showLudo(this)
        }
    }

    override fun showPage(se: RoomStatus<*>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (se == null) return
        val type = se.modeType
        // The branch is chosen by modeType, and each branch casts se to the presenter type it
        // expects, throwing if se is another type. Mode 8 attaches seats, and mode 3 releases
        // blackjack before building the sing view. The third branch attaches only for mode 9 and
        // does nothing for the other modes it catches. Types 0, 1, 2, -1 and those for which
        // RangeUtils.isInRange4To7 is true fall to the PkPresenter path.
        when {
            type == 8 -> {
                if (gameCore != se) {
                    val seatPresenter = se as SeatListProvider
                    heartbeatPresenter = seatPresenter.attach(mKoomView, gameFrame, SeatListAdapter(seatAdapter, seatPresenter), seatsRecycler, llGameLayout?.findViewById<RelativeLayout>(R.id.wastor_rlSeat))
                }
            }
            type == 3 -> {
                if (gameCore != se) {
                    KRoomPresenter.getInstance().releaseBlackJack()
                    (se as SingPlaybackController).createView(mKoomView, gameFrame)
                }
            }
            type != 2 && se.modeType != 0 && type != -1 && !RangeUtils.isInRange4To7(type) && type != 1 -> {
                if (se.modeType == 9 && gameCore != se) {
                    val presenter = se as HostMode
                    presenter.attach(mKoomView, gameFrame!!, MicItemAdapter(seatAdapter))
                }
            }
            else -> if (gameCore != se) {
                (se as PkPresenter).createView(mKoomView, gameFrame, seatsRecycler, seatLayout)
            }
        }
        // The layout switch runs once per new status. Repeated calls with an equal status only
        // re-run the branch checks above.
        if (gameCore != se) {
            gameCore = se
            msgLayout?.setBackgroundResource(R.drawable.wastor_kroom_msg_bg)
            msgExpandView?.visibility = View.VISIBLE
            // Only a status with a heartbeatPresenter, such as the one attached for mode 8, gets
            // the top padding on its list.
            if (heartbeatPresenter != null) {
                heartbeatPresenter?.recyclerView?.setPadding(0, DensityUtils.msgListPaddingTop, 0, 0)
            }

            moveMsgPanel(expandMaxMargin)
        }
    }

    override fun updateTurntable() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (WastorApplication.isGameHidden()) {
            return
        }
        val lotteryState = RoomCore.getInstance().lotteryState
        // Inflation needs a lottery count of 1 or 2. Once inflated, the view is updated with every
        // later state, even null.
        if (lotteryState != null && (lotteryState.count == 1 || lotteryState.count == 2) && turntableView
                == null) {
            val view = (llGameLayout?.findViewById<View>(R.id.wastor_vsTurntable) as ViewStub).inflate()
            turntableView = TurntableView(view)
        }
        if (turntableView != null) {
            turntableView!!.update(lotteryState)
            turntableView?.getContentView()?.let {
                gameEffectHelper?.showTurntable(it)
            }
        }
    }

    /**
     * JvmStatic exposes these entry points as static methods; the two public ones open the rocket
     * page and the help page, and the third opens the Ludo game from a tagged view.
     */
    companion object {
        @JvmStatic
        fun onRocketEntranceClick(view: View) {
            openRocketPage(view)
        }

        @JvmStatic
        fun onGameHelpClick(view: View) {
            openGameHelpPage(view)
        }

        @JvmStatic
        fun onEntranceTagClick(viewGroup: ViewGroup, view: View) {
            showGameEntranceTip(viewGroup, view)
        }

        @JvmStatic
        private fun openRocketPage(view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val args = Bundle()
            args.putString("base_webview_url", WastorConstants.strangeFateUrl)
            // The float sets the web page's height-to-width ratio; the help page uses 1.2413334
            // instead.
            args.putFloat("height_width_ration", 1.352f)
            KRoomPresenter.getInstance().openWebView(args)
            // The entrance event is sent after the web view request, whatever that request did.
            EventTracker.EventTrackerBuilder("app_rocket_entrance").build().send()
        }

        @JvmStatic
        private fun showGameEntranceTip(viewGroup: ViewGroup, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val tag = view.getTag(R.id.wastor_tvValue)
            // Views without a LudoState tag are ignored. Otherwise the game opens by the tag's
            // gameId with 0 as the third argument.
            if (tag is LudoState) {
                WastorGameCenter.openGame(viewGroup.context, tag.gameId, 0, "房间-右侧游戏入口")
            }
        }

        @JvmStatic
        private fun openGameHelpPage(view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val args = Bundle()
            args.putString("base_webview_url", WastorConstants.roomPartyUrl)
            args.putFloat("height_width_ration", 1.2413334f)
            KRoomPresenter.getInstance().openWebView(args)
        }
    }

}
