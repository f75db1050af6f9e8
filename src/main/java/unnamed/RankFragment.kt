/*
 * Shows a ranking page with three parts: a podium for the entries ranked 1 to 3, a paged list of
 * the other entries, and a row for the current user's own entry. A RankPresenter is built from the
 * "param_rank" and "param_type" arguments. It calls back showRankList to fill the podium and
 * onDataLoaded to fill the list pages and the self row. onViewCreated must run before either
 * callback, because it fills the lateinit viewBinding and gives every badge list its adapter. The
 * rank value picks the icons, backgrounds, animation files and empty-state text. A region delegate
 * triggers a reload when an area is picked or its countdown ends. Tapping a podium avatar or the
 * self avatar enters that user's room when they are in one, or otherwise opens their profile.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.rank.ui.fragment.WastorRegionDelegate
import com.torlarex.wparty.widget.view.WastorUidView
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView
import com.torlarex.wparty.widget.view.animplay.AnimPlayer
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import miller.MillerParty
import unnamed.ViewUtils.setGone
import unnamed.ViewUtils.setVisible

/**
 * Passes itself to the list adapter as both load-more listener and row listener in onViewCreated.
 * As a Refreshable, its refresh() asks the presenter for a forced reload.
 */
class RankFragment : BaseListFragment2<BaseLoader<Any>>(), RankView, Refreshable, RowClickListener {

    /**
     * Assigned in onCreateView. Every method that touches the views reads it, so a call before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: RankFragmentBinding

    /**
     * Created in onViewCreated and set to null in onDestroy. While it is null, getRegionName
     * answers "global", and the countdown restart in onDataLoaded is skipped.
     */
    private var regionDelegate: WastorRegionDelegate? = null

