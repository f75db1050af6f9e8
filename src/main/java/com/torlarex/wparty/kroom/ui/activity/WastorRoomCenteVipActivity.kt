/*
 * Shows a room's VIP member center for the room id and role passed in the launching intent. If
 * either value is missing or zero, the screen closes at once. Roles 500 and 200 get a two-page
 * pager under a tab strip, and every other role gets one member fragment in a plain container. The
 * menu is inflated into the layout's own ActionMenuView: its rank view opens the VIP score web
 * page, and its setting view opens the member setting dialog. The companion object builds the
 * intent in start and holds the extra keys that onCreate reads back.
 */
package com.torlarex.wparty.kroom.ui.activity

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.miller.parties.R
import com.torlarex.wparty.base.ui.WastorBasisViewModelActivity
import com.torlarex.wparty.widget.view.WastorTabLayout2
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import miller.MillerParty
import unnamed.ActivityNavigator
import unnamed.DensityUtils
import unnamed.MemberListFragment
import unnamed.MemberManageFragment
import unnamed.ResourceUtils
import unnamed.RoomCenterViewModel
import unnamed.RoomMemberSettingDialog
import unnamed.StringFormatter
import unnamed.ViewModelFactoryUtils
import unnamed.WastorConstants

class WastorRoomCenteVipActivity : WastorBasisViewModelActivity<RoomCenterViewModel>() {

    /**
     * Room id and role taken from the intent. A value of 0 means the extra was absent, and
     * onCreate closes the screen on that value.
     */
    private var rid: Int = 0
    private var role: Int = 0

