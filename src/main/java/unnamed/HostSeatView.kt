/*
 * Builds one seat cell of a room: it inflates the seat layout, finds its child views and redraws
 * them whenever bind is called with a MicSlot, or with null for an empty seat. bind calls
 * bindBadge, setLevel, playSeatAnim and the yinbo helpers, and stores the slot in seatUser only at
 * the end, so while it runs seatUser still holds the previous occupant. That previous occupant
 * decides whether the yinbo asset is reloaded and the face animation stopped. Face clean-up runs
 * as a Runnable that postHideFace schedules; stopFaceAnim and hideYinboView remove their pending
 * Runnables. Clicks on the root, the avatar and the counter go through ClickRouter with codes 0, 2
 * and 1.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import com.torlarex.wpty.WastorApplication
import de.hdodenhof.circleimageview.CircleImageView
import miller.MillerParty

/**
 * 麦位头像
 */
class HostSeatView(roomView: ViewGroup, val seatIndex: Int) {

    companion object {
        /**
         * Shared by every seat; these options are used for the face icon bitmap that is loaded
         * when a delayEnabled face animation stops in playGiftSvga.
         */
        val defaultOptions = ImageOptions.Builder()
                .skipDiskCache(true)
                .fadeDuration(50)
                .build()
    }

    /**
     * Inflated with attachToRoot false, so the caller must add rootView to roomView itself.
     */
    val rootView = LayoutInflater.from(roomView.context).inflate(R.layout.wastor_kroom_layout_room_seat, roomView, false)
    val svgaFaceView: WastorAnimPlayView
    private val counterIcon: ImageView
    private val seatBgView: WastorAnimPlayView
    private val yinboView: WastorSqSvgaImageView
    private val avatarView: CircleImageView
    private val nameView: TextView
    private val micStatusView: ImageView
    private val userAvatarAnim: WastorAnimPlayView
    private val counterCountView: TextView
    /**
     * Play info for the seat background, reused by init and setBirthdayBg whenever the background
     * source is applied.
     */
    val defaultAnim = AnimPlayer.PlayDynamicInfo(null, null,
            AnimPlayer.ShowInfo(null, "chair", false))
    /**
     * Stays null until the first playUserAnim call with random true creates it; after that it is
     * kept, and later calls only overwrite its random flag. While it is null, applySource receives
     * null play info.
     */
    private var extraAnim: AnimPlayer.PlayDynamicInfo? = null
    /**
     * Nullable because the layout may lack this view; setLevel then does nothing, including the
     * name colour change.
     */
    private val shimmerView: WastorShimmerFrameLayout?
    var seatUser: MicSlot? = null
    /**
     * Built on first use in bindBadge and reused after that.
     */
    private var avatarOptions: ImageOptions? = null
    /**
     * String resource shown as the name of an empty seat; 0 gives blank text.
     */
    var emptyTextRes: Int = 0
    var bgNormalRes = R.drawable.wastor_shape_bg_white_a20_r20
    var bgLevel2Res = R.drawable.wastor_shape_s_18d0fd_e_1e65ff_f_white_r20
    var bgLevel3Res = R.drawable.wastor_kroom_counter_bg_top
    var hostRes = R.drawable.wastor_room_host
    var lockRes = R.drawable.wastor_kroom_seat_lock
    /**
     * Prefix of the counter text; it stays empty until setCountDrawable replaces it. bindBadge
     * copies it into a new builder, so appending never changes this prefix.
     */
    private var countText = SpannableStringBuilder.valueOf("")
    /**
     * Remembers the current background source; it starts as a drawable resource id and is replaced
     * by setBirthdayBg.
     */
    private var birthdayBg: Any? = R.drawable.wastor_kroom_act_birthday_seat_bg
    var clickListener: ((HostSeatView) -> Unit)? = null

