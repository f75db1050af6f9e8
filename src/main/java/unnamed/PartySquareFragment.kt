/*
 * Builds the party square screen: a pull-to-refresh page with a banner, rank boards, a paged list
 * of room tabs and a lazily inflated friends-in-room strip that cycles through avatars. The view
 * model drives most of it: fetch calls go out from refresh and visibility changes, and observers
 * registered in onViewCreated update tabs, banner, rank boards and the friends strip. The tabItems
 * list is shared state: its observer rebuilds pageFragments one-for-one, and the pager adapter and
 * tab views index into both. The avatar carousel keeps its current child index in usersLayout.tag
 * and shares one fade animation whose end advances that index and posts the carousel again.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.miller.parties.R
import com.opensource.svgaplayer.SVGACallback
import com.torlarex.wparty.rank.ui.activity.WastorRankIngMainActivity
import com.torlarex.wparty.widget.view.WastorSqSvgaImageView
import com.torlarex.wparty.widget.view.WastorTabLayout2
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout
import com.torlarex.wpty.widgets.WastorScrollVerticalBanner
import com.torlarex.wpty.widgets.banner.WastorBannerView

/**
 * Listens for its own clicks, pull-to-refresh and bus events, and relies on BasePageFragment for
 * isActive, isVisibleToUser and onVisibilityChanged.
 */
