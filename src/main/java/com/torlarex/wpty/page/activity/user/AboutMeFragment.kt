/*
 * Builds a user's profile "about me" page as one grid list: several section adapters (couple,
 * family, guardian, medal, car, avatar frame, gift) are chained in a ConcatAdapter on a 12-span
 * grid, and a span lookup gives each row its width from the running item counts of those sections.
 * onViewCreated reads the uid, computes the column widths, adds the sections in a fixed order and
 * starts one coroutine request per section, each filling its adapter on success or falling back to
 * empty on failure. Simple mode drops the guardian, medal, car and avatar sections and turns
 * header clicks into no-ops. Guardian and gift lists page through counters that also reject stale
 * responses.
 */
package com.torlarex.wpty.page.activity.user

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.miller.parties.R
import com.torlarex.wparty.account.WastorGuardianMainActivity
import com.torlarex.wparty.cp.ui.activity.WastorCPMainActivity
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorAvatarsMainActivity
import com.torlarex.wpty.page.activity.WastorCarMainActivity
import com.torlarex.wpty.page.activity.WastorFamilyMainActivity
import com.torlarex.wpty.page.activity.medal.foruser.WastorMedalForUserActivity
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import kotlinx.coroutines.launch
import unnamed.AboutMeBinding
import unnamed.AboutMeCategoryBinding
import unnamed.AboutMeEmptyBinding
import unnamed.Analytics
import unnamed.ApiRequests
import unnamed.AvatarFrameListResult
import unnamed.AvatarSectionAdapter
import unnamed.BasePageFragment
import unnamed.BaseRecyclerAdapter
import unnamed.CarSectionAdapter
import unnamed.Cart
import unnamed.CpSectionAdapter
import unnamed.DensityUtils
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.FamilySectionAdapter
import unnamed.GiftRequests
import unnamed.GiftSectionAdapter
import unnamed.GuardianParams
import unnamed.GuardianInfo
import unnamed.GuardianSectionAdapter
import unnamed.GuildInfo
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.JsonParams
import unnamed.LevelGiftInfo
import unnamed.MedalRequests
import unnamed.MedalSectionAdapter
import unnamed.MirrorTransformation
import unnamed.MyMedalList
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.UserDetail
import unnamed.UserInfoManager

/**
 * 关于我
 */
class AboutMeFragment : BasePageFragment(), EventBus.EventListener {

    companion object {
        /**
         * The uid is stored under "key_uid", the same key onViewCreated reads back.
         */
        fun newInstance(uid: Int): AboutMeFragment {
            return AboutMeFragment().apply {
                arguments = Bundle().apply {
                    putInt("key_uid", uid)
                }
            }
        }

        /**
         * Null-tolerant accessors: a null fragment yields 0 for the uid and guardian page and null
         * for the user info.
         */
        internal fun uidOf(f: AboutMeFragment?): Int = f?.uid ?: 0
        internal fun userInfoOf(f: AboutMeFragment?): UserDetail? = f?.userInfo
        internal fun guardianPageOf(f: AboutMeFragment?): Int = f?.guardianPage ?: 0
        /**
         * Lets companion callers request another guardian page; it is subject to the same page
         * check as loadGuardians.
         */
        internal fun loadGuardiansOf(f: AboutMeFragment, page: Int) = f.loadGuardians(page)
    }

    /**
     * Stays 0 until onViewCreated reads the arguments, so no request or lazy section that captures
     * it should be touched before then.
     */
    private var uid: Int = 0

    /**
     * Lazy, so the first onCreateView inflates it and later calls return the same view tree.
     */
    private val binding by lazy { AboutMeBinding.inflate(layoutInflater) }
    /**
     * Section order inside this adapter must match the order assumed by spanSizeLookup, which
     * turns cumulative item counts into section boundaries.
     */
    private val adapter = ConcatAdapter()

    private val giftSection by lazy { GiftSectionAdapter() }

