/*
 * Hosts the family member management screen: a tab strip bound to a ViewPager2, whose pages depend
 * on a deputy count held in FamilyMemberViewModel. The view model is created with the family id
 * from the launch intent. onCreate observes the count and then asks the view model to load it.
 * Each new count rebuilds the pages and tabs, picks the initial page from the optional page extra
 * and refreshes the toolbar action menu. Reselecting the first tab opens a sort popup; its two
 * entries are wired through FamilyManageClickHandler, and sortByTime and sortByGrowth close the
 * popup and pass a sort option to the view model.
 */
package com.torlarex.wparty.family.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.miller.parties.R
import com.torlarex.wparty.base.ui.WastorBasisViewModelActivity
import com.torlarex.wparty.widget.view.WastorTabLayout2
import com.torlarex.wparty.widget.view.guideview.GuideView
import com.torlarex.wparty.widget.view.guideview.GuideViewBuilder
import com.torlarex.wparty.widget.view.guideview.GuideViewCallback
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import unnamed.ActivityNavigator
import unnamed.AssistantManager
import unnamed.BasePageFragment
import unnamed.BaseViewModel
import unnamed.DensityUtils
import unnamed.FamilyMember
import unnamed.FamilyMemberViewModel
import unnamed.ImageLoader
import unnamed.MemberApplyFragment
import unnamed.MemberListFragment
import com.torlarex.wparty.family.ui.fragment.MemberManageFragment
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.ToolbarHelper
import unnamed.ViewModelFactoryUtils
import unnamed.ViewStyler
import unnamed.WastorConstants
import unnamed.FamilyManageClickHandler

class WastorFamilyManageMainActivity : WastorBasisViewModelActivity<BaseViewModel>() {

    /**
     * Intent keys and page type values are private constants; callers outside the class reach them
     * only through the getters below, so renaming a constant does not change any caller.
     */
    companion object {

        private const val EXTRA_FAMILY_ID = "param_familyId"
        private const val EXTRA_PAGE = "param_Page"

        private const val TYPE_APPLY = "apply"
        private const val TYPE_ADMIN = "admin"

        fun getAdminType(): String {
            return TYPE_ADMIN
        }

        @JvmStatic
        fun getApplyType(): String {
            return TYPE_APPLY
        }

        fun getFamilyIdKey(): String {
            return EXTRA_FAMILY_ID
        }

        fun getPageKey(): String {
            return EXTRA_PAGE
        }

        /**
         * Starts the screen with only the family id, so setupTabs falls back to page 0.
         */
        @JvmStatic
        fun launch(context: Context, familyId: Int) {
            ActivityNavigator.startActivitySafely(
                context,
                Intent(context, WastorFamilyManageMainActivity::class.java).putExtra(
                    EXTRA_FAMILY_ID, familyId
                )
            )
        }

        /**
         * The page value is matched against getAdminType() and getApplyType() in setupTabs; any
         * other string opens page 0.
         */
        @JvmStatic
        fun launchWithPage(context: Context, familyId: Int, page: String) {
            ActivityNavigator.startActivitySafely(
                context,
                Intent(context, WastorFamilyManageMainActivity::class.java).putExtra(
                    EXTRA_FAMILY_ID,
                    familyId
                ).putExtra(EXTRA_PAGE, page)
            )
        }
    }

    /**
     * Holds the sort popup currently on screen; showMore replaces it and the sort methods dismiss
     * it and set it back to null.
     */
    var guideView: GuideView? = null

    /**
     * Lazy lookups resolve on first access, so none of these views may be touched before
     * setContentView runs in onCreate.
     */
    private val tabLayout: WastorTabLayout2 by lazy { findViewById(R.id.wastor_tabLayout) }
    private val viewPager: ViewPager2 by lazy { findViewById(R.id.wastor_viewPager) }
    private val wastorIvTopBg: ImageView by lazy { findViewById(R.id.wastor_ivTopBg) }
    private val action: ActionMenuView by lazy { findViewById(R.id.wastor_action) }

    /**
     * Later code casts viewModel to FamilyMemberViewModel, which relies on this override returning
     * createFamilyModel().
     */
    override fun getViewModel(): BaseViewModel? {
        return createFamilyModel()
    }

    override fun isCustomTitleBar(): Boolean {
        return false
    }

