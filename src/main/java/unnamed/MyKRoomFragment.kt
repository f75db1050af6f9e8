/*
 * Shows a user's room hub as one vertical RecyclerView built from a ConcatAdapter: a header-only
 * adapter carrying the own-room card, the recent-visits strip and a section title, then two room
 * lists that each carry their own title header, and a one-row empty view appended when the room
 * count is zero. refreshData asks MyRoomViewModel for four loads, and LiveData observers
 * registered in initView and in the header binders push the results into the cached views and
 * adapters. Taps resolve a RoomProfile and post EventBus event 6601 with the room id, while long
 * presses on rooms with collectCount 1 open an uncollect menu. The view model must be obtained
 * before initView runs, and EventBus event -503 closes the loading dialog and may trigger a
 * reload.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorQConstraintLayout
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorInRoomHistoryActivity
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorRoundImageView1
import com.torlarex.wpty.widgets.WastorStreamerImageView
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.EventBus.Event
import unnamed.ListDialogs.Item
import unnamed.JsonParams.JsonParamsBuilder

/**
 * Listens on EventBus for code -503 and acts as click listener for the create-room views. The
 * header child views below are cached in fields by the companion binders, so they stay null until
 * the matching header is bound, and every use of them goes through a safe call.
 */
class MyKRoomFragment : BasePageFragment(), EventBus.EventListener, View.OnClickListener {
    /**
     * Set in onViewCreated and cleared in onDestroyView; while it is null, refreshData and every
     * observer registration silently do nothing through safe calls.
     */
    private var viewModel: MyRoomViewModel? = null
    private var createRoomText: TextView? = null
    private var roomRootLayout: WastorQConstraintLayout? = null
    private var hotAvatar: WastorRoundImageView1? = null
    private var privateIcon: ImageView? = null
    private var hotRoomNameText: TextView? = null
    private var streamerImage: WastorStreamerImageView? = null
    private var meAvatar: ImageView? = null
    private var nickText: TextView? = null
    private var wealthIcon: ImageView? = null
    private var countryIcon: ImageView? = null
    private var usersText: TextView? = null
    private var joinApplyText: TextView? = null
    private var medalsLayout: LinearLayout? = null
    /**
     * The uncollect menu currently shown, if any; showCollectMenu dismisses and replaces it, so
     * this field tracks at most one open menu.
     */
    private var collectMenu: BaseDialog? = null
    private var visitNameText: TextView? = null
    private var visitMoreText: TextView? = null
    private var visitRecycler: RecyclerView? = null
    private var noDataView: WastorNoDataView2? = null
    /**
     * Inflated once per fragment instance with no parent, so onCreateView returns the same root
     * view object on every call for this instance.
     */
    private val binding1: MyKRoomBinding by lazy {
        MyKRoomBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Feeds the horizontal recent-visits strip inside the second header, not the outer list.
     */
    private val recentRoomAdapter: VisitorRoomAdapter by lazy({ VisitorRoomAdapter() })
    /**
     * Holds the rooms delivered by viewModel.myRooms (see initView) and carries the title header
     * attached by bindVipTitle.
     */
    private val vipRoomAdapter: HotRoomItemAdapter by lazy { HotRoomItemAdapter() }
    /**
     * Holds the rooms from viewModel.collectRooms; the subclass only changes its view type id to
     * 10, apart from 20 for the header carrier and 100 for the empty-view adapter.
     */
    private val collectionRoomAdapter by lazy {
        object : HotRoomItemAdapter() {
            override fun getViewTypeId(): Int = 10
        }
    }

    /**
     * Builds the outer list for a new view: clears stale rows, registers five headers, chains the
     * adapters in display order, wires item clicks and starts the observers. The order inside the
     * ConcatAdapter is the order on screen, which is why the empty view added later lands after
     * the collection rows.
     */
    private fun initView(view: View) {
        val recyclerMyKRoom = view.findViewById<RecyclerView>(R.id.wastor_rvMyKroom)
        recyclerMyKRoom.layoutManager = WastorWrapLinearLayoutManager(activity)
        // Both lazy adapters live as long as the fragment, not the view, so rows from an earlier
        // view would otherwise reappear before the first load finishes.
        vipRoomAdapter.clearData()
        collectionRoomAdapter.clearData()
        // No data rows are ever added to this adapter in this class; it serves as the adapter the
        // first three headers attach to, with view type id 20.
        val baseRecyAdapter = object : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
            fun bindItem(holder: ItemViewHolder, data: Any?) {
            }

            override fun createHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                return ItemViewHolder(null as View?)
            }

            override fun getViewTypeId(): Int = 20
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any?) {
                bindItem(holder as ItemViewHolder, data)
            }