    private val avatarSection by lazy {
        // Reads quarterWidth when the lazy value is first created, so setupRecycler must run
        // before this section is first accessed.
        AvatarSectionAdapter(quarterWidth).apply {
            addHeaderTo(
                this, createRow(ResourceUtils.getString(com.miller.parties.R.string.wastor_avatar)) {
                    if (WastorApplication.isSimpleMode().not()) {
                        WastorAvatarsMainActivity.start(requireContext(), userInfo?.nick, uid)
                    }
                }
            )
            setEmptyView(createEmptyRow(ResourceUtils.getString(com.miller.parties.R.string.wastor_no_user_avatars)))
            setHeaderWithEmptyEnable(true)
        }
    }
    private val carSection by lazy {
        CarSectionAdapter(quarterWidth).apply {
            addHeaderTo(
                this, createRow(ResourceUtils.getString(com.miller.parties.R.string.wastor_car)) {
                    if (WastorApplication.isSimpleMode().not()) {
                        WastorCarMainActivity.launchCarMain(requireContext(), userInfo?.nick, uid)
                    }
                }
            )
            setEmptyView(createEmptyRow(ResourceUtils.getString(com.miller.parties.R.string.wastor_no_car)))
            setHeaderWithEmptyEnable(true)
        }
    }
    private val medalSection by lazy {
        MedalSectionAdapter(quarterWidth).apply {
            addHeaderTo(
                this, createRow(ResourceUtils.getString(com.miller.parties.R.string.wastor_my_medal)) {
                    if (WastorApplication.isSimpleMode().not()) {
                        WastorMedalForUserActivity.start(requireContext(), uid)
                    }
                }
            )
            setEmptyView(createEmptyRow(ResourceUtils.getString(com.miller.parties.R.string.wastor_no_medal)))
            setHeaderWithEmptyEnable(true)
            // Starts with an empty list, so the empty row shows before the medal request returns.
            setItems(emptyList())
        }
    }
    private val guardianSection by lazy {
        GuardianSectionAdapter().apply {
            addHeaderTo(this, createRow(ResourceUtils.getString(R.string.wastor_my_guardian)) {
                if (WastorApplication.isSimpleMode().not()) {
                    WastorGuardianMainActivity.start(requireActivity(), uid)
                }
            })
            // Holds one item carrying the uid; the actual guardian entries live in the inner list
            // adapter that loadGuardians fills.
            setItems(listOf(uid))

            setOnAllClickListener {
                //点击全部
                WastorGuardianMainActivity.start(requireActivity(), uid)
            }
        }
    }

    private val familySection by lazy { FamilySectionAdapter() }

    private val cpSection by lazy { CpSectionAdapter() }

    /**
     * 12 divides evenly by 3 and 4, so a span size of 4 gives three cells per row and 3 gives four
     * cells per row.
     */
    private val spanCount = 12
    /**
     * Height shared by the empty-row text and its root view in createEmptyRow.
     */
    private val emptyHeight = DensityUtils.dp2px(70f)
    internal var thirdWidth: Int = 0
    private var quarterWidth: Int = 0
    /**
     * Next gift page expected; loadGifts ignores any success whose page differs and increments it
     * after each accepted success.
     */
    internal var giftPage = 1
    /**
     * Next guardian page expected; it works the same way for loadGuardians.
     */
    private var guardianPage = 1

    private var userInfo: UserDetail? = null
    /**
     * Holds the numeric family id parsed in bindFamilyInfo, or 0 when there is no valid family;
     * the family header click checks it is positive.
     */
    private var familyCount = 0

    private fun addSection(w: BaseRecyclerAdapter<*, *>) {
        adapter.addAdapter(w)
    }

    internal fun addHeaderTo(w: BaseRecyclerAdapter<*, *>, view: View) {
        w.addHeaderView(view, 0)
    }

    private fun setupRecycler() {
        // 可用宽度按三列和四列均分
        val contentWidth = DensityUtils.getScreenWidth() - DensityUtils.horizontalPadding
        thirdWidth = contentWidth / 3
        quarterWidth = contentWidth / 4

        binding.recyclerView.adapter = adapter

        binding.recyclerView.layoutManager = WastorWrapGridLayoutManager(requireContext(), spanCount).apply {
            setSpanSizeLookup(this@AboutMeFragment.spanSizeLookup)
        }
    }

