/*
 * Shows a backpack screen where a nav list of item categories picks which fragment page a
 * ViewPager2 displays. setupPages fills the shared StoreGuideAdapter with seven StoreGuide entries
 * before either view is wired. That one adapter drives the nav RecyclerView and also gives the
 * FragmentStateAdapter its page count and each position's type, so nav position i and page i
 * always describe the same entry. Swiping is disabled, so pages change only through
 * setCurrentItem: a nav tap sets the page directly, and PageChangeCallback then scrolls the nav
 * list and moves its selection to match. The start position comes from an intent extra.
 */
package com.torlarex.wparty.store.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.miller.parties.R
import com.torlarex.wpty.page.activity.WastorBasisActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import miller.MillerParty
import unnamed.CpRingStoreFragment
import unnamed.ImageLoader
import unnamed.ImageOptions
import unnamed.ResourceUtils
import unnamed.StoreGuide
import unnamed.StoreGuideAdapter
import unnamed.BackpackProductFragment
import unnamed.StoresBackpackBinding

class WastorSelfStoresPacksActivity : WastorBasisActivity() {

    /**
     * Inflated on first access; setContentView in onCreate is the first reader, so the layout
     * exists before any view in it is touched.
     */
    private val bindingDelegate = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        StoresBackpackBinding.inflate(layoutInflater)
    }

    private val binding: StoresBackpackBinding
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return bindingDelegate.value
        }

    /**
     * A single lazily created instance is shared by the nav list, the pager's FragmentStateAdapter
     * and PageChangeCallback, so selection and page data stay in one place.
     */
    private val pagerAdapterDelegate = lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        StoreGuideAdapter()
    }

    /**
     * Public so the nested PageChangeCallback, which holds only an activity reference, can update
     * the selection.
     */
    val pagerAdapter: StoreGuideAdapter
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return pagerAdapterDelegate.value
        }

    override fun isBackToHomeEnabled(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return false
    }

    companion object {
        /**
         * The extra holds a list position in the nav and pager, not a StoreGuide type; a missing
         * extra gives 0, the first entry (vehicle, type 1).
         */
        const val TYPE_INDEX_EXTRA = "index_for_type"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        setContentView(binding.getRootLayout())

        val wt = binding
        // Items must be in the adapter before the nav list and pager adapters are attached below,
        // so both see all seven entries on their first layout.
        setupPages()

        ImageLoader.getInstance().load(
            R.drawable.wastor_pack_guide_bg,
            wt.backgroundImage,
            ImageOptions.Builder().enableOption(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
        )

        ImageLoader.getInstance().load(
            R.drawable.wastor_store_rv_guide_bg,
            wt.navList,
            ImageOptions.Builder()
                .enableOption(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build()
        )

        val title_str = ResourceUtils.getString(R.string.wastor_kroom_backpack)
        wt.titleView.setText(title_str)

        // Direct listener for back button
        wt.backImage.setOnClickListener {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            onBackClicked()
        }

        // Selecting a nav item switches the pager to that page
        pagerAdapter.setOnItemClickListener { _, _, i ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            wt.contentPager.setCurrentItem(i, false)
            pagerAdapter.changeSelectedPosition(i)
        }
        wt.navList.setLayoutManager(WastorWrapLinearLayoutManager(wt.navList.getContext(), 1, false))
        wt.navList.setAdapter(pagerAdapter)

        // Keeps one page on each side of the current one alive, so switching to a neighbouring
        // page does not always rebuild its fragment.
        wt.contentPager.offscreenPageLimit = 1
        wt.contentPager.setAdapter(object : FragmentStateAdapter(this) {
            override fun createFragment(i: Int): Fragment {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Maps a position to its entry's type, using 0 if the position has no entry; for
                // example position 3 holds type 2 and yields CpRingStoreFragment.
                return createPageFragment(pagerAdapter.getItemOrNull(i)?.type ?: 0)
            }

            override fun getItemCount(): Int {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return pagerAdapter.getItemCount()
            }
        })

        // Keeps the nav list in step with the pager, including the page set from the start index
        // below.
        wt.contentPager.registerOnPageChangeCallback(PageChangeCallback(wt, this))
        // With swipes off, only nav taps and the start index can change the page.
        wt.contentPager.setUserInputEnabled(false)

        val startIndex = getIntent().getIntExtra(TYPE_INDEX_EXTRA, 0)
        wt.navList.scrollToPosition(startIndex)
        wt.contentPager.setCurrentItem(startIndex, false)
    }

    /**
     * List order fixes both nav and page order, and the type numbers are not positions: position 0
     * is type 1, position 1 is type 0, and types 3 and 7 do not appear.
     */
    private fun setupPages() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val list = ArrayList<StoreGuide>()
        list.add(StoreGuide(1, ResourceUtils.getString(R.string.wastor_pager_vehicle), R.drawable.wastor_page_vehicle_unselected, R.drawable.wastor_page_vehicle))
        list.add(StoreGuide(0, ResourceUtils.getString(R.string.wastor_pager_avatar), R.drawable.wastor_page_avatar_frame_unselected, R.drawable.wastor_page_avatar_frame))

        list.add(StoreGuide(4, ResourceUtils.getString(R.string.wastor_act_title), R.drawable.wastor_page_act_title_unselected, R.drawable.wastor_page_act_title))

        list.add(StoreGuide(2, ResourceUtils.getString(R.string.wastor_ring), R.drawable.wastor_page_ring_unselected, R.drawable.wastor_page_ring))

        list.add(StoreGuide(8, ResourceUtils.getString(R.string.wastor_info_card), R.drawable.wastor_page_info_card_unselected, R.drawable.wastor_page_info_card))
        list.add(StoreGuide(5, ResourceUtils.getString(R.string.wastor_pager_show), R.drawable.wastor_page_show_unselected, R.drawable.wastor_page_show))
        list.add(StoreGuide(6, ResourceUtils.getString(R.string.wastor_bubble_box), R.drawable.wastor_page_bubble_box_unselected, R.drawable.wastor_page_bubble_box))
        pagerAdapter.setItems(list)
    }

    fun createPageFragment(i: Int): Fragment {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Type 2 gets its own fragment with an empty Bundle. Every other type goes to
        // BackpackProductFragment with the type as its argument.
        if (i == 2) {
            return CpRingStoreFragment.newInstance(Bundle())
        }
        return BackpackProductFragment.newInstance(i)
    }

    class PageChangeCallback(
        private val binding: StoresBackpackBinding,
        private val activity: WastorSelfStoresPacksActivity
    ) : ViewPager2.OnPageChangeCallback() {
        /**
         * Mirrors the nav tap handler, so a page change made anywhere also scrolls the nav list
         * and marks the matching entry as selected.
         */
        override fun onPageSelected(i: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            binding.navList.scrollToPosition(i)
            activity.pagerAdapter.changeSelectedPosition(i)
        }
    }

}
