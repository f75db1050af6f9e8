/*
 * Runs the birthday room screen: it binds the seat row, the level badge, the decoration players
 * and a press-and-hold call button, then updates them from room callbacks. bindViews fills every
 * view field and must run before the callbacks, which only touch those fields; it ends by
 * requesting the call configuration that becomes currentUser. Holding the call button reposts one
 * CallRunnable every 200 ms. Its first run checks the tip dialog and the balance; later runs count
 * calls into callGiftCount and flush them through sendCallGift in batches of five or on release.
 * Received type-3 gifts show the call frame, fill the progress bar, move its thumb and play like
 * bursts from the button.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.miller.parties.R
import com.opensource.svgaplayer.SVGACallback
import com.torlarex.wparty.widget.slike.WastorSuperLikeLayout
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorBasisActivity

import kotlin.math.floor

import miller.MillerParty

/*
 * Birthday room panel: two host seats, the party level badge, and a call button
 * that keeps sending the call gift while it is held down.
 */
public class BirthdayCallPanel(
    koomView: MsgHostFragment,
) : WastorGameView(koomView), RoomSeatCallback {

    /** The room's top bar; it also times the top panel's auto-collapse. */
    private var topBarView: View? = null
    /** The top panel that the open/close toggle shows and hides, and the view that mirrors it. */
    private var topPanelView: View? = null
    private var topPanelExtraView: View? = null
    /**
     * Selected means collapsed: collapseTop sets it to true, and each click flips it and hides the
     * panel while it is selected.
     */
    private var topOpenUpView: View? = null
    /**
     * The three level badge views stay null if the level stub is missing; onRoomInfoChanged
     * reaches them only through safe calls.
     */
    private var topLevelIcon: ImageView? = null
    private var topLevelProgress: ProgressBar? = null
    private var topLevelText: TextView? = null

    /**
     * Holds the roots of the two HostSeatView seats that bindViews adds; after the first full
     * layout its top margin becomes 21% of the root height.
     */
    var seatContainer: LinearLayout? = null
        private set
    /**
     * Seat views are registered here by seat index (0 and 1), and most seat callbacks below
     * forward to it.
     */
    var seatAdapter2: SeatManager? = null
        private set

    /**
     * Inflated from a stub. Its handler queue carries both the CallRunnable loop and the like
     * bursts, and its position is the origin of every like emit.
     */
    var callButton: ImageView? = null
        private set
    /**
     * Shown by onGiftReceived and hidden again by hideFrameRunnable after the gift's showSeconds.
     */
    private var callFrame: View? = null
    /**
     * Plays one pass per call gift that has an effect URL, and is rewound to its first frame on
     * load and on finish.
     */
    var callTitleSvga: WastorSqSvgaImageView? = null
        private set
    private var callProgressBar: ProgressBar? = null
    /**
     * The thumb that updateCallProgressPosition moves along the bar by changing its marginStart.
     */
    var callProgressThumbSvga: WastorSqSvgaImageView? = null
        private set
    private var callGiftValueText: TextView? = null

    private var decorativeWallPlay: WastorAnimPlayView? = null
    private var borderPlay: WastorAnimPlayView? = null
    private var tablePlay: WastorAnimPlayView? = null

    var superLikeView: WastorSuperLikeLayout? = null
        private set
    private var svgaGuideView: WastorSqSvgaImageView? = null
    var bottomLayout: RelativeLayout? = null
        private set
    /**
     * Stays 0 until the bar's first layout with both widths positive; until then every computed
     * thumb position is negative, so the thumb stays hidden.
     */
    var callProgressWidth = 0
    var callProgressMarginStart = 0
    /**
     * Starts at a default thumb width and is replaced by the measured thumb width; it is
     * subtracted so the thumb's trailing edge sits at the progress point.
     */
    var callProgressOffset = DensityUtils.defaultCallThumbWidth
    /**
     * Set true on each press and cleared by the first CallRunnable run. If it is still true on
     * release, that first run has not happened yet, which makes the press a tap.
     */
    var canCall = true
    /**
     * True only between ACTION_DOWN and ACTION_UP/CANCEL, or until a nonzero gift send result;
     * CallRunnable keeps reposting only while this is true.
     */
    var callPressed = false
        private set
    /**
     * Call configuration from loadCallInfo. While it is null the call button is hidden,
     * sendCallGift does nothing, and CallRunnable requests the configuration again.
     */
    var currentUser: CallInfo? = null
    /**
     * How many calls the balance covers, set from checkBalance as floor(balance / price) and
     * decremented on each held tick.
     */
    var remainingCallCount = 0
    /**
     * Calls counted on held ticks but not sent yet. It is flushed at 5, on release, before the
     * recharge dialog, and dropped on a nonzero send result.
     */
    var callGiftCount = 0
    /**
     * Holds the last call price seen; the tip dialog opens only when the price differs from both
     * this and the stored price.
     */
    var lastCallGiftId = 0
    /**
     * Like emits still owed by playLikeBurst. It is shared by every burst that runs.
     */
    var superLikeCount = 0
    /**
     * Starts at MIN_VALUE so the first onRoomInfoChanged always restyles the badge, whatever the
     * level is.
     */
    private var lastLevel = Int.MIN_VALUE

    /**
     * Posted by startAutoHide on the top bar and removed by a toggle click or releaseCallbacks.
     */
    private val hideTopRunnable = Runnable { collapseTop() }

    /**
     * Only show info is given, with no image or text replacements; it is passed with each table
     * source in showPage.
     */
    private val tableAnimConfig = AnimPlayer.PlayDynamicInfo(
        null, null,
        AnimPlayer.ShowInfo(null, "table", false),
    )

    /**
     * The image and text entries start empty; showPage overwrites them with the host's avatar and
     * nick before applying the wall source, so this object is reused and mutated on each call.
     */
    private val birthdayAnimConfig = AnimPlayer.PlayDynamicInfo(
        mapOf("zhurengong" to AnimPlayer.ImageInfo("", 200, 200)),
        mapOf(
            "wenan" to AnimPlayer.TextInfo(
                "", Color.parseColor("#dd6d46"),
                280, 60, 24, maxLines = 2,
            )
        ),
    )

    /**
     * A single instance, so one removeCallbacks drops every pending run of the hold loop.
     */
    private val callRunnable = CallRunnable(koomView)
    private val hideFrameRunnable = Runnable { hideCallFrame() }
    /**
     * Built on the first call gift and reused for every later gift value text.
     */
    val slideAnimation: Animation by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ChairSlideAnimation()
    }

    /**
     * Looks up and wires all views, builds the two host seats before calling super.bindViews, and
     * after that call configures seatsRecycler and seatLayoutManager. Most lookups are
     * null-tolerant. seatContainer is used with !!, so a layout without it throws here.
     */
    override fun bindViews(viewGroup: ViewGroup) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        svgaGuideView = viewGroup.findViewById<View>(R.id.wastor_svgaGuide) as? WastorSqSvgaImageView
        superLikeView = viewGroup.findViewById<View>(R.id.wastor_superLikeLayout) as? WastorSuperLikeLayout
        // A super-like listener event only reveals the guide; the next press on the call button
        // hides it again.
        superLikeView?.setListener { showSvgaGuide() }

        bottomLayout = viewGroup.findViewById(R.id.wastor_rlBottom)

        tablePlay = viewGroup.findViewById(R.id.wastor_playTable)
        borderPlay = viewGroup.findViewById(R.id.wastor_playBorder)
        decorativeWallPlay = viewGroup.findViewById(R.id.wastor_playDecorativeWall)

        val ctx = viewGroup.context
        // The list adapter used by onSeatsUpdated and showPage; seatAdapter2 handles the two host
        // seats separately.
        seatAdapter = BirthdayRoomSeatsAdapter(ctx)

        // as? leaves callButton null if the stub is missing or does not inflate to an ImageView.
        callButton = viewGroup.findViewById<ViewStub>(R.id.wastor_vsActCall)?.inflate() as? ImageView
        // Runs on every layout pass so the guide keeps following the button's left edge.
        DensityUtils.addGlobalLayoutListener(callButton, ViewTreeObserver.OnGlobalLayoutListener { alignSvgaGuide() })
        // The handler returns true for every event, so the button gets the whole gesture,
        // including UP and CANCEL.
        callButton?.setOnTouchListener { v, event -> onCallTouch(v, event) }

        callFrame = viewGroup.findViewById(R.id.wastor_flCall)
        // Gives the call frame a two-color, left-to-right gradient background.
        callFrame?.let { frame ->
            ViewStyler.of(frame).buildDrawable(
                intArrayOf(Color.parseColor("#FBF78A"), Color.parseColor("#FF9B43")),
                GradientDrawable.Orientation.LEFT_RIGHT,
                0, DensityUtils.dp2px(4.0f).toFloat(),
                0, 0,
            )
        }

        callTitleSvga = viewGroup.findViewById(R.id.wastor_svgaProgressCallTitle)
        viewGroup.findViewById<TextView?>(R.id.wastor_tvCallTitle)?.text = ResourceUtils.getString(R.string.wastor_full_call)

        callGiftValueText = viewGroup.findViewById(R.id.wastor_tvCallGiftValue)

        callProgressBar = viewGroup.findViewById(R.id.wastor_processGiftCall)
        callProgressThumbSvga = viewGroup.findViewById(R.id.wastor_svgaGiftCallThumb)

        // RTL layouts load a mirrored asset so the thumb animation faces the bar's reading
        // direction.
        callProgressThumbSvga?.loadAsset(
            if (StringFormatter.isRtl()) "wastor_svga/wastor_kroom/wastor_call_jindutiao_rtl.svga"
            else "wastor_svga/wastor_kroom/wastor_call_jindutiao.svga"
        )

        // One loop, no autoplay and keep-after-detach, so each startAnimation from onGiftReceived
        // plays exactly one pass on a preserved frame.
        callTitleSvga?.setLoops(1)
        callTitleSvga?.setAutoPlay(false)
        callTitleSvga?.setClearsAfterDetached(false)
        callTitleSvga?.setListener(object : WastorSqSvgaImageView.LoadCallback {
            override fun onLoaded() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Once loaded, it shows the first frame instead of staying blank until the first
                // gift.
                callTitleSvga?.stepToPercentage(0.0, false)
            }
        })
        callTitleSvga?.setCallback(object : SVGACallback {
            override fun onFinished() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // After each pass it returns to the first frame, ready for the next gift.
                callTitleSvga?.stepToPercentage(0.0, false)
            }

            override fun onStep(frame: Int, percentage: Double) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }

            override fun onRepeat() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }

            override fun onPause() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }
        })

        callTitleSvga?.loadAsset(
            if (StringFormatter.isRtl()) "wastor_svga/wastor_kroom/wastor_call_yanhua_rtl.svga"
            else "wastor_svga/wastor_kroom/wastor_call_yanhua.svga"
        )

        // Once the bar and its thumb are measured, remember their sizes and place the thumb
        callProgressBar?.let { pb ->
            pb.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Returns without removing itself while either width is 0, so it keeps firing
                // until both the bar and the thumb have sizes. Then it removes itself, so the
                // values are captured only once.
                override fun onGlobalLayout() {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    val w = pb.measuredWidth
                    val thumbW = callProgressThumbSvga?.measuredWidth ?: 0
                    if (thumbW <= 0 || w <= 0) return
                    pb.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    callProgressWidth = w
                    callProgressOffset = thumbW
                    val lp = pb.layoutParams as ViewGroup.MarginLayoutParams
                    // The bar's start margin is the base that the thumb's offset is added to in
                    // updateCallProgressPosition.
                    callProgressMarginStart = lp.marginStart
                    updateCallProgressPosition()
                }
            })
        }

        topBarView = viewGroup.findViewById(R.id.wastor_rlTopBar)
        topPanelView = viewGroup.findViewById(R.id.wastor_llTopPanel)
        topPanelExtraView = viewGroup.findViewById(R.id.wastor_llTopPanelExtra)
        // The toggle lives inside the inflated stub; if the stub is missing, the toggle stays null
        // and the top panel can only collapse by timer.
        topOpenUpView = viewGroup.findViewById<ViewStub>(R.id.wastor_vsTopOpenClose)?.inflate()
            ?.findViewById<View>(R.id.wastor_ivTopOpenUp)
        topOpenUpView?.setOnClickListener { onTopOpenCloseClick(it) }

        // Tapping the whole level badge opens the party rank page.
        viewGroup.findViewById<ViewStub>(R.id.wastor_vsTopLevel)?.inflate()?.let { topView ->
            topView.setOnClickListener { onRankEntryClick(it) }
            topView.visibility = View.VISIBLE
            topLevelIcon = topView.findViewById(R.id.wastor_ivTopLevel)
            topLevelProgress = topView.findViewById(R.id.wastor_progressTopLevel)
            topLevelText = topView.findViewById(R.id.wastor_tvTopLevelProgress)
        }

        seatContainer = viewGroup.findViewById(R.id.wastor_llSeatOther)
        seatAdapter2 = SeatManager(seatContainer!!, mKoomView)
        // Checks in order. With no self user it does nothing. When the seat-type check is true it
        // shows a locked toast. An occupied seat opens that user's card. For an empty seat 0, only
        // the birthday uid gets the seat menu and others get a toast. Managers get the menu. A
        // user that findUser returns changes seat. Otherwise mic mode 0 requests the mic directly,
        // and any other mode asks for confirmation.
        seatAdapter2?.setOnSeatClick { seatSlot ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val userInfo = RoomCore.getInstance().getSelfUser() ?: return@setOnSeatClick
            if (RoomCore.getInstance().isSeatType(0, true, 1)) {
                AppToast.show(WastorApplication.getInstance(), ResourceUtils.getString(R.string.wastor_kroom_seat_locked))
                return@setOnSeatClick
            }
            // A missing seat user and uid 0 both count as an empty seat.
            val batId = seatSlot.seatUser?.uid ?: 0
            if (batId == 0) {
                val roleInfo = Dispatcher.getRoomInfo()
                val propers = roleInfo?.getPropers()
                if (seatSlot.seatIndex == 0) {
                    if (propers != null && propers.getBirthdayUid() == userInfo.getUid()) {
                        KRoomPresenter.getInstance().showSeatMenuList(seatSlot.seatIndex, true)
                    } else {
                        mKoomView.showToast(ResourceUtils.getString(R.string.wastor_kroom_seat_longevity_stars))
                    }
                } else if (userInfo.isManager()) {
                    KRoomPresenter.getInstance().showSeatMenuList(seatSlot.seatIndex, true)
                } else {
                    val findUser = RoomCore.getInstance().findUser(Int.MAX_VALUE, userInfo.getUid())
                    if (findUser != null) {
                        Dispatcher.changeSeat(seatSlot.seatIndex, 1)
                    } else {
                        if (propers != null && propers.getMicModeValue() == 0) {
                            Dispatcher.requestMic(WastorApplication.getInstance().getUid(), seatSlot.seatIndex, 0, 1)
                        } else {
                            KRoomPresenter.getInstance().showMicConfirm(-1, seatSlot.seatIndex, 1)
                        }
                    }
                }
            } else {
                KRoomPresenter.getInstance().showUserCard(batId)
            }
        }

        // Both seats are square with the same side, from DensityUtils.
        val seatSize = DensityUtils.seatSize

        // Seat 0 (birthday host)
        HostSeatView(seatContainer!!, 0).apply {
            setSize(seatSize, seatSize)
            setBirthdayBg(R.drawable.wastor_kroom_act_birthday_seat_bg_0)
            // Only seat 0 gets its own birthday background and a default animation file.
            defaultAnim.showInfo?.fileName = "host_chair"
            hostRes = R.drawable.wastor_kroom_radio_safa_birtday
            lockRes = R.drawable.wastor_kroom_radio_safa_birtday_lock
            bgNormalRes = R.drawable.wastor_shape_bg_start_f9e776_end_ff175e_r10
            bgLevel2Res = R.drawable.wastor_shape_bg_start_f9e776_end_ff175e_r10
            bgLevel3Res = R.drawable.wastor_shape_bg_start_f9e776_end_ff175e_r10
            setCountHeight(DensityUtils.seatCountHeight)
            seatAdapter2?.addSeat(this)
            val rootLP = rootView.layoutParams
            (rootLP as? LinearLayout.LayoutParams)?.width = DensityUtils.dp2px(91f)
            seatContainer?.addView(rootView)
            setAvatarTopMargin(DensityUtils.seatAvatarTopMargin)
        }

        // Seat 1
        HostSeatView(seatContainer!!, 1).apply {
            setSize(seatSize, seatSize)
            hostRes = R.drawable.wastor_kroom_radio_safa_birtday
            lockRes = R.drawable.wastor_kroom_radio_safa_birtday_lock
            bgNormalRes = R.drawable.wastor_shape_bg_start_f9e776_end_ff175e_r10
            bgLevel2Res = R.drawable.wastor_shape_bg_start_f9e776_end_ff175e_r10
            bgLevel3Res = R.drawable.wastor_shape_bg_start_f9e776_end_ff175e_r10
            val rootLP = rootView.layoutParams
            (rootLP as? LinearLayout.LayoutParams)?.gravity = Gravity.BOTTOM
            setCountHeight(DensityUtils.seatCountHeight)
            seatAdapter2?.addSeat(this)
            setSeatBgTopMargin(DensityUtils.seatBgTopMargin)
            seatContainer?.addView(rootView)
        }

        super.bindViews(viewGroup)
        // Align seat 0 with seat 1 and push the seat row to 21% of the room height
        DensityUtils.addGlobalLayoutListener(rootView, object : ViewTreeObserver.OnGlobalLayoutListener {
            // Waits for a positive root height. It copies seat 1's top into seat 0's avatar margin
            // and clears seat 0's background margin, then sets the row's top margin to 21% of that
            // height, for example 0.21 × 2000 = 420 px. If anything throws before the removal, the
            // listener stays attached and tries again on the next pass.
            override fun onGlobalLayout() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                val h = rootView?.measuredHeight ?: 0
                if (h <= 0) return
                try {
                    val top = seatAdapter2?.seatViews?.get(1)?.rootView?.top
                    if (top != null) {
                        seatAdapter2?.seatViews?.get(0)?.setAvatarTopMargin(top)
                        seatAdapter2?.seatViews?.get(0)?.setSeatBgTopMargin(0)
                    }

                    val cp = seatContainer?.layoutParams
                    if (cp is ViewGroup.MarginLayoutParams) {
                        cp.topMargin = (h * 0.21).toInt()
                        seatContainer?.layoutParams = cp
                    }

                    rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                } catch (_: Exception) {}
            }
        })

        seatsRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private var cached = 0
            private val rtl = StringFormatter.isRtl()
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State,
            ) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // A child not yet measured is measured with UNSPECIFIED specs, but only until one
                // positive width has been cached.
                if (view.measuredWidth <= 0 && cached <= 0) {
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    )
                }
                if (view.measuredWidth > 0) cached = view.measuredWidth
                val lp = view.layoutParams as RecyclerView.LayoutParams
                // The first four positions get trailing padding of the parent width minus two item
                // widths, placed on the left in RTL. For example, with a parent of 1080 and an
                // item of 200, the padding is 680. Later items get no offset.
                if (lp.viewLayoutPosition < 4) {
                    outRect.set(
                        if (rtl) parent.measuredWidth - cached * 2 else 0,
                        0,
                        if (rtl) 0 else parent.measuredWidth - cached * 2,
                        0,
                    )
                }
            }
        })

        seatLayoutManager?.orientation = RecyclerView.HORIZONTAL
        // Called last, so the call button's visibility and icon arrive after every view above is
        // bound.
        loadCallInfo()
    }

    override fun onSeatEmotion(index: Int, emotion: EmojiInfo?, type: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Looks the seat up by index in userSeatViews; an index with no seat view is skipped.
        seatAdapter2?.userSeatViews?.get(index)?.playGiftSvga(index, emotion, type)
    }

    /**
     * The icon and bar colors change only when the level differs from lastLevel, while the
     * progress and text change on every call. Level 0 to 5 each have their own style, and any
     * other value, negatives included, uses the level 6 style. For example, progress 30 with need
     * 120 sets the bar to 25. When need is 0 or less, the bar keeps its old value.
     */
    override fun onRoomInfoChanged() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onRoomInfoChanged()
        val levelInfo = RoomCore.getInstance().getRoomLevelInfo()
        val progressDrawable = topLevelProgress?.progressDrawable
        if (progressDrawable != null && lastLevel != levelInfo.level) {
            val iconRes: Int
            val startColor: String
            val endColor: String
            when (levelInfo.level) {
                0 -> {
                    iconRes = R.drawable.wastor_kroom_act_level_0
                    startColor = "#858585"
                    endColor = "#E6E6E6"
                }
                1 -> {
                    iconRes = R.drawable.wastor_kroom_act_level_1
                    startColor = "#F9AE73"
                    endColor = "#F8EAD9"
                }
                2 -> {
                    iconRes = R.drawable.wastor_kroom_act_level_2
                    startColor = "#589A71"
                    endColor = "#E7F6DD"
                }
                3 -> {
                    iconRes = R.drawable.wastor_kroom_act_level_3
                    startColor = "#E56CBD"
                    endColor = "#F9E9F6"
                }
                4 -> {
                    iconRes = R.drawable.wastor_kroom_act_level_4
                    startColor = "#8A55D6"
                    endColor = "#F9EFFF"
                }
                5 -> {
                    iconRes = R.drawable.wastor_kroom_act_level_5
                    startColor = "#BE1F24"
                    endColor = "#FFE9E9"
                }
                else -> {
                    iconRes = R.drawable.wastor_kroom_act_level_6
                    startColor = "#EF792B"
                    endColor = "#FFEFDB"
                }
            }
            ImageLoader.getInstance().load(iconRes, topLevelIcon)
            if (progressDrawable is LayerDrawable) {
                val drawable = progressDrawable.findDrawableByLayerId(android.R.id.progress)
                // Only a progress layer that is a ScaleDrawable wrapping a GradientDrawable is
                // recolored; any other drawable keeps its colors.
                val gradient = (drawable as? ScaleDrawable)?.drawable as? GradientDrawable
                if (gradient != null) {
                    gradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
                    gradient.setColors(intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor)))
                }
            }
        }
        // Updated even when the progress drawable was null, so that level will not be restyled on
        // a later call.
        lastLevel = levelInfo.level
        val nextExp = levelInfo.need
        if (nextExp > 0) {
            // Uses Long so progress × 100 cannot overflow Int before it is divided.
            topLevelProgress?.progress = (levelInfo.progress.toLong() * 100 / nextExp).toInt()
        }
        topLevelText?.text = StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_kroom_act_level),
            levelInfo.progress.toLong(),
            levelInfo.need,
        )
    }

    /**
     * Any nonzero result code ends the hold loop: it clears the press, cancels pending runs and
     * drops the calls not sent yet.
     */
    override fun onGiftSendResult(i: Int, s: String?, b: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onGiftSendResult(i, s, b)
        if (i != 0) {
            callPressed = false
            callButton?.removeCallbacks(callRunnable)
            callGiftCount = 0
        }
    }

    override fun onSeatsUpdated(
        seats: List<MicUserInfo>?,
        mode: Int,
        charmDiff: SparseArray<CharmRankInfo>?,
        isFirst: Int,
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Goes to the list adapter, not to seatAdapter2.
        seatAdapter?.updateSeats(seats, mode, charmDiff, isFirst)
    }

    override fun onSeatsReset() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Reset and release each go to seatAdapter2 alone.
        seatAdapter2?.reset()
    }

    override fun onSeatsRelease() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatAdapter2?.release()
    }

    override fun onSwitchChanged(enabled: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onGiftShow(index: Int, giftBean: RoomGiftInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatAdapter2?.sendGift(index, giftBean)
    }

    override fun onUsersChanged(users: List<MicSlot>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatAdapter2?.bindUsers(users)
    }

    override fun onSeatUpdate(event: SeatUpdateEvent?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Forwards the seat update event to seatAdapter2's updateYinbo.
        seatAdapter2?.updateYinbo(event)
    }

    /**
     * Attaches to the game source only when it changes, then reapplies the room's border, table,
     * wall and chair assets on every call. Blank border and wall URLs are passed as empty strings.
     * A blank table or chair URL falls back to bundled drawables. Without room properties, nothing
     * after the attach runs.
     */
    override fun showPage(se: RoomStatus<*>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val oldFxSource = gameCore
        if (se != oldFxSource) {
            gameCore = se
            val fxS = se as? FxSource
            fxS?.attach(this)
        }
        val batInfo = Dispatcher.getRoomInfo()
        val propers = batInfo?.getPropers()
        if (propers != null) {
            borderPlay?.loadSource(
                if (propers.getBorderUrl().isNullOrBlank()) "" else propers.getBorderUrl()
            )
            tablePlay?.applySource(
                if (propers.getSiteUrl().isNullOrBlank()) R.drawable.wastor_kroom_act_birthday_table
                else propers.getSiteUrl(),
                tableAnimConfig,
            )
            // The config must be filled before applySource so the wall animation gets the current
            // host's avatar and nick; a missing value becomes an empty string.
            birthdayAnimConfig.images?.get("zhurengong")?.image = propers.getBirthdayAvatar() ?: ""
            birthdayAnimConfig.texts?.get("wenan")?.txt = propers.getBirthdayNick() ?: ""
            decorativeWallPlay?.applySource(
                if (propers.getWallUrl().isNullOrBlank()) "" else propers.getWallUrl(),
                birthdayAnimConfig,
            )

            // Seat 0 has its own default background
            for (i in 0 until (seatAdapter2?.seatViews?.size() ?: 0)) {
                // Each seat has its own try, so one failing seat does not stop the rest from
                // getting their backgrounds.
                try {
                    val seatView = seatAdapter2?.seatViews?.valueAt(i)
                    if (seatView != null) {
                        val bgRes = if (seatView.seatIndex == 0) {
                            if (propers.getChairUrl().isNullOrBlank()) R.drawable.wastor_kroom_act_birthday_seat_bg_0
                            else propers.getChairUrl()
                        } else {
                            if (propers.getChairUrl().isNullOrBlank()) R.drawable.wastor_kroom_act_birthday_seat_bg
                            else propers.getChairUrl()
                        }
                        seatView.setBirthdayBg(bgRes)
                    }
                } catch (_: Exception) {}
            }

            val adapter = seatAdapter as? BirthdayRoomSeatsAdapter
            // The list adapter always gets the general chair background, never seat 0's.
            adapter?.setSeatBg(
                if (propers.getChairUrl().isNullOrBlank()) R.drawable.wastor_kroom_act_birthday_seat_bg
                else propers.getChairUrl()
            )
        }
    }

    /**
     * Cancels the auto-collapse, the hold loop and the frame hide timer, and stops the gift value
     * text animation.
     */
    override fun releaseCallbacks() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        topBarView?.removeCallbacks(hideTopRunnable)
        callButton?.removeCallbacks(callRunnable)
        callFrame?.removeCallbacks(hideFrameRunnable)
        callGiftValueText?.clearAnimation()
    }

    override fun startAutoHide() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Collapses the top panel after 5 s unless a toggle click removes the pending run first.
        topBarView?.postDelayed(hideTopRunnable, 5000L)
    }

    override fun onGiftReceived(
        userInfo: MicSlot?,
        targetUser: MicSlot?,
        giftInfo: RoomGiftInfo?,
        svgaLocType: Int,
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only gift type 3 drives the call frame and progress bar; every other gift is ignored.
        if (giftInfo == null || giftInfo.giftType != 3) {
            return
        }
        callFrame?.visibility = View.VISIBLE
        callGiftValueText?.text = StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_x_num),
            giftInfo.giftCount,
        )
        callGiftValueText?.startAnimation(slideAnimation)
        // Removing before posting restarts the hide timer, so the frame stays for the latest
        // gift's showSeconds (for example, 3 → 3000 ms).
        callFrame?.removeCallbacks(hideFrameRunnable)
        callFrame?.postDelayed(hideFrameRunnable, (giftInfo.showSeconds * 1000).toLong())

        var totalValue = giftInfo.giftCount
        var maxValue = giftInfo.giftTotal
        // With no positive total, the bar shows a fixed half, 50 of 100.
        if (maxValue <= 0) {
            maxValue = 100
            totalValue = 50
        }
        callProgressBar?.max = maxValue
        callProgressBar?.progress = totalValue
        if (!StringFormatter.isEmpty(giftInfo.getEffectUrl())) {
            callTitleSvga?.startAnimation()
        }
        updateCallProgressPosition()

        // The burst starts at the button's center. The y value adds bottomLayout's y while x uses
        // the button's own x. The !! calls throw if either view was not bound.
        val giftEndX = (callButton!!.x + callButton!!.width / 2).toInt()
        val giftEndY = (bottomLayout!!.y + callButton!!.y + callButton!!.height / 2).toInt()
        playLikeBurst(svgaLocType, userInfo, giftEndX, giftEndY)
    }

    override fun onStateChanged(i: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * Moves the thumb to the progress point. For example, with width 600, progress 30 of 100 and
     * thumb 40, left = 180 − 40 = 140, so marginStart = base + 140. A negative left, such as
     * before the bar is measured, hides the thumb instead. A missing bar counts as 50 of 100.
     */
    fun updateCallProgressPosition() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val max = callProgressBar?.max?.toFloat() ?: 100f
        val progress = (callProgressBar?.progress ?: 50) / max
        val left = (callProgressWidth * progress).toInt() - callProgressOffset
        if (left >= 0) {
            callProgressThumbSvga?.visibility = View.VISIBLE
            val lp = callProgressThumbSvga?.layoutParams
            if (lp != null) {
                if (lp is ViewGroup.MarginLayoutParams) {
                    lp.marginStart = callProgressMarginStart + left
                }
                callProgressThumbSvga?.layoutParams = lp
            }
        } else {
            callProgressThumbSvga?.visibility = View.INVISIBLE
        }
    }

    private fun collapseTop() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Marks the toggle as selected, matching what onTopOpenCloseClick does when it hides the
        // panel.
        topOpenUpView?.isSelected = true
        topPanelView?.visibility = View.GONE
        topPanelExtraView?.visibility = View.GONE
    }

    private fun hideCallFrame() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        callFrame?.visibility = View.GONE
    }

    /**
     * onSuccess forwards to onCallInfo, and a failure leaves the current state unchanged. A null
     * payload hides the call button. A config shows it, loads its icon, preloads every like image
     * and gives the super-like view a bitmap provider built from those images.
     */
    fun loadCallInfo() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        HttpClient.request(
            ApiParams.callConfig(RoomCore.getInstance().getRoomId()),
            object : ResponseParser<ApiEnvelope<CallInfo>>() {
                fun onCallInfo(code: Int, data: ApiEnvelope<CallInfo>?, seq: Int, extra: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    currentUser = data?.data
                    val user = currentUser
                    if (user != null) {
                        callButton?.visibility = View.VISIBLE
                        ImageLoader.getInstance().load(user.getIcon(), callButton)
                        val urls = user.getLikeImages()
                        if (urls != null) {
                            for (url in urls) {
                                ImageLoader.getInstance().preload(url, null)
                            }
                        }
                        superLikeView?.setBitmapProvider(LikeEmojiFactory.buildLikePanel(WastorApplication.getInstance(), user.getLikeImages()))
                    } else {
                        callButton?.visibility = View.GONE
                    }
                }

                override fun onFailure(code: Int, msg: String?, seq: Int, extra: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }

                override fun onSuccess(code: Int, data: ApiEnvelope<CallInfo>?, seq: Int, extra: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    onCallInfo(code, data, seq, extra)
                }
            }
        )
    }

    /**
     * Adds count to the shared counter and posts a runnable that emits one like per run, reposting
     * itself every 200 ms while the counter stays positive. For example, from 0 and count 3, it
     * makes three emits 200 ms apart. Every posted chain checks the same counter.
     */
    private fun playLikeBurst(count: Int, sender: MicSlot?, x: Int, y: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        superLikeCount += count
        callButton?.post(object : Runnable {
            override fun run() {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // The local user's own gift gets its own emit flags at the button center; anyone
                // else's starts 230 px toward the start side, mirrored in RTL.
                if (sender != null && sender.getUid() == WastorApplication.getInstance().getUid()) {
                    superLikeView?.emitLike(x, y, false, true, false)
                } else {
                    val targetX = if (StringFormatter.isRtl()) x + 230 else x - 230
                    superLikeView?.emitLike(targetX, y, true, false, true)
                }
                superLikeCount--
                if (superLikeCount > 0) {
                    callButton?.postDelayed(this, 200L)
                }
            }
        })
    }

    fun showSvgaGuide() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        svgaGuideView?.visibility = View.VISIBLE
    }

    /**
     * Matches the guide's x to the button's left, writing it only when the value differs.
     */
    private fun alignSvgaGuide() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val left = callButton!!.left
        if (svgaGuideView?.x != left.toFloat()) {
            svgaGuideView?.x = left.toFloat()
        }
    }

    /**
     * ACTION_DOWN resets the hold state and schedules the first loop run 200 ms later. On release,
     * if that run has not happened (canCall still true), the button pulses and the pending run
     * still fires once, so a tap sends one call. If the hold already started, pending runs are
     * cancelled and unsent calls are flushed.
     */
    private fun onCallTouch(v: View, event: MotionEvent): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                svgaGuideView?.visibility = View.GONE
                canCall = true
                callPressed = true
                callGiftCount = 0
                callButton?.removeCallbacks(callRunnable)
                callButton?.postDelayed(callRunnable, 200L)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                callPressed = false
                if (canCall) {
                    startCallPulse()
                } else {
                    callButton?.removeCallbacks(callRunnable)
                }
                if (callGiftCount > 0) {
                    sendCallGift(callGiftCount)
                    callGiftCount = 0
                }
            }
        }
        return true
    }

    private fun onTopOpenCloseClick(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A click flips the state: selected hides the panel and unselected shows it. Each
        // direction sends its own analytics label.
        v.isSelected = !v.isSelected
        topPanelView?.let { panel ->
            if (v.isSelected) {
                Analytics.sendSingleEvent("app_birthdayRoom_click", "button", "公屏缩略")
                panel.visibility = View.GONE
            } else {
                Analytics.sendSingleEvent("app_birthdayRoom_click", "button", "顶部展开")
                panel.visibility = View.VISIBLE
            }
        }
        // The extra view copies the panel's visibility, and a manual toggle cancels the pending
        // auto-collapse.
        topPanelExtraView?.visibility = topPanelView?.visibility ?: View.GONE
        topBarView?.removeCallbacks(hideTopRunnable)
    }

    /**
     * Opens the party web page with a fixed height-to-width ratio and logs the entry click.
     */
    private fun onRankEntryClick(v: View?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val params = Bundle()
        params.putString("base_webview_url", WastorConstants.roomPartyUrl)
        params.putFloat("height_width_ration", 1.2413334f)
        KRoomPresenter.getInstance().openWebView(params)
        EventTracker.Builder("app_birthdayRoom_click").put("button", "派对等级入口").build().send()
    }

    /**
     * Returns silently without a call config, room info or properties. Otherwise it sends count
     * call gifts with source 3, using the birthday uid and the config's receiver uid. Exceptions
     * are swallowed, so a failed send is reported only through onGiftSendResult, if at all.
     */
    fun sendCallGift(count: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val user = currentUser ?: return
        try {
            val source = 3
            val params = HashMap<String, String>()
            params.put("source", source.toString())
            val roomInfo = Dispatcher.getRoomInfo() ?: return
            val propers = roomInfo.getPropers() ?: return
            val receiverUid = user.getReceiverUid()
            Dispatcher.sendGift(propers.getBirthdayUid().toString(), receiverUid, source, count, 0, 0, 0, null)
        } catch (e: Exception) {
        }
    }

    private fun startCallPulse() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Shrinks the button to 85% and back over 300 ms at a linear rate, in both axes.
        ValueAnimator.ofFloat(1.0f, 0.85f, 1.0f).setDuration(300L).also { animator ->
            animator.interpolator = LinearInterpolator()
            animator.addUpdateListener { onPulseUpdate(it) }
            animator.start()
        }
    }

    private fun onPulseUpdate(animator: ValueAnimator) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val value = animator.animatedValue as Float
        callButton?.scaleX = value
        callButton?.scaleY = value
    }

    // Runs every 200 ms while the call button is held and sends the call gift in batches
    private inner class CallRunnable(private val koomView: MsgHostFragment) : Runnable {
        /**
         * First run (canCall true): it clears canCall. A price that is new, both to this panel and
         * to storage, opens the tip dialog and ends the loop. Otherwise, if the price is positive,
         * it checks the balance first; for example, a balance of 1000 at price 30 gives 33 calls.
         * It then sends one call, emits, and reposts. Later runs while pressed count a call and
         * flush at five, or at one call left flush and open recharge, which ends the loop.
         */
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val user = currentUser ?: run {
                loadCallInfo()
                return
            }

            if (canCall) {
                EventTracker.Builder("app_birthdayRoom_click").put("button", "打call按钮").build().send()
                callGiftCount = 0
                canCall = false
                if (lastCallGiftId != user.getPrice() && GlobalSpManager.instance.getCallGiftPrice() != user.getPrice()) {
                    showCallTipDialog(user.getPrice())
                    lastCallGiftId = user.getPrice()
                } else {
                    lastCallGiftId = user.getPrice()
                    val totalPrice = user.getPrice()
                    if (totalPrice > 0) {
                        val activity = koomView.getActivity()
                        // The cast assumes the host activity is a WastorBasisActivity and throws
                        // otherwise.
                        ActivityLauncher.checkBalance(activity as WastorBasisActivity, totalPrice.toLong()) { confirmed, remaining ->
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            if (confirmed) {
                                val count = floor(remaining.toFloat() / totalPrice).toInt()
                                remainingCallCount = count
                                sendCallGift(1)
                                val cx = (callButton!!.x + callButton!!.width / 2).toInt()
                                val cy = (bottomLayout!!.y + callButton!!.y + callButton!!.height / 2).toInt()
                                superLikeView?.emitLike(cx, cy, true, false, false)
                                // Inside the lambda, this@CallRunnable names the runnable to
                                // repost; a declined balance check ends the loop.
                                callButton?.postDelayed(this@CallRunnable, 200L)
                            }
                        }
                    } else {
                        sendCallGift(1)
                        val cx = (callButton!!.x + callButton!!.width / 2).toInt()
                        val cy = (bottomLayout!!.y + callButton!!.y + callButton!!.height / 2).toInt()
                        superLikeView?.emitLike(cx, cy, true, false, false)
                        callButton?.postDelayed(this, 200L)
                    }
                }
            } else if (callPressed) {
                if (remainingCallCount <= 1 && user.getPrice() > 0) {
                    sendCallGift(callGiftCount)
                    callGiftCount = 0
                    ActivityLauncher.showRechargeDialog(true, koomView.getActivity() as WastorBasisActivity, 2, Long.MAX_VALUE) { _, _ -> }
                } else {
                    // Example: five held ticks send one batch of 5. A release after two ticks
                    // sends the remaining 2 from onCallTouch.
                    remainingCallCount--
                    callGiftCount++
                    val emitX = (callButton!!.x + callButton!!.width / 2).toInt()
                    val emitY = (bottomLayout!!.y + callButton!!.y + callButton!!.height / 2).toInt()
                    superLikeView?.emitLike(emitX, emitY, true, false, false)
                    if (callGiftCount >= 5) {
                        sendCallGift(callGiftCount)
                        callGiftCount = 0
                    }
                    callButton?.postDelayed(this, 200L)
                }
            }
        }
    }

    /**
     * The dialog's checkbox decides whether this price is remembered. Checked stores it, so later
     * presses skip the dialog; unchecked stores 0.
     */
    fun showCallTipDialog(giftId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val dialogFragment = CallTipDialogFragment.newInstance(giftId) { isChecked ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (isChecked) {
                GlobalSpManager.instance.setCallGiftPrice(giftId)
            } else {
                GlobalSpManager.instance.setCallGiftPrice(0)
            }
        }
        dialogFragment.show(mKoomView.requireActivity().supportFragmentManager, "call_gift")
    }

    // Slides in during the first 20%, fades out and grows during the last 20%
    private class ChairSlideAnimation : Animation() {
        private var pivotX = 0f
        private var pivotY = 0f
        private val transformation = Transformation()
        /**
         * The distance is negated in RTL, so the text enters from the other side.
         */
        private val slideDistance = if (StringFormatter.isRtl()) -DensityUtils.slideOffset else DensityUtils.slideOffset

        init {
            // Keeps the final frame after the 1 s linear run. At the end the view is fully
            // transparent and at double scale.
            fillAfter = true
            setDuration(1000L)
            interpolator = LinearInterpolator()
        }

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            super.initialize(width, height, parentWidth, parentHeight)
            // Relative to the view itself, 0.5 puts the pivot at the view's center.
            pivotX = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, width, parentWidth)
            pivotY = resolveSize(Animation.RELATIVE_TO_SELF, 0.5f, height, parentHeight)
        }

        /**
         * The view slides in from slideDistance to 0 and fades in during the first 20%, then fades
         * out and grows during the last 20%. For example, at t = 0.1 the offset is half the
         * distance and alpha is 0.5. At t = 0.9, alpha is 0.5 and the scale is 1.5. At t = 1,
         * alpha is 0 and the scale is 2.
         */
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            super.applyTransformation(interpolatedTime, t)
            val offsetX = if (interpolatedTime <= 0.2f) {
                (0f - slideDistance) * interpolatedTime / 0.2f + slideDistance
            } else {
                0.0f
            }
            transformation.clear()
            transformation.matrix.setTranslate(offsetX, 0.0f)
            var scale = 1.0f
            if (interpolatedTime <= 0.2f) {
                transformation.alpha = interpolatedTime / 0.2f
            } else if (interpolatedTime > 0.8f) {
                transformation.alpha = 1.0f - (interpolatedTime - 0.8f) / 0.2f
            } else {
                transformation.alpha = 1.0f
            }
            t.compose(transformation)
            val factor = scaleFactor
            if (interpolatedTime > 0.8f) {
                scale = (interpolatedTime - 0.8f) * 1.0f / 0.2f + 1
            }
            transformation.clear()
            // The scale pivot is the view's center multiplied by the animation's scaleFactor, and
            // the scale is composed after the slide and alpha.
            transformation.matrix.setScale(scale, scale, pivotX * factor, factor * pivotY)
            t.compose(transformation)
        }
    }
}