    /**
     * Each cumulative count is the adapter position where the next section begins, so the position
     * equal to a boundary is that next section's first row and gets the full width. Example:
     * couple 2, family 2 and guardian 2 items give afterGuardian 6, so positions 0–6 span 12. A
     * medal count of 5 gives afterMedal 11, so positions 7–10 span 3 (four per row), or 12 if the
     * medal data is empty, and position 11 spans 12.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) : Int{
            if (WastorApplication.isSimpleMode()) {
                // In simple mode only the couple, family and gift sections are attached, so the
                // first gift row sits at afterFamily and the gift cells follow it.
                val afterFamily = cpSection.itemCount + familySection.itemCount
                val lastPosition = adapter.itemCount - 1
                return when {
                    position <= afterFamily -> spanCount
                    position < lastPosition -> when {
                        giftSection.getData().isEmpty() -> spanCount
                        else -> spanCount / 3
                    }
                    // The final adapter position always takes a full row in either mode.
                    position == lastPosition -> spanCount
                    else -> 1
                }
            } else {
                val afterGuardian = cpSection.itemCount + familySection.itemCount + guardianSection.itemCount
                val afterMedal = afterGuardian + medalSection.itemCount
                val afterCar = afterMedal + carSection.itemCount
                val afterAvatar = afterCar + avatarSection.itemCount
                val lastPosition = adapter.itemCount - 1
                return when {
                    position <= afterGuardian -> spanCount
                    position < afterMedal -> when {
                        medalSection.getData().isEmpty() -> spanCount
                        else -> spanCount / 4
                    }
                    position == afterMedal -> spanCount
                    position < afterCar -> when {
                        carSection.getData().isEmpty() -> spanCount
                        else -> spanCount / 4
                    }
                    position == afterCar -> spanCount
                    position < afterAvatar -> when {
                        avatarSection.getData().isEmpty() -> spanCount
                        else -> spanCount / 4
                    }
                    position == afterAvatar -> spanCount
                    position < lastPosition -> when {
                        giftSection.getData().isEmpty() -> spanCount
                        else -> spanCount / 3
                    }
                    position == lastPosition -> spanCount
                    else -> 1
                }
            }

        }
    }

    /**
     * Inflates a section header with a title and an arrow. In simple mode the arrow is INVISIBLE,
     * keeping its space, and in RTL layouts the arrow image is loaded mirrored. Tapping anywhere
     * on the row runs callback; each caller checks simple mode itself.
     */
    internal fun createRow(text: String, callback: () -> Unit): View {
        val binding = AboutMeCategoryBinding.inflate(layoutInflater)
        binding.title.text = text
        binding.arrow.visibility =
            if (WastorApplication.isSimpleMode()) View.INVISIBLE else View.VISIBLE
        ImageLoader.getInstance().loadResource(
            R.drawable.wastor_arrow2,
            binding.arrow,
            ImageOptions.Builder().apply { if (StringFormatter.isRtl()) transform(MirrorTransformation()) }.build()
        )

        return binding.run { root.apply { setOnClickListener { callback.invoke() } } }
    }

