/*
 * Shows a tabbed ranking screen. Once the region view model reports its request is done, it builds
 * the rank list fragments and their titles, binds them to a ViewPager2 and tab strip, and picks
 * the starting page from the launch intent. A page-change callback swaps the background image and
 * root color for the selected page. The back icon closes the screen, and the question icon opens a
 * web page whose URL is built from the view model's region.
 */
package com.torlarex.wparty.rank.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import miller.MillerParty
import unnamed.ActivityNavigator
import unnamed.BasePageFragment
import unnamed.ImageLoader
import unnamed.RankIngMainBinding
import unnamed.RankListFragment
import unnamed.ResourceUtils
import unnamed.StringFormatter
import unnamed.WastorConstants
import unnamed.WastorRegionVM

/**
 * Ranking screen with one tab per rank type (0, 1, 2 and, when WastorApplication.isBusinessMode() is false,
 * 5); the page background and root color follow the selected tab.
 */
class WastorRankIngMainActivity : WastorBasisActivity(), View.OnClickListener {

    companion object Launcher {

        /**
         * Stores the rank type under "extra_type"; onCreate maps it to a tab index rather than
         * using it as a position.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, WastorRankIngMainActivity::class.java)
            intent.putExtra("extra_type", type)
            ActivityNavigator.startActivitySafely(context, intent)
        }
    }

    override fun isBackToHomeEnabled(): Boolean = false

    private var viewModel: WastorRegionVM? = null

    /**
     * Indexed by page position modulo the array size, so page 3 (the game tab) gets the fourth
     * entry. With only three tabs, the last entry is never shown.
     */
    private val bgResIds by lazy {
        intArrayOf(
            R.drawable.wastor_rank_top_img_bg_gift,
            R.drawable.wastor_rank_top_img_bg_charm,
            R.drawable.wastor_rank_top_img_bg_room,
            R.drawable.wastor_rank_top_img_bg_game
        )
    }

    /**
     * Kept parallel to bgResIds: the same page position picks both the image and the root color.
     */
    private val tabColors: IntArray = intArrayOf(
        R.color.wastor_color_0f0900,
        R.color.wastor_color_12000f,
        R.color.wastor_color_070c1b,
        R.color.wastor_color_031002
    )

    /**
     * Lazy, so inflation happens on first access in onCreate. The page-change callback also reads
     * it through the activity reference.
     */
    private val binding: RankIngMainBinding by lazy {
        RankIngMainBinding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(WastorRegionVM::class.java)

        // Fragments, titles and the starting page are set up only inside this callback, so the
        // pager has no adapter until the region request finishes. If isActive is false at that
        // point, nothing is built.
        viewModel?.requestRegion(0, object : WastorRegionVM.RegionCallback {
            override fun onDone() {
                if (!isActive) {
                    return
                }
                // Main.immediate runs the block at once when already on the main thread.
                // lifecycleScope cancels it if the activity is destroyed first.
                lifecycleScope.launch(Dispatchers.Main.immediate) {

                    val list = ArrayList<BasePageFragment>()
                    list.add(RankListFragment.Factory.newInstance(0))
                    list.add(RankListFragment.Factory.newInstance(1))
                    list.add(RankListFragment.Factory.newInstance(2))

                    val titles = ArrayList<String>()
                    titles.add(ResourceUtils.getString(R.string.wastor_rank_gift))
                    titles.add(ResourceUtils.getString(R.string.wastor_rank_charm))
                    titles.add(ResourceUtils.getString(R.string.wastor_all_list))
                    // Fragments and titles are appended in lockstep, so title i always labels page
                    // i. The game tab exists only outside business mode.
                    if (!WastorApplication.isBusinessMode()) {
                        list.add(RankListFragment.Factory.newInstance(5))
                        titles.add(ResourceUtils.getString(R.string.wastor_game))
                    }

                    // With saving off, the pager does not restore its own state after recreation.
                    // The current page is always taken from the intent again.
                    binding.viewPager.isSaveEnabled = false
                    val adapter = RankPagerAdapter(this@WastorRankIngMainActivity, list)
                    binding.viewPager.adapter = adapter
                    binding.viewPager.registerOnPageChangeCallback(
                        RankPageChangeListener(
                            this@WastorRankIngMainActivity
                        )
                    )

                    binding.tabLayout.setTitles(binding.viewPager, titles)

                    // Map the requested rank type to its tab index
                    if (intent.hasExtra("extra_type")) {
                        val type = intent.getIntExtra("extra_type", 0)

                        // Rank types are not tab positions. For example, type 5 maps to tab 3 when
                        // the game tab exists, but falls back to 0 in business mode where no tab 3
                        // exists. Unknown types also go to tab 0.
                        val index = when (type) {
                            0 -> 0
                            1 -> 1
                            2 -> 2
                            5 -> if (WastorApplication.isBusinessMode()) 0 else 3
                            else -> 0
                        }
                        binding.viewPager.currentItem = index
                    } else {
                        // Without "extra_type", "extra_index" is used directly as the page
                        // position, with no mapping.
                        binding.viewPager.currentItem = intent.getIntExtra("extra_index", 0)
                    }
                }
            }
        })

        binding.svgaBg.playWithInfo("wastor_svga/wastor_rank/wastor_rank_bg.svga", null)

        binding.questionIcon.run {
            visibility = if (WastorApplication.isBusinessMode()) View.GONE else View.VISIBLE
            setOnClickListener(this@WastorRankIngMainActivity)
        }
        binding.backButton.setOnClickListener(this)

        if (WastorApplication.isBusinessMode()) {
            binding.questionIcon.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.wastor_ivBack -> {
                finish()
            }

            R.id.wastor_ivQuestion -> {
                // The URL gets the view model's region, or an empty string when the view model or
                // region is null, followed by the fixed arguments 1 and 0.
                val intent = Intent(activity, WastorWebViewActivity::class.java)
                intent.putExtra(
                    "base_webview_url",
                    StringFormatter.format(
                        WastorConstants.rankPrizeUrl,
                        viewModel?.region ?: "",
                        1,
                        0
                    )
                )
                ActivityNavigator.startActivitySafely(this, intent)
            }
        }
    }

    private class RankPagerAdapter(
        activity: WastorRankIngMainActivity,
        private val list: List<BasePageFragment>
    ) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Returns the prebuilt instance from the list, so a position always gets the same fragment
         * object rather than a fresh one.
         */
        override fun createFragment(position: Int): Fragment {
            return list[position]
        }
    }

    private class RankPageChangeListener(
        private val activity: WastorRankIngMainActivity
    ) : ViewPager2.OnPageChangeCallback() {

        /**
         * For example, selecting position 2 loads bgResIds[2] (the room image) and sets
         * tabColors[2] as the root background.
         */
        override fun onPageSelected(position: Int) {
            ImageLoader.getInstance().load(
                activity.bgResIds[position % activity.bgResIds.size],
                activity.binding.bgImage
            )
            activity.binding.root.setBackgroundColor(
                ResourceUtils.getColor(
                    activity,
                    activity.tabColors[position % activity.tabColors.size]
                )
            )
        }
    }
}