    /**
     * Cancels a pending image load into the face view and the pending clearFaceTask, then detaches
     * the delegate before stopping, so a delegate set by playGiftSvga is removed before the
     * animation stops. Calling it when nothing is playing only hides the view.
     */
    fun stopFaceAnim() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ImageLoader.getInstance().cancelDisplay(svgaFaceView)
        svgaFaceView.removeCallbacks(clearFaceTask)
        svgaFaceView.delegate = null
        svgaFaceView.clearAnimation()
        svgaFaceView.stop()
        svgaFaceView.visibility = View.GONE
    }

    /**
     * INVISIBLE rather than GONE keeps the view's space; updateYinbo tests for exactly INVISIBLE
     * to avoid repeating this work.
     */
    fun hideYinboView() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        yinboView.visibility = View.INVISIBLE
        yinboView.removeCallbacks(clearYinboTask)
        yinboView.stopAnimation()
    }

    /**
     * The counter shows only when the mode is 1, the same mode in which bind fetches badge data.
     */
    fun setCounterVisible(mic: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (mic == 1) {
            counterCountView.visibility = View.VISIBLE
        } else {
            counterCountView.visibility = View.GONE
        }
    }

    /** Sizes the avatar. */
    fun setSize(width: Int, height: Int) {
        // The modified params are written back so that a new layout pass is requested; this
        // assumes the avatar already has layout params.
        val layoutParams = avatarView.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        avatarView.layoutParams = layoutParams
    }

    fun setSeatBgTopMargin(topMargin: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Has effect only when the parent gives margin-capable params; otherwise the call is
        // silently ignored.
        val layoutParams = seatBgView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = topMargin
            seatBgView.layoutParams = layoutParams
        }
    }

    fun setSeatBgVisibility(visibility: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        seatBgView.visibility = visibility
    }

    fun setBirthdayBg(birthdayBg: Any?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Stored first so the field matches what is shown, then applied with the shared
        // defaultAnim.
        this.birthdayBg = birthdayBg
        seatBgView.applySource(birthdayBg, defaultAnim)
    }

    fun updateYinbo(bu: SeatUpdateEvent?) {
        // A null event or a volume below 28 hides the wave: volume 27 hides it, 28 shows it. The
        // animation restarts only if the view is not visible or has stopped, so repeated loud
        // events do not restart it each time. Exceptions are logged, not rethrown.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            if (bu == null || bu.volume < 28) {
                if (yinboView.visibility != View.INVISIBLE) {
                    hideYinboView()
                }
            } else {
                if (yinboView.visibility != View.VISIBLE || !yinboView.isAnimating) {
                    yinboView.visibility = View.VISIBLE
                    yinboView.startAnimation()
                }
            }
        } catch (e: Exception) {
            AppLog.i("HostSeatView", e)
        }
    }

    fun setAvatarTopMargin(topMargin: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val layoutParams = avatarView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = topMargin
            avatarView.layoutParams = layoutParams
        }
    }

    fun loadYinboAsset(it: WastorSqSvgaImageView, type: Int) {
        // Loads into the view passed in, which is not always yinboView; type 1 selects the first
        // asset path and any other value the second.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        it.loadAsset(if (type == 1) "wastor_svga/wastor_yinbo/wastor_hongyinbo.svga"
        else "wastor_svga/wastor_yinbo/wastor_baiyinbo.svga")
    }

    fun playUserAnim(source: String?, loop: Int, random: Boolean) {
        // With loop 1 a delegate is installed, and every other loop value removes it. When the
        // animation stops, the delegate calls playSeatAnim again for the current seatUser, so the
        // seat goes back to its regular animation; a pause hides the user animation.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (loop == 1) {
            userAvatarAnim.delegate = object : AnimPlayCallback {
                override fun onPlay() {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }

                override fun onStop() {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    playSeatAnim(seatUser)
                }

                override fun onPause() {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    hideUserAnim()
                }
            }
        } else {
            userAvatarAnim.delegate = null
        }
        // A random request creates extraAnim once; every call then overwrites its random flag, so
        // a later non-random call resets it to false.
        if (random) {
            if (extraAnim == null) {
                extraAnim = AnimPlayer.PlayDynamicInfo(null, null, AnimPlayer.ShowInfo(null, null, false))
            }
        }
        extraAnim?.showInfo?.apply {
            this.random = random
        }
        userAvatarAnim.setLoop(loop)
        userAvatarAnim.applySource(source, extraAnim)
    }

    init {
        // Turning clipChildren off lets child animations draw outside the seat's bounds; the
        // generated id gives each seat's root a distinct id within the shared parent.
        if (rootView is ViewGroup) rootView.clipChildren = false
        rootView.id = View.generateViewId()

        svgaFaceView = rootView.findViewById(R.id.wastor_svgaFace)
        seatBgView = rootView.findViewById(R.id.wastor_animSeatBg)
        // The background is applied at once from the initial birthdayBg resource.
        seatBgView.applySource(birthdayBg, defaultAnim)
        counterIcon = rootView.findViewById(R.id.wastor_ivCounter)
        yinboView = rootView.findViewById(R.id.wastor_svgaYinbo)
        yinboView.visibility = View.INVISIBLE

        avatarView = rootView.findViewById(R.id.wastor_ivAvatar)

        micStatusView = rootView.findViewById(R.id.wastor_ivMicStatu)

        nameView = rootView.findViewById(R.id.wastor_tvName)

        userAvatarAnim = rootView.findViewById(R.id.wastor_aminUserAvater)

        counterCountView = rootView.findViewById(R.id.wastor_tvCounterCount)
        shimmerView = rootView.findViewById(R.id.wastor_shimmerViewContainer)

        // Renders the empty state during construction. Properties declared below this block, such
        // as clearFaceTask and clearYinboTask, are not yet assigned when this bind call runs.
        bind(null, RoomCore.getInstance().modeType)

        avatarView.setOnClickListener(ClickRouter(this, 2))
        counterCountView.setOnClickListener(ClickRouter(this, 1))
        rootView.setOnClickListener(ClickRouter(this, 0))
    }


    /**
     * Posted 1500 ms later by postHideFace. When it fires for the seat of the app's current user,
     * the presenter is also asked to refresh faces.
     */
    private val clearFaceTask = Runnable {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        stopFaceAnim()
        val user = seatUser
        // The current user's own face animation has finished
        if (user != null && user.userId == WastorApplication.application!!.currentUserId) {
            KRoomPresenter.getInstance().refreshFace()
        }
    }
    private val clearYinboTask = Runnable {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        hideYinboView()
    }

    /**
     * seatUser is overwritten only at the end, so the branches below compare the incoming slot
     * with the previous occupant.
     */
    fun bind(micSlot: MicSlot?, mode: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        micStatusView.visibility = View.GONE
        setCounterVisible(mode)
        val it = nameView
        if (micSlot != null) {
            if (mode == 1) {
                // Badges are updated only in mode 1, looked up by user id; if the lookup yields
                // null, bindBadge shows 0. In other modes the counter keeps its old text.
                val iz = RoomCore.getInstance().seatMap[micSlot.userId]
                bindBadge(iz)
            }
            ImageLoader.getInstance().displayImage(micSlot.extra.avatarUrl, avatarView)
            it.setText(micSlot.nickname, TextView.BufferType.SPANNABLE)
            playSeatAnim(micSlot)
            setLevel(micSlot.extra.level)
            val micState = micSlot.extra.micState
            // A ban takes precedence over mute: micBan 1 shows the ban icon even when micState is
            // also 1.
            if (micSlot.extra.micBan == 1) {
                micStatusView.visibility = View.VISIBLE
                micStatusView.setImageResource(R.drawable.wastor_mike_ban)
            } else if (micState == 1) { //1是静音
                micStatusView.visibility = View.VISIBLE
                micStatusView.setImageResource(R.drawable.wastor_mike_close)
            } else {
                micStatusView.visibility = View.INVISIBLE
            }
            // Any micState other than 0 hides the wave at once, whatever the volume events say.
            if (micSlot.extra.micState != 0) {
                hideYinboView()
            }
            // Three cases: on a previously empty seat the face is stopped and the asset loaded;
            // for the same user the asset is reloaded only when yinboType changed; for a different
            // user the asset is reloaded and the previous user's face animation stopped.
            val user = seatUser
            if (user == null) {
                hideYinboView()
                stopFaceAnim()
                loadYinboAsset(yinboView, micSlot.extra.yinboType)
            } else {
                if (user.userId == micSlot.userId) {
                    seatUser?.apply {
                        val extra = this.extra
                        if (extra == null || extra.yinboType != micSlot.extra.yinboType) {
                            hideYinboView()
                            loadYinboAsset(yinboView, micSlot.extra.yinboType)
                        }
                    } ?: {
                        hideYinboView()
                        loadYinboAsset(yinboView, micSlot.extra.yinboType)
                    }.invoke()
                } else {
                    hideYinboView()
                    loadYinboAsset(yinboView, micSlot.extra.yinboType)
                    stopFaceAnim()
                }
            }
        } else {
            // Empty seat: the name is blank or the emptyTextRes string, the badge shows 0 and the
            // level is reset to 0. The avatar shows lockRes or hostRes depending on isSeatType for
            // this seatIndex, and all animations are stopped.
            val empty = emptyTextRes
            it.text = "${if (empty == 0) "" else ResourceUtils.getString(empty)}"

            bindBadge(null)
            setLevel(0)
            ImageLoader.getInstance().displayImage(if (RoomCore.getInstance().isSeatType(seatIndex, true, 1)) lockRes else hostRes,
                    avatarView)
            stopFaceAnim()
            hideYinboView()
            hideUserAnim()
        }
        seatUser = micSlot
    }

    /**
     * The counter text is countText, then a space, then the value. For example, with prefix "x"
     * and charmValueText "12", level 2 gives "x 12" on bgLevel2Res, level 3 gives "   x 12    " on
     * bgLevel3Res, any other level gives "x 12" on bgNormalRes, and null gives "x 0".
     */
    fun bindBadge(iz: CharmRankInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val builder = SpannableStringBuilder(countText)
        if (iz != null) {
            val fl = RoomCore.getInstance().getMicInfo(iz.uid)
            builder.append(" ").append(iz.charmValueText)
            // The text is set before the level check; the level 3 branch pads the same builder and
            // sets the text again.
            counterCountView.text = builder
            if (iz.level == 2) {
                counterCountView.setBackgroundResource(bgLevel2Res)
            } else if (iz.level == 3) {
                builder.insert(0, "   ").append("    ")
                counterCountView.text = builder
                counterCountView.setBackgroundResource(bgLevel3Res)
            } else {
                counterCountView.setBackgroundResource(bgNormalRes)
            }
            // The counter icon shows only when maxValue is 1, the url is not empty and the mic
            // info for that uid is not active; otherwise it is hidden.
            if (iz.maxValue == 1 && !TextUtils.isEmpty(iz.url) && !fl.active) {
                if (avatarOptions == null)
                    avatarOptions = ImageOptions
                            .Builder()
                            .cacheInMemory((WastorApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice)
                            .build()
                counterIcon.visibility = View.VISIBLE
                ImageLoader.getInstance().displayImageWithOptions(iz.url,
                        counterIcon, avatarOptions!!)
            } else {
                counterIcon.visibility = View.GONE
            }
        } else {
            builder.append(" ").append("0")
            counterCountView.text = builder
            counterCountView.setBackgroundResource(bgNormalRes)
            counterIcon.visibility = View.GONE
        }
    }

    fun setLevel(level: Int) {
        // Skipped entirely when shimmerView is null. Name colour thresholds: 7 or higher, exactly
        // 6, and anything else; the empty seat's level 0 falls into the last group.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        shimmerView?.apply {
            ShimmerStyler.applyShimmerStyle(level, this)
            if (level >= 7) {
                nameView.setTextColor(ResourceUtils.getColor(WastorApplication.application!!, R.color.wastor_color_eb196f))
            } else if (level == 6) {
                nameView.setTextColor(ResourceUtils.getColor(WastorApplication.application!!, R.color.wastor_color_e23e00_90))
            } else {
                nameView.setTextColor(ResourceUtils.getColor(WastorApplication.application!!, R.color.wastor_pure_white_60))
            }
        }
    }

    fun setCountHeight(height: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val layoutParams = counterCountView.layoutParams
        // Skipped when the counter has no layout params yet.
        if (layoutParams != null) {
            layoutParams.height = height
            counterCountView.layoutParams = layoutParams
        }
    }

    fun setCountDrawable(width: Int = DensityUtils.DEFAULT_SIZE, height: Int = DensityUtils.DEFAULT_SIZE, iconRes: Int = R.drawable.wastor_kroom_counter_icon) {
        // A width or height of 0 or below falls back to the drawable's intrinsic size. When the
        // drawable loads, countText becomes a single "x" fully covered by the image span, so
        // bindBadge shows the icon in its place. A missing drawable leaves countText unchanged.
        // Text already on screen changes only when bindBadge runs again.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val drawable = WastorApplication.application!!.getDrawable(iconRes)
        if (width > 0 && height > 0) {
            drawable?.setBounds(0, 0, width, height)
        } else {
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
        if (drawable != null) {
            countText = SpannableStringBuilder.valueOf("x")
            countText.setSpan(CenteredImageSpan(drawable, true), 0, countText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun postHideFace() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Called by UserChatTarget once the face icon bitmap has loaded or failed, so the icon
        // stays about 1500 ms before clearFaceTask clears it.
        svgaFaceView.postDelayed(clearFaceTask, 1500L)
    }

    fun hideUserAnim() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        userAvatarAnim.delegate = null
        userAvatarAnim.stop()
        userAvatarAnim.visibility = View.GONE
    }

    fun playSeatAnim(micSlot: MicSlot?) {
        // Order of choice: if the countdown reports the user as duplicate, a bundled asset plays.
        // Otherwise an active mic plays its gift url, with loop 1 and random if animated, else
        // loop -1. Otherwise the slot's svgaPath plays, or the animation is hidden when it is
        // empty. A null slot hides it.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        micSlot?.apply {
            val svgaPath = extra.svgaPath
            val seatMic = RoomCore.getInstance().getMicInfo(userId)
            if (RoomCore.getInstance().countdown.isDuplicate(userId)) {
                playUserAnim(SourceType.ASSETS.wrap("wastor_svga/wastor_kroom/wastor_voice_sweetheart.svga"), -1, false)
            } else if (seatMic.active) {
                val giftUrl = seatMic.gift.url
                val loop = seatMic.animated
                playUserAnim(giftUrl, if (loop) 1 else -1, loop)
            } else {
                if (TextUtils.isEmpty(svgaPath)) {
                    hideUserAnim()
                } else {
                    playUserAnim(svgaPath, -1, false)
                }
            }
        } ?: kotlin.run {
            hideUserAnim()
        }
    }

    fun playGiftSvga(userId: Int, info: EmojiInfo?, frame: Int) {
        // frame picks an actionUrls entry, and frames beyond the list fall back to index 0: with 3
        // urls, frame 5 plays url 0. A negative frame throws and is caught below. The call is
        // ignored when the url is empty or userId is not this seat's current user.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        try {
            if (info != null && info.actionUrls != null && !info.actionUrls.isEmpty()) {
                var s = info.actionUrls[0]
                if (frame < info.actionUrls.size) {
                    s = info.actionUrls[frame]
                }
                if (TextUtils.isEmpty(s)) return
                val user = seatUser ?: return
                if (user.userId != userId) return
                stopFaceAnim()
                svgaFaceView.visibility = View.VISIBLE
                svgaFaceView.delegate = object : AnimPlayCallback {
                    override fun onPlay() {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    }

                    override fun onStop() {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        svgaFaceView.delegate = null
                        // For delayEnabled faces, the stop callback switches the view to the
                        // per-frame icon and loads the same icon as a bitmap. UserChatTarget then
                        // posts it to chat and schedules postHideFace. Other faces are cleared at
                        // once.
                        if (info.delayEnabled) {
                            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                            // 某些表情根据不同帧显示不同的icon
                            val iconPath = FaceManager.resolveFramePath(info.name, info.filter, frame)
                            svgaFaceView.loadSource(iconPath)
                            ImageLoader.getInstance().loadBitmap(iconPath, defaultOptions,
                                    UserChatTarget(this@HostSeatView, iconPath, user))
                        } else {
                            stopFaceAnim()
                        }
                    }

                    override fun onPause() {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        super.onPause()
                    }
                }
                FaceManager.playAnimation(svgaFaceView, info, s)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun flyGift(userId: Int, gift: RoomGiftInfo, swoopController: GiftSwoopController?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The avatar's measured size and screen position are the gift's target. The call is
        // skipped if the avatar is unmeasured, if a screen coordinate is 0 or negative, or if the
        // seat holds another user. Only the width is passed on.
        val mRealHeight = avatarView.measuredHeight
        val mRealWidth = avatarView.measuredWidth
        val position = IntArray(2)
        avatarView.getLocationOnScreen(position)
        if (mRealWidth <= 0 || mRealHeight <= 0 || position[0] <= 0 || position[1] <= 0) return
        if (seatUser?.userId != userId) return
        swoopController?.enqueue(gift, position[0], position[1], mRealWidth)
    }

    fun invokeClickListener(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        clickListener?.invoke(this)
    }

    fun onAvatarClick(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // An empty seat maps to 0, so only a positive user id opens the user card.
        val i = seatUser?.userId ?: 0
        if (i > 0) {
            KRoomPresenter.getInstance().presenterCallback?.messageList?.showUserCard(seatUser)
        }
    }

    fun onCountClick(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Same positive-id check as onAvatarClick; then the presenter shows details for that id.
        val i = seatUser?.userId ?: 0
        if (i > 0) {
            KRoomPresenter.getInstance().showResourceDetail(i)
        }
    }

}