    /**
     * Read once from the arguments and then cached. Missing arguments or a missing key give 0. The
     * code below treats 0, 1 and 5 as distinct cases, and every other value falls into the default
     * branches.
     */
    private val rankParam by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        arguments?.getInt("param_rank", 0) ?: 0
    }

    private val typeParam by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        arguments?.getInt("param_type", 0) ?: 0
    }

    /**
     * Rank 0 or 5 gives the gold icon, and any other rank gives the red heart. For example, rank 1
     * gets the heart and rank 5 gets gold.
     */
    private val iconResLazy by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (getRankValue() != 0 && getRankValue() != 5)
            R.drawable.wastor_ic_red_heart
        else
            R.drawable.wastor_gold
    }

    /**
     * Built once per fragment instance with the icon and rank, so it keeps its items if the view
     * is recreated. onViewCreated attaches it to the main recyclerview.
     */
    private val adapterLazy by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        RankListAdapter(getIconResId(), getRankValue())
    }

    /**
     * Each list gets its own fresh UserBadgeAdapter. showRankList and onDataLoaded fill lists through
     * an "as? UserBadgeAdapter" cast, so a list that skipped this setup silently shows nothing.
     */
    private fun setupRecycler(view: RecyclerView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Horizontal badge strip. Whether it is reversed comes from
        // StringFormatter.isReverseLayout().
        val manager = WastorWrapLinearLayoutManager(
            view.context,
            RecyclerView.HORIZONTAL,
            StringFormatter.isReverseLayout()
        )
        // Supplies a callback that always returns false as this manager's can-scroll check.
        manager.setCanScrollCallback(RankAlwaysFalse)
        view.layoutManager = manager
        view.adapter = UserBadgeAdapter()
    }

    private fun getIconResId(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return iconResLazy
    }

    private fun getAdapter(): RankListAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return adapterLazy
    }

    private fun getEmptyTextRes(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Rank 1 gets the charm text and rank 5 the game text. Rank 0 and all other values get the
        // gift text.
        return when (getRankValue()) {
            1 -> R.string.wastor_no_ranking_data_charm
            5 -> R.string.wastor_no_ranking_data_game
            else -> R.string.wastor_no_ranking_data_gift
        }
    }

    private fun getRankValue(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return rankParam
    }

    private fun readTypeValue(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return typeParam
    }

    /**
     * Clears all three podium slots. It stops their animations by playing an empty path with no
     * info, hides the online and in-room markers, blanks the name and score, and hides the slot.
     * showRankList calls this first, so a slot absent from the new list stays hidden. For example,
     * a two-item list leaves llThird gone.
     */
    private fun resetRankViews() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewBinding.ivFirst.playWithInfo("", null)
        viewBinding.viewOnlineFirst.run {
            setGone(tvOnLine)
            setGone(ivInTheRoom)
        }
        viewBinding.tvFirstName.setText("")
        viewBinding.tvFirstHot.setText("")
        setGone(viewBinding.llFirst)
        viewBinding.ivSecond.playWithInfo("", null)
        viewBinding.viewOnlineSecond.run {
            setGone(tvOnLine)
            setGone(ivInTheRoom)
        }
        viewBinding.tvSecondName.setText("")
        viewBinding.tvSecondHot.setText("")
        setGone(viewBinding.llSecond)
        viewBinding.ivThird.playWithInfo("", null)
        viewBinding.viewOnlineThird.run {
            setGone(tvOnLine)
            setGone(ivInTheRoom)
        }
        viewBinding.tvThirdName.setText("")
        viewBinding.tvThirdHot.setText("")
        setGone(viewBinding.llThird)
    }

    /**
     * The RankItem is read from the view's R.id.wastor_my tag. showRankList sets that tag on the
     * podium avatars, and onDataLoaded sets it on the self avatar. A missing tag or a tag that is
     * not a RankItem does nothing.
     */
    private fun openUserInfo(view: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        (view.getTag(R.id.wastor_my) as? RankItem)?.let { item ->
            if (item.hiddenInfo != null && !WastorApplication.isLoggedIn && item.userId != WastorApplication.userInfo.uid) {
                // A hidden-identity entry opens nothing for a logged-out viewer, unless the entry
                // is the viewer's own uid.
                return
            }
            when {
                // A nonzero roomId means the user is in a room. The viewer enters that room,
                // passing the user's id, instead of opening the profile.
                item.roomId != 0 -> {
                    val entryInfo = RoomProfile()
                    entryInfo.setRid("" + item.roomId)
                    RoomCore.getInstance().enterRoomWithFlag(entryInfo, item.userId)
                    // Logs an app_room_entrance event with a fixed entrance label and an empty
                    // room_order.
                    JsonParams.JsonParamsBuilder("app_room_entrance").put("room_entrance", "\u5728\u623f\u7528\u6237\u5934\u50cf")
                        .put("room_order", "").build().send()
                }
                else -> WastorUserInfoDetailsActivity.launch(activity, item.userId)
            }
        }
    }

    /**
     * The presenter receives both arguments read through the lazy fields, so it sees the same rank
     * and type as the views.
     */
    fun createPresenter(): RankContract {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return RankPresenter(getRankValue(), readTypeValue())
    }

    /**
     * The base class obtains its presenter here. The result is a RankContract, which the other
     * methods cast back to.
     */
    override fun createContract(): MvpPresenter<*> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return createPresenter()
    }

    /**
     * The only caller in this class that passes true to onResult. Area changes, countdown end and
     * visible-empty loads all pass false.
     */
    override fun refresh() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        (presenter as RankContract?)?.onResult(true)
    }

    /**
     * Returns no data source. Loading goes through the presenter instead.
     */
    override fun obtainDataSource(): BaseLoader<Any>? = null

    /**
     * Loads only when the page becomes visible, its view exists and the list is still empty.
     * Returning to a page that already has rows therefore does not reload it.
     */
    override fun onUserVisible(isFirstVisible: Boolean, visible: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val loaded = view != null
        if (visible && loaded && getAdapter().itemCount == 0) {
            getAdapter().clearItems()
            (presenter as RankContract?)?.onResult(false)
        }
    }

    /**
     * A null list, or a call while the fragment is not active, changes nothing.
     */
    override fun showRankList(list: List<RankItem?>?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (list != null && isActive()) {
            val viewBindingRef = viewBinding
            resetRankViews()
            // An empty list hides the podium block and shows the no-data view with the rank's
            // empty text.
            if (list.isEmpty()) {
                setGone(viewBindingRef.llRankTop)
                viewBindingRef.noDataTop.showWithIconAndMessage(R.drawable.wastor_load_no_data, getEmptyTextRes())
            } else {
                setVisible(viewBindingRef.llRankTop)
                viewBindingRef.noDataTop.hide()
            }
            // Each non-null item is placed by its own rank field: 1, 2 or 3. Items with any other
            // rank are skipped, and their badge list variables stay null. If two items share a
            // rank, the later one overwrites the slot.
            list.forEach { item ->
                if (item != null) {
                    var medalListView: RecyclerView? = null
                    var titleListView: RecyclerView? = null
                    var goodNumListView: RecyclerView? = null
                    val width = DensityUtils.dpToPx(16f)
                    val height = DensityUtils.dpToPx(16f)
                    LinearLayout.LayoutParams(width, height)
                        .apply { marginEnd = DensityUtils.dpToPx(2f) }
                    when (item.rank) {
                        1 -> {
                            // Both markers are hidden first, so only the branch below can show one
                            // again.
                            setGone(viewBindingRef.viewOnlineFirst.tvOnLine)
                            setGone(viewBindingRef.viewOnlineFirst.ivInTheRoom)
                            // The avatar image is registered under "key", and "key" is listed as
                            // the clickable key. The delegate set in onViewCreated opens the
                            // profile when it reports tag "key".
                            val dynamicInfo = AnimPlayer.PlayDynamicInfo()
                            val images = HashMap<String, AnimPlayer.ImageInfo>()
                            val clickKey = ArrayList<String>()
                            clickKey.add("key")
                            dynamicInfo.clickKey = clickKey
                            dynamicInfo.images = images
                            // The real avatar, nick and presence are shown when the entry has no
                            // hidden info, or when the viewer is logged in. Otherwise the
                            // hiddenInfo avatar and nick are shown, and both markers stay hidden.
                            if (item.hiddenInfo == null || WastorApplication.isLoggedIn) {
                                images["key"] = AnimPlayer.ImageInfo(item.avatar, 100, 100)
                                viewBindingRef.tvFirstName.setText(item.nick)
                                // Being in a room takes precedence over being online. The online
                                // label shows only when the first visibilityFlags entry is 0, and
                                // a null visibilityFlags leaves it hidden.
                                if (item.roomId != 0) {
                                    setVisible(viewBindingRef.viewOnlineFirst.ivInTheRoom)
                                } else {
                                    item.visibilityFlags?.let {
                                        viewBindingRef.viewOnlineFirst.tvOnLine.visibility = if (it[0] == 0) View.VISIBLE else View.GONE
                                    }
                                }
                            } else {
                                images["key"] = AnimPlayer.ImageInfo(item.hiddenInfo.avatar, 100, 100)
                                viewBindingRef.tvFirstName.setText(item.hiddenInfo.nick)
                            }
                            // The score text is formatted with StringFormatter.formatCount.
                            viewBindingRef.tvFirstHot.text = StringFormatter.formatCount(item.hot)
                            viewBindingRef.ivFirst.apply {
                                // Rank 0 plays the gift animation and rank 5 the game animation.
                                // Any other rank plays the generic one.
                                when (getRankValue()) {
                                    0 -> playWithInfo("wastor_svga/wastor_rank/wastor_gift_rank_1.svga", dynamicInfo)
                                    5 -> playWithInfo("wastor_svga/wastor_rank/wastor_game_rank_1.svga", dynamicInfo)
                                    else -> playWithInfo("wastor_svga/wastor_rank/wastor_other_rank_1.svga", dynamicInfo)
                                }
                            }
                            ShimmerStyler.applyShimmerStyle(item.wealthLevel, viewBindingRef.shimmerFirst)
                            setVisible(viewBindingRef.llFirst)
                            // This tag is what openUserInfo reads when the avatar is tapped.
                            viewBindingRef.ivFirst.setTag(R.id.wastor_my, item)
                            // The flag view is found by its id inside the root view.
                            CountryFlagLoader.load(item.countryCode, viewBindingRef.ivFirstNationalFlag.rootView, viewBindingRef.ivFirstNationalFlag.id)
                            // Hands this slot's three badge lists to the shared fill code after
                            // the when block.
                            medalListView = viewBindingRef.rvFirstMedal
                            titleListView = viewBindingRef.rvFirstTitle
                            goodNumListView = viewBindingRef.rvFirstGoodNum
                        }
                        // Same steps as slot 1, but for the second slot. It also loads a
                        // background image, while slot 1's background is set by rank in
                        // onViewCreated.
                        2 -> {
                            setGone(viewBindingRef.viewOnlineSecond.tvOnLine)
                            setGone(viewBindingRef.viewOnlineSecond.ivInTheRoom)
                            val dynamicInfo = AnimPlayer.PlayDynamicInfo()
                            val images = HashMap<String, AnimPlayer.ImageInfo>()
                            dynamicInfo.images = images
                            val clickKey = ArrayList<String>()
                            clickKey.add("key")
                            dynamicInfo.clickKey = clickKey
                            if (item.hiddenInfo == null || WastorApplication.isLoggedIn) {
                                images["key"] = AnimPlayer.ImageInfo(item.avatar, 100, 100)
                                viewBindingRef.tvSecondName.setText(item.nick)
                                if (item.roomId != 0) {
                                    setVisible(viewBindingRef.viewOnlineSecond.ivInTheRoom)
                                } else {
                                    item.visibilityFlags?.let {
                                        viewBindingRef.viewOnlineSecond.tvOnLine.visibility = if (it[0] == 0) View.VISIBLE else View.GONE
                                    }
                                }
                            } else {
                                images["key"] = AnimPlayer.ImageInfo(item.hiddenInfo.avatar, 100, 100)
                                viewBindingRef.tvSecondName.setText(item.hiddenInfo.nick)
                            }
                            viewBindingRef.tvSecondHot.text = StringFormatter.formatCount(item.hot)
                            viewBindingRef.ivSecond.apply {
                                when (getRankValue()) {
                                    0 -> playWithInfo("wastor_svga/wastor_rank/wastor_gift_rank_2.svga", dynamicInfo)
                                    5 -> playWithInfo("wastor_svga/wastor_rank/wastor_game_rank_2.svga", dynamicInfo)
                                    else -> playWithInfo("wastor_svga/wastor_rank/wastor_other_rank_2.svga", dynamicInfo)
                                }
                            }
                            ShimmerStyler.applyShimmerStyle(item.wealthLevel, viewBindingRef.shimmerSecond)
                            // The slot-2 background is a fixed drawable, whatever the rank.
                            ImageLoader.getInstance().load(R.drawable.wastor_rank_info_bg_top2, viewBindingRef.bgSecond)
                            setVisible(viewBindingRef.llSecond)
                            viewBindingRef.ivSecond.setTag(R.id.wastor_my, item)
                            CountryFlagLoader.load(item.countryCode, viewBindingRef.ivSecondNationalFlag.rootView, viewBindingRef.ivSecondNationalFlag.id)
                            medalListView = viewBindingRef.rvSecondMedal
                            titleListView = viewBindingRef.rvSecondTitle
                            goodNumListView = viewBindingRef.rvSecondGoodNum
                        }
                        // Same steps as slot 2, but for the third slot, with its own fixed
                        // background.
                        3 -> {
                            setGone(viewBindingRef.viewOnlineThird.tvOnLine)
                            setGone(viewBindingRef.viewOnlineThird.ivInTheRoom)
                            val dynamicInfo = AnimPlayer.PlayDynamicInfo()
                            val images = HashMap<String, AnimPlayer.ImageInfo>()
                            dynamicInfo.images = images
                            val clickKey = ArrayList<String>()
                            clickKey.add("key")
                            dynamicInfo.clickKey = clickKey
                            if (item.hiddenInfo == null || WastorApplication.isLoggedIn) {
                                images["key"] = AnimPlayer.ImageInfo(item.avatar, 100, 100)
                                viewBindingRef.tvThirdName.setText(item.nick)
                                if (item.roomId != 0) {
                                    setVisible(viewBindingRef.viewOnlineThird.ivInTheRoom)
                                } else {
                                    item.visibilityFlags?.let {
                                        viewBindingRef.viewOnlineThird.tvOnLine.visibility = if (it[0] == 0) View.VISIBLE else View.GONE
                                    }
                                }
                            } else {
                                images["key"] = AnimPlayer.ImageInfo(item.hiddenInfo.avatar, 100, 100)
                                viewBindingRef.tvThirdName.setText(item.hiddenInfo.nick)
                            }
                            viewBindingRef.tvThirdHot.text = StringFormatter.formatCount(item.hot)
                            viewBindingRef.ivThird.apply {
                                when (getRankValue()) {
                                    0 -> playWithInfo("wastor_svga/wastor_rank/wastor_gift_rank_3.svga", dynamicInfo)
                                    5 -> playWithInfo("wastor_svga/wastor_rank/wastor_game_rank_3.svga", dynamicInfo)
                                    else -> playWithInfo("wastor_svga/wastor_rank/wastor_other_rank_3.svga", dynamicInfo)
                                }
                            }
                            ShimmerStyler.applyShimmerStyle(item.wealthLevel, viewBindingRef.shimmerThird)
                            ImageLoader.getInstance().load(R.drawable.wastor_rank_info_bg_top3, viewBindingRef.bgThird)
                            setVisible(viewBindingRef.llThird)
                            viewBindingRef.ivThird.setTag(R.id.wastor_my, item)
                            CountryFlagLoader.load(item.countryCode, viewBindingRef.ivThirdNationalFlag.rootView, viewBindingRef.ivThirdNationalFlag.id)
                            medalListView = viewBindingRef.rvThirdMedal
                            titleListView = viewBindingRef.rvThirdTitle
                            goodNumListView = viewBindingRef.rvThirdGoodNum
                        }
                    }
                    // A uid badge is added only when uidText and uidLevel are both non-empty and
                    // uidText parses to a number above 0. For example, uidText "0" gives an empty
                    // list. setItems is called either way, so badges from an earlier list are
                    // cleared.
                    goodNumListView?.let {
                        val goodNumList = ArrayList<Any>()
                        val uid = item.uidText
                        if (uid != null && !StringUtils.isEmpty(uid)) {
                            val uidText = item.uidLevel
                            if (uidText != null && !StringUtils.isEmpty(uidText) && StringFormatter.parseInt(item.uidText) > 0) {
                                goodNumList.add(WastorUidView.create(StringFormatter.parseInt(item.uidText), item.uidLevel))
                            }
                        }
                        (it.adapter as? UserBadgeAdapter)?.setItems(goodNumList)
                    }
                    titleListView?.let {
                        val titleList = ArrayList<Any>()
                        // Badge type 4 holds the wealth drawable and is added only for wealthLevel
                        // > 0. A title badge is added only for titleLevel > 0.
                        if (item.wealthLevel > 0) titleList.add(UserBadge(4, WastorUserTitleWealthLevelView.getWealthDrawable(item.wealthLevel)))
                        if (item.titleLevel > 0) titleList.add(WastorUserTitleWealthLevelView.createLevelInfo(item.titleLevel))
                        (it.adapter as? UserBadgeAdapter)?.setItems(titleList)
                    }
                    medalListView?.let {
                        val medalList = ArrayList<Any>()
                        // Each medal becomes a type-2 badge. Null medals give an empty list, which
                        // clears the strip.
                        item.medals?.forEach { medal -> medalList.add(UserBadge(2, medal)) }
                        (it.adapter as? UserBadgeAdapter)?.setItems(medalList)
                    }
                }
            }
        }
    }

    fun onPageSelect(pageIndex: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * Answers "global" when there is no delegate, either before onViewCreated or after onDestroy.
     * It answers an empty string when the delegate's areaKey is null.
     */
    override fun getRegionName(): String {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val delegate = regionDelegate ?: return "global"
        return delegate.areaKey ?: ""
    }

    /**
     * The delegate reference is released after the base teardown, so getRegionName falls back to
     * "global" from then on.
     */
    override fun onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onDestroy()
        regionDelegate = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Inflated without attaching, because the fragment manager adds the returned root itself.
        viewBinding = RankFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // All nine podium badge lists, plus the self row's title and medal lists, get their
        // adapters here. showRankList and onDataLoaded rely on this setup to fill them.
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            setupRecycler(rvFirstTitle)
            setupRecycler(rvFirstMedal)
            setupRecycler(rvFirstGoodNum)
            setupRecycler(rvSecondTitle)
            setupRecycler(rvSecondMedal)
            setupRecycler(rvSecondGoodNum)
            setupRecycler(rvThirdTitle)
            setupRecycler(rvThirdMedal)
            setupRecycler(rvThirdGoodNum)
            // Each score label gets the rank's icon (gold or heart) as its start drawable, and so
            // does the self row's label.
            tvFirstHot.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getIconResId(),
                0,
                0,
                0
            )
            tvSecondHot.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getIconResId(),
                0,
                0,
                0
            )
            tvThirdHot.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getIconResId(),
                0,
                0,
                0
            )
            layoutSelf.hotText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                getIconResId(),
                0,
                0,
                0
            )
            setupRecycler(layoutSelf.titleList)
            setupRecycler(layoutSelf.medalList)
            // Both empty views get the rank's message now and stay hidden until a callback reports
            // an empty result.
            noData.apply {
                setMessageRes(getEmptyTextRes())
                hide()
            }
            noDataTop.apply {
                setMessageRes(getEmptyTextRes())
                hide()
            }
            // The main list holds the paged entries. Its item view cache size is set to 0.
            recyclerview.apply {
                layoutManager = WastorWrapLinearLayoutManager(activity)
                setHasFixedSize(true)
                setItemViewCacheSize(0)
                // The qualifier is needed here. Inside recyclerview.apply, an unqualified
                // getAdapter() would resolve to RecyclerView's own getter instead of this
                // fragment's RankListAdapter.
                adapter = this@RankFragment.getAdapter()
            }
            // Sets the slot-1 background: rank 1 gets charm and rank 5 gets game. Rank 0 and all
            // other ranks get gift.
            ImageLoader.getInstance().load(
                when (getRankValue()) {
                    0 -> R.drawable.wastor_rank_info_bg_top_gift
                    1 -> R.drawable.wastor_rank_info_bg_top_charm
                    5 -> R.drawable.wastor_rank_info_bg_top_game
                    else -> R.drawable.wastor_rank_info_bg_top_gift
                },
                bgFirst
            )
            // The list header background follows the same rank mapping as the slot-1 background.
            ImageLoader.getInstance().load(
                when (getRankValue()) {
                    0 -> R.drawable.wastor_shape_bg_rank_gift_list
                    1 -> R.drawable.wastor_shape_bg_rank_charm_list
                    5 -> R.drawable.wastor_shape_bg_rank_game_list
                    else -> R.drawable.wastor_shape_bg_rank_gift_list
                },
                header
            )
            // The fragment acts as the adapter's load-more listener and row listener.
            getAdapter().setLoadMoreListener(this@RankFragment)
            getAdapter().setListener(this@RankFragment)
            when (getRankValue()) {
                // The self row background uses the charm drawable for rank 1 and the game drawable
                // for rank 5. Any other rank gets the gift drawable.
                1 -> ImageLoader.getInstance().load(R.drawable.wastor_rank_bg_self_charm, layoutSelf.root)
                5 -> ImageLoader.getInstance().load(R.drawable.wastor_rank_bg_self_game, layoutSelf.root)
                else -> ImageLoader.getInstance().load(R.drawable.wastor_rank_bg_self_gift, layoutSelf.root)
            }
            // The animation views report tags through this callback. Only the "key" tag registered
            // in showRankList opens the entry stored on that view.
            ivFirst.delegate = object : AnimPlayCallback {
                override fun onAnimationEnd(tag: String?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    if ("key" == tag)
                        openUserInfo(ivFirst)
                }
            }
            ivSecond.delegate = object : AnimPlayCallback {
                override fun onAnimationEnd(tag: String?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    if ("key" == tag)
                        openUserInfo(ivSecond)
                }
            }
            ivThird.delegate = object : AnimPlayCallback {
                override fun onAnimationEnd(tag: String?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    if ("key" == tag)
                        openUserInfo(ivThird)
                }
            }
            // The self avatar's tag is set in onDataLoaded and may be null, in which case a tap
            // does nothing.
            layoutSelf.avatarImage.setOnClickListener {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                openUserInfo(layoutSelf.avatarImage)
            }
            // The delegate drives the aresCountdown view using the same rank and type as the
            // presenter.
            regionDelegate = WastorRegionDelegate(
                this@RankFragment,
                aresCountdown,
                getRankValue(),
                readTypeValue()
            )
            // Picking an area reloads the data, and so does the countdown finishing, through the
            // listener below.
            regionDelegate!!.setOnAreaSelectedListener {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                (presenter as RankContract?)?.onResult(false)
            }
            regionDelegate?.setOnFinishListener {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                (presenter as RankContract?)?.onResult(false)
            }
        }
    }

    /**
     * Runs the base error handling, shows a toast only for a non-empty message, then marks the
     * load-more as failed.
     */
    override fun onLoadError(error: String) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onError(error)
        if (!TextUtils.isEmpty(error)) {
            showToast(error)
        }
        getAdapter().loadMoreFail()
    }

    /**
     * The page argument selects how the rows are applied: page 0 replaces the list, and any other
     * page appends to it. The top argument fills the self row, and seconds restarts the region
     * countdown.
     */
    override fun onDataLoaded(
        list: List<RankItem>?,
        top: RankItem?,
        page: Int,
        seconds: Int
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A null list, or a call while the fragment is not active, is ignored. This includes the
        // top row and the countdown.
        if (list != null && isActive()) {
            viewBinding.apply {
                // Page 0 is the first page. It clears the old rows and decides whether the no-data
                // view shows.
                if (page == 0) {
                    getAdapter().clearItems()
                    if (list.isEmpty()) {
                        noData.showWithIconAndMessage(
                            R.drawable.wastor_load_no_data,
                            getEmptyTextRes()
                        )
                    } else {
                        noData.hide()
                    }
                }
                // Load-more stays on only while a page returns items. For example, an empty page 2
                // appends nothing and stops further paging.
                getAdapter().setEnableLoadMore(!list.isEmpty())
                getAdapter().appendItems(list)
                // The header shows whenever the adapter holds any rows, counting earlier pages
                // too.
                header.setVisibleIf(getAdapter().data.isNotEmpty())
                layoutSelf.apply {
                    // The tag is set even when top is null. openUserInfo then finds no RankItem,
                    // so a tap on the self avatar does nothing.
                    avatarImage.setTag(R.id.wastor_my, top)
                    top?.let {
                        hotText.text = StringFormatter.formatCount(it.hot)
                        rankingText.text =
                            StringFormatter.formatRank(it.rank)
                        ImageLoader.getInstance().loadUrl(it.avatar, avatarImage)
                        avatarImage.setTag(R.id.wastor_my, it)
                        nameText.text = it.nick
                        ShimmerStyler.applyShimmerStyle(it.wealthLevel, shimmerLayout)
                        val layoutParams =
                            LinearLayout.LayoutParams(DensityUtils.dpToPx(16f), DensityUtils.dpToPx(16f))
                        layoutParams.marginEnd = DensityUtils.dpToPx(2f)
                        // Badges and the flag are refreshed only with the first page. Later pages
                        // update only the score, rank, avatar, name and shimmer.
                        if (page == 0) {
                            val titleItems = ArrayList<Any>()
                            if (it.wealthLevel > 0) titleItems.add(UserBadge(4, WastorUserTitleWealthLevelView.getWealthDrawable(it.wealthLevel)))
                            if (it.titleLevel > 0) titleItems.add(WastorUserTitleWealthLevelView.createLevelInfo(it.titleLevel))
                            val medalItems = ArrayList<Any>()
                            if (it.medals != null && it.medals.size > 0) {
                                for (i in 0 until it.medals.size) {
                                    val url = it.medals[i]
                                    medalItems.add(UserBadge(2, url))
                                }
                            }
                            // The flag view is found by R.id.wastor_ivNationalFlag inside the
                            // whole fragment root.
                            CountryFlagLoader.load(it.countryCode, viewBinding.root, R.id.wastor_ivNationalFlag)
                            (titleList.adapter as? UserBadgeAdapter)?.setItems(titleItems)
                            (medalList.adapter as? UserBadgeAdapter)?.setItems(medalItems)
                        }
                    }
                }
                // Each successful load restarts the countdown with the seconds sent by the
                // presenter.
                regionDelegate?.startCountdown(seconds)
            }
        }
    }

    fun onScrolled(dx: Int, dy: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /**
     * Holds the factory for this fragment.
     */
    companion object RankFragmentFactory {
        /**
         * Stores rank and type under the keys that rankParam and typeParam read. A fragment
         * created any other way sees 0 for both.
         */
        fun newInstance(rank: Int, type: Int): RankFragment {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val args = Bundle()
            val fragment = RankFragment()
            args.putInt("param_type", type)
            args.putInt("param_rank", rank)
            fragment.arguments = args
            return fragment
        }
    }
}
