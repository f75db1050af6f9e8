/*
 * Shows a user contribution ranking: it fetches ranked users in slices, puts the top three of the
 * first slice on a podium header and the rest in a list, and shows a separate row for the viewer's
 * own rank. Loading starts the first time the page is selected after its view is created.
 * loadDatas then runs the request on the IO dispatcher and, on success, hands the top three to
 * submitRankList and the other rows to bindSelfInfo. pageIndex is shared state: it is the offset
 * sent to the server, it grows by each slice's size, and it also tells a returning response
 * whether it is still current. Tapping an avatar opens that user's details page, and the
 * empty-state action closes the host and opens the gift panel.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wparty.widget.view.WastorQRecyclerView
import com.torlarex.wparty.widget.view.WastorUidView
import com.torlarex.wparty.widget.view.WastorUserTitleWealthLevelView
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RankInUserFragment:BasePageFragment(),Refreshable,UserRankAdapter.BossClickListener,View.OnClickListener,PageVisibilityListener {

    private lateinit var viewBinding: RankInUserBinding

    /**
     * Lazy, so it reads type on first access. It must first be touched after onCreateView has read
     * the arguments, or the adapter is built with type 0. The first access comes in onViewCreated.
     */
    val rankAdapter: UserRankAdapter by lazy { UserRankAdapter(type) }

    /**
     * Taken from the PARAM_TYPE argument in onCreateView. It is 0 when newInstance was not used.
     * It is passed to both the adapter and the rank request.
     */
    private var type:Int = 0

    /**
     * An item offset, not a page number. It starts at 0 and each successful slice adds its entry
     * count. For example, a first slice of 20 entries moves it to 20, so the next request asks
     * from offset 20.
     */
    private var pageIndex = 0

    /**
     * Fills selfBinding.medalList with one medal badge per entry in the viewer's medals.
     */
    private val goodNumAdapter: UserBadgeAdapter by lazy {
        UserBadgeAdapter()
    }

    /**
     * Fills selfBinding.rankList with the viewer's uid, VIP and wealth badges.
     */
    private val medalAdapter: UserBadgeAdapter by lazy {
        UserBadgeAdapter()
    }

    /**
     * Keeps the first load to one per created view. onPageSelected clears it, and onDestroyView
     * sets it again so a rebuilt view loads once more.
     */
    private var firstLoad = true

    override fun refresh() {
        // Passes true, so pageIndex is kept: the request continues from the current offset and its
        // rows are appended when that offset is above 0.
        loadDatas(true)
    }

    override fun onPageSelected(selected: Boolean) {
        //选中了
        if(firstLoad && selected) {
            firstLoad = false
            // Clears the adapter's load state before the fresh load from offset 0.
            rankAdapter.clearLoadState()
            loadDatas(false)
        }
    }

    /**
     * The page is selected while it shows (resumed and not hidden).
     */
    override fun onVisibilityChanged(visible: Boolean) {
        // Visibility feeds the same first-load gate, so becoming visible can also trigger the
        // initial load.
        onPageSelected(visible)
    }

    override fun onPageReselected() {

    }

    override fun onClick(view: View) {
        // Only views tagged with a UserRankEntry under R.id.wastor_my react. Other clicks are
        // ignored.
        val rank = (view.getTag(R.id.wastor_my) as? UserRankEntry)
        if (rank != null) {
            // Opens the details page for the tagged user through the shared launcher, with the
            // host activity.
            WastorUserInfoDetailsActivity.launcher.launch(activity, rank.userId)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must be inflated here, before onViewCreated reads selfBinding and the list
        // views.
        viewBinding = RankInUserBinding.inflate(inflater, container,false)
        type = arguments?.getInt(PARAM_TYPE) ?: 0
        return viewBinding.rootLayout
    }

    override fun onDestroyView() {
        // Resets the gate so the first selection after the view is rebuilt loads again. The fields
        // and the header binding remain.
        firstLoad = true
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val selfBinding = viewBinding.selfBinding

        // Loads the drawable as the background of the viewer's own row.
        ImageLoader.getInstance().loadResource(R.drawable.wastor_room_online_bg_self_contribute,selfBinding.rootLayout)

        val color = Color.parseColor("#FFE889")
        selfBinding.avatarView.setBorderColor(color)
        // The avatar is tagged with the viewer's entry in bindSelfInfo, so this routes through
        // onClick to the details page.
        selfBinding.avatarView.setOnClickListener(this)

        // A horizontal row that follows RTL layout direction and answers false to its can-scroll
        // callback, so the badge row does not scroll on its own.
        selfBinding.medalList.layoutManager = WastorWrapLinearLayoutManager(context,RecyclerView.HORIZONTAL, StringFormatter.isRtl()).apply {
            this.setCanScrollCallback {
                return@setCanScrollCallback false
            }
        }
        selfBinding.medalList.adapter = goodNumAdapter
        selfBinding.rankList.layoutManager = WastorWrapLinearLayoutManager(context,RecyclerView.HORIZONTAL, StringFormatter.isRtl()).apply {
            this.setCanScrollCallback {
                return@setCanScrollCallback false
            }
        }

        selfBinding.rankList.adapter = medalAdapter

        // The lazily inflated podium header becomes the adapter's header view. This is the first
        // access to headerBinding, and each later bind reuses the same header views.
        rankAdapter.addHeaderView(headerBinding.rootLayout)
        // List item clicks go through onClick, so only item views tagged under R.id.wastor_my open
        // a details page.
        rankAdapter.setOnItemClickListener { _, view, _ -> onClick(view) }
        rankAdapter.setBossClickListener(this)
        viewBinding.recyclerView.layoutManager = WastorWrapLinearLayoutManager(activity)
        viewBinding.recyclerView.adapter = rankAdapter



        // Each podium slot has three badge rows (good number, title, medal), and each gets its own
        // adapter. bindRankList later reads that adapter back from the RecyclerView.
        setupRankList(headerBinding.goodNumOne)


        setupRankList(headerBinding.titleOne)
        setupRankList(headerBinding.medalOne)

        setupRankList(headerBinding.goodNumTwo)
        setupRankList(headerBinding.titleTwo)
        setupRankList(headerBinding.medalTwo)


        setupRankList(headerBinding.goodNumThree)
        setupRankList(headerBinding.titleThree)
        setupRankList(headerBinding.medalThree)


        // Sets the gold drawable at the start of each podium score text. The drawable is relative,
        // so it flips in RTL.
        headerBinding.scoreOne.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_gold, 0, 0, 0)
        headerBinding.scoreTwo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_gold, 0, 0, 0)
        headerBinding.scoreThree.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_gold, 0, 0, 0)

        viewBinding.emptyText.text = ResourceUtils.getString(R.string.wastor_room_rank_empty)
        viewBinding.actionText.text = ResourceUtils.getString(R.string.wastor_room_rank_empty_send_gift)
        // The empty-state action leaves the ranking and opens the gift panel.
        viewBinding.actionText.setOnClickListener { view: View ->
            returnToParentFragment(view)
        }
    }

    private fun returnToParentFragment(view: View) {
        (parentFragment as? ParentRankFragment)?.parentFragment?.let {  parent ->
            (parent as? RankHostFragment)?.dismiss()
        }
        KRoomPresenter.getInstance().showGiftPanel(0)
    }

    /**
     * Each podium row gets its own horizontal, non-scrolling layout and a fresh UserBadgeAdapter.
     * bindRankList later fills it through that adapter.
     */
    private fun setupRankList(recyclerView: RecyclerView) {
        // The row's own context is used, so this works without the fragment's context field.
        recyclerView.layoutManager = WastorWrapLinearLayoutManager(recyclerView.context
                ,RecyclerView.HORIZONTAL, StringFormatter.isRtl()).apply {
            this.setCanScrollCallback {
                return@setCanScrollCallback false
            }
        }
        recyclerView.adapter = UserBadgeAdapter()
    }

    /**
     * Lets callers move the offset, which changes where the next loadDatas(true) starts.
     */
    fun setPageIndex(pageIndex:Int){
        this.pageIndex = pageIndex
    }

    fun getPageIndex() = pageIndex

    fun loadDatas(isRefresh:Boolean){
        // A non-refresh load always starts again from offset 0. A refresh continues from the
        // current offset.
        if(!isRefresh){
            pageIndex = 0
        }
        // Snapshot of the offset this request was sent with. The result is only applied when
        // pageIndex still equals it, so responses made stale by a reset or by another load are
        // dropped.
        val tmpPageIndex = pageIndex
        lifecycleScope.launch {
            val request = RoomApi.getUserContributeRank(type,pageIndex)
            val response: ApiResult<UserRankResponse> = withContext(Dispatchers.IO) {
                // Logged-in users post the request as is, with true. Otherwise it is passed
                // through RequestBodyBuilder.sign and posted with false, false.
                if(WastorApplication.isLoggedIn()){
                    WastorRetrofitClient.reqPost(request, true)
                }else{
                    WastorRetrofitClient.reqPost(RequestBodyBuilder.sign(request), false, false)
                }
            }

            RequestBodyBuilder.handleResult(response,{ status: ApiResult.Success<UserRankResponse> ->
                val data = status.data

                // Current and the fragment is active. For example, with tmpPageIndex 0 and entries
                // ranked 1 to 20, entries 0 to 2 go to the podium, 17 go to the list, and
                // pageIndex becomes 20.
                if(tmpPageIndex == pageIndex && this@RankInUserFragment.isActive()) {
                    val resultList  = data.rankList
                    val dataList:MutableList<UserRankEntry> = mutableListOf()
                    val topThreeList:MutableList<UserRankEntry> = mutableListOf()
                    resultList?.forEachIndexed { index, wx ->
                        val list:MutableList<UserRankEntry>

                        // Only the first slice feeds the podium. Every entry of a later slice goes
                        // to the list.
                        if(pageIndex == 0) {
                            if (index >= 3) {
                                list = dataList
                                list.add(wx)
                            } else {
                                list = topThreeList
                                list.add(wx)
                            }
                        }else{
                            list = dataList
                            list.add(wx)
                        }
                    }
                    // The offset advances by the raw slice size, including the three podium
                    // entries. A null list adds 0.
                    pageIndex += resultList?.size ?: 0

                    // pageIndex can only still be 0 here if the first slice came back empty or
                    // null, and only then is the empty state shown.
                    if(pageIndex == 0 && topThreeList.isEmpty()){
                        viewBinding.emptyLayout.setVisible()
                        viewBinding.recyclerView.setGone()
                    }else{
                        viewBinding.emptyLayout.setGone()
                        viewBinding.recyclerView.setVisible()
                    }

                    submitRankList(topThreeList)

                    // The rest of the first slice replaces the list. A slice from a later offset
                    // is appended. With 3 or fewer first-slice entries, the list is empty and
                    // load-more turns off.
                    bindSelfInfo(dataList,data.selfInfo,tmpPageIndex > 0)
                }else if(tmpPageIndex == pageIndex){
                    if(pageIndex == 0) {
                        viewBinding.emptyLayout.setVisible()
                        viewBinding.recyclerView.setGone()
                    }
                    bindSelfInfo(mutableListOf(),data.selfInfo)
                }
            }, { _: ApiResult.Error ->
                if(tmpPageIndex == pageIndex && pageIndex == 0) {
                    rankAdapter.clearItems()
                }
            })
        }
    }

    /**
     * Takes the list rows for this slice and the viewer's own entry. A null entry hides the
     * own-rank row.
     */
    fun bindSelfInfo(list: List<UserRankEntry>, myRank: UserRankEntry?, append: Boolean = false){
        // Load-more stays on only while the last bind delivered list rows. A later slice
        // (append) goes under the rows already listed.
        rankAdapter.setEnableLoadMore(list.isNotEmpty())
        if (append) rankAdapter.appendItems(list) else rankAdapter.setItems(list)
        viewBinding.selfBinding.apply {

            if(myRank != null) {
                rootLayout.setVisible()
                ImageLoader.getInstance().display(myRank.avatar, avatarView)
                userNameView.text = myRank.userName

                // The fragment's root layout is passed as the container for the flag view with id
                // wastor_nation_flag.
                val nation = viewBinding.rootLayout
                val nationCode = myRank.countryCode
                ShimmerStyler.applyShimmerStyle(myRank.vipLevel, shimmerContainer)
                // hotValue is shown with formatCount in rankingView, and rank with formatRank in
                // hotView.
                rankingView.text = StringFormatter.formatCount(myRank.hotValue)
                hotView.text = StringFormatter.formatRank(myRank.rank)

                // The tag is what onClick reads to open the viewer's own details.
                avatarView.setTag(R.id.wastor_my, myRank)

                ///勋章
                val uidGoodNumList:MutableList<Any> = mutableListOf()
                val templateList:MutableList<Any> = mutableListOf()
                // A uid badge is added only when both fields are non-blank and the parsed style is
                // above 0. Then come a VIP badge (kind 4) and a wealth level badge when each level
                // is above 0, in that order.
                if (!myRank.uidStyle.isNullOrBlank() && !myRank.displayUid.isNullOrBlank()) {
                    if (Integer.parseInt(myRank.uidStyle) > 0) {
                        uidGoodNumList.add(WastorUidView.createInfo(Integer.parseInt(myRank.uidStyle), myRank.displayUid))
                    }
                }
                val charm = myRank.vipLevel
                if(charm > 0){
                    uidGoodNumList.add(UserBadge(4,StringFormatter.formatCount(charm)))
                }
                val wealthLevel = myRank.wealthLevel
                if(wealthLevel > 0){
                    uidGoodNumList.add(WastorUserTitleWealthLevelView.createLevelInfo(wealthLevel))
                }

                // Each medal id becomes a kind 2 badge. A null medals list leaves the row empty.
                myRank.medals?.forEach { id ->
                    templateList.add(UserBadge(2,id))

                }
                // setNewData replaces the previous contents, so badges from an earlier bind do not
                // stay.
                medalAdapter.setNewData(uidGoodNumList)
                goodNumAdapter.setNewData(templateList)

                CountryFlagLoader.load(nationCode,nation,R.id.wastor_nation_flag)

                //housing owner manger

               val identity = myRank.roomRole
                // Role 500 shows the house owner icon, role 200 the admin icon, and any other
                // value hides the icon.
                if(identity == 500) {
                   identityView.setVisible()
                    identityView.setImageResource(R.drawable.wastor_houseowner)
                } else if(identity == 200) {
                   identityView.setVisible()
                    identityView.setImageResource(R.drawable.wastor_room_admin)
                } else {
                   identityView.setGone()
                }
            }else{
                rootLayout.setGone()
            }

        }
    }

    private fun submitRankList(resultList: List<UserRankEntry?>?){
        // A null or empty list, or an inactive fragment, leaves the podium header unchanged.
        resultList ?: return
        if(resultList.isNotEmpty() && isActive()){
            // All slots are hidden first, so only ranks present in this result show. With two
            // entries, the third slot stays hidden.
            hideHeaderViews()

            bindRankList(resultList)
        }

    }

    private fun bindRankList(resultList: List<UserRankEntry?>?) {
        var uidGoodNumRV: WastorQRecyclerView? = null
        var titleRV: WastorQRecyclerView? = null
        var medalRV: WastorQRecyclerView? = null
        // Null entries are skipped. Ranks 1, 2 and 3 choose a slot, reveal its views and bind
        // avatar, score, name and flag. The chosen slot's three badge rows are then filled below.
        resultList?.forEach { result ->
            if(result !is UserRankEntry) return@forEach
            when (result.rank) {
                1 -> {
                    headerBinding.topOneAvatar.setVisible()
                    headerBinding.frameOne.setVisible()
                    headerBinding.containerOne.setVisible()
                    ImageLoader.getInstance().display(result.avatar,headerBinding.topOneAvatar, defaultOptions)
                    // The click handler captures this entry, so it opens the user bound to the
                    // slot on the latest bind.
                    headerBinding.topOneAvatar.setOnClickListener { openFirstRankInfo(result, it) }
                    headerBinding.scoreOne.text = StringFormatter.formatCount(result.hotValue)
                    headerBinding.nameOne.text = result.userName

                    ShimmerStyler.applyShimmerStyle(result.vipLevel,headerBinding.charmShimmerOne)

                    uidGoodNumRV = headerBinding.goodNumOne
                    titleRV = headerBinding.titleOne
                    medalRV = headerBinding.medalOne

                    CountryFlagLoader.load(result.countryCode,headerBinding.containerOne,R.id.wastor_ivFirstNationalFlag
                    )
                }
                2 -> {
                    headerBinding.topTwoAvatar.setVisible()
                    headerBinding.frameTwo.setVisible()
                    headerBinding.containerTwo.setVisible()
                    ImageLoader.getInstance().display(result.avatar,headerBinding.topTwoAvatar, defaultOptions)
                    headerBinding.topTwoAvatar.setOnClickListener { openSecondRankInfo(result, it) }
                    headerBinding.scoreTwo.text = StringFormatter.formatCount(result.hotValue)
                    headerBinding.nameTwo.text = result.userName

                    ShimmerStyler.applyShimmerStyle(result.vipLevel,headerBinding.charmShimmerTwo)
                    uidGoodNumRV = headerBinding.goodNumTwo
                    titleRV = headerBinding.titleTwo
                    medalRV = headerBinding.medalTwo

                    CountryFlagLoader.load(result.countryCode,headerBinding.containerTwo,R.id.wastor_ivSecondNationalFlag
                    )
                }
                3 ->{
                    headerBinding.topThreeAvatar.setVisible()
                    headerBinding.frameThree.setVisible()
                    headerBinding.containerThree.setVisible()
                    ImageLoader.getInstance().display(result.avatar,headerBinding.topThreeAvatar, defaultOptions)
                    headerBinding.topThreeAvatar.setOnClickListener { openThirdRankInfo(result, it) }
                    headerBinding.scoreThree.text = StringFormatter.formatCount(result.hotValue)
                    headerBinding.nameThree.text = result.userName

                    ShimmerStyler.applyShimmerStyle(result.vipLevel,headerBinding.charmShimmerThree)
                    uidGoodNumRV = headerBinding.goodNumThree
                    titleRV = headerBinding.titleThree
                    medalRV = headerBinding.medalThree

                    CountryFlagLoader.load(result.countryCode,headerBinding.containerThree,R.id.wastor_ivThirdNationalFlag
                    )
                }
            }
            // A uid badge appears only for a non-blank style whose value from
            // StringFormatter.toInt is above 0, together with a non-blank displayUid.
            uidGoodNumRV?.let {
                val list:MutableList<Any> = mutableListOf()
                if(!result.uidStyle.isNullOrBlank() && !result.displayUid.isNullOrBlank()) {
                    if(StringFormatter.toInt(result.uidStyle) > 0) {
                        list.add(WastorUidView.createInfo(StringFormatter.toInt(result.uidStyle),result.displayUid))
                    }
                }
                (it.adapter as? UserBadgeAdapter)?.setNewData(list)
            }
            // The title row holds the VIP badge (kind 4) and then the wealth level badge, each
            // only when its level is above 0.
            titleRV?.let {
                val list:MutableList<Any> = mutableListOf()
                if( result.vipLevel > 0) {
                    list.add(UserBadge(4, StringFormatter.formatCount( result.vipLevel)))
                }
                if(result.wealthLevel > 0) {
                    list.add(WastorUserTitleWealthLevelView.createLevelInfo(result.wealthLevel))
                }
                (it.adapter as? UserBadgeAdapter)?.setNewData(list)
            }

            // One kind 2 badge per medal id. A null medals list gives an empty row.
            medalRV?.let {
                val list:MutableList<Any> = mutableListOf()

                result.medals?.forEach { id ->
                    list.add(UserBadge(2,id))
                }
                (it.adapter as? UserBadgeAdapter)?.setNewData(list)
            }

        }
    }

    /**
     * Resets all three podium slots: containers, frames and avatars.
     */
    private fun hideHeaderViews() {
        headerBinding.apply {

            containerOne.setGone()
            containerTwo.setGone()
            containerThree.setGone()
            frameOne.setGone()
            frameTwo.setGone()
            frameThree.setGone()
            topOneAvatar.setGone()
            topTwoAvatar.setGone()
            topThreeAvatar.setGone()

        }
    }

    /**
     * Inflated without a parent because the adapter adds it as a header view. As a lazy field it
     * is built once for the fragment's lifetime.
     */
    private val headerBinding: RankHeaderBinding by lazy {
        RankHeaderBinding.inflate(layoutInflater,null,false)
    }

    /**
     * Circle-cropped podium avatars, with the same drawable for loading, error and missing
     * sources.
     */
    private val defaultOptions: ImageOptions = ImageOptions.Builder()
        .placeholder(R.drawable.wastor_default_diagram)
        .error(R.drawable.wastor_default_diagram)
        .fallback(R.drawable.wastor_default_diagram)
        .circleCrop()
        .build()

    private fun dismissPopupOnClick(cw: BasePopupWindow, view: View) {
        // The popup's text view dismisses it on tap, so the popup closes by tap on the text.
        cw.dismiss()
    }

    /**
     * The three podium handlers all open the tapped user's details page.
     */
    fun openFirstRankInfo(wx: UserRankEntry, view: View) {
        WastorUserInfoDetailsActivity.launcher.launch(this.activity, wx.userId)
    }

    fun openSecondRankInfo(wx: UserRankEntry, view: View) {
        WastorUserInfoDetailsActivity.launcher.launch(this.activity, wx.userId)
    }

    fun openThirdRankInfo(wx: UserRankEntry, view: View) {
        WastorUserInfoDetailsActivity.launcher.launch(this.activity, wx.userId)
    }

    override fun onBossClick(view: View) {
        // Builds the tip text at 12dp, centered and white, on the tip background, with 5dp side
        // padding and 8dp top padding.
        val textView = AppCompatTextView(view.context)
        textView.setBackgroundResource(R.drawable.wastor_kroom_boss_bg_tip)
        textView.setPaddingRelative(DensityUtils.dp(5f), DensityUtils.dp(8f), DensityUtils.dp(5f), 0)
        textView.setTextColor(ResourceUtils.getColor(WastorApplication.application(),R.color.wastor_pure_white))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.text = ResourceUtils.getString(R.string.wastor_weekly_ranking_first)
        textView.gravity = Gravity.CENTER

        val cw = BasePopupWindow(activity)
        cw.setAutoDismiss(false)
        cw.animationStyle = 0
        cw.contentView = textView

        textView.setOnClickListener { dismissPopupOnClick(cw, it) }

        cw.width = ViewGroup.LayoutParams.WRAP_CONTENT
        cw.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val location = IntArray(2)
        view.getLocationInWindow(location)

        // Anchors the popup's corner at the horizontal middle and bottom edge of the tapped view,
        // in window coordinates. For example, a 60 by 30 view at (100, 400) gives (130, 430).
        cw.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + (view.width / 2), location[1] + view.height)
    }

    companion object{
        private const val PARAM_TYPE = "param_type"

        /**
         * Stores type in the arguments, so onCreateView reads it back after the fragment is
         * recreated.
         */
        fun newInstance(type:Int):RankInUserFragment{
            val bt = RankInUserFragment()
            val args = Bundle()
            args.putInt(PARAM_TYPE,type)
            bt.arguments = args
            return bt
        }

    }
}
