/*
 * Feeds a RecyclerView of party-list rows, choosing one of six row layouts for each PartyListItem
 * and filling it from that item. getItemViewType classifies an item by its flags and position,
 * onCreateViewHolder inflates the matching layout into one of the nested holder classes, and
 * bindItem picks a bind extension by holder class. Holders look up their views lazily on first
 * access, and some start an animation or set fixed text in their init blocks, so that work happens
 * once per created holder rather than on every bind. Row taps are handed to PartyItemClickListener
 * together with this adapter, game taps go to the listener given to setListener, and banner taps
 * open through ActivityNavigator.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorActivityMainActivity
import com.torlarex.wpty.widgets.WastorRoundImageView
import com.torlarex.wpty.widgets.WastorStreamerImageView
import com.torlarex.wpty.widgets.banner.WastorBannerView
import miller.MillerParty

/**
 * 派对列表
 */
class PartyListAdapter : ItemListAdapter<PartyListItem>() {

    // 动画svga配置
    private val svgaConfig: AnimPlayer.PlayDynamicInfo by lazy {
        // Built on first access and then reused for every cover frame, so the RTL setting is read
        // only once for the adapter's lifetime; the play info gets null for its first two
        // arguments and carries only these show options.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val dateUtils = CommonUtils.newOptionsBuilder(true)
            .setRtl(StringFormatter.isRtl())
            .build()
        val showInfo = AnimPlayer.ShowInfo(dateUtils)
        AnimPlayer.PlayDynamicInfo(null, null, showInfo)
    }

    // 大厅图片配置
    private val diagramOptions: ImageOptions by lazy {
        // Shared by the room pictures of both card types: center crop with 4dp rounded corners,
        // and the same default diagram while loading, for an empty URL and on failure.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ImageOptions.Builder()
            .setImageOnLoading(R.drawable.wastor_default_diagram)
            .setImageForEmptyUri(R.drawable.wastor_default_diagram)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setRadius(CornerRounding(DensityUtils.dp(4f)))
            .setImageOnFail(R.drawable.wastor_default_diagram)
            .build()
    }

    // 通用图片配置
    private val loadingOptions: ImageOptions by lazy {
        // Used for owner avatars: a circular image, with the default load icon for the loading,
        // empty and failed states.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ImageOptions.Builder()
            .setImageOnLoading(R.drawable.wastor_default_load_icon)
            .setImageForEmptyUri(R.drawable.wastor_default_load_icon)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            .setCircular()
            .setImageOnFail(R.drawable.wastor_default_load_icon)
            .build()
    }