    /**
     * Builds a fixed-height placeholder row; the text fills the width minus emptyMargin on both
     * sides.
     */
    internal fun createEmptyRow(text: String): View {
        val binding = AboutMeEmptyBinding.inflate(layoutInflater)
        binding.emptyDescText.text = text
        binding.emptyDescText.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, emptyHeight
        ).apply {
            marginStart = DensityUtils.emptyMargin
            marginEnd = DensityUtils.emptyMargin
        }
        return binding.run {
            root.apply {
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    emptyHeight
                )
            }
        }
    }

    /**
     * Writes the count into the wastor_tv_count view of the section's header layout, if present;
     * zero or negative counts clear the text instead of showing "0".
     */
    private fun updateCount(w: BaseRecyclerAdapter<*, *>, count: Int) {
        w.getHeaderLayout()?.findViewById<TextView>(R.id.wastor_tv_count)?.apply {
            text = if (count > 0) {
                count.toString()
            } else {
                ""
            }
        }
    }

    /**
     * Skips the same four sections in simple mode that addSections leaves out. User info and
     * family info arrive independently, so couple and family rows may appear in either order.
     */
    private fun loadAllData() {
        loadUserInfo(uid)
        loadFamilyInfo()
        //简易模式下不显示守护，不显示勋章，不显示我的座驾，不显示我的头像框
        if (!WastorApplication.isSimpleMode()) {
            // Guardian and gift loading start at page 1, matching the initial values of
            // guardianPage and giftPage.
            loadGuardians(1)
            loadMedals()
            loadCarFrames()
            loadAvatarFrames()
        }
        loadGifts(1)
    }

    private fun loadAvatarFrames() {
        val params =
            ApiRequests.buildRequestParams("mall.getUserAvatarFrame").also { it["touid"] = uid }
        lifecycleScope.launch {
            // On failure the section is reset to an empty list so its empty row shows; the count
            // text is left unchanged.
            errorRequest<AvatarFrameListResult>(params, false,
                success = {
                    updateCount(avatarSection, it.frames.size)
                    avatarSection.setItems(it.frames)
                },
                failure = {
                    avatarSection.setItems(emptyList())

                })
        }
    }
    private fun loadCarFrames() {
        val params =
            ApiRequests.buildRequestParams("mall.getSomeUserCarFrame").also { it["touid"] = uid }
        lifecycleScope.launch {
            errorRequest<Cart>(params, false,
                success = {
                    updateCount(carSection, it.products?.size ?: 0)
                    carSection.setItems(it.products)
                },
                failure = {
                    carSection.setItems(emptyList())
                })
        }
    }

    private fun loadMedals() {
        val params = MedalRequests.buildSomeUserMedalListParams(uid, true)
        lifecycleScope.launch {
            errorRequest<MyMedalList>(params, false,
                success = {
                    updateCount(medalSection, it.count)
                    medalSection.setItems(it.medals)
                },
                failure = {
                    medalSection.setItems(emptyList())
                })
        }
    }

    private fun loadFamilyInfo() {
        val params = ApiRequests.FamilyApi.getMyFamilySimple(uid)
        lifecycleScope.launch {
            errorRequest<GuildInfo>(params, false,
                success = {
                    bindFamilyInfo(it)
                },
                failure = {
                    bindFamilyInfo(null)
                })
        }
    }


    /**
     * Page 1 replaces the inner list and later pages append to it. An empty or null list ends
     * load-more, and the page counter still advances. The total comes from guardianCount, not from
     * the list size.
     */
    private fun loadGuardians(page: Int) {
        val listAdapter = guardianSection.getListAdapter()
        val params = GuardianParams.getGuardianList(uid, page)
        lifecycleScope.launch {
            errorRequest<GuardianInfo>(params, false,
                success = {
                    if (guardianPage != page) {
                        return@errorRequest
                    }
                    guardianPage++
                    val list = it.list
                    if (list?.isNotEmpty() == true) {
                        listAdapter.setTotal(it.guardianCount)
                        if (page == 1)
                            listAdapter.setItems(list)
                        else
                            listAdapter.addData(list)
                        listAdapter.loadMoreComplete()
                    } else {
                        listAdapter.loadMoreEnd()
                    }
                },
                failure = {
                    if (guardianPage == page) {
                        listAdapter.loadMoreFail()
                    }
                }
            )
        }
    }


    /**
     * Example: page 1 with 10 gifts outside simple mode sets the header count to 10, replaces the
     * items, completes load-more and moves giftPage to 2. A later page with 0 gifts adds nothing
     * and ends load-more.
     */
    internal fun loadGifts(page: Int) {
        val params = GiftRequests.getSomeUserGiftMap(uid, page)
        lifecycleScope.launch {
            errorRequest<LevelGiftInfo>(
                params, false,
                success = {
                    if (giftPage != page) {
                        return@errorRequest
                    }
                    var list = it.gifts
                    if (WastorApplication.isSimpleMode()) {
                        // Simple mode keeps at most three gifts, one grid row at spanCount / 3,
                        // and always ends load-more below.
                        list = list.take(3)
                    }
                    val count = list.size
                    if (page == 1) {
                        // The header count is only set from page 1 and reflects that page's size
                        // after trimming.
                        updateCount(giftSection, count)
                        if (count > 0) {
                            giftSection.setItems(list)
                        } else {
                            giftSection.loadMoreEnd()
                        }
                    } else {
                        if (count > 0) {
                            giftSection.addData(list)
                        }
                    }
                    if (count == 0 || WastorApplication.isSimpleMode()) {
                        //礼物墙没有更多了
                        giftSection.loadMoreEnd()
                    } else {
                        giftSection.loadMoreComplete()
                    }
                    giftPage++
                },
                failure = {
                    if (giftPage == page) {
                        giftSection.loadMoreFail()
                    }
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the key is absent, and the elvis covers missing arguments.
        uid = arguments?.getInt("key_uid") ?: 0

        // Must run before addSections: the medal, car and avatar sections read quarterWidth when
        // first created, and sections are first created there.
        setupRecycler()
        addSections()
        loadAllData()
    }

    private fun addSections() {
        addSection(cpSection)
        addSection(familySection)
        //简易模式下不显示守护，不显示勋章，不显示我的座驾，不显示我的头像框
        if (!WastorApplication.isSimpleMode()) {
            addSection(guardianSection)
            addSection(medalSection)
            addSection(carSection)
            addSection(avatarSection)
        }
        // Gifts are always last, which spanSizeLookup relies on for the final-position rule.
        addSection(giftSection)
    }


    override fun onVisibleChanged(isVisible: Boolean) {
    }

    private fun loadUserInfo(uid: Int) {
        // Results come back through handleUserInfo.
        UserInfoManager.getInstance().getUserForced(uid, ::handleUserInfo, "")
    }

    fun handleUserInfo(success: Boolean, info: UserDetail?, tag: Any?) {
        // Ignored on failure, on a null user or when the fragment is not active.
        if (success && info != null && isActive) {
            this.userInfo = info
            bindCpEntry()
        }
    }

    /**
     * Clears existing headers first so repeated user-info results do not stack several couple
     * headers. A null or 0 cpUid empties the section. Otherwise it shows one row that carries the
     * user detail.
     */
    private fun bindCpEntry() {
        val cpUid = this.userInfo?.cpInfo?.cpUid
        val has = cpUid != null && cpUid != 0
        if ((has).not()) {
            cpSection.removeAllHeaderView()
            cpSection.setItems(emptyList())
            return
        }
        cpSection.removeAllHeaderView()
        addHeaderTo(
            cpSection,
            createRow(ResourceUtils.getString(R.string.wastor_my_cp)) {
                if (WastorApplication.isSimpleMode().not()) {
                    Analytics.sendSingleEvent(
                        "app_couple_homepage",
                        "homepage_entrance",
                        "个页资料卡戒指"
                    )
                    WastorCPMainActivity
                        .start(requireActivity(), uid)
                }
            })
        cpSection.setItems(listOf(this.userInfo))
    }

    private fun bindFamilyInfo(info: GuildInfo?) {
        val familyId = info?.id
        // A valid family needs a non-null role and a non-empty, digits-only id; anything else,
        // including a null result from a failed request, empties the section and resets
        // familyCount.
        if (info?.role?.role == null || familyId.isNullOrEmpty() || !TextUtils.isDigitsOnly(
                familyId
            )
        ) {
            familyCount = 0
            familySection.removeAllHeaderView()
            familySection.setItems(emptyList())
            return
        }
        // Old headers are removed before adding a new one, so repeated binds leave a single family
        // header.
        familySection.removeAllHeaderView()
        addHeaderTo(familySection, createRow(ResourceUtils.getString(R.string.wastor_my_family)) {
            // familyCount is read when the row is tapped, not when the row is built, so it
            // reflects the value set just below.
            if (familyCount > 0) {
                if (WastorApplication.isSimpleMode().not()) {
                    WastorFamilyMainActivity.launch(activity, familyCount)
                    EventTracker.Builder("app_family_homepage").put("homepage_entrance", "个人主页")
                        .build().report()
                }
            }
        })
        familyCount = familyId.toInt()
        familySection.setItems(listOf(info))
    }

    override fun onEvent(e: EventBus.Event) {
        if (!isActive) {
            return
        }
        // Reacts only to the same code registered in onResume.
        if (e.code == -640) {
            //回到顶部
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        EventBus.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Registered while resumed and unregistered in onPause, so scroll-to-top events only reach
        // the fragment while it is in the foreground.
        EventBus.getInstance().register(this, -640)
    }
}
