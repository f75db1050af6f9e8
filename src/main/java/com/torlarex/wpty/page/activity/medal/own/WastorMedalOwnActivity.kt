/*
 * Shows one user's medal screen, launched through start with a uid extra. onCreate inflates the
 * binding, sets up the worn-medal grid, the medal-type count row and a two-page pager with custom
 * tabs, then loads the user's profile into the avatar and toolbar. It then collects the view
 * model's adornMedalsFlow in lifecycleScope. Each emission is posted to the two adapters.
 * Placeholder grid items keyed "add" and the wear button both open WastorMedalOwnWearDialog, which
 * is given this screen's view model.
 */
package com.torlarex.wpty.page.activity.medal.own

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.miller.parties.R
import com.torlarex.wparty.base.ui.WastorBasisViewModelActivity
import com.torlarex.wpty.page.activity.medal.WastorMedalActivity
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.BaseRecyclerAdapter
import unnamed.BaseViewModel
import unnamed.CollectionUtils
import unnamed.DensityUtils
import unnamed.MedalInfo
import unnamed.MedalTypeFragment
import unnamed.ResourceUtils
import unnamed.AdornAdapter
import unnamed.MedalAdapter
import unnamed.ToolbarHelper
import unnamed.UserDetail
import unnamed.UserInfoManager
import unnamed.WastorMedalOwnBinding
import unnamed.WastorMedalViewModel

/*
 * 功能：勋章页
 */

class WastorMedalOwnActivity : WastorBasisViewModelActivity<BaseViewModel>() {