    /**
     * Copies the family id from the intent into the view model, defaulting to 0 when the extra is
     * missing; openFamilyRulesPage later reads it back to build the web URL.
     */
    fun createFamilyModel(): FamilyMemberViewModel {
        return ViewModelFactoryUtils.getViewModel(this, FamilyMemberViewModel::class.java).apply {
            this.currentId = this@WastorFamilyManageMainActivity.intent.getIntExtra(EXTRA_FAMILY_ID, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.wastor_activity_family_member_manage_main)

        ToolbarHelper.setBackButtonAndTitle(
            this.toolbar,
            this,
            ResourceUtils.getString(R.string.wastor_family_member_manage),
            ContextCompat.getDrawable(this, R.drawable.wastor_white_icon_more_70),
            this.navClickListener,
            0
        )

        (ToolbarHelper.getTitleView(this.toolbar)).setTextColor(
            ResourceUtils.getColor(
                this,
                R.color.wastor_pure_white
            )
        )

        // Only tab 0 gets a custom view with wastor_tvTitle, so the bold toggles below change only
        // that tab; the others have no custom view and the safe calls do nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Reselecting a tab is the trigger for the sort popup, anchored on the tab's own view.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.view?.let {
                    this@WastorFamilyManageMainActivity.showMore(it)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.wastor_tvTitle)?.paint?.isFakeBoldText =
                    true
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.wastor_tvTitle)?.paint?.isFakeBoldText =
                    false
            }
        })

        (viewModel as FamilyMemberViewModel).deputyCount.distinctUntilChanged().observe(this, object : Observer<Int?> {
            // Kept across count changes so the callback from the previous page set can be removed
            // before a new one is added; otherwise stale callbacks tied to the old page list would
            // keep firing.
            private var pageCallback: ViewPager2.OnPageChangeCallback? = null

            override fun onChanged(value: Int?) {
                // Assumes the observed count is never null; a null value would throw here.
                setupTabs(value!!)
            }

            private fun setupTabs(deputyCount: Int) {
                var page = 0

                val fragments: MutableList<BasePageFragment> = mutableListOf()
                fragments.add(MemberManageFragment())
                // The role check decides the page count: true gives three pages (manage, apply,
                // list), false gives two (manage, list).
                val self = deputyCount.let { FamilyMember.isValidRole(it) }
                if (self) {
                    fragments.add(MemberApplyFragment())
                }
                fragments.add(MemberListFragment())
                // A fresh adapter is built on every count change, and it captures this call's
                // fragment list, so the pages always match the latest role check.
                viewPager.setAdapter(object : FragmentStateAdapter(
                    this@WastorFamilyManageMainActivity
                ) {
                    override fun createFragment(position: Int): Fragment {
                        return fragments[position]
                    }

                    override fun getItemCount(): Int {
                        return fragments.size
                    }
                })


                // Tab labels come from configureTab, which needs the same role flag so labels line
                // up with the pages just built.
                tabLayout.attachViewPager(
                    viewPager
                ) { tab: TabLayout.Tab?, position: Int ->
                    configureTab(
                        self,
                        tab!!,
                        position
                    )
                }

                // The optional page extra selects the initial tab
                page = when {
                    this@WastorFamilyManageMainActivity.intent.getStringExtra(EXTRA_PAGE) != null -> {
                        // With three pages, "admin" opens index 2 (the member list) and "apply"
                        // opens index 1 (the apply page).
                        when (this@WastorFamilyManageMainActivity.intent.getStringExtra(EXTRA_PAGE)!!) {
                            getAdminType() -> 2
                            getApplyType() -> 1
                            else -> 0
                        }
                    }

                    else -> 0
                }

                // Unregisters the callback from the previous setupTabs call before the replacement
                // is registered.
                pageCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
                val callback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        when {
                            // Only the member list (last index) gets the background image; every other page makes the
                            // top image's background transparent.
                            position == fragments.lastIndex -> ImageLoader.getInstance()
                                .load(R.drawable.wastor_bg_family_manage_member, wastorIvTopBg)
                            else -> wastorIvTopBg.setBackgroundColor(getColor(R.color.wastor_transparent))
                        }
                    }
                }
                pageCallback = callback
                viewPager.registerOnPageChangeCallback(callback)
                // Jumps without animation, so no intermediate page is shown on open.
                viewPager.setCurrentItem(
                    page,
                    false
                )
                // Makes the framework run onPrepareOptionsMenu again, so the action item reflects
                // the count just received.
                invalidateOptionsMenu()
            }

            // Position 1 is the apply page when the role check passed, and otherwise the member
            // list; the member list always gets the admin title.
            private fun configureTab(hasAdminRole: Boolean, tab: TabLayout.Tab, position: Int) {
                when (position) {
                    0 -> {
                        tab.setCustomView(R.layout.wastor_family_tab_manage)
                        tab.customView?.findViewById<TextView>(R.id.wastor_tvTitle)?.text =
                            ResourceUtils.getString(R.string.wastor_family_member)
                    }
                    1 -> {
                        val titleString = if (hasAdminRole) {
                            R.string.wastor_family_apply
                        } else {
                            R.string.wastor_family_admin
                        }
                        tab.text = ResourceUtils.getString(titleString)
                    }
                    else -> {
                        tab.text = ResourceUtils.getString(R.string.wastor_family_admin)
                    }
                }
            }

        })
        (viewModel as FamilyMemberViewModel).loadDeputyCount()
    }

    /**
     * The item is drawn in the layout's own ActionMenuView rather than in the menu passed in,
     * which is why it clears and refills action.menu itself.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // If the menu is null, the action view is left as it is.
        val actionMenu = action.menu

        if (actionMenu != null) {
            actionMenu.clear()
            val deputyCount = (viewModel as FamilyMemberViewModel).deputyCount.getValue()
            // The item is hidden only when the count is known to be 0; a null count (not yet
            // loaded) or any other value shows it.
            if (deputyCount == null || deputyCount != 0) {
                // The item has id 1 and an empty title, so only its icon is visible.
                actionMenu.add(0, 1, 0, "").setOnMenuItemClickListener {
                    return@setOnMenuItemClickListener this.openFamilyRulesPage(it)
                }.setIcon(R.drawable.wastor_family_manage_more_action)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The builder is configured in full first, but it is built and shown only if the first tab is
     * selected.
     */
    fun showMore(view: View) {
        val builder = GuideViewBuilder()
        builder.setHighlightTarget(true).setShowDuration(0)
            .setTargetWithReplace(view)
        builder.setCallback(
                object : GuideViewCallback {

                    // Default offsets; getView overwrites both when the popup would not fit left
                    // of the tab's center.
                    private var xOffset = 0
                    private var yOffset = 32

                    override fun getArrowMode(): Int {
                        return 4
                    }

                    override fun getXOffset(): Int {
                        return xOffset
                    }

                    override fun getGravity(): Int {
                        return 9
                    }

                    override fun getView(inflater: LayoutInflater): View {
                        val contentView =
                            inflater.inflate(R.layout.wastor_family_manage_member_sort, null)
                        // Fills the popup background with the wastor_t1 color and the default
                        // corner radius.
                        ViewStyler.of(contentView).setSolid(
                            ResourceUtils.getColor(
                                this@WastorFamilyManageMainActivity.applicationContext,
                                R.color.wastor_t1
                            ),
                            DensityUtils.defaultCorner
                        )
                        val timeView = contentView.findViewById<TextView>(R.id.wastor_tvTime)
                        timeView.text = ResourceUtils.getString(R.string.wastor_family_byTime)
                        // The time entry passes 1 and the growth entry passes 0 to
                        // FamilyManageClickHandler.
                        timeView.setOnClickListener(FamilyManageClickHandler(this@WastorFamilyManageMainActivity, 1))
                        val growthView =
                            contentView.findViewById<TextView>(R.id.wastor_tvGrowth)
                        growthView.text = ResourceUtils.getString(R.string.wastor_family_growth)
                        growthView.setOnClickListener(FamilyManageClickHandler(this@WastorFamilyManageMainActivity, 0))
                        val location = IntArray(2)
                        view.getLocationOnScreen(location)
                        // The content must be measured here, because measuredWidth is still zero
                        // for a view that has not been laid out.
                        DensityUtils.measure(contentView)

                        // Popup wider than the space left of the tab's center: shift it
                        if (contentView.measuredWidth / 2 > location[0] + view.width / 2) {
                            // For example, a popup 400 px wide over a tab whose center sits at x =
                            // 100 gives 200 > 100, so the offsets become 12 and 16 instead of 0
                            // and 32.
                            xOffset = 12
                            yOffset = 16
                        }
                        return contentView
                    }

                    override fun getYOffset(): Int {
                        return yOffset
                    }
                })
        // Any earlier popup is closed first so that two popups never stack.
        guideView?.dismiss()
        // A new popup is built and shown only while the first tab is selected.
        if (tabLayout.selectedTabPosition == 0) {
            guideView = builder.build()
            guideView?.setCancelable(
                true
            )
            guideView?.show(this)
        }
    }

    /**
     * Opens WastorWebViewActivity with memberManagementUrl formatted with the current family id,
     * and returns true to mark the menu click as handled.
     */
    private fun openFamilyRulesPage(item: MenuItem): Boolean {

        ActivityNavigator.startActivitySafely(
            this,
            Intent(
                this,
                WastorWebViewActivity::class.java
            ).putExtra(
                "base_webview_url",
                StringFormatter.format(
                    WastorConstants.memberManagementUrl,
                    (viewModel as FamilyMemberViewModel).currentId
                )
            )
        )
        return true
    }

    /**
     * Closes and forgets the popup before applying the sort, so the popup does not stay on screen
     * after a choice.
     */
    fun sortByTime(view: View) {
        if (guideView != null) {
            guideView?.dismiss()
            guideView = null
        }
        (viewModel as FamilyMemberViewModel).setSort(AssistantManager.sortOptions.byTime())
    }

    /**
     * Same order as sortByTime, but with the growth sort option.
     */
    fun sortByGrowth(view: View) {
        if (guideView != null) {
            guideView?.dismiss()
            guideView = null
        }
        (viewModel as FamilyMemberViewModel).setSort(AssistantManager.sortOptions.byGrowth())
    }

}
