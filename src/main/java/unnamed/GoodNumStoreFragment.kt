/*
 * Shows the store's pretty-number page: category tabs the user swipes between, and a header card
 * for the current user's own number. When the page becomes visible with no categories loaded, it
 * clears the selected pretty uid in the activity-scoped StoreNavViewModel and asks
 * CategoryListViewModel to load categories. The observed list rebuilds the pager's fragments and
 * titles. Each time the page is shown, and on every UidSuccess event, the current user is
 * refreshed through UserInfoManager. onNumberChanged then draws a UserDetail into the header.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.miller.parties.R
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 商店里面的 好号铺 包括大厅左右滑动切分类
 */
class GoodNumStoreFragment : BasePageFragment() {

    private lateinit var viewBinding: GoodNumStoreBinding

    /**
     * fragmentList and titleList are parallel: entry i of each comes from category i, and both are
     * refilled together in setupTabs.
     */
    private val fragmentList  by lazy { arrayListOf<BasePageFragment>() }
    private val titleList  by lazy { arrayListOf<String>() }
    /**
     * An empty list means categories have not been loaded yet, which triggers a load on the next
     * visibility.
     */
    private val tabItemList by lazy { arrayListOf<GiftListResponse.GiftListEntry>() }

    private val goodNumViewModel: CategoryListViewModel by viewModels()
    /**
     * Activity-scoped, so the selected uid and events are shared with other fragments of the same
     * activity.
     */
    val storeViewModel: StoreNavViewModel by activityViewModels()

    // 监听获取到的uid
    override fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            // Loading only when empty keeps existing tabs when the page is revisited, while the
            // user refresh below still runs on every show.
            if (tabItemList.isEmpty()) {
                storeViewModel.selectPrettyUid(null)
                goodNumViewModel.loadCategoryList()
            }
            subscribeNumberListener()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = GoodNumStoreBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.numberView.setBackgroundResource(R.color.wastor_pure_white)

        // 我的uid
        viewBinding.tvMyUid.text = ResourceUtils.getString(R.string.wastor_my_uid)
        // 好号中心
        viewBinding.tvGoodNumCenter.apply {
            text = ResourceUtils.getString(R.string.wastor_good_number_center)
            setOnClickListener(::onEntranceClick)
        }
        goodNumViewModel.getCategoryList().observe(viewLifecycleOwner) {
            // Clearing before adding makes each emission replace the tabs rather than append to
            // them.
            tabItemList.clear()
            tabItemList.addAll(it)

            setupTabs(tabItemList)
            refresh()
        }

        /** 可刷新的me uid */
        viewLifecycleOwner.lifecycleScope.launch {
            // 监听uid获取成功
            launch { storeViewModel.events.collect { e ->
                if (e is StoreNavViewModel.StoreNavEvent.UidSuccess) {
                    // Re-fetches the current user after a uid change, so the header shows the new
                    // number.
                    subscribeNumberListener()
                }
            } }
        }
    }

    /** 打开好号中心网页并上报点击 */
    private fun onEntranceClick(view: View) {
        WastorWebViewActivity.start(view.context, WastorConstants.bidUrl)
        JsonParams.JsonParamsBuilder("app_SpecialUIDCenter_entrance").build().send()
    }

    // 初始化 fragment 与 tab
    private fun setupTabs(list: List<GiftListResponse.GiftListEntry>) {
        if (!isActive()) return
        fragmentList.clear()
        titleList.clear()

        for (i in list.indices) {
            val itemEntity = list[i]
            val title = itemEntity.itemName
            val id = StringUtils.toInt(itemEntity.itemId)
            titleList.add(title)
            fragmentList.add(CategoryPagerFragment.newInstance(id))
        }
        // The adapter reads fragmentList live and returns the pre-built instances, so its count
        // always matches the rebuilt list.
        viewBinding.wastorViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragmentList.size
            override fun createFragment(position: Int) = fragmentList[position]
        }
        viewBinding.tabLayout.setTitles(viewBinding.wastorViewPager, titleList)
        // Every rebuild returns to the first tab.
        viewBinding.wastorViewPager.currentItem = 0
    }

    // 订阅获取自己的uid
    private fun subscribeNumberListener() {
        val manager = UserInfoManager.getInstance()
        manager.refreshCurrentUser(ListenerAdapter(this))
    }

    // 监听自己uid 显示好号view
    fun onNumberChanged(userInfo: UserDetail?) {
        if (!isActive()) return
        // A null user leaves the header as it was.
        if (userInfo != null) {
            // Hidden first, so a user with no pretty uid or a blank expireTime shows no leftover
            // validity text.
            viewBinding.wastorTvTimeLimit.setGone()
            // Without a pretty uid the level is 0, which selects the default background.
            val level = userInfo.prettyUidInfo?.level ?: 0
            if (userInfo.prettyUidInfo != null) {
                val expireTime = userInfo.prettyUidInfo?.expireTime
                if (!expireTime.isNullOrBlank()) {
                    viewBinding.wastorTvTimeLimit.setVisible()
                    viewBinding.wastorTvTimeLimit.text = ResourceUtils.getString(R.string.wastor_good_number_validity) +
                            '：' +
                            userInfo.prettyUidInfo?.expireTime
                }
            }

            // Branches are checked from the top down. For example, level 5 fails the ≥7 check and
            // matches ≥4, giving the lv_4_6 drawable. Level 0 or below falls through to the
            // default.
            val bgRes = when {
                level >= 7 -> R.drawable.wastor_good_num_bg_lv_7_9
                level >= 4 -> R.drawable.wastor_good_num_bg_lv_4_6
                level >= 1 -> R.drawable.wastor_good_num_bg_lv_1_3
                else -> R.drawable.wastor_good_num_bg
            }
            viewBinding.numberView.reset()
            viewBinding.numberView.showInfo(userInfo)
            ImageLoader.getInstance().display(bgRes, viewBinding.ivBackground)
        }
    }
}