    companion object {

        /**
         * Intent key for the user id; uid falls back to 0 when the extra is missing.
         */
        private val EXTRA_UID = "extra_uid"

        /**
         * Does nothing when the context is null.
         */
        fun start(activity: Context?, uid: Int) {
            if (activity != null) {
                val intent = Intent(activity, WastorMedalOwnActivity::class.java)
                intent.putExtra(EXTRA_UID, uid)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * The first access inflates the layout and also makes the wear tip bold and wires the wear
     * button. Because onCreate touches it first in setContentView, this setup is done before any
     * init function runs.
     */
    private val viewBind by lazy {
        WastorMedalOwnBinding.inflate(layoutInflater).apply {
            wearBinding.tipView.let {
                it.setTypeface(it.typeface, Typeface.BOLD)
                it.text = ResourceUtils.getString(R.string.wastor_wear_medal)
            }
            wearBinding.wearView.setOnClickListener { showWearDialog() }
        }
    }
    private val uid by lazy { intent.getIntExtra(EXTRA_UID, 0) }
    override fun isSwipeBackEnabled(): Boolean = false

    override fun getViewModel(): BaseViewModel = createViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBind.root)
        initRecyclerViews()
        initViewPager()
        loadUserMedal()
        lifecycleScope.launch {
            collectDatas()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showTitle(text: String) {
        ToolbarHelper.setBackButtonText(toolbar, this, text, navClickListener)
        ToolbarHelper.setLightToolbarStyle(toolbar)
        ToolbarHelper.setToolbarBackgroundColor(this, 0)
        ToolbarHelper.getTitleView(toolbar).setTextColor(Color.parseColor("#F4DAA3"))
        ToolbarHelper.getBackButton(toolbar).setCompoundDrawablesRelativeWithIntrinsicBounds(resources.getDrawable(R.drawable.wastor_ic_medal_back, null), null, null, null)
    }

    /**
     * Can run twice for one load: once with the user returned directly by getUserForced and again
     * from its callback.
     */
    private fun bindUserInfo(uInfo: UserDetail) {
        viewBind.apply {
            sender.scaleSvga(1.7f)
            sender.loadAvatar(uInfo.avatar)
            sender.playSvga(uInfo.avatarFrame)
            showTitle(uInfo.nick)
        }
    }

    /**
     * Starts at -1 so the first selectTab(0) is never skipped by the early return.
     */
    private var currentTab = -1

    /**
     * Gives the chosen tab the selected drawable and every other tab among the first two the
     * normal one. For example, selectTab(1) after selectTab(0) sets tab 0 to normal and tab 1 to
     * selected. Tab 1's 27dp start margin is set again on each change, with the same value every
     * time.
     */
    private fun selectTab(tabPosition: Int) {
        if (currentTab == tabPosition) {
            return
        }
        currentTab = tabPosition
        for (i in 0 until 2) {
            val tab = viewBind.tabLayout.getTabAt(i)
            if (tab != null) {
                if (i == 1) {
                    val params = tab.view.layoutParams as ViewGroup.MarginLayoutParams
                    params.marginStart = DensityUtils.dpToPx(27f)
                    tab.view.layoutParams = params
                }
                if (i == tabPosition) {
                    tab.view.background = selectedTabDrawable
                } else {
                    tab.view.background = normalTabDrawable
                }
            }
        }
    }

    private suspend fun collectDatas() {
        (viewModel as WastorMedalViewModel).loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        (viewModel as WastorMedalViewModel).adornMedalsFlow.collectLatest { data ->
            val list = CollectionUtils.fillToSize(data.medals, 10) { MedalInfo().apply { key = "add" } }
            // The medal list passes through fillToSize with a factory for entries keyed "add".
            // These are the entries wearAdapter's click listener treats as empty slots.
            viewBind.apply {
                // post queues the submission on the view's message queue rather than submitting it
                // inside the collector.
                wearBinding.adornList.post { wearAdapter.submitList(list) }
                typeList.post {
                    // The four counts are always submitted in first, second, third, fourth order.
                    medalTypeAdapter.submitList(listOf(data.firstCount, data.secondCount, data.thirdCount, data.fourthCount))
                }
            }
        }
    }


    private val medalTypeAdapter by lazy { AdornAdapter() }

    private val selectedTabDrawable by lazy { loadDrawable(R.drawable.wastor_ic_medals_tab_sel) }

    /**
     * Falls back to an empty ColorDrawable when the resource lookup returns null, so tab
     * backgrounds never receive null.
     */
    private fun loadDrawable(id: Int): Drawable {
        ResourcesCompat.getDrawable(resources, id, null)?.let {
            return it
        }
        return ColorDrawable()
    }

    private val normalTabDrawable by lazy { loadDrawable(R.drawable.wastor_ic_medal_tab_nor) }

    /**
     * Binds whatever getUserForced returns right away, and binds again when the callback delivers
     * a non-null user. The string argument is passed to the manager as its tag.
     */
    private fun loadUserMedal() {
        UserInfoManager.getInstance().getUserForced(uid, object : UserInfoManager.UserInfoCallback {
            override fun onResult(success: Boolean, userInfo: UserDetail?, tag: Any?) {
                userInfo?.also {
                    bindUserInfo(it)
                }
            }

        }, "is_user_medal_own")?.also {
            bindUserInfo(it)
        }

    }

    /**
     * Returns early if the activity is destroyed or finishing, so the fragment is not shown on a
     * dead activity. The dialog gets the uid in its arguments and the same view model instance, so
     * it works on the same data as this screen.
     */
    fun showWearDialog() {
        if (isDestroyed) {
            return
        }
        if (isFinishing) {
            return
        }
        val wearFragment = WastorMedalOwnWearDialog()
        wearFragment.arguments = Bundle().apply { putInt("uid", uid) }
        wearFragment.setViewModel(viewModel as WastorMedalViewModel)
        wearFragment.showMedalDetail(supportFragmentManager)
    }

    /**
     * runCatching drops any exception from looking up the clicked item. Only placeholder items
     * keyed "add" react; real medals do nothing here.
     */
    private val wearAdapter: MedalAdapter by lazy {
        MedalAdapter().apply {
            setOnItemClickListener { adapter, _, position ->
                runCatching {
                    (adapter.getItem(position) as? MedalInfo)?.let { medal ->
                        if (medal.key == "add") {
                            showWearDialog()
                        }
                    }
                }
            }
        }
    }

    private fun initRecyclerViews() {
        viewBind.apply {
            wearBinding.adornList.adapter = wearAdapter
            wearBinding.adornList.apply {
                // A five-column grid with vertical scrolling turned off, so ten entries lay out as
                // two fixed rows.
                this.layoutManager = object : WastorWrapGridLayoutManager(this@WastorMedalOwnActivity, 5) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }

                }
            }
            wearBinding.wearView.text = ResourceUtils.getString(R.string.wastor_wear)
            tipView.text = ResourceUtils.getString(R.string.wastor_wear_medal_tip)
            typeList.apply {
                adapter = medalTypeAdapter
                layoutManager = WastorWrapLinearLayoutManager(this@WastorMedalOwnActivity, RecyclerView.HORIZONTAL, false)
            }
        }
    }

    private fun initViewPager() {
        // Fragment order must match the tab titles at 242: achievement first, behave second.
        val fms = listOf(MedalTypeFragment.newInstance("achievement", uid, true),
                MedalTypeFragment.newInstance("behave",
                        uid, true
                ))
        val pagerAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fms.size
            }

            override fun createFragment(position: Int): Fragment {
                return fms[position]
            }
        }
        viewBind.wastorViewPager2.apply {
            adapter = pagerAdapter
        }
        val tabs = listOf(ResourceUtils.getString(R.string.wastor_grab_the_wheat), ResourceUtils.getString(R.string.wastor_meadl_type5))
        // Each tab gets a centered, single-line, end-ellipsized TextView coloured by a selector.
        // runCatching drops any exception raised while building a tab.
        viewBind.tabLayout.attachViewPager(viewBind.wastorViewPager2) { tab, position ->
            runCatching {
                TextView(viewBind.tabLayout.context).apply {
                    tab.customView = this
                    gravity = Gravity.CENTER
                    ellipsize = TextUtils.TruncateAt.END
                    isSingleLine = true
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                    setTextColor(resources.getColorStateList(R.color.wastor_selector_tab_medal))
                    val dp15 = DensityUtils.dp15
                    setPadding(dp15, 0, dp15, 0)
                    text = tabs[position]
                }
            }
        }
        viewBind.wastorViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Highlights the page nearer to the scroll position. For example, position 0 with
            // offset 0.7 selects tab 1, while offset 0.3 keeps tab 0. An offset of exactly 0
            // returns at once, so a settled page alone never changes the highlight.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (positionOffset == 0f) {
                    return
                }
                if (positionOffset > 0.5) {
                    selectTab(position + 1)
                } else {
                    selectTab(position)
                }
            }
        })
        // The first highlight is scheduled 100 ms later rather than called directly, since the
        // page callback does not fire for the initial settled page.
        viewBind.root.postDelayed({ selectTab(0) }, 100)
    }


    /**
     * Reuses the view model returned by WastorMedalActivity.getViewModel. Only when that is null
     * is a new one created and synced to this screen's uid.
     */
    fun createViewModel(): WastorMedalViewModel {
        return WastorMedalActivity.getViewModel() ?: WastorMedalViewModel().apply {
            this.syncUid(uid)
        }
    }
}
