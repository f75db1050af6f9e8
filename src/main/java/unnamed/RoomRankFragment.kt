/*
 * Shows a room ranking made of a top-three podium, a paged list below it and a row for the current
 * user's own room. The presenter, created from the `type` argument, pushes the podium through
 * showRankInfos and list pages through updateRankData. Each view that can open a room carries its
 * RankUserInfo as the `wastor_my` tag, and handleRoomClick reads it from there. Podium avatars
 * report taps through their AnimPlayCallback, while the own-row avatar uses a plain click
 * listener. The region delegate's area-selection and finish events, a first visible show and
 * refresh each ask the presenter to reload through onVisibilityChanged.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.rank.ui.fragment.WastorRegionDelegate
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager

class RoomRankFragment : BaseListFragment2<BaseLoader<Any>>(), ListenerEvent, Refreshable, RowClickListener {
    /**
     * Created on first use and handed out by getAdapter. It backs the paged list and gets this
     * fragment as its row and load-more listener.
     */
    private val adapter: RoomRankAdapter by lazy { RoomRankAdapter() }
    /**
     * Assigned in onCreateView, so any method that runs before the view is created would throw on
     * access.
     */
    lateinit var viewBinding: RoomRankFragmentBinding
    /**
     * Created in onViewCreated and cleared in onDestroy. The region id, region name and countdown
     * all go through it.
     */
    private var regionDelegate: WastorRegionDelegate? = null
    /**
     * Filled by providePresenter and also passed to the region delegate in onViewCreated.
     */
    var type = 0
    /**
     * Reads the rank type from the arguments and falls back to getDefaultType (0) when there are
     * no arguments or no key. For example, newInstance(TYPE_TWO) gives a presenter built with 2.
     */
    fun providePresenter(): VisibilityCallback {
        type = arguments?.getInt(PARAM_TYPE, getDefaultType()) ?: getDefaultType()
        return RoomRankPresenter(type)
    }

    override fun createContract(): MvpPresenter<*> = providePresenter()

    override fun obtainDataSource(): BaseLoader<Any>? = null

    /**
     * Resets all three podium slots by playing an empty animation with no dynamic info, blanking
     * their texts and hiding their containers. showRankInfos runs this first, so a rank that is
     * missing from a new list doesn't keep the previous occupant.
     */
    private fun clearViews() {
        val binding = viewBinding
        with(binding) {
            ivFirst.playWithInfo("", null)
            tvFirstDesc.text = ""
            tvFirstName.text = ""
            tvFirstHot.text = ""
            llFirst.setGone()
            ivSecond.playWithInfo("", null)
            tvSecondDesc.text = ""
            tvSecondName.text = ""
            tvSecondHot.text = ""
            llSecond.setGone()
            ivThird.playWithInfo("", null)
            tvThirdDesc.text = ""
            tvThirdName.text = ""
            tvThirdHot.text = ""
            llThird.setGone()
        }
    }

    /**
     * Sets up a horizontal badge row whose direction follows StringFormatter.isRtl. The layout
     * manager's scroll callback always answers false.
     */
    private fun setupRecycler(view: RecyclerView) {
        val linearLayoutManager = WastorWrapLinearLayoutManager(
            view.context, RecyclerView.HORIZONTAL, StringFormatter.isRtl()
        )
        linearLayoutManager.setCanScrollCallback {
            false
        }
        view.layoutManager = linearLayoutManager
        // showRankInfos and updateRankData only fill this list after an `is UserBadgeAdapter` check,
        // so a different adapter would leave the badges empty.
        view.adapter = UserBadgeAdapter()
    }

    /**
     * Loads the fixed backgrounds, prepares the four badge rows, hides both empty-state views
     * until data arrives, attaches the paged list and then wires the click handling and the region
     * delegate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding
        ImageLoader.getInstance().loadDrawable(R.drawable.wastor_rank_info_bg_top_room, binding.bgFirst)
        ImageLoader.getInstance().loadDrawable(R.drawable.wastor_shape_bg_rank_room_list, binding.header)
        setupRecycler(binding.recyclerFirst)
        setupRecycler(binding.recyclerSecond)
        setupRecycler(binding.recyclerThird)
        with(binding.noDataTop) {
            setMessageRes(R.string.wastor_no_ranking_data_room)
            hide()
        }

        with(binding.noData) {
            setMessageRes(R.string.wastor_no_ranking_data_room)
            hide()
        }
        val linearLayoutManager = WastorWrapLinearLayoutManager(activity)
        with(binding.recycler) {
            layoutManager = linearLayoutManager
            adapter = this@RoomRankFragment.getAdapter()
        }
        // The fragment serves as both the row-click listener and the load-more listener for the
        // paged list.
        getAdapter().setListener(this)
        getAdapter().setLoadMoreListener(this)
        ImageLoader.getInstance().loadDrawable(R.drawable.wastor_rank_bg_self_room, binding.layoutSelf.wastorRoot)
        setupRecycler(binding.layoutSelf.wastorRecyclerTitle)
        // Each podium image gets its own callback bound to its view, so handleRoomClick reads the
        // tag of the slot that was tapped.
        binding.ivFirst.delegate = object : AnimPlayCallback {
            override fun onAnimationEnd(tag: String?) {
                // Only a tap on the image registered under KEY through clickKey opens the room.
                // Other tags are ignored.
                if (KEY == tag) {
                    handleRoomClick(binding.ivFirst)
                }
            }
        }
        binding.ivSecond.delegate = object : AnimPlayCallback {
            override fun onAnimationEnd(tag: String?) {
                if (KEY == tag) {
                    handleRoomClick(binding.ivSecond)
                }
            }
        }
        binding.ivThird.delegate = object : AnimPlayCallback {
            override fun onAnimationEnd(tag: String?) {
                if (KEY == tag) {
                    handleRoomClick(binding.ivThird)
                }
            }
        }
        // The own-row avatar opens a room from the same `wastor_my` tag, which updateRankData sets
        // or clears.
        binding.layoutSelf.wastorIvAvater.setOnClickListener { handleRoomClick(binding.layoutSelf.wastorIvAvater) }
        regionDelegate = WastorRegionDelegate(this, view.findViewById(R.id.wastor_ll_ares_countdown), 2, type)
        // Area selection and countdown finish both call the presenter with false, the same call a
        // first visible show makes. refresh passes true instead.
        regionDelegate?.setOnAreaSelectedListener {
            ((presenter as VisibilityCallback?)?.onVisibilityChanged(false))

        }
        regionDelegate?.setOnFinishListener {
            ((presenter as VisibilityCallback?)?.onVisibilityChanged(false))

        }
    }

    /**
     * Inflates the binding before onViewCreated runs, which reads it right away.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = RoomRankFragmentBinding.inflate(inflater, container, false)
        return viewBinding.rootLayout
    }

    override fun onPageChanged(pageIndex: Int, countdown: Int) {
    }

    /**
     * Receives one page of the ranking list plus the own-room entry. Page 0 replaces the list, and
     * any later page is added after the rows already shown.
     */
    override fun updateRankData(pageIndex: Int, infos: List<RankUserInfo>?, selfInfos: List<RankUserInfo>?, countdown: Int) {
        // A null list skips the whole update, including the own row and the countdown. An empty
        // list still goes through.
        if (infos == null) return
        try {
            if (!isActive()) return
            val binding = viewBinding
            // Only the first page clears old rows and decides between the empty state and the
            // list.
            if (pageIndex == 0) {
                getAdapter().clearData()
                if (infos.isEmpty()) {
                    binding.noData.showWithIconAndMessage(R.drawable.wastor_load_no_data, R.string.wastor_no_ranking_data_room)
                } else {
                    binding.noData.hide()
                }
            }
            // An empty page turns load-more off. For example, page 3 with zero rows stops further
            // requests, while any non-empty page keeps it on.
            getAdapter().setEnableLoadMore(infos.isNotEmpty())
            getAdapter().addData(infos)
            val headerSelf = binding.header
            val self = binding.layoutSelf
            val layoutSelf = getAdapter().data
            // The header stays visible only while the adapter holds at least one row after this
            // page is added.
            headerSelf.setVisibleIf(layoutSelf.isNotEmpty())
            // The tag is cleared first, so when selfInfos is null or empty, a tap on the avatar
            // finds no RankUserInfo and handleRoomClick does nothing.
            self.wastorIvAvater.setTag(R.id.wastor_my, null)
            if (!selfInfos.isNullOrEmpty()) {
                val userInfo = selfInfos[0]
                self.wastorRoot.setVisible()
                self.wastorIvAvater.setTag(R.id.wastor_my, userInfo)
                ImageLoader.getInstance().load(userInfo.picUrl, self.wastorIvAvater)
                self.wastorTvRoomName.setText(userInfo.roomName)
                self.wastorTvUserName.setText(userInfo.nick)
                self.wastorTvHot.setText(StringFormatter.formatCount(userInfo.popularity))
                self.wastorTvRanking.setText(StringFormatter.formatRank(userInfo.rank))
                val medal = userInfo.levelInfo
                if (medal != null && !StringFormatter.isEmpty(medal.medal)) {
                    self.wastorIvRoomLevel.setVisible()
                    ImageLoader.getInstance().load(medal.medal, self.wastorIvRoomLevel)
                } else {
                    self.wastorIvRoomLevel.setGone()
                }
                self.wastorIvAvater.setTag(R.id.wastor_my, userInfo)
                // requireView throws without a view, so the flag is only loaded while the view
                // exists.
                if (view != null) {
                    CountryFlagLoader.load(userInfo.nationalFlag, requireView(), R.id.wastor_iv_national_flag)
                }
                // The noble badge comes first, followed by one badge per medal. For example,
                // nobleLevel 3 with two medals gives three badges, while nobleLevel 0 with no
                // medals gives an empty row.
                val list = mutableListOf<UserBadge>()
                if (userInfo.nobleLevel > 0) {
                    list.add(UserBadge(4, StringFormatter.getNobleIcon(userInfo.nobleLevel)))
                }
                userInfo.medal?.forEach {
                    list.add(UserBadge(2, it))
                }
                val titleAdapter = self.wastorRecyclerTitle.adapter
                if (titleAdapter is UserBadgeAdapter) {
                    titleAdapter.setItems(list)
                }
            } else {
                self.wastorRoot.setGone()
            }
            // The countdown is restarted with the value from every page that gets this far, not
            // only the first one.
            regionDelegate?.startCountdown(countdown)
        } catch (e: Exception) {
        }
    }

    @JvmName("getAdapterFn")

    private fun getAdapter(): RoomRankAdapter {
        return adapter
    }

    /**
     * Runs the base error handling, shows the message only when it is non-empty and marks the
     * pending load-more as failed.
     */
    override fun onError(error: String) {
        super<BaseListFragment2>.onError(error)
        if (!TextUtils.isEmpty(error)) showToast(error)
        getAdapter().loadMoreFail()
    }

    /**
     * Fills the podium from a list matched by each item's rank field, not by its position. An
     * empty list hides the podium and shows its empty state.
     */
    override fun showRankInfos(infos: List<RankUserInfo>) {
        if (!isActive()) return
        val binding = viewBinding
        clearViews()
        if (infos.isEmpty()) {
            binding.rankTop.setGone()
            binding.noDataTop.showWithIconAndMessage(R.drawable.wastor_load_no_data, R.string.wastor_no_ranking_data_room)
        } else {
            binding.rankTop.setVisible()
            binding.noDataTop.hide()
        }
        for (item in infos) {
            // reset per item: an item outside the top three fills no badge list
            var recyclerView: RecyclerView? = null
            // Only ranks 1, 2 and 3 have a slot. A duplicate rank overwrites the earlier item in
            // that slot, and rank 4 or 0 changes nothing.
            when (item.rank) {
                1 -> {
                    binding.llFirst.setVisible()
                    binding.ivFirst.setTag(R.id.wastor_my, item)
                    val dynamicInfo = AnimPlayer.PlayDynamicInfo()
                    val images = hashMapOf<String, AnimPlayer.ImageInfo>()
                    // Registering KEY as the click key makes a tap on the animation report KEY,
                    // which the callback set in onViewCreated matches before opening the room.
                    val click = arrayListOf(KEY)
                    dynamicInfo.clickKey = click
                    dynamicInfo.images = images
                    val hiddenInfo = item.hiddenInfo
                    // hidden rooms show their masked identity unless the user may see through it
                    if (null != hiddenInfo && !WastorApplication.canSeeHidden()) {
                        images[KEY] = AnimPlayer.ImageInfo(hiddenInfo.avatar, 140, 140)
                        binding.tvFirstDesc.text = hiddenInfo.nick
                        binding.tvFirstName.text = hiddenInfo.roomName
                    } else {
                        images[KEY] = AnimPlayer.ImageInfo(item.picUrl, 140, 140)
                        binding.tvFirstDesc.text = item.nick
                        binding.tvFirstName.text = item.roomName
                    }
                    binding.tvFirstHot.text = StringFormatter.formatCount(item.popularity)
                    // The avatar image under KEY is placed into the rank's animation file, sized
                    // 140 by 140.
                    binding.ivFirst.playWithInfo("wastor_svga/wastor_rank/wastor_room_rank_1.svga", dynamicInfo)
                    val medal = item.levelInfo
                    if (medal != null && !StringFormatter.isEmpty(medal.medal)) {
                        binding.ivFirstLevel.setVisible()
                        ImageLoader.getInstance().load(medal.medal, binding.ivFirstLevel)
                    } else {
                        binding.ivFirstLevel.setGone()
                    }
                    // Loads the flag into a view found by id under the fragment's root view.
                    CountryFlagLoader.load(item.nationalFlag, requireView(), R.id.wastor_iv_first_national_flag)
                    recyclerView = binding.recyclerFirst
                }
                2 -> {
                    binding.llSecond.setVisible()
                    // The second and third slots reload their backgrounds on every call, while the
                    // first slot's background is set once in onViewCreated.
                    ImageLoader.getInstance().loadDrawable(R.drawable.wastor_rank_info_bg_top2, binding.bgSecond)
                    binding.ivSecond.setTag(R.id.wastor_my, item)
                    val dynamicInfo = AnimPlayer.PlayDynamicInfo()
                    val images = hashMapOf<String, AnimPlayer.ImageInfo>()
                    dynamicInfo.images = images
                    val click = arrayListOf(KEY)
                    dynamicInfo.clickKey = click
                    val hiddenInfo = item.hiddenInfo
                    if (null != hiddenInfo && !WastorApplication.canSeeHidden()) {
                        images[KEY] = AnimPlayer.ImageInfo(hiddenInfo.avatar, 140, 140)
                        binding.tvSecondDesc.text = hiddenInfo.nick
                        binding.tvSecondName.text = hiddenInfo.roomName
                    } else {
                        images[KEY] = AnimPlayer.ImageInfo(item.picUrl, 140, 140)
                        binding.tvSecondDesc.text = item.nick
                        binding.tvSecondName.text = item.roomName
                    }
                    binding.tvSecondHot.text = StringFormatter.formatCount(item.popularity)
                    binding.ivSecond.playWithInfo("wastor_svga/wastor_rank/wastor_room_rank_2.svga", dynamicInfo)
                    val medal = item.levelInfo
                    if (medal != null && !StringFormatter.isEmpty(medal.medal)) {
                        binding.ivSecondLevel.setVisible()
                        ImageLoader.getInstance().load(medal.medal, binding.ivSecondLevel)
                    } else {
                        binding.ivSecondLevel.setGone()
                    }
                    CountryFlagLoader.load(item.nationalFlag, requireView(), R.id.wastor_iv_second_national_flag)
                    recyclerView = binding.recyclerSecond
                }
                3 -> {
                    binding.llThird.setVisible()
                    ImageLoader.getInstance().loadDrawable(R.drawable.wastor_rank_info_bg_top3, binding.bgThird)
                    binding.ivThird.setTag(R.id.wastor_my, item)
                    val dynamicInfo = AnimPlayer.PlayDynamicInfo()
                    val images = hashMapOf<String, AnimPlayer.ImageInfo>()
                    val click = arrayListOf(KEY)
                    dynamicInfo.clickKey = click
                    dynamicInfo.images = images
                    val hiddenInfo = item.hiddenInfo
                    if (null != hiddenInfo && !WastorApplication.canSeeHidden()) {
                        images[KEY] = AnimPlayer.ImageInfo(hiddenInfo.avatar, 140, 140)
                        binding.tvThirdDesc.text = hiddenInfo.nick
                        binding.tvThirdName.text = hiddenInfo.roomName
                    } else {
                        images[KEY] = AnimPlayer.ImageInfo(item.picUrl, 140, 140)
                        binding.tvThirdDesc.text = item.nick
                        binding.tvThirdName.text = item.roomName
                    }
                    binding.tvThirdHot.text = StringFormatter.formatCount(item.popularity)
                    binding.ivThird.playWithInfo("wastor_svga/wastor_rank/wastor_room_rank_3.svga", dynamicInfo)
                    val medal = item.levelInfo
                    if (medal != null && !StringFormatter.isEmpty(medal.medal)) {
                        binding.ivThirdLevel.setVisible()
                        ImageLoader.getInstance().load(medal.medal, binding.ivThirdLevel)
                    } else {
                        binding.ivThirdLevel.setGone()
                    }
                    CountryFlagLoader.load(item.nationalFlag, requireView(), R.id.wastor_iv_third_national_flag)
                    recyclerView = binding.recyclerThird
                }
            }

            // Builds the badge row in the same order as updateRankData: the noble badge first,
            // then the medals.
            if (null != recyclerView) {
                val list = mutableListOf<UserBadge>()
                if (item.nobleLevel > 0) {
                    list.add(UserBadge(4, StringFormatter.getNobleIcon(item.nobleLevel)))
                }
                item.medal?.forEach {
                    list.add(UserBadge(2, it))
                }
                val titleAdapter = recyclerView.adapter
                if (titleAdapter is UserBadgeAdapter) {
                    titleAdapter.setItems(list)
                }
            }
        }
    }

    /**
     * Asks the presenter to reload with true, unlike the false used by first visibility and region
     * events.
     */
    override fun refresh() {
        ((presenter as VisibilityCallback?)?.onVisibilityChanged(true))
    }

    /**
     * Opens a room only for a tagged RankUserInfo with a positive rid and no hiddenInfo. For
     * example, rid 0, a hidden room or an untagged view does nothing.
     */
    fun handleRoomClick(view: View?) {
        val userInfo = view?.getTag(R.id.wastor_my) as? RankUserInfo
        if (userInfo != null && userInfo.rid > 0 && userInfo.hiddenInfo == null) {
            val roomInfo = RoomProfile()
            // RoomProfile takes the room id as a string, for example rid 1024 becomes "1024".
            roomInfo.setRid(userInfo.rid.toString())
            RoomCore.getInstance().enterRoom(roomInfo)
            // Sends an entrance event after the enter call, so the event is only recorded for
            // rooms that passed the check above.
            JsonParams.JsonParamsBuilder("app_room_entrance").put("room_entrance", "派对推荐-榜单").build().send()
        }
    }

    /**
     * Returns 0 while no delegate exists, that is before onViewCreated or after onDestroy.
     */
    override fun getRegionId(): Int {
        return regionDelegate?.regionId ?: 0
    }

    // "global" when no region delegate exists yet
    override fun getRegionName(): String {
        return regionDelegate?.areaKey ?: if (regionDelegate == null) "global" else ""
    }

    /**
     * Reloads only on the first time the fragment becomes visible, and clears the list before
     * asking the presenter.
     */
    override fun onUserVisible(first: Boolean, visible: Boolean) {
        if (visible && first) {
            getAdapter().clearData()
            ((presenter as VisibilityCallback?)?.onVisibilityChanged(false))
        }
    }

    fun onStateChanged(state: Int) {
    }

    /**
     * Swaps in empty listeners before dropping the delegate, so its area-selection and finish
     * events no longer reach the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        regionDelegate?.setOnAreaSelectedListener {

        }
        regionDelegate?.setOnFinishListener {

        }
        regionDelegate = null
    }

    /**
     * PARAM_TYPE is the argument key read by providePresenter, and KEY is both the image key and
     * the click key of the podium animations.
     */
    companion object {
        val PARAM_TYPE = "param_type"
        val KEY = "key"
        val TYPE_ONE = 1
        val TYPE_TWO = 2
        fun getDefaultType(): Int {
            return 0
        }

        /**
         * Stores the type under PARAM_TYPE so that providePresenter can read it back when the
         * presenter is created.
         */
        fun newInstance(type: Int): RoomRankFragment {
            val args = Bundle()
            val fragment = RoomRankFragment()
            args.putInt(PARAM_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