    /****************************** 房间卡片 **************************************/
    class RoomCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view in this holder is found with findViewById on first access and cached by lazy,
         * so a view that no bind touches is never looked up.
         */
        val tvHotRoomName: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_hot_room_name)
        }
        val rivHotAvatar: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_riv_hot_avatar)
        }
        val tvOwnerNick: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_room_owner_nick)
        }
        val userAvatar: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_user_avatar)
        }
        val border: WastorAnimPlayView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_border)
        }
        /**
         * Carries the same id as HotRoomHolder.medal; setRoomInfo repaints its background and
         * moves its margins depending on tagUrl.
         */
        val online: View by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_online)
        }
        val ivRocket: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_rocket)
        }
        val ivRoomCountry: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_room_country)
        }
        val tvHotUsers: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_room_users)
        }
        val bg: View by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_rl_bg)
        }
        val ivLuckyBagLayout: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_lucky_bag_room)
        }
        val elementLayout: View by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_ll_element)
        }
        /**
         * Plays the room cover; setRoomInfo hides it when roomCover is null or empty and otherwise
         * feeds it with svgaConfig.
         */
        val ivCoverFrame: WastorAnimPlayView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_ivCoverFrame)
        }
    }

    /******************************游戏**************************************/
    class LudoGameHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * First looked up by the init block below, which starts it, so every Ludo holder begins
         * its animation at creation.
         */
        val animView: WastorAnimPlayView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_animView)
        }
        val tvLudoPlayer: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tvLudoPlayer)
        }
        val tvGameTitle: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tvGameTitle)
        }

        /**
         * Runs once per created holder, not per bind; the asset path is fixed, no item data is
         * read, and bindLudoGame never restarts it.
         */
        init {
            animView.playWithInfo("wastor_svga/wastor_game/wastor_square_game_ludo_big.svga", null)
        }
    }

    /******************************房间**************************************/
    class HotRoomHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mAvatar: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_me_avatar)
        }
        val rivHotAvatar: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_riv_hot_avatar)
        }
        val nick: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_nick)
        }
        val medals: LinearLayout by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_medals)
        }
        val wealthLevel: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_wealth_level)
        }
        /**
         * Looks up the same id as RoomCardHolder.online, but no bind in this adapter uses this
         * field.
         */
        val medal: View by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_online)
        }
        val tvHotRoomName: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_hot_room_name)
        }
        val svgaPlaying: WastorSqSvgaImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_svga_playing)
        }
        val tvHotUsers: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_room_users)
        }
        val ivTag: WastorStreamerImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_siv)
        }
        val ivRocket: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_rocket)
        }
        val ivRoomCountry: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_room_country)
        }
        val ivLuckyBagRoom: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_lucky_bag_room)
        }

        /**
         * Loads the playing-theme asset once when the holder is created; bindHotRoom never touches
         * this view.
         */
        init {
            svgaPlaying.loadAsset("wastor_svga/wastor_kroom/wastor_hotroom_theme_playing.svga")
        }
    }

    /******************************生日玩法**************************************/
    class BirthdayPartyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvJoin: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_join)
        }
        val userAvatar: WastorRoundImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_riv_user_avatar)
        }
        val userName: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_user_name)
        }
        val ivBg: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_bg)
        }
        val ivLuckyBagRoom: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_lucky_bag_room)
        }
        val roomUsers: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_room_users)
        }
        val level: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_level)
        }
        val ivTag: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_siv)
        }
        val ivRoomCountry: ImageView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_iv_room_country)
        }
        val hotRoomName: TextView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_tv_hot_room_name)
        }

        /**
         * The join label is the same for every birthday row, so it is set once here and no bind
         * changes it.
         */
        init {
            tvJoin.text = ResourceUtils.getString(R.string.wastor_join)
        }
    }

    /****************************** 派对横幅 **********************************/
    class HotPartyBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val banner: WastorBannerView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_hot_party_banner)
        }
        /**
         * One banner adapter per holder, created when init first reads it; bindBanner only
         * replaces its items and click listener.
         */
        val hotModel: PartyBannerAdapter by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            PartyBannerAdapter()
        }

        /**
         * The fixed ratio and the adapter are set once per holder, before any bind.
         */
        init {
            banner.setRatio(0.23768117f)
            banner.setAdapter(hotModel)
        }
    }

    /****************************** banner转盘 **********************************/
    class BannerRoomHolder(view: View, context: Context) : RecyclerView.ViewHolder(view) {
        /**
         * context is the parent's context handed in by onCreateViewHolder; it serves both the room
         * adapter and the activity start below.
         */
        val touchView: View by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_view)
        }
        val viewPager: ViewPager by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_vp_room_info)
        }
        /**
         * This same list object is handed to roomAdapter, so bindBannerRoom refills it in place
         * and then notifies the adapter instead of building a new one.
         */
        val roomList: MutableList<PartyListItem.RoomSummary> by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            ArrayList<PartyListItem.RoomSummary>()
        }
        val roomAdapter: BannerRoomAdapter by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            BannerRoomAdapter(context, roomList)
        }
        val bannerView: WastorBannerView by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            itemView.findViewById(R.id.wastor_banner_room_cover)
        }
        /**
         * Fed the same list as roomList in bindBannerRoom, so its data count equals the number of
         * pager pages.
         */
        val bannerModel: BannerModel by lazy {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            BannerModel()
        }

        /**
         * The banner plays manually with no page margins; every banner change moves the room pager
         * on by one page, keeping the two in step.
         */
        init {
            // 跳转到WastorActivityMainActivity
            touchView.setOnClickListener {
                // Starts the activity with a plain intent and no extras from the parent's context.
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                val intent = Intent(context, WastorActivityMainActivity::class.java)
                context.startActivity(intent)
            }
            bannerView.setAdapter(bannerModel)
            bannerView.setAutoPlay(false)
            bannerView.setPageMargin(0, 0)
            // 横幅切换时房间信息跟着翻到下一页，到末尾回到第一页
            bannerView.setOnBannerChangeListener {
                // The banner's new index is not read; the pager steps one page per change. With 3
                // items and current page 2, position 3 reaches the count and wraps to 0.
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                val position = viewPager.currentItem + 1
                val currentPosition = if (position >= bannerModel.getDataCount()) 0 else position
                viewPager.currentItem = currentPosition
            }
            // The pager adapter is attached here; the first argument of setPageTransformer
            // reverses the drawing order of pages, as ViewPager defines it.
            viewPager.adapter = roomAdapter
            val pageTransformer = ScalePageTransformer(false)
            viewPager.setPageTransformer(true, pageTransformer)
        }
    }

    /***************************接口步骤1***************************************/
    interface OnGameSelectedListener {
        /**
         * Gets the tapped game's gameType, or 0 when the item has none.
         */
        fun onGameSelected(type: Int)
    }

    /**
     * Set through setListener; while it is null, game taps do nothing.
     */
    private var listener3: OnGameSelectedListener? = null

    /***************************接口步骤2***************************************/
    fun setListener(l: OnGameSelectedListener?) {
        // Passing null removes the listener.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        listener3 = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each known view type inflates its layout with attachToRoot false, as RecyclerView
        // requires; a viewType matched by no branch below leaves holder null, and holder!! then
        // throws NullPointerException.
        var holder: RecyclerView.ViewHolder? = null
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The empty placeholder type is left wholly to the base class.
        if (viewType == TYPE_EMPTY) return super.onCreateViewHolder(parent, viewType)
        when (viewType) {
            // 其它派对
            VIEW_TYPE_OTHER_PARTY -> {
                holder = HotRoomHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.wastor_item_other_party, parent, false)
                )
            }
            // Only positions 0 and 1 get this type; see getItemViewType.
            VIEW_TYPE_HOT_PARTY -> {
                holder = RoomCardHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.wastor_item_hot_party, parent, false)
                )
            }

            // 生日玩法
            VIEW_TYPE_BIRTHDAY -> {
                holder = BirthdayPartyHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.wastor_item_birthday_party, parent, false)
                )
            }
            VIEW_TYPE_ACTIVITY_BANNER -> {
                // BannerRoomHolder is the only holder that also takes a context.
                holder = BannerRoomHolder(
                    LayoutInflater
                        .from(parent.context).inflate(
                            R.layout.wastor_item_activity_room_banner, parent, false
                        ), parent.context
                )
            }
            VIEW_TYPE_BANNER -> {
                holder = HotPartyBannerHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.wastor_item_hot_party_banner, parent, false)
                )
            }
            VIEW_TYPE_LUDO -> {
                holder =
                    LudoGameHolder(
                        LayoutInflater
                            .from(parent.context)
                            .inflate(R.layout.wastor_item_square_type_game_ludo, parent, false)
                    )
            }
        }
        return holder!!
    }

    /**
     * Checks run in a fixed order and the first match wins: an item with both isGame and isBanner
     * becomes VIEW_TYPE_LUDO. A plain room at position 0 or 1 is a hot-party card, at position 2
     * or later an other-party row.
     */
    override fun getItemViewType(position: Int): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // With no items the base class decides, so an empty list never indexes items.
        if (items.isEmpty()) return super.getItemViewType(position)
        val roomInfo = items[position]
        return when {
            // 房间 活动的专属横幅
            roomInfo.isAct -> VIEW_TYPE_ACTIVITY_BANNER
            // 游戏
            roomInfo.isGame -> VIEW_TYPE_LUDO
            // 生日活动
            roomInfo.appearance != null -> VIEW_TYPE_BIRTHDAY
            // 横幅
            roomInfo.isBanner -> VIEW_TYPE_BANNER
            // 前两个是热门派对，其余是其它派对
            else -> if (position <= 1) VIEW_TYPE_HOT_PARTY else VIEW_TYPE_OTHER_PARTY
        }
    }

    /**
     * Dispatch goes by holder class rather than by view type; any other holder class is left
     * unbound here.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val roomInfo = items[position]
        when (holder) {
            // 其它派对
            is HotRoomHolder -> {
                holder.bindHotRoom(roomInfo, position)
            }
            // 热门派对
            is RoomCardHolder -> {
                holder.bindRoomCard(roomInfo, position)
            }
            is BirthdayPartyHolder -> {
                holder.bindBirthdayParty(roomInfo, position)
            }
            // 房间 活动的专属横幅
            is BannerRoomHolder -> {
                holder.bindBannerRoom(roomInfo, position)
            }
            // 横幅
            is HotPartyBannerHolder -> {
                holder.bindBanner(roomInfo, position)
            }
            is LudoGameHolder -> {
                holder.bindLudoGame(roomInfo, position)
            }
        }
    }

    /******************************游戏**************************************/
    private fun LudoGameHolder.bindLudoGame(roomInfo: PartyListItem, position: Int) {
        // When ludo is null nothing is set, so a recycled holder keeps the title, player count and
        // click listener of the item it showed before.
        roomInfo.ludo?.let { data ->
            tvGameTitle.text = data.name
            // A null player count is shown as 0.
            tvLudoPlayer.text = StringFormatter.format(
                ResourceUtils.getString(R.string.wastor_game_number_of_players),
                roomInfo.ludo?.players?.toString() ?: "0"
            )
            // The listener is read when the tap happens, so one set later still gets taps on rows
            // already bound.
            itemView.setOnClickListener {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                listener3?.onGameSelected(roomInfo.ludo?.gameType ?: 0)
            }
        }
    }

    /******************************热门派对**************************************/
    private fun RoomCardHolder.bindRoomCard(roomInfo: PartyListItem, position: Int) {
        // processData must run after setRoomInfo, because it hides views that setRoomInfo may just
        // have shown.
        setRoomInfo(roomInfo)
        setItemClickListener(position)
        processData(roomInfo)
    }

    private fun RoomCardHolder.setRoomInfo(roomInfo: PartyListItem) {
        // The owner avatar uses the circular options and the room picture the rounded diagram
        // options.
        ImageLoader.getInstance().load(roomInfo.avatar, userAvatar, loadingOptions)
        ImageLoader.getInstance().load(roomInfo.picUrl, rivHotAvatar, diagramOptions)

        // Both branches set visibility, so a recycled card never keeps the previous room's cover.
        if (roomInfo.roomCover.isNullOrEmpty()) {
            ivCoverFrame.setGone()
        } else {
            ivCoverFrame.setVisible()
            ivCoverFrame.applySource(roomInfo.roomCover, svgaConfig)
        }

        // An empty or null talkTopic falls back to rname: a topic "" with rname "Chill" shows
        // "Chill".
        val talkTopic = roomInfo.talkTopic.takeUnless { it.isNullOrEmpty() } ?: roomInfo.rname
        tvHotRoomName.text = talkTopic

        // Only bit 0 of gameStatus counts: 1 and 3 give the turntable, 2 does not. The turntable
        // wins when both flags are set, and hasLuckyBag must be exactly 1.
        val luckyTurn = (roomInfo.gameStatus and 1) == 1
        val luckyBag = roomInfo.hasLuckyBag == 1

        when {
            // 转盘
            luckyTurn -> {
                ivLuckyBagLayout.setVisible()
                ivLuckyBagLayout.setImageResource(R.drawable.wastor_coin_turntable)
            }
            // 福袋
            luckyBag -> {
                ivLuckyBagLayout.setVisible()
                ivLuckyBagLayout.setImageResource(R.drawable.wastor_lucky_bag_room)
            }
            else -> {
                ivLuckyBagLayout.setGone()
            }
        }

        tvOwnerNick.text = roomInfo.ownerName
        tvHotUsers.text = roomInfo.userCount.toString()
        // The online badge background is repainted on every bind with a fixed color and the shared
        // corner radius.
        ViewStyler
            .of(online)
            .setSolid(Color.parseColor("#CC000000"), DensityUtils.CORNER_RADIUS)

        // 处理动画
        val layoutParams = online.layoutParams as ViewGroup.MarginLayoutParams
        // Both branches set the border, avatar padding, element layout and badge margins, so
        // nothing from a previously bound room stays. Without a tag the badge sits 4dp from the
        // end and 6dp from the bottom, with a tag 18dp from both.
        if (roomInfo.tagUrl.isNullOrEmpty()) {
            border.stop()
            border.setGone()
            elementLayout.setVisible()
            rivHotAvatar.setPaddingRelative(0, 0, 0, 0)
            layoutParams.marginEnd = DensityUtils.dp(4)
            layoutParams.bottomMargin = DensityUtils.dp(6)
        } else {
            border.setVisible()
            // Stopped before the new source is loaded so the previous room's animation does not go
            // on playing.
            border.stop()
            border.loadSource(roomInfo.tagUrl)
            rivHotAvatar.setPaddingRelative(
                DensityUtils.dp(5),
                DensityUtils.dp(5),
                DensityUtils.dp(5),
                DensityUtils.dp(5)
            )
            elementLayout.setGone()
            layoutParams.marginEnd = DensityUtils.dp(18)
            layoutParams.bottomMargin = DensityUtils.dp(18)
        }

        // 处理国旗
        if (roomInfo.nationalFlag.isNullOrEmpty()) {
            ivRoomCountry.setGone()
        } else {
            // The flag is loaded by view id into this card's own itemView.
            ivRoomCountry.setVisible()
            CountryFlagLoader.load(roomInfo.nationalFlag, itemView, R.id.wastor_iv_room_country)
        }
    }

    private fun RoomCardHolder.setItemClickListener(position: Int) {
        // The third argument is 0 for hot-party cards, 1 for birthday rows and 2 for other-party
        // rows; the position is fixed at bind time.
        itemView.setOnClickListener(PartyItemClickListener(this@PartyListAdapter, position, 0))
    }

    /** A tap on a room row: its view's id and position go to the item listener. */
    fun dispatchItemClick(position: Int, view: View) {
        // Does nothing when no item listener is set.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // view.id is the id of itemView, the view that received the click.
        listener?.onItemClick(view.id, position)
    }

    private fun RoomCardHolder.processData(roomInfo: PartyListItem) {
        // When the settings check passes, rocket, country flag and lucky-bag views are hidden
        // after the room tag is bound, overriding what setRoomInfo showed.
        RoomTagBinder.bind(itemView, roomInfo.rocketTagUrl)
        if (WastorApplication.settings.isEnabled()) {
            itemView.findViewById<ImageView>(R.id.wastor_iv_rocket)?.setGone()
            ivRocket.setGone()
            ivRoomCountry.setGone()
            ivLuckyBagLayout.setGone()
        }
    }

    /******************************生日派对**************************************/
    // 绑定生日派对
    private fun BirthdayPartyHolder.bindBirthdayParty(roomInfo: PartyListItem, position: Int) {
        // 生日玩法特有的设置
        setBirthdayPartySpecificDetails(roomInfo)
        // 设置点击监听器
        setItemClickListener(position)
        // 设置用户的出现
        setUserAppearance(roomInfo)
        // 徽章
        setBadge(roomInfo)
        // 国家
        setCountry(roomInfo)
        // 房间名称
        setRoomName(roomInfo)
    }

    /**
     * The lucky-bag icon comes from actTagUrl here, not from the gameStatus and hasLuckyBag flags
     * the other row types use.
     */
    private fun BirthdayPartyHolder.setBirthdayPartySpecificDetails(roomInfo: PartyListItem) {
        // 福袋
        setIvLuckyBagRoom(roomInfo.actTagUrl)
        // 等级 Lv.
        level.text = StringFormatter.format(
            ResourceUtils.getString(R.string.wastor_lv_num),
            roomInfo.actLevel
        )
        // 用户数
        roomUsers.text = roomInfo.userCount.toString()
    }

    /**
     * 填充福袋图标
     *
     * @param url String?
     */
    private fun BirthdayPartyHolder.setIvLuckyBagRoom(url: String?) {
        // An empty or null URL hides the icon, so a recycled row never shows the previous room's
        // image.
        if (url.isNullOrEmpty()) {
            ivLuckyBagRoom.setGone()
        } else {
            ivLuckyBagRoom.setVisible()
            ImageLoader.getInstance().load(url, ivLuckyBagRoom, ImageOptions.DEFAULT)
        }
    }

    private fun BirthdayPartyHolder.setItemClickListener(position: Int) {
        // Birthday rows pass 1 as the third argument.
        itemView.setOnClickListener(PartyItemClickListener(this@PartyListAdapter, position, 1))
    }

    private fun BirthdayPartyHolder.setUserAppearance(roomInfo: PartyListItem) {
        // For items routed here by getItemViewType appearance is non-null, so the background,
        // avatar and nick are always set.
        roomInfo.appearance?.let {
            ImageLoader.getInstance().display(it.image, ivBg)
            ImageLoader.getInstance().display(it.avatar, userAvatar)
            userName.text = it.nick
        }
    }

    /******************************徽章**************************************/
    private fun BirthdayPartyHolder.setBadge(roomInfo: PartyListItem) {
        // 是否等级标签
        val b = roomInfo.levelTagUrl.isNullOrEmpty()
        // The level tag is loaded with default options, and the view is hidden when there is no
        // URL.
        if (!b) {
            ImageLoader.getInstance().load(roomInfo.levelTagUrl, ivTag, ImageOptions.DEFAULT)
            ivTag.setVisible()
        } else {
            ivTag.setGone()
        }
    }

    private fun BirthdayPartyHolder.setCountry(roomInfo: PartyListItem) {
        // 是否国家
        val b = roomInfo.nationalFlag.isNullOrEmpty()
        if (!b) {
            // Unlike the card rows, the birthday row loads the flag directly into its own view
            // instead of through CountryFlagLoader.
            ImageLoader.getInstance().display(roomInfo.nationalFlag, ivRoomCountry)
            ivRoomCountry.setVisible()
        } else {
            ivRoomCountry.setGone()
        }
    }

    private fun BirthdayPartyHolder.setRoomName(roomInfo: PartyListItem) {
        // Same fallback as the other rows: rname is used when talkTopic is null or empty.
        hotRoomName.text = roomInfo.talkTopic.takeUnless { it.isNullOrEmpty() } ?: roomInfo.rname
    }

    /******************************房间 活动的专属横幅**************************************/
    private fun BannerRoomHolder.bindBannerRoom(roomInfo: PartyListItem, position: Int) {
        // The banner and the room pager receive the same list, which keeps the page counts equal
        // for the wrap in BannerRoomHolder's change listener.
        val list = roomInfo.items
        bannerModel.setItems(list)
        // The banner is reset after its items are replaced, and the pager adapter is notified only
        // after roomList has been refilled.
        bannerView.reset()
        roomList.clear()
        roomList.addAll(list)
        roomAdapter.notifyDataSetChanged()
    }

    /******************************其它派对**************************************/
    private fun HotRoomHolder.bindHotRoom(roomInfo: PartyListItem, position: Int) {
        // 设置房间图片
        setDoorIcon(roomInfo)
        // Besides the click listener, this call also sets the lucky-bag icon, the room name and
        // the user count.
        setRoomOnClickListener(roomInfo, position)
        // 房间信息
        setHotRoomInfo(roomInfo)
        setCountry(roomInfo)
        RoomTagBinder.bind(itemView, roomInfo.rocketTagUrl)
        // Runs last so that hiding the rocket, tag, flag and lucky-bag views overrides what the
        // earlier calls showed.
        if (WastorApplication.settings.isEnabled()) {
            ivRocket.setGone()
            ivTag.setGone()
            ivRoomCountry.setGone()
            ivLuckyBagRoom.setGone()
        }
    }

    /**
     * 设置房间图片
     *
     * @param roomInfo PartyListItem
     */
    private fun HotRoomHolder.setDoorIcon(roomInfo: PartyListItem) {
        // Uses the same rounded diagram options as the hot-party card.
        ImageLoader.getInstance().load(roomInfo.picUrl, rivHotAvatar, diagramOptions)
    }

    private fun HotRoomHolder.setRoomOnClickListener(roomInfo: PartyListItem, position: Int) {
        // Room name falls back to rname when talkTopic is null or empty.
        val name = roomInfo.talkTopic.takeUnless { it.isNullOrEmpty() } ?: roomInfo.rname
        // As on the hot-party card, only bit 0 of gameStatus marks the turntable: 1 and 3 show it.
        val luckyTurn = (roomInfo.gameStatus and 1) == 1
        val luckyBag = roomInfo.hasLuckyBag == 1

        // The turntable takes precedence over the lucky bag, and the icon is hidden when neither
        // applies.
        when {
            // 转盘
            luckyTurn -> {
                ivLuckyBagRoom.setVisible()
                ivLuckyBagRoom.setImageResource(R.drawable.wastor_coin_turntable)
            }
            // 福袋
            luckyBag -> {
                ivLuckyBagRoom.setVisible()
                ivLuckyBagRoom.setImageResource(R.drawable.wastor_lucky_bag_room)
            }
            else -> {
                ivLuckyBagRoom.setGone()
            }
        }
        tvHotRoomName.text = name
        tvHotUsers.text = roomInfo.userCount.toString()
        // Other-party rows pass 2 as the third argument; the position is captured at bind time.
        itemView.setOnClickListener(PartyItemClickListener(this@PartyListAdapter, position, 2))
    }

    private fun HotRoomHolder.setHotRoomInfo(roomInfo: PartyListItem) {
        // A null ownerName shows as an empty nick rather than the word null.
        nick.text = roomInfo.ownerName.orEmpty()
        // 用户头像
        ImageLoader.getInstance().load(roomInfo.avatar, mAvatar, loadingOptions)

        // A noble level of 0 or less hides the icon; any positive level loads the URL built by
        // WastorConstants.nobleIconUrl.
        if (roomInfo.nobleLevel <= 0) {
            wealthLevel.setGone()
        } else {
            wealthLevel.setVisible()
            ImageLoader.getInstance().display(
                WastorConstants.nobleIconUrl(roomInfo.nobleLevel),
                wealthLevel
            )
        }

        // 勋章
        medals.removeAllViews()
        // All old medal views are removed first, since a recycled row would otherwise pile them
        // up; each URL then gets a new square ImageView of MEDAL_SIZE with a 3dp start margin, and
        // a null medal list leaves the row empty.
        val size = DensityUtils.MEDAL_SIZE
        roomInfo.medal?.forEach { medalUrl ->
            val imageView = ImageView(itemView.context)
            ImageLoader.getInstance().display(medalUrl, imageView)
            val layoutParams = LinearLayout.LayoutParams(size, size)
            layoutParams.marginStart = DensityUtils.dp(3f)
            medals.addView(imageView, layoutParams)
        }

        // 是否有标签
        val b = roomInfo.tagUrl.isNullOrEmpty()
        if (!b) {
            ivTag.setVisible()
            // Clearing the drawable first stops the previous room's tag from showing while the new
            // one loads.
            ivTag.setImageResource(0)
            ImageLoader.getInstance().load(roomInfo.tagUrl, ivTag, ImageOptions.DEFAULT)
        } else {
            ivTag.setGone()
        }
        // Requested in both branches, after the tag view's visibility or image changed.
        ivTag.requestLayout()
    }

    private fun HotRoomHolder.setCountry(roomInfo: PartyListItem) {
        // 是否国家
        val b = roomInfo.nationalFlag.isNullOrEmpty()
        if (!b) {
            ivRoomCountry.setVisible()
            CountryFlagLoader.load(roomInfo.nationalFlag, itemView, R.id.wastor_iv_room_country)
        } else {
            ivRoomCountry.setGone()
        }
    }


    /*********************************横幅****************************************/
    private fun HotPartyBannerHolder.bindBanner(roomInfo: PartyListItem, position: Int) {
        // A null or empty banner list hides the whole banner instead of showing an empty one.
        val bannerList = roomInfo.bannerList

        if (bannerList.isNullOrEmpty()) {
            banner.setGone()
        } else {
            banner.setVisible()
            hotModel.setItems(bannerList)
            // The click listener is replaced on every bind; it reads the item from hotModel at tap
            // time, so it follows the current items.
            hotModel.setOnItemClickListener { _, _, itemPosition ->
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // The cast throws ClassCastException if an item in the banner adapter is not a
                // BannerInfo.
                val bannerInfo = hotModel.getItem(itemPosition) as BannerInfo
                ActivityNavigator.openBanner(itemView.context, bannerInfo)
            }
        }
    }

    companion object {
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder; the six values are
         * distinct.
         */
        const val VIEW_TYPE_OTHER_PARTY = 10
        const val VIEW_TYPE_HOT_PARTY = 11
        const val VIEW_TYPE_ACTIVITY_BANNER = 33
        const val VIEW_TYPE_BIRTHDAY = 44
        const val VIEW_TYPE_BANNER = 55
        const val VIEW_TYPE_LUDO = 66
    }
}