    /**
     * Assigned only in initViews, so reading any of these views before initViews has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAction: ActionMenuView
    lateinit var mTabLayout: WastorTabLayout2
    lateinit var mViewPager: ViewPager2
    lateinit var flContainer: FrameLayout

    private fun initViews() {
        // Each call shifts the shared MillerParty.millerSign right by 3 and then left by 1, so 40
        // becomes 5 and then 10. Nothing in this file reads the value.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        mAction = findViewById<ActionMenuView>(R.id.wastor_action)
        mTabLayout = findViewById<WastorTabLayout2>(R.id.wastor_tabLayout)
        mViewPager = findViewById<ViewPager2>(R.id.wastor_viewPager)
        flContainer = findViewById<FrameLayout>(R.id.wastor_flContainer)

        // Roles 500 and 200 get the tabbed center, every other role only the member list
        if (role == 500 || role == 200) {
            mTabLayout.visibility = View.VISIBLE
            mViewPager.visibility = View.VISIBLE
            flContainer.visibility = View.GONE

            applyStatusBarStyle(R.string.wastor_room_vip_member_center, true)

            // Tab indicator is a left-to-right fade from wastor_a1 to transparent. Its corner
            // radius equals the indicator size, so both ends are fully rounded.
            val drawable = GradientDrawable()
            drawable.colors = intArrayOf(
                ResourceUtils.getColor(
                    WastorApplication.getContext(),
                    R.color.wastor_a1
                ), ResourceUtils.getColor(
                    WastorApplication.getContext(),
                    R.color.wastor_transparent
                )
            )
            val size = DensityUtils.indicatorSize
            drawable.setBounds(0, 0, size, size)
            drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            drawable.cornerRadius = size.toFloat()
            mTabLayout.selectedWidth = DensityUtils.selectedTabWidth
            mTabLayout.setSelectedTabIndicatorGravity(0)
            mTabLayout.setSelectedTabIndicator(drawable)
            // Page order is fixed: index 0 is MemberManageFragment and index 1 is
            // MemberListFragment. createFragment returns these prebuilt instances by position, and
            // getItemCount reports 2.
            val fragments = ArrayList<Fragment>()
            fragments.add(MemberManageFragment.newInstance(rid, role))
            fragments.add(MemberListFragment.newInstance(rid, role))
            mViewPager.setAdapter(object : FragmentStateAdapter(this) {
                override fun createFragment(position: Int): Fragment {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    return fragments.get(position)
                }

                override fun getItemCount(): Int {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    return fragments.size
                }
            })
            // setTitles pairs these titles with the pager pages by index.
            val titles = ArrayList<String>()
            titles.add(ResourceUtils.getString(R.string.wastor_room_vip_member_list))
            titles.add(ResourceUtils.getString(R.string.wastor_room_member_manage))
            mTabLayout.setTitles(mViewPager, titles)
            // Only an extra equal to manageValue opens the second page (index 1). A missing extra
            // reads as null, which never matches, so the pager stays on page 0.
            val toWhere = intent.getStringExtra(extraManage)
            if (toWhere == manageValue) {
                mViewPager.setCurrentItem(1)
            }
        } else {
            mTabLayout.visibility = View.GONE
            mViewPager.visibility = View.GONE
            flContainer.visibility = View.VISIBLE
            applyStatusBarStyle(R.string.wastor_room_vip_member_list, true)
            // replace swaps out whatever the container already holds, so fragments do not stack
            // up.
            supportFragmentManager.beginTransaction()
                .replace(R.id.wastor_flContainer, MemberManageFragment.newInstance(rid, role))
                .commit()
        }
    }

    /**
     * Delegates to obtainViewModel, which asks ViewModelFactoryUtils for a RoomCenterViewModel
     * with this activity as owner.
     */
    override fun getViewModel(): RoomCenterViewModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return obtainViewModel()
    }

    fun obtainViewModel(): RoomCenterViewModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return ViewModelFactoryUtils.getViewModel(this, RoomCenterViewModel::class.java)
    }

    /**
     * Fills the VIP score URL template with 3, the same way onHelpClick does, and opens it through
     * the application context.
     */
    private fun openWebPage(view: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        WastorWebViewActivity
            .start( WastorApplication.getContext(),
                StringFormatter.format(WastorConstants.vipScoreRankUrl, 3)
            )
    }

    private fun dispatchSettingClick(view: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        showVipDialog()
    }

    fun showVipDialog() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Shows the setting dialog for this room id through the activity's own fragment manager.
        RoomMemberSettingDialog.show(supportFragmentManager, rid)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wastor_activity_room_center_vip)
        // The extras must be read before initViews, because the layout choice and both fragments
        // depend on rid and role.
        rid = intent.getIntExtra(extraRid, 0)
        role = intent.getIntExtra(extraRole, 0)

        if (rid == 0 || role == 0) {
            finish()
        } else {
            initViews()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Items are inflated into mAction's menu rather than the menu passed in; that menu is only
        // handed on to super.
        menuInflater.inflate(R.menu.wastor_menu_room_member_list, mAction.menu)

        val itemSetting = mAction.menu?.findItem(R.id.wastor_menu_room_member)?.actionView

        // The !! throws if the action view lacks this view, so the menu's action layout must
        // contain both wastor_room_member_rank and wastor_room_member_setting.
        itemSetting?.findViewById<View>(R.id.wastor_room_member_rank)!!
            .setOnClickListener { openWebPage(it) }

        mAction.menu?.findItem(R.id.wastor_menu_room_member)?.actionView
            ?.findViewById<View>(R.id.wastor_room_member_setting)!!.apply {
            // Only role 500 sees the setting button. Role 200 gets the tabbed center but no
            // setting entry.
            visibility = if (role == 500) View.VISIBLE else View.GONE
            setOnClickListener { dispatchSettingClick(it) }
        }

        return super.onCreateOptionsMenu(menu)
    }


    companion object {
        /** The help of this screen: the VIP score page that its rank view opens too. */
        @JvmStatic
        fun onHelpClick(view: View) {
            WastorWebViewActivity.start(
                WastorApplication.getContext(),
                StringFormatter.format(WastorConstants.vipScoreRankUrl, 3)
            )
        }

        /**
         * Passes rid, role and manage under the companion's extra keys. Passing 0 for rid or role
         * makes the activity close as soon as it is created.
         */
        @JvmStatic
        fun start(
            rid: Int,
            role: Int,
            manage: String
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            ActivityNavigator.startActivitySafely(
                WastorApplication.getContext(),
                Intent(WastorApplication.getContext(), WastorRoomCenteVipActivity::class.java)
                    .putExtra(getExtraRidKey(), rid)
                    .putExtra(getExtraRoleKey(), role)
                    .putExtra(getExtraManageKey(), manage)
            )
        }

        /**
         * start and onCreate both use these keys, so a renamed key changes both sides together.
         * manageValue is the only manage extra that changes the opening page.
         */
        private val extraRid = "extra_rid"
        private val extraRole = "extra_role"
        private val extraManage = "extra_manage"
        private val manageValue = "manage"

        fun getExtraRidKey(): String {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return extraRid
        }

        fun getExtraRoleKey(): String {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return extraRole
        }

        fun getExtraManageKey(): String {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return extraManage
        }

        @JvmStatic
        fun getManageValue(): String {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return manageValue
        }
    }

}
