/*
 * An activity that shows a medal screen: a five-column grid of worn medals, a horizontal row of
 * four counts, and a two-page pager of medal-type fragments under custom tabs. The uid from the
 * launching intent goes to the view model through syncUid and to each pager fragment. Once
 * onCreate has built the views, collectAdorns ties the view model's loading state to the loading
 * indicator and refills both lists on each value from its adorn flow. A companion field exposes
 * the view model to other code from the time obtainViewModel gets it from the provider until
 * onDestroy.
 */
package com.torlarex.wpty.page.activity.medal

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.miller.parties.R
import com.torlarex.wparty.base.ui.WastorBasisViewModelActivity
import com.torlarex.wpty.page.activity.medal.own.WastorMedalOwnActivity
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import unnamed.AdornAdapter
import unnamed.BaseViewModel
import unnamed.DensityUtils
import androidx.core.content.res.ResourcesCompat
import unnamed.MedalAdapter
import unnamed.MedalInfo
import unnamed.CollectionUtils
import unnamed.MedalTypeFragment
import unnamed.ResourceUtils
import unnamed.ToolbarHelper
import unnamed.ActivityMedalBinding
import unnamed.WastorMedalViewModel

class WastorMedalActivity : WastorBasisViewModelActivity<BaseViewModel>() {