            override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return createHolder(parent, viewType)
            }
        }
        // 注册各分区的头部布局
        val headerAdapter = HeaderRegistry(view.context)

        // The first three callbacks attach their view to baseRecyAdapter, so the own-room card,
        // recent-visits strip and follow title all sit at the top; the last two reuse the title
        // layout but attach to vipRoomAdapter and collectionRoomAdapter, so each title heads its
        // own list.
        headerAdapter.addHeader(
            R.layout.wastor_item_head_my_kroom, recyclerMyKRoom
        ) { v, position, holder -> bindMyKRoomHeader(this, baseRecyAdapter, v, position, holder) }
        headerAdapter.addHeader(
            R.layout.wastor_item_head_visit_kroom,
            recyclerMyKRoom
        ) { v, position, holder -> bindRecentHeader(this, baseRecyAdapter, v, position, holder) }
        headerAdapter.addHeader(
            R.layout.wastor_item_head_my_follow, recyclerMyKRoom
        ) { v, position, holder -> bindMyFollowTitle(this, baseRecyAdapter, v, position, holder) }
        // Same layout as the follow title; bindVipTitle attaches the view to vipRoomAdapter
        // itself, which is why it takes no adapter argument.
        headerAdapter.addHeader(
            R.layout.wastor_item_head_my_follow,
            recyclerMyKRoom
        ) { v, position, holder -> bindVipTitle(this, v, position, holder) }
        headerAdapter.addHeader(
            R.layout.wastor_item_head_my_follow,
            recyclerMyKRoom
        ) { v, position, holder -> bindCollectionTitle(this, v, position, holder) }
        // Display order is header carrier, then the myRooms list, then the collection list; the
        // empty-view adapter is appended behind all of them later.
        val followConcatAdapter = ConcatAdapter(baseRecyAdapter, vipRoomAdapter, collectionRoomAdapter)
        recyclerMyKRoom.setAdapter(followConcatAdapter)

        // Both lists route taps to enterRoom, which acts only when the tapped view id is
        // R.id.wastor_rl_bg, so a tap reported with any other id does nothing.
        vipRoomAdapter.setOnItemClickListener { adapter, v, position ->
            onVipItemClick(this, adapter, v, position)
        }
        vipRoomAdapter.setOnItemLongClickListener { adapter, v, position ->
            onVipItemLongClick(this, adapter, v, position)
        }
        collectionRoomAdapter!!.setOnItemClickListener { adapter, v, position ->
            onCollectionItemClick(this, adapter, v, position)
        }
        collectionRoomAdapter!!.setOnItemLongClickListener { adapter, v, position ->
            onCollectionItemLongClick(this, adapter, v, position)
        }
        // A null payload becomes an empty list, so an empty or missing result clears the section
        // instead of leaving the previous rows.
        viewModel?.collectRooms?.observe(viewLifecycleOwner) { data ->
            if (!isActive) {
                return@observe
            }
            collectionRoomAdapter.setItems(data?.rooms ?: ArrayList())
        }
        viewModel?.myRooms?.observe(viewLifecycleOwner) { data ->
            if (!isActive) {
                return@observe
            }
            vipRoomAdapter.setItems(data?.rooms ?: ArrayList())
        }
        // A single-row adapter whose one holder is a no-data view with the follow-room message;
        // binding does nothing because the view is fully prepared when created.
        val emptyAdapter = object : BaseRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
            fun bindItem(holder: ItemViewHolder, data: Any?) {
            }

            override fun createHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val noDataView = WastorNoDataView2(parent.context)
                noDataView.setMessage(ResourceUtils.getString(R.string.wastor_no_data_focus_room))
                noDataView.showNoData()
                return ItemViewHolder(noDataView)
            }

            override fun getViewTypeId(): Int = 100
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: Any?) {
                bindItem(holder as ItemViewHolder, data)
            }

            override fun onCreateItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return createHolder(parent, viewType)
            }
        }
        // One placeholder item gives this adapter exactly one row.
        emptyAdapter.addData(Unit)
        // 收藏数为 0 时在列表末尾显示空视图
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts on every resume, so a
            // count change while paused is applied on the next resume. Example: count 0 appends
            // the empty row, a later 3 removes it, and 0 again re-adds it at the end; the contains
            // check keeps a repeated 0 from adding it twice.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel?.roomCount?.collectLatest { count ->
                    if (count > 0) {
                        followConcatAdapter.removeAdapter(emptyAdapter)
                    } else if (!followConcatAdapter.adapters.contains(emptyAdapter)) {
                        followConcatAdapter.addAdapter(emptyAdapter)
                    }
                }
            }
        }
    }

    /**
     * Starts all four view model loads only when the network is connected; otherwise shows a toast
     * and changes nothing. It runs when the page becomes visible and after a cancelled -503 event.
     */
    fun refreshData() {
        if (NetworkUtil.isConnected()) {
            viewModel?.loadMyRooms()
            viewModel?.loadRecentVisitRooms()
            viewModel?.loadVipRooms()
            viewModel?.loadCollectRooms()
        } else {
            AppToast.show(WastorApplication.getInstance(), R.string.wastor_net_is_invalid_tip)
        }
    }

    /**
     * Only rooms whose collectCount is exactly 1 open the uncollect menu; a null room or any other
     * count does nothing.
     */
    private fun handleRoomLongPress(room: RoomProfile?) {
        if (room != null && room.collectCount == 1) {
            showCollectMenu(room)
        }
    }

    /**
     * Fills the own-room card from one RoomProfile each time vipRooms emits a room with a positive
     * id, and rewires the card's listeners to that room.
     */
    private fun bindRoom(room: RoomProfile) {
        // Only the exact string "1" shows the private icon; any other value, null included, hides
        // it.
        privateIcon?.visibility = if ("1" == room.needPasswd) View.VISIBLE else View.GONE
        roomRootLayout?.setTag(R.id.wastor_rl_bg, room)
        // Replaces the fragment listener set in bindMyKRoomHeader; the click passes the card's own
        // id, R.id.wastor_rl_bg, which is the id enterRoom acts on.
        roomRootLayout?.setOnClickListener { v -> enterRoomOnClick(this, room, v) }
        roomRootLayout?.setOnLongClickListener { v -> onRoomLongClick(this, room, v) }
        ImageLoader.getInstance().load(
            room.picUrl, hotAvatar, ImageOptions.Builder()
                .placeholder(R.drawable.wastor_default_diagram)
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .error(R.drawable.wastor_default_diagram)
                .transform(CornerRounding(8))
                .size(56, 56)
                .fallback(R.drawable.wastor_default_diagram)
                .build()
        )
        // The topic wins when present; an empty or null topic falls back to rname, so topic ""
        // with rname "Lounge" shows "Lounge".
        val roomName = if (TextUtils.isEmpty(room.talkTopic)) room.rname else room.talkTopic
        hotRoomNameText?.setText(roomName)
        usersText?.setText(room.userCount.toString())
        nickText?.setText(room.nick ?: "")
        ImageLoader.getInstance().load(
            room.avatar, meAvatar, ImageOptions.Builder().circleCrop()
                .placeholder(R.drawable.wastor_default_diagram).error(R.drawable.wastor_default_diagram)
                .fallback(R.drawable.wastor_default_diagram)
                .build()
        )
        // A level of zero or below hides the icon; a positive level is formatted and handed to the
        // image loader as its source.
        wealthIcon?.let {
            if (room.nobleLevel <= 0) {
                it.setGone()
            } else {
                it.setVisible()
                ImageLoader.getInstance().display(StringFormatter.formatInt(room.nobleLevel), it)
            }
        }
        val medalIcons = room.getMedalList()
        val icons: List<String> =
            if (medalIcons != null && !medalIcons.isEmpty()) medalIcons else ArrayList()
        // Clearing first keeps repeated binds from stacking medals; each icon then gets a new
        // square ImageView of iconSize with a 3 dp start margin, so three icons add exactly three
        // views.
        medalsLayout?.removeAllViews()
        val iconSize = DensityUtils.iconSize
        var i = 0
        val n = icons.size
        while (i < n) {
            val v: ImageView = ImageView(requireContext())
            ImageLoader.getInstance().display(icons[i], v)
            val lp: LinearLayout.LayoutParams = LinearLayout.LayoutParams(iconSize, iconSize)
            lp.marginStart = DensityUtils.dp(3f)
            medalsLayout?.addView(v, lp)
            i++
        }
        if (!TextUtils.isEmpty(room.tagUrl)) {
            streamerImage?.visibility = View.VISIBLE
            // Resetting to resource 0 clears the previous tag image before the new load begins.
            streamerImage?.setImageResource(0)
            ImageLoader.getInstance().load(
                room.tagUrl, streamerImage, ImageOptions.Builder()
                    .error(R.drawable.wastor_room_tag_default)
                    .placeholder(R.drawable.wastor_room_tag_default)
                    .fallback(R.drawable.wastor_room_tag_default)
                    .build()
            )
        } else {
            // INVISIBLE rather than GONE keeps the tag's space in the layout, so the card does not
            // shift.
            streamerImage?.visibility = View.INVISIBLE
        }
        streamerImage?.requestLayout()
        // 设置国家图标
        val country = room.nationalFlag
        // The flag loader receives the icon's parent view and the icon's id rather than the icon
        // itself.
        if (!TextUtils.isEmpty(country)) {
            countryIcon?.visibility = View.VISIBLE
            CountryFlagLoader.load(country, countryIcon?.parent as View, R.id.wastor_iv_room_country)
        } else {
            countryIcon?.visibility = View.GONE
        }
    }

    /**
     * Dismisses any open menu, then builds a two-entry list whose first entry is the uncollect
     * action and whose second only closes the menu; the dialog is shown only if ListDialogs
     * returns one.
     */
    private fun showCollectMenu(room: RoomProfile?) {
        if (room == null) {
            return
        }
        if (collectMenu != null) {
            collectMenu!!.dismiss()
        }
        collectMenu = null
        val items: MutableList<Item> = ArrayList()

        items.add(Item(ResourceUtils.getString(R.string.wastor_un_collect_room), false, 0))
        items.add(Item(ResourceUtils.getString(R.string.wastor_i_think), false, 0))


        collectMenu = ListDialogs.showListDialog(
            context, items,
            ItemClickAdapter(this, room, 1))
        if (collectMenu != null) {
            collectMenu!!.show()
        }
    }

    /**
     * Acts only when i is R.id.wastor_rl_bg; the event carries the RoomProfile as extra and a
     * Bundle holding the id boxed as Integer under "extra_kroom_id". Recent-visit taps post the
     * same code but store the id with putInt and set no extra.
     */
    fun enterRoom(i: Int, room: RoomProfile?) {
        if (room == null) {
            return
        }
        when (i) {
            R.id.wastor_rl_bg -> {
                val extras: Bundle = Bundle();
                extras.putSerializable("extra_kroom_id", Integer.valueOf(room.ridValue))
                val event = Event(6601)
                event.extra = room
                event.data = extras
                EventBus.getInstance().post3(event)
            }
        }
    }

    /**
     * Every time the page becomes visible, all four sections are reloaded, subject to the network
     * check in refreshData.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            refreshData()
        }
    }

    fun onLazyLoad() {

    }

    /**
     * Registered only for -503 in onViewCreated, with the code still checked here; the loading
     * dialog from the uncollect flow is closed, and the sections reload only when event.cancelled
     * is true.
     */
    override fun onEvent(event: Event) {
        if (!isActive) {
            return
        }

        if (event.code == -503) {
            LoadingDialog.dismiss()
            if (event.cancelled) {
                refreshData()
            }
        }
    }


    /**
     * The tag on the create views is read as a Boolean: true shows a tip toast and stops, while a
     * missing or false tag refreshes the user profile. The room card also uses this listener until
     * bindRoom replaces it, and its id matches no branch here.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.wastor_create_room, R.id.wastor_create_tv -> {
                if (v.getTag() != null && v.getTag() as Boolean) {
                    val toast = ResourceUtils.getString(R.string.wastor_create_room_tips)
                    AppToast.show(activity, toast)
                    return
                }
                RoomManager.getInstance().refreshUserProfile()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding1.root
    }

    /**
     * Unregisters from EventBus, empties both room lists, drops their headers and tap listeners,
     * then nulls the view model so later calls through it do nothing; the lazy adapters themselves
     * remain for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
        vipRoomAdapter.clearData()
        collectionRoomAdapter!!.clearData()
        vipRoomAdapter.removeAllHeaderView()
        collectionRoomAdapter!!.removeAllHeaderView()
        vipRoomAdapter.setOnItemClickListener(null)
        collectionRoomAdapter!!.setOnItemClickListener(null)
        viewModel = null
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * viewModel must be set before initView, because initView and the header binders read it to
     * register observers; the -503 registration comes last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[MyRoomViewModel::class.java]
        initView(view)
        EventBus.getInstance().register(this, -503)
    }

    companion object {
        /**
         * Used as the create-prompt listener when there is no own room; it only refreshes the user
         * profile.
         */
        private fun onRetryClick(v: View) {
            RoomManager.getInstance().refreshUserProfile()
        }

        /**
         * Attaches the own-room card to the header carrier, starts its auto-playing SVGA asset,
         * caches its child views in the fragment fields and then observes vipRooms. When the
         * fragment is inactive nothing is cached, so later bindRoom calls find the fields still
         * null.
         */
        private fun bindMyKRoomHeader(
            fragment: MyKRoomFragment,
            adapter: BaseRecyclerAdapter<*, *>,
            view: View,
            position: Int,
            holder: ViewGroup
        ) {
            if (!fragment.isActive) {
                return
            }
            adapter.addHeaderView(view)
            val svgaHotRoomPlaying =
                view.findViewById<WastorSqSvgaImageView>(R.id.wastor_svgaPlaying)
            svgaHotRoomPlaying.loadAsset("wastor_svga/wastor_kroom/wastor_hotroom_theme_playing.svga")
            svgaHotRoomPlaying.setAutoPlay(true)
            val myRoomTitle = view.findViewById<TextView>(R.id.wastor_my_room_tv)
            myRoomTitle?.setText(ResourceUtils.getString(R.string.wastor_my_room))
            fragment.createRoomText = view.findViewById<TextView>(R.id.wastor_create_tv)
            fragment.createRoomText?.setText(ResourceUtils.getString(R.string.wastor_create_my_room))
            fragment.roomRootLayout =
                view.findViewById<WastorQConstraintLayout>(R.id.wastor_rl_bg)
            // The fragment stays the card's listener only until bindRoom sets a room-specific one.
            fragment.roomRootLayout?.setOnClickListener(fragment)
            val ivHotRoomController =
                view.findViewById<WastorRoundImageView1>(R.id.wastor_riv_hot_avatar)
            fragment.hotAvatar = ivHotRoomController
            ivHotRoomController?.setStroke(2f, Color.parseColor("#FFFD45"))
            fragment.privateIcon = view.findViewById<ImageView>(R.id.wastor_ivPrivate)
            fragment.countryIcon =
                view.findViewById<ImageView>(R.id.wastor_iv_room_country)
            fragment.hotRoomNameText =
                view.findViewById<TextView>(R.id.wastor_tv_hot_room_name)
            fragment.streamerImage =
                view.findViewById<WastorStreamerImageView>(R.id.wastor_siv)
            fragment.meAvatar = view.findViewById<ImageView>(R.id.wastor_me_avatar)
            fragment.nickText = view.findViewById<TextView>(R.id.wastor_nick)
            fragment.wealthIcon = view.findViewById<ImageView>(R.id.wastor_iv_wealth_level)
            val bottomLayout = view.findViewById<LinearLayout>(R.id.wastor_ll_bottom)
            fragment.usersText =
                view.findViewById<TextView>(R.id.wastor_tv_room_users)
            fragment.joinApplyText =
                view.findViewById<TextView>(R.id.wastor_tvJoinApply)
            fragment.medalsLayout =
                view.findViewById<LinearLayout>(R.id.wastor_medals)
            val vipRoom = fragment.viewModel?.vipRooms
            vipRoom?.observe(fragment.viewLifecycleOwner, object : Observer<RoomProfile?> {
                override fun onChanged(room: RoomProfile?) {
                    if (!fragment.isActive) {
                        return
                    }
                    // A null room or a non-positive room id counts as having no room: the create
                    // prompt shows with a retry listener and the card hides. Example: ridValue 0
                    // shows the prompt.
                    if (room == null || room.ridValue <= 0) {
                        fragment.createRoomText?.setOnClickListener { onRetryClick(it) }
                        fragment.createRoomText?.let { it.setVisible() }
                        fragment.roomRootLayout?.let { it.setGone() }
                    } else {
                        fragment.createRoomText?.let { it.setGone() }
                        fragment.roomRootLayout?.let { it.setVisible() }
                        // 刷新我的房间
                        fragment.bindRoom(room)
                        // Example: applyCount 2 shows the apply text filled from the format string
                        // with 2; zero or less hides it.
                        if (room.applyCount > 0) {
                            fragment.joinApplyText?.let { it.setVisible() }
                            fragment.joinApplyText?.text =
                                StringFormatter.format(
                                    ResourceUtils.getString(R.string.wastor_join_apply_num),
                                    room.applyCount
                                )
                        } else {
                            fragment.joinApplyText?.let { it.setGone() }
                        }
                    }
                }
            })
        }

        @JvmStatic
        fun onVipItemClick(
            fragment: MyKRoomFragment,
            adapter: BaseRecyclerAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Any failure, such as a position with no RoomProfile behind it, is swallowed, so the
            // click simply does nothing.
            try {
                val id = view.getId()
                val vipRoom = fragment.vipRoomAdapter.getItem(position) as RoomProfile
                fragment.enterRoom(id, vipRoom)
            } catch (ignored: Throwable) {
            }
        }

        /**
         * Same lookup as the tap, but opens the uncollect menu through handleRoomLongPress; it
         * returns false whether or not a menu opened.
         */
        @JvmStatic
        fun onVipItemLongClick(
            fragment: MyKRoomFragment,
            adapter: BaseRecyclerAdapter<*, *>,
            view: View,
            position: Int
        ): Boolean {
            try {
                val vipRoom = fragment.vipRoomAdapter.getItem(position) as RoomProfile
                fragment.handleRoomLongPress(vipRoom)
            } catch (ignored: Throwable) {
            }
            return false
        }

        /**
         * Mirrors onVipItemClick but reads the room from collectionRoomAdapter.
         */
        @JvmStatic
        fun onCollectionItemClick(
            fragment: MyKRoomFragment, adapter: BaseRecyclerAdapter<*, *>,
            view: View, position: Int
        ) {
            try {
                val itemId = view.getId()
                val roomItem = fragment.collectionRoomAdapter.getItem(position) as RoomProfile
                fragment.enterRoom(itemId, roomItem)
            } catch (ignored: Throwable) {
            }
        }

        /**
         * Mirrors onVipItemLongClick but reads the room from collectionRoomAdapter.
         */
        @JvmStatic
        fun onCollectionItemLongClick(
            fragment: MyKRoomFragment,
            adapter: BaseRecyclerAdapter<*, *>,
            view: View,
            position: Int
        ): Boolean {
            try {
                val roomItem = fragment.collectionRoomAdapter.getItem(position) as RoomProfile
                fragment.handleRoomLongPress(roomItem)
            } catch (ignored: Throwable) {
            }
            return false
        }

        /**
         * Attaches the recent-visits strip to the header carrier, caches its views, styles and
         * wires its horizontal list, and observes recentVisitRooms.
         */
        private fun bindRecentHeader(
            fragment: MyKRoomFragment,
            adapter: BaseRecyclerAdapter<*, *>,
            view: View,
            position: Int,
            holder: ViewGroup
        ) {
            if (!fragment.isActive) {
                return
            }
            adapter.addHeaderView(view)
            fragment.visitNameText =
                view.findViewById<TextView>(R.id.wastor_kroom_visit_name)
            fragment.visitMoreText =
                view.findViewById<TextView>(R.id.wastor_kroom_visit_more)
            fragment.visitRecycler =
                view.findViewById<RecyclerView>(R.id.wastor_kroom_visit_grid)
            fragment.noDataView =
                view.findViewById<WastorNoDataView2>(R.id.wastor_view_no_data)
            fragment.noDataView?.setMessage(ResourceUtils.getString(R.string.wastor_no_recent_room))
            fragment.visitNameText?.setText(ResourceUtils.getString(R.string.wastor_recent_visit))
            // 设置背景样式
            fragment.visitRecycler?.createCustomBackground()
                ?.setTintColor(Color.parseColor("#1AFFCF3F"))
                ?.setStroke(DensityUtils.dp(0.5f).toFloat(), Color.WHITE)
                ?.setAlpha(DensityUtils.dp(4).toFloat())
            // 设置Recycler的布局管理器
            fragment.visitRecycler?.let {
                val layoutManager = WastorWrapLinearLayoutManager(fragment.activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                it.layoutManager = layoutManager
            }
            // Fades both horizontal edges over 100 px so partly scrolled items blend out.
            fragment.visitRecycler?.setHorizontalFadingEdgeEnabled(true)
            fragment.visitRecycler?.setFadingEdgeLength(100)
            fragment.visitRecycler?.adapter = fragment.recentRoomAdapter
            // The "more" text opens the room history screen.
            fragment.visitMoreText?.setOnClickListener { openRoomHistory(fragment, it) }
            fragment.recentRoomAdapter
                .setOnItemClickListener(object : VisitorRoomAdapter.ItemClickListener {
                    // Entries with room id 0 are ignored; otherwise the enter event is posted and
                    // an entrance analytics event is sent with a 1-based order, so the first item
                    // reports "1", and room_type stays empty.
                    override fun onItemClick(position: Int) {
                        val item = fragment.recentRoomAdapter.getItem(position) as RoomProfile?
                        if (item != null) {
                            if (item.ridValue == 0) {
                                return
                            }
                            // 进入房间
                            val bundle = Bundle()
                            bundle.putInt("extra_kroom_id", item.ridValue)
                            val event = Event(6601)
                            event.data = bundle
                            EventBus.getInstance().post3(event)
                            // 房间入口打点
                            JsonParamsBuilder(
                                    "app_room_entrance"
                                ).put("room_entrance", "派对我的-最近访问")
                                    .put("room_order", (position + 1).toString()).put("room_type", "").build().send()
                        }
                    }
                })
            // Shows the strip only when the adapter holds rows after the update; the no-data view
            // shows for an empty list and hides for a non-empty or null one.
            fragment.viewModel?.recentVisitRooms?.observe(
                fragment.viewLifecycleOwner,
                object : Observer<List<RoomProfile?>?> {
                    override fun onChanged(rooms: List<RoomProfile?>?) {
                        if (!fragment.isActive) return

                        fragment.recentRoomAdapter.setItems(rooms)
                        fragment.visitRecycler?.let {
                            it.setVisibleIf(
                                fragment.recentRoomAdapter.itemCount > 0
                            )
                        }
                        rooms?.let {
                            if (it.isNotEmpty()) {
                                fragment.noDataView?.hide()
                            } else {
                                fragment.noDataView?.showNoData()
                            }
                        } ?: fragment.noDataView?.hide()
                    }
                })
        }

        /**
         * Starts the history screen only while the fragment is attached to an activity.
         */
        private fun openRoomHistory(fragment: MyKRoomFragment, v: View) {
            val i = Intent(fragment.activity, WastorInRoomHistoryActivity::class.java)
            val activity = fragment.activity
            activity?.startActivity(i)
        }

        /**
         * Sets the follow title text, then attaches it to the header carrier so it sits above both
         * room lists.
         */
        private fun bindMyFollowTitle(
            fragment: MyKRoomFragment, adapter: BaseRecyclerAdapter<*, *>,
            view: View, position: Int, holder: ViewGroup
        ) {
            if (!fragment.isActive) {
                return
            }
            val tvContent = view.findViewById<TextView>(R.id.wastor_Title)
            tvContent?.setText(ResourceUtils.getString(R.string.wastor_my_follow))
            adapter.addHeaderView(view)
        }

        /**
         * Titles the myRooms list, sizes its text in pixels from DensityUtils.titleTextSize, then
         * attaches it to vipRoomAdapter so it heads that list.
         */
        @JvmStatic
        fun bindVipTitle(
            fragment: MyKRoomFragment,
            view: View,
            position: Int,
            holder: ViewGroup
        ) {
            if (!fragment.isActive) {
                return
            }
            val tvContent = view.findViewById<TextView>(R.id.wastor_Title)
            if (tvContent != null) {
                tvContent.setText(ResourceUtils.getString(R.string.wastor_vip_room))
                tvContent.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DensityUtils.titleTextSize.toFloat()
                )
            }
            fragment.vipRoomAdapter.addHeaderView(view)
        }

        /**
         * Same as bindVipTitle with the collection title, attached to collectionRoomAdapter.
         */
        @JvmStatic
        fun bindCollectionTitle(
            fragment: MyKRoomFragment,
            view: View,
            position: Int,
            holder: ViewGroup
        ) {
            if (!fragment.isActive) {
                return
            }
            val tvContent = view.findViewById<TextView>(R.id.wastor_Title)
            if (tvContent != null) {
                tvContent.setText(ResourceUtils.getString(R.string.wastor_collection_room))
                tvContent.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DensityUtils.titleTextSize.toFloat()
                )
            }
            fragment.collectionRoomAdapter.addHeaderView(view)
        }

        /**
         * Passes the tapped card's id so enterRoom can match R.id.wastor_rl_bg.
         */
        private fun enterRoomOnClick(fragment: MyKRoomFragment, room: RoomProfile, v: View) {
            fragment.enterRoom(v.id, room)
        }

        /**
         * Returns false, so the long click is not reported as consumed.
         */
        private fun onRoomLongClick(fragment: MyKRoomFragment, room: RoomProfile, v: View?): Boolean {
            fragment.handleRoomLongPress(room)
            return false
        }

        /**
         * Closes the menu for any selection; only position 0, the uncollect entry, shows the
         * loading dialog and asks RoomManager to uncollect, and onEvent closes that dialog when a
         * -503 event arrives.
         */
        @JvmStatic
        fun onCollectMenuSelected(
            fragment: MyKRoomFragment, room: RoomProfile, parent: AdapterView<*>?,
            view: View?, position: Int, id: Long
        ) {
            if (fragment.collectMenu != null) {
                fragment.collectMenu!!.dismiss()
            }
            when (position) {
                0 -> {
                    LoadingDialog.show(fragment.activity)
                    RoomManager.getInstance().uncollectRoom(room.ridValue)
                }
            }
        }
    }
}