class PartySquareFragment : BasePageFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    EventBus.EventListener {
    /**
     * Each lookup runs once against requireView() and is then cached; because onCreateView hands
     * back the same cachedView every time, the cached references stay attached to the view
     * actually shown.
     */
    private val swipeRefreshLayout by lazy { requireView().findViewById<WastorAppSwipeRefreshLayout>(R.id.wastor_swiperefreshlayout) }
    private val bannerView by lazy { requireView().findViewById<WastorBannerView>(R.id.wastor_bannerView) }
    private val tabLayout by lazy { requireView().findViewById<WastorTabLayout2>(R.id.wastor_tabLayout) }
    private val rankLayout by lazy { requireView().findViewById<WastorScrollVerticalBanner>(R.id.wastor_rankLayout) }  //榜单
    private val viewPager by lazy { requireView().findViewById<ViewPager2>(R.id.wastor_viewPager) }
    private val cpRanksLayout by lazy { requireView().findViewById<ConstraintLayout>(R.id.wastor_rl_ranks_cp) }
    private val familyRanksLayout by lazy { requireView().findViewById<ConstraintLayout>(R.id.wastor_rl_ranks_family) }
    private val cpLeftImage by lazy { requireView().findViewById<ImageView>(R.id.wastor_iv_cp_left) }
    private val cpRightImage by lazy { requireView().findViewById<ImageView>(R.id.wastor_iv_cp_right) }
    private val cpTitleText by lazy { requireView().findViewById<TextView>(R.id.wastor_tv_cp_title) }
    private val familyTitleText by lazy { requireView().findViewById<TextView>(R.id.wastor_tv_family_title) }
    private val familyTop1Cover by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivRankFamilyTop1Cover) }
    private val familyTop2Cover by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivRankFamilyTop2Cover) }
    private val familyTop3Cover by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivRankFamilyTop3Cover) }
    /**
     * After inflate() the stub leaves its parent, so FocusUserObserver checks getParent() to
     * inflate it only once.
     */
    private val friendsInRoomStub by lazy { requireView().findViewById<ViewStub>(R.id.wastor_viewStubFriendsInRoom) }

    /**
     * Filled only by the getTop3Rank observer; its order decides pager positions and tab labels.
     */
    private val tabItems by lazy(TabItemsFactory)
    /**
     * Holds the inflated root across view destruction, so the layout is inflated only on the first
     * onCreateView.
     */
    private var cachedView: View? = null
    /**
     * Kept index-aligned with tabItems by setupViewPager; the pager adapter returns these
     * instances directly.
     */
    private val pageFragments by lazy(PageFragmentsFactory)
    private val bannerAdapter by lazy(BannerAdapterFactory)
    /**
     * Posted on usersLayout to move the carousel to its next avatar; restartCarousel removes any
     * pending copy first, so at most one is queued.
     */
    private val carouselRunnable by lazy(CarouselRunnableFactory(this))
    /**
     * Posted on friendsInRoomLayout with a 120000 ms delay each time the friends list arrives;
     * resetCarouselPage and stopCarousel cancel it.
     */
    private val hideRunnable by lazy(HideRunnableFactory(this))

    /**
     * Created once on first carousel use and reused for every avatar, so its listener stays bound
     * to the first usersLayout passed in.
     */
    private var fadeAnimation: AlphaAnimation? = null

    private var friendsInRoomLayout: RelativeLayout? = null//用到 viewStub 懒加载
    /**
     * Parent of the stacked avatar children; its tag holds the Int index of the avatar to show
     * next.
     */
    private var usersLayout: RelativeLayout? = null

    private var focusUserText: TextView? = null
    private var inRoomText: TextView? = null

    /**
     * Set to null in onDestroyView, so later calls through ?. do nothing until the next
     * onViewCreated.
     */
    private var squareViewModel: SquareViewModel? = null

    /**
     * Wires listeners, applies simple-mode visibility, registers on the bus and subscribes to view
     * model data; data arrives asynchronously through the observers below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        squareViewModel = ViewModelFactoryUtils.getViewModelWithFlag(this, SquareViewModel::class.java, true)
        swipeRefreshLayout.setSwipeCallback(CallbackRouter(this, 0))
        swipeRefreshLayout.setOnRefreshListener(this)
        // Pull-to-refresh is enabled only while the app bar is fully expanded; see
        // onAppBarOffsetChanged.
        view.findViewById<AppBarLayout>(R.id.wastor_appBarLayout)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
                onAppBarOffsetChanged(this, appBar, verticalOffset)
            })
        bannerView.setRatio(0.23768117f)
        bannerView.bindAdapter(bannerAdapter)
        // Clicks go to openBannerTarget with the fragment passed explicitly, because the companion
        // has no instance of its own.
        bannerAdapter.setOnItemClickListener { adapter, itemView, position ->
            openBannerTarget(this, adapter, itemView, position)
        }
        viewPager?.setSaveEnabled(false)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only positions 0 to 3 send an analytics event; any later tab selects silently.
                when(position){
                    0->Analytics.sendSingleEvent("app_roomTopic_click", "room_topic", "推荐")
                    1->Analytics.sendSingleEvent("app_roomTopic_click", "room_topic", "交友")
                    2->Analytics.sendSingleEvent("app_roomTopic_click", "room_topic", "抢麦")
                    3->Analytics.sendSingleEvent("app_roomTopic_click", "room_topic", "玩法")
                }
                // Refresh is allowed only when the newly selected list is scrolled to its top
                // (first visible position 0 or below); this and the app bar listener both write
                // isEnabled, and the later write wins.
                swipeRefreshLayout.isEnabled =
                    pageFragments[position].getFirstVisiblePosition() <= 0
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null && tab.position == 0 && tabItems.isNotEmpty()) {
                    tabItems[0].type
                }
                // Selecting the second tab resets the loaded count of whatever page the pager
                // currently shows, but only if that fragment is attached.
                if (tab != null && tab.position == 1) {
                    val currentFragment = pageFragments[viewPager.currentItem]
                    if (currentFragment.isAdded && !currentFragment.isDetached) {
                        currentFragment.resetLoadedCount()
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        // Simple mode removes the CP board and hides the family board, and the family board then
        // gets no click listener.
        cpRanksLayout.visibility = if (WastorApplication.isSimpleMode()) View.GONE else View.VISIBLE
        cpRanksLayout.setOnClickListener(this)
        rankLayout.setOnClickListener(this)
        if (WastorApplication.isSimpleMode()) {
            familyRanksLayout.setInvisible()
        } else {
            familyTitleText.text = ResourceUtils.getString(R.string.wastor_family)
            familyRanksLayout.setOnClickListener(this)
            familyRanksLayout.setVisible()
        }
        ImageLoader.getInstance().loadBackground(R.drawable.wastor_bg_party_ranks_cp, cpRanksLayout)
        ImageLoader.getInstance().loadBackground(R.drawable.wastor_bg_party_ranks_family, familyRanksLayout)
        //渐变文字
        TextStyler.applyGradient(requireView().findViewById<TextView>(R.id.wastor_charm_name), arrayOf("#FFC602","#FAF556","#FFC402"))
        TextStyler.applyGradient(cpTitleText, arrayOf("#FFFFC602","#FFFAF556","#FFFFC402"))
        TextStyler.applyGradient(familyTitleText, arrayOf("#FFFFC602","#FFFAF556","#FFFFC402"))

        // The bus code here matches the one onEvent filters on.
        EventBus.getInstance().register(this, -642)
        // A new tab list replaces tabItems entirely and rebuilds the pager from position 0.
        squareViewModel?.getTop3Rank()?.observe(viewLifecycleOwner, Observer { k ->
            tabItems.clear()
            tabItems.addAll(k)
            setupViewPager()
        })
        // FocusUserObserver handles both the first inflation of the friends strip and each update
        // of it.
        squareViewModel?.getMonthRanking()?.observe(viewLifecycleOwner, Observer(FocusUserObserver(this)))
        // A null or empty list hides the banner; otherwise it is shown with the new data.
        squareViewModel?.getBannerList()?.observe(viewLifecycleOwner, Observer { list ->
            if (null != list && list.isNotEmpty()) {
                bannerView.setVisible()
                bannerAdapter?.setNewData(list)
            } else {
                bannerView.setGone()
            }
        })
        // Covers are filled for as many of the top three entries as exist; a list of two sets only
        // top1 and top2, and an empty list changes nothing.
        squareViewModel?.getFamilyRank()?.observe(viewLifecycleOwner, Observer { list ->
            if (list.size >= 3) {
                ImageLoader.getInstance().load(list[2].coverUrl(), familyTop3Cover)
            }
            if (list.size >= 2) {
                ImageLoader.getInstance().load(list[1].coverUrl(), familyTop2Cover)
            }
            if (list.size >= 1) {
                ImageLoader.getInstance().load(list[0].coverUrl(), familyTop1Cover)
            }
        })
        squareViewModel?.getTabConfig()?.observe(viewLifecycleOwner, Observer { list ->
            bindRankList(list)
        })
    }

    /**
     * Releasing the adapter lets the pager drop its page fragments while cachedView survives for
     * the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getInstance().unregister(this)
        viewPager.adapter = null
        squareViewModel = null
    }

    /**
     * Banner autoplay and the avatar carousel stop whenever the fragment leaves the foreground,
     * whatever its visibility state.
     */
    override fun onStop() {
        super.onStop()
        bannerView.stopAutoPlay()
        stopCarousel()
    }

    /**
     * Any exception during refresh is printed and swallowed, so a failing step leaves the spinner
     * state to the bus event.
     */
    override fun onRefresh() {
        try {
            refreshBannerState()
            // With zero or one tab the pages are rebuilt or refetched; with two or more only the
            // current page is reset.
            if (tabItems.isEmpty() || tabItems.size == 1) {
                refreshPages()
            }
            // Guards against the pager pointing past pageFragments, for example before any tab
            // list has arrived.
            if (pageFragments.size > viewPager.currentItem) {
                pageFragments[viewPager.currentItem].resetLoadedCount()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Becoming visible refetches banner, tabs, tab config and ads and restarts the banner;
     * becoming hidden stops the banner and the carousel.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            refreshBannerState()
            refreshPages()
            resetCarouselPage(0)
            updateBanner()
            squareViewModel?.fetchTabConfig()
            refreshBannerAds()
        } else {
            hideBanner()
            stopCarousel()
        }
        // Runs in both branches so the rank scroller's active state always follows visibility.
        updateRankLayoutVisibility()
    }

    /**
     * Events arriving while isActive is false are dropped, so the spinner is not touched when the
     * fragment is inactive.
     */
    override fun onEvent(event: EventBus.Event?) {
        if (!isActive)
            return

        // The event's cancelled flag is used directly as the refreshing state.
        if (event != null && event.code == -642) {
            swipeRefreshLayout.setRefreshing(event.cancelled)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The rank screen opens at the entry the vertical scroller currently shows.
            R.id.wastor_rankLayout -> WastorRankIngMainActivity.start(requireContext(), rankLayout.getCurrentIndex())
            R.id.wastor_rl_ranks_cp -> openCpRankPage()
            R.id.wastor_rl_ranks_family -> {
                val intent = Intent(activity, WastorWebViewActivity::class.java)
                intent.putExtra("base_webview_url", WastorConstants.familyRankUrl)
                startActivity(intent)
            }

            else -> {}
        }
    }

    /**
     * Returns the same view on every call, so onViewCreated may run several times against one
     * layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(cachedView==null){
            cachedView=inflater.inflate(R.layout.wastor_fragment_square, container, false)
        }
        return cachedView
    }

    /**
     * Does nothing while inactive; otherwise pageFragments is rebuilt, one RoomListFragment per
     * tab item type, and a new adapter is installed.
     */
    private fun setupViewPager() {
        if (!isActive) {
            return
        }
        tabLayout.visibility = View.VISIBLE
        // Clearing first keeps pageFragments the same length as tabItems, which both the adapter
        // and configureTabView index into.
        pageFragments.clear()
        for (i in tabItems.indices) {
            pageFragments.add(RoomListFragment.newInstance(tabItems[i].type))
        }
        // createFragment returns the prebuilt instances instead of creating new ones, so
        // pageFragments and the pager share the same objects.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return pageFragments[position] as Fragment
            }

            override fun getItemCount(): Int {
                return pageFragments.size
            }
        }
        // Each tab gets a custom view built from tabItems at its position.
        tabLayout.attachViewPager(viewPager) { tab, position -> configureTabView(this, tab, position) }
        viewPager.setCurrentItem(0)
    }

    /**
     * Banner ads are never requested in simple mode.
     */
    private fun refreshBannerAds() {
        if (WastorApplication.isSimpleMode()) {
            return
        }
        squareViewModel?.fetchBannerList()
    }

    /**
     * Cancels a pending hide of the friends strip before asking the view model for tab data of the
     * given page.
     */
    private fun resetCarouselPage(page: Int) {
        friendsInRoomLayout?.removeCallbacks(hideRunnable)
        squareViewModel?.fetchTabData(page)
    }

    private fun openCpRankPage() {
        val intent = Intent(requireActivity(), WastorWebViewActivity::class.java)
        intent.putExtra("actionbar_title", ResourceUtils.getString(R.string.wastor_cpRank))
        intent.putExtra("base_webview_url", WastorConstants.cpRankUrl)
        // The new-task flag lets the web page start even though the intent is built from a
        // fragment.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * In simple mode the banner is hidden and nothing is fetched.
     */
    private fun refreshBannerState() {
        if (WastorApplication.isSimpleMode()) {
            bannerView.setGone()
            return
        }
        // The top-3 rank boards are loaded only while the banner adapter holds no data.
        if (bannerAdapter.dataCount > 0) {
            return
        }
        squareViewModel?.fetchTop3RankData()
    }

    /**
     * With tabs present, the pager is built only if it has no adapter; with no tabs, the family
     * month ranking is requested instead.
     */
    private fun refreshPages() {
        if (tabItems.isNotEmpty()) {
            if (viewPager.adapter == null) {
                setupViewPager()
            }
        } else {
            squareViewModel?.fetchFamilyMonthRanking()
        }
    }

    /**
     * The scroller is switched on or off only while the fragment is active.
     */
    private fun updateRankLayoutVisibility() {
        if (isActive) {
            rankLayout.setActive(isVisibleToUser())
        }
    }

    /**
     * Removing before posting keeps a single pending carousel step.
     */
    private fun restartCarousel() {
        usersLayout?.removeCallbacks(carouselRunnable)
        usersLayout?.post(carouselRunnable)
    }

    /**
     * The dialog is shown through the child fragment manager, so it is tied to this fragment.
     */
    private fun showInfoDialog() {
        FriendsInRoomDialog().show(childFragmentManager, "")
    }

    /**
     * Autoplay follows the banner's visibility, and only while the fragment is visible to the
     * user.
     */
    private fun updateBanner() {
        if (bannerView == null) {
            return
        }
        if (isVisibleToUser()) {
            if (bannerView.visibility == View.VISIBLE) {
                bannerView.startAutoPlay()
            } else {
                bannerView.stopAutoPlay()
            }
        }
    }

    /**
     * Only acts once the stub has been inflated and both layouts exist; it cancels both pending
     * runnables and hides the strip.
     */
    private fun stopCarousel() {
        if (friendsInRoomLayout != null) {
            if (usersLayout != null) {
                usersLayout?.removeCallbacks(carouselRunnable)
                friendsInRoomLayout?.removeCallbacks(hideRunnable)
                friendsInRoomLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Only autoplay is stopped; the banner keeps its visibility.
     */
    private fun hideBanner() {
        bannerView.stopAutoPlay()
    }

    /**
     * The rank scroller gets the whole list; the CP board takes only the first entry whose name
     * equals the CP rank string.
     */
    private fun bindRankList(list: List<CharmInfo>) {
        if (rankLayout != null) {
            rankLayout.setItems(list)
        }
        val cpName = ResourceUtils.getString(R.string.wastor_cpRank)
        // If no entry matches, the CP title and images keep their previous content.
        for (entry in list) {
            if (cpName == entry?.charmName) {
                cpTitleText.text = entry.charmName
                ImageLoader.getInstance().load(entry?.firstImgUrl, cpLeftImage)
                ImageLoader.getInstance().load(entry?.secondImgUrl, cpRightImage)
                return
            }
        }
    }

    /**
     * Used as the lazy initializer for carouselRunnable; its companion holds the step that shows
     * one avatar.
     */
    class CarouselRunnableFactory(private val owner: PartySquareFragment) :
        Function0<Runnable?> {

        override fun invoke(): Runnable {
            return PartyCarouselRunnable(owner, 0)
        }

        companion object {
            @JvmStatic
            fun animateCarousel(m: PartySquareFragment) {
                val wrapper = peekUsersLayout(m)
                if (wrapper == null || wrapper.childCount == 0) {
                    return
                }
                // A null tag means FocusUserObserver has not yet set the starting index, so
                // nothing is shown.
                if (wrapper.tag == null) {
                    return
                }
                val childCount = wrapper.childCount
                // Every child is hidden first, so exactly one avatar is visible after this step.
                for (i in 0..childCount - 1) {
                    wrapper.getChildAt(i).setGone();
                }

                val animationDelay = (wrapper.tag as Int)
                // An index beyond the children wraps to 0; for example tag 4 with 3 children shows
                // child 0, which can happen after the list shrinks.
                val activeChild = wrapper.getChildAt(if ((animationDelay >= wrapper.childCount)) 0 else animationDelay)
                if (activeChild != null) activeChild.setVisible();
                val contentView = activeChild?.findViewById<ImageView>(R.id.wastor_image_view)
                // The fade from full alpha to zero over 420 ms is built only once, with the
                // listener that advances the carousel.
                if (peekFadeAnimation(m) == null) {
                    setFadeAnimationFromOuter(m, AlphaAnimation(1.0f, 0.0f))
                    val animation = peekFadeAnimation(m)
                    animation?.duration = 420
                    val animation1 = peekFadeAnimation(m)
                    animation1?.setAnimationListener(CarouselAnimationListener(wrapper, m))
                }
                val svgaView = activeChild!!.findViewById<WastorSqSvgaImageView>(R.id.wastor_sq_svga_image_view)
                svgaView.setCallback(CarouselSvgaCallback(wrapper, contentView, m, svgaView))
                // The child tag is the hasOnline flag set by FocusUserObserver: online avatars
                // play the SVGA first, and CarouselSvgaCallback starts the fade when it finishes.
                if (activeChild.tag as Boolean) {
                    svgaView.visibility = View.VISIBLE
                    svgaView.startAnimation()
                } else {
                    // Offline avatars skip the SVGA and fade directly.
                    svgaView.visibility = View.GONE
                    val animation = peekFadeAnimation(m)
                    // The image stays fully visible for 3380 ms, then fades for 420 ms, so each
                    // offline avatar shows for 3800 ms in total.
                    animation?.startOffset = 3380
                    contentView?.clearAnimation()
                    contentView?.startAnimation(peekFadeAnimation(m))
                }
            }
        }
    }

    /**
     * Used as the lazy initializer for hideRunnable; its companion reloads tab data when the
     * fragment is visible.
     */
    class HideRunnableFactory(private val owner: PartySquareFragment) :
        Function0<Runnable?> {

        override fun invoke(): Runnable {
            return PartyCarouselRunnable(owner, 1)
        }

        companion object {
            @JvmStatic
            fun hideCarouselIfVisible(m: PartySquareFragment) {
                if (m.isVisibleToUser()) {
                    resetCarouselFromOuter(m, 0)
                }
            }
        }
    }

    /**
     * Attached to the shared fade; its end moves the carousel to the next avatar.
     */
    private class CarouselAnimationListener constructor(
        private val layout: RelativeLayout,
        private val m: PartySquareFragment
    ) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            val animationDelay = layout.tag as Int
            val i = animationDelay + 1
            // Advances the index with wrap-around: with 3 children, tag 2 becomes 3, which is not
            // less than 3, so it becomes 0.
            layout.tag = if ((i >= layout.childCount)) 0 else i
            // With a single avatar nothing is reposted, so the fade plays once and the carousel
            // stops there.
            if (layout.childCount > 1) {
                restartCarouselFromOuter(m)
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }
    }

    /**
     * Receives SVGA completion for the avatar currently shown.
     */
    private class CarouselSvgaCallback constructor(
        private val layout: RelativeLayout,
        private val view: ImageView?,
        private val m: PartySquareFragment,
        private val svgaView: WastorSqSvgaImageView
    ) : SVGACallback {
        override fun onFinished() {
            // With more than one avatar, the shared fade starts on the image, and its end moves to
            // the next child. With one avatar, svgaView.startAnimation() is called again instead.
            if (layout.childCount > 1) {
                if (view != null) {
                    view.startAnimation(peekFadeAnimation(m))
                }
            } else {
                svgaView.startAnimation()
            }
        }

        override fun onStep(frame: Int, percentage: Double) {
        }

        override fun onRepeat() {
        }

        override fun onPause() {
        }
    }

    /**
     * Observes the monthly ranking data and rebuilds the friends strip and its avatar children on
     * each update.
     */
    private class FocusUserObserver(private val owner: PartySquareFragment) :
        Function1<FocusUserList?, Unit> {
        override fun invoke(k: FocusUserList?) {
            val m = owner
            // A null update or an inactive fragment leaves the strip unchanged.
            if (!m.isActive || k == null) {
                return
            }
            // First update inflates the stub and caches its views; the strip starts hidden until
            // users are present.
            if (m.friendsInRoomStub.getParent() != null) {
                val friendsRoot = m.friendsInRoomStub.inflate()
                m.friendsInRoomLayout = friendsRoot.findViewById<RelativeLayout>(R.id.wastor_rl_friends_in_room)
                m.friendsInRoomLayout?.visibility = View.GONE
                m.usersLayout = friendsRoot.findViewById<RelativeLayout>(R.id.wastor_rl_users)
                m.focusUserText = friendsRoot.findViewById<TextView>(R.id.wastor_tv_focus_user)
                m.inRoomText = friendsRoot.findViewById<TextView>(R.id.wastor_tv_in_room)
            }
            // A null or empty user list hides the strip, provided it has been inflated.
            val userList = k.users()
            if (userList != null && !userList.isEmpty()) {
                if (m.friendsInRoomLayout != null) {
                    m.friendsInRoomLayout!!.setVisible()
                }
                // Users whose status is 1 are collected as online; when any exist, only they are
                // shown in the carousel.
                val onlineUsers = ArrayList<FocusUserList.FocusUserInfo>()
                for (i in userList.indices) {
                    if (userList[i].status == 1) {
                        onlineUsers.add(userList[i])
                    }
                }
                val hasOnline: Boolean = onlineUsers.size > 0
                m.friendsInRoomLayout?.setOnClickListener { showInfoDialogFromCallback(m, it) }
                // With online users, one shows that user's nickname and several show the formatted
                // string with onlineCount; without online users the same choice uses the full list
                // and totalCount.
                m.focusUserText?.setText(
                    if (hasOnline) (if (onlineUsers.size == 1) onlineUsers[0].nickname() else Html.fromHtml(
                        StringFormatter.format(
                            ResourceUtils.getString(
                                R.string.wastor_focus_user
                            ), k.onlineCount()
                        )
                    )) else (if (userList.size == 1) userList[0].nickname() else Html.fromHtml(
                        StringFormatter.format(
                            ResourceUtils.getString(
                                R.string.wastor_focus_user
                            ), k.totalCount()
                        )
                    )))
                // The selected state marks whether anyone is online, and the label text switches
                // to match.
                m.friendsInRoomLayout?.setSelected(hasOnline)
                m.inRoomText?.setText(ResourceUtils.getString(if (hasOnline) R.string.wastor_conveneing else R.string.wastor_in_room))
                m.usersLayout?.removeAllViews()
                val options = ImageOptions.Builder()
                    .placeholder(R.drawable.wastor_default_load_icon)
                    .error(R.drawable.wastor_default_load_icon)
                    .circleCrop().border(DensityUtils.dpToPx(0.67f), -0x1)
                    .fallback(R.drawable.wastor_default_load_icon)
                    .build()
                // Example: 5 users with 2 online gives 2 children; 5 users with none online gives
                // 5.
                val count = if (hasOnline) onlineUsers.size else userList.size
                for (i in 0..count - 1) {
                    val usersLayout = LayoutInflater.from(WastorApplication.appContext())
                        .inflate(R.layout.wastor_party_wave, m.usersLayout, false)
                    usersLayout.visibility = View.GONE
                    // Each child records hasOnline so animateCarousel can choose between SVGA and
                    // plain fade.
                    usersLayout.tag = hasOnline
                    val imageView = usersLayout.findViewById<ImageView>(R.id.wastor_image_view)
                    ImageLoader.getInstance().loadWithOptions(
                        if ((hasOnline)) onlineUsers[i].avatarUrl else userList[i].avatarUrl,
                        imageView, options
                    )
                    // The children are stacked and the
                    // carousel shows one at a time.
                    m.usersLayout?.addView(usersLayout, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                }
                // The index is set only when missing, so an update keeps the current position;
                // animateCarousel wraps it if the new list is shorter.
                if ((m.usersLayout?.tag) == null) {
                    m.usersLayout?.tag = 0
                }
                // The carousel is restarted only when at least one avatar was added.
                if (m.usersLayout != null && m.usersLayout!!.childCount > 0) {
                    restartCarouselFromOuter(m)
                }
                // Each update pushes the pending hide back a full 120000 ms (two minutes).
                if (m.friendsInRoomLayout != null) {
                    m.friendsInRoomLayout?.removeCallbacks(peekHideRunnable(m))
                    m.friendsInRoomLayout?.postDelayed(peekHideRunnable(m), 120000)
                }
            } else {
                if (m.friendsInRoomLayout != null) {
                    m.friendsInRoomLayout!!.setGone()
                }
            }
        }

        companion object {
            private fun showInfoDialogFromCallback(m: PartySquareFragment, value: View) {
                showInfoDialogFromOuter(m)
            }
        }
    }

    /**
     * Like the two factories below, this singleton returns a new instance on each call, so every
     * fragment gets its own list.
     */
    private object TabItemsFactory : Function0<MutableList<ConfigWrapper.ConfigItem>> {
        override fun invoke(): MutableList<ConfigWrapper.ConfigItem> {
            return ArrayList<ConfigWrapper.ConfigItem>()
        }
    }

    private object PageFragmentsFactory : Function0<MutableList<RoomListFragment>> {
        override fun invoke(): MutableList<RoomListFragment> {
            return ArrayList<RoomListFragment>()
        }
    }

    private object BannerAdapterFactory : Function0<PartyBannerAdapter> {
        override fun invoke(): PartyBannerAdapter {
            return PartyBannerAdapter()
        }
    }

    companion object {
        @JvmStatic
        fun configureTabView(m: PartySquareFragment, tab: TabLayout.Tab, position: Int) {
            // runCatching swallows any failure, such as a position beyond tabItems, leaving that
            // tab without a custom view.
            runCatching {
                val layout = LinearLayout(m.tabLayout.context)
                layout.gravity = Gravity.CENTER
                layout.orientation = LinearLayout.HORIZONTAL

                val imageView = ImageView(m.tabLayout.context)
                if (position == 0) {
                    imageView.layoutParams = LinearLayout.LayoutParams(DensityUtils.dp(20), DensityUtils.dp(20))
                    imageView.setImageResource(R.drawable.wastor_icon_square_tab_hot)
                } else {
                    val layoutParams = LinearLayout.LayoutParams(DensityUtils.dp(20), DensityUtils.dp(20))
                    layoutParams.marginEnd = DensityUtils.dp(1)
                    imageView.layoutParams = layoutParams
                    imageView.setImageResource(R.drawable.wastor_icon_square_tab_party)
                }
                layout.addView(imageView)

                val textView = TextView(m.tabLayout.context)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.marginEnd = DensityUtils.dp(3)
                textView.layoutParams = layoutParams
                textView.isSingleLine = true
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                // The text color comes from a color state list, so the label color follows the
                // tab's selected state.
                textView.setTextColor(ContextCompat.getColorStateList(textView.context, R.color.wastor_selector_tab_party))
                textView.text = m.tabItems[position].name
                layout.addView(textView)
                tab.customView = layout
            }
        }

        @JvmStatic
        fun openBannerTarget(m: PartySquareFragment, fw: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
            val info = m.bannerAdapter.getItemOrNull(position) as BannerInfo?
            ActivityNavigator.openBanner(m.activity, info)
            // Banner order is reported 1-based: position 0 is sent as "1".
            Analytics.sendEventFromBuilder(EventTracker.Builder("app_banner_click").put("banner_position", "首页推荐"), "banner_order", "" + (position + 1))
        }

        @JvmStatic
        fun checkCurrentPageEmpty(m: PartySquareFragment): Boolean {
            try {
                return (m.pageFragments[m.viewPager.currentItem] as RoomListFragment).getFirstVisiblePosition() == 0
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            return false
        }

        /**
         * Enables pull-to-refresh only at offset 0, meaning the app bar is fully expanded, and
         * writes isEnabled only when the value changes.
         */
        private fun onAppBarOffsetChanged(m: PartySquareFragment, appBar: AppBarLayout, verticalOffset: Int) {
            val swipeLayout = m.swipeRefreshLayout
            if (swipeLayout.isEnabled != (verticalOffset == 0)) {
                swipeLayout.isEnabled = verticalOffset == 0
            }
        }

        /**
         * These helpers let nested classes and companion code reach the fragment's private
         * members.
         */
        private fun showInfoDialogFromOuter(m: PartySquareFragment) {
            m.showInfoDialog()
        }

        private fun resetCarouselFromOuter(m: PartySquareFragment, page: Int) {
            m.resetCarouselPage(page)
        }

        private fun restartCarouselFromOuter(m: PartySquareFragment) {
            m.restartCarousel()
        }

        private fun peekHideRunnable(m: PartySquareFragment): Runnable? {
            return m.hideRunnable
        }

        /**
         * Null until animateCarousel first creates the fade.
         */
        private fun peekFadeAnimation(m: PartySquareFragment): AlphaAnimation? {
            return m.fadeAnimation
        }

        private fun setFadeAnimationFromOuter(m: PartySquareFragment, value: AlphaAnimation) {
            m.fadeAnimation = value
        }

        private fun peekUsersLayout(m: PartySquareFragment): RelativeLayout? {
            return m.usersLayout
        }
    }
}