    companion object {
        /**
         * Key shared by start, which writes the uid, and extraUid, which reads it back.
         */
        private val EXTRA_UID = "extra_uid"
        /**
         * A single companion field shared by every instance, so destroying any instance clears it
         * for all of them.
         */
        private var cachedViewModel: WastorMedalViewModel? = null

        fun getViewModel(): WastorMedalViewModel? = cachedViewModel

        /**
         * A null context does nothing and starts no activity.
         */
        fun start(context: Context?, uid: Int) {
            if(context != null) {
                val intent = Intent(context, WastorMedalActivity::class.java)
                intent.putExtra(EXTRA_UID, uid)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate; the wear tip text is
     * set at that point.
     */
    private val viewBind by lazy {
        ActivityMedalBinding.inflate(layoutInflater).apply {
            wearTip.text = ResourceUtils.getString(R.string.wastor_wear_medal_tip)
        }
    }

    override fun getViewModel(): BaseViewModel {
        return obtainViewModel()
    }

    /**
     * Reuses the bound view model, and otherwise gets this screen's own one from the provider;
     * syncUid runs only on that provider call, because the also block binds to it.
     */
    fun obtainViewModel(): WastorMedalViewModel {
        return viewModel as WastorMedalViewModel? ?: ViewModelProvider(this).get(WastorMedalViewModel::class.java)
            .also {
                cachedViewModel = it
                it.syncUid(extraUid)
            }
    }

    /**
     * Reads 0 when the intent carries no uid extra.
     */
    private val extraUid by lazy { intent.getIntExtra(EXTRA_UID, 0)}



    private val ownTitle = ResourceUtils.getString(R.string.wastor_medal_own)


    private val medalAdapter by lazy { MedalAdapter() }
    private val adornAdapter by lazy { AdornAdapter() }


    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupTitleBar() {
        // 设置 Toolbar 标题和样式
        ToolbarHelper.setBackButtonText(getToolbar(), this, ownTitle, navClickListener)
        ToolbarHelper.setLightToolbarStyle(toolbar)

        // A colour int of 0 is fully transparent ARGB.
        ToolbarHelper.setToolbarBackgroundColor(this, 0)
        ToolbarHelper.getTitleView(toolbar).setTextColor(Color.parseColor("#F4DAA3"))
        ToolbarHelper.getBackButton(toolbar).setCompoundDrawablesRelativeWithIntrinsicBounds(
            resources.getDrawable(R.drawable.wastor_ic_medal_back, null),
            null, null, null
        )
    }



    override fun isSwipeBackEnabled(): Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set first, because every setup step below reads views from
        // viewBind.
        setContentView(viewBind.root)

        setupTitleBar()
        setupRecyclerViews()
        setupPager()
        setupClickListeners()

        // collectLatest never completes on its own, so this coroutine runs until lifecycleScope is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch {
            collectAdorns()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cachedViewModel = null
    }


    /**
     * Starts at -1 so that the first selectTab call, for any position, always applies the
     * backgrounds.
     */
    private var currentTab = -1
    private fun selectTab(position: Int) {
        if(currentTab != position) {
            currentTab = position
            // Assumes exactly two tabs. On every change the second tab's start margin is set again
            // to the same value, and each tab gets the selected or normal background.
            for (i in 0 until 2) {
                viewBind.tabLayout.getTabAt(i)?.let {
                    if (i == 1) {
                        // 修改第二个 Tab
                        val lp =
                            it.view.layoutParams as ViewGroup.MarginLayoutParams
                        lp.marginStart = DensityUtils.dp(27f)
                        it.view.layoutParams = lp
                    }
                    if (i == position) {
                        // 激活 Tab
                        it.view.background = selectedTabBackground
                    } else {
                        // 取消激活 Tab
                        it.view.background = normalTabBackground
                    }
                }

            }
        }
    }



    private val selectedTabBackground by lazy {
        loadDrawable(R.drawable.wastor_ic_medals_tab_sel)
    }

    private val normalTabBackground by lazy {
        loadDrawable(R.drawable.wastor_ic_medal_tab_nor)
    }

    /**
     * Any exception thrown while building the view is caught and dropped. If tabs has no entry at
     * index, the tab keeps an empty TextView, because customView is assigned before the text.
     */
    private fun configureTabView(tabs: List<String>, tab: TabLayout.Tab, index: Int) {
        // 逐个创建 TextView 并赋给每个 Tab
        runCatching {
            val textView = TextView(viewBind.tabLayout.context)
            tab.customView = textView
            textView.apply {
                gravity = Gravity.CENTER
                setSingleLine(true)
                ellipsize = TextUtils.TruncateAt.END
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                setTextColor(this.resources.getColorStateList(R.color.wastor_selector_tab_medal))
                setPadding(DensityUtils.TAB_PADDING,0,DensityUtils.TAB_PADDING,0)
            }
            textView.text = tabs[index]
        }
    }

    /**
     * Relies on the base viewModel being a WastorMedalViewModel. The loading observer is tied to
     * this activity's lifecycle, while the flow collection suspends here.
     */
    private suspend fun collectAdorns() {
        (viewModel as WastorMedalViewModel).loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        (viewModel as WastorMedalViewModel).adornMedalsFlow.collectLatest { adornsInfo ->
            val medals = CollectionUtils.fillToSize(adornsInfo.medals, 10) {
                MedalInfo().apply { key = "def" }
            }
            val include = viewBind.medalsInclude
            // Posting puts the update on the view's message queue. The inner post then requests a
            // root layout only after the grid's new data has been applied, so the wrapped grid
            // height is remeasured.
            include.adornsList.post {
                medalAdapter.setNewData(medals)
                include.adornsList.post { viewBind.root.requestLayout() }
            }
            include.labelsList.post {
                // The counts are listed from fourth to first, and the horizontal list shows them
                // left to right in that order.
                adornAdapter.setNewData(
                    listOf(
                        adornsInfo.fourthCount,
                        adornsInfo.thirdCount,
                        adornsInfo.secondCount,
                        adornsInfo.firstCount
                    )
                )
            }
        }
    }

    /**
     * Falls back to an empty ColorDrawable when the resource resolves to null, so the tab
     * backgrounds are never null.
     */
    private fun loadDrawable(res: Int): Drawable {
        return ResourcesCompat.getDrawable(resources, res, null)
            ?: ColorDrawable()
    }

    private fun setupClickListeners() {
        viewBind.medalsInclude.moreText.setOnClickListener(this::openOwnMedals)
    }


    private fun openOwnMedals(view: View) {
        WastorMedalOwnActivity.start(this,extraUid)
    }

    private fun setupRecyclerViews() {
        viewBind.medalsInclude.apply {
            adornsList.adapter = medalAdapter
            adornsList.layoutManager =
                object :WastorWrapGridLayoutManager(this@WastorMedalActivity,5) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            labelsList.adapter = adornAdapter
            labelsList.layoutManager = WastorWrapLinearLayoutManager(this@WastorMedalActivity,RecyclerView.HORIZONTAL, false)
            tipText.text = ResourceUtils.getString(R.string.wastor_my_medal)
            moreText.text = ResourceUtils.getString(R.string.wastor_more)
        }
    }

    private fun setupPager() {

        // Both fragments are created once here, and createFragment hands back these same instances
        // by position.
        val fragments = listOf(
            MedalTypeFragment.newInstance("achievement",extraUid),
            MedalTypeFragment.newInstance("behave",extraUid)
        )

        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        viewBind.wastorViewPager2.adapter = adapter
        val tabs = listOf(
            ResourceUtils.getString(R.string.wastor_grab_the_wheat),
            ResourceUtils.getString(R.string.wastor_meadl_type5)
        )
        // The lambda is called with each tab and its position, and the position indexes both tabs
        // and the pager pages.
        viewBind.tabLayout.attachViewPager(viewBind.wastorViewPager2) { tab, position ->
            configureTabView(tabs, tab, position)
        }

        viewBind.wastorViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // An offset of 0 means the pager has settled, so no tab change happens then; the
                // initial tab is set by the delayed selectTab on the current item instead.
                if (positionOffset != 0f) {
                    // The tab the swipe is closer to wins. For example, position 0 with offset 0.6
                    // selects tab 1, and offset 0.3 keeps tab 0.
                    if(positionOffset > 0.5) {
                        selectTab(position+1)
                    } else {
                        selectTab(position)
                    }
                }
            }
        })
        // Sets the first highlight after 100 ms. Because currentTab starts at -1, this call
        // applies the backgrounds even for item 0.
        viewBind.root.postDelayed({ selectTab(viewBind.wastorViewPager2.currentItem) },100)
    }
}
