/*
 * Shows a bottom sheet where the user chooses medals to wear in ten slots: a five-column preview
 * grid of the worn slots sits above a two-page pager of medal lists. When its view is created it
 * takes the view model, builds the grid, the pages and their tabs, then fills the slots from the
 * view model's current adorn result. Each click on a page medal toggles it in the shared medals
 * list, which then drives the grid, the view model's id-to-index mapping and a refresh of both
 * pages. Save sends that list to the view model and closes the sheet once the save succeeds.
 */
package com.torlarex.wpty.page.activity.medal.own

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.miller.parties.R
import com.sensorsdata.analytics.android.sdk.util.ToastUtil
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import miller.MillerParty
import unnamed.BaseBottomDialogFragment
import unnamed.DensityUtils
import androidx.core.content.res.ResourcesCompat
import unnamed.CollectionUtils
import unnamed.LoadingViewDialog
import unnamed.MedalInfo
import unnamed.MedalItem
import unnamed.MedalOwnWearBinding
import unnamed.MedalTypeFragment
import unnamed.ResourceUtils
import unnamed.WastorMedalViewModel

class WastorMedalOwnWearDialog : BaseBottomDialogFragment() {

    /**
     * Inflated on first use, which is onCreateView; initView also wires the Cancel and Save
     * buttons at that point.
     */
    private val viewBind by lazy { initView() }
    /**
     * The factory builds the adapter once per sheet, on first access.
     */
    private val wearAdapter by lazy(WearAdapterFactory)
    /**
     * Worn slots in grid order, with real medals first and "add" placeholders after them;
     * onMedalClicked keeps the size fixed by appending a placeholder for each medal it removes.
     */
    private val medals = ArrayList<MedalItem>()
    /**
     * Both page fragments, filled by setupTabs and refreshed after every click.
     */
    private val tabFragments = ArrayList<MedalTypeFragment>()
    /**
     * Starts at -1 so that the first selectTab(0) is not skipped by the same-index check.
     */
    private var selectedTab = -1
    /**
     * Read from the "uid" argument in onCreate, 0 when it is absent, and passed to each page.
     */
    private var uid = 0
    /**
     * Non-null while a save is running; showLoading uses it to ignore further taps.
     */
    private var loadingDialog: LoadingViewDialog? = null

    /**
     * Loaded when a tab is first styled; loadTabDrawable falls back to an empty ColorDrawable if
     * the resource is missing.
     */
    private val selectedTabDrawable by lazy {
        val drawable = loadTabDrawable(R.drawable.wastor_ic_medals_tab_sel)
        drawable
    }
    private val normalTabDrawable by lazy {
        val drawable = loadTabDrawable(R.drawable.wastor_ic_medal_tab_nor)
        drawable
    }

    private var viewModel: WastorMedalViewModel? = null

    fun setViewModel(viewModel: WastorMedalViewModel) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        uid = arguments?.getInt("uid", 0) ?: 0
    }

    private fun initView(): MedalOwnWearBinding {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val inflated = MedalOwnWearBinding.inflate(layoutInflater)
        val cancelText = inflated.cancelView
        val cancelListener = View.OnClickListener { dismiss() }
        cancelText.setText(ResourceUtils.getString(R.string.wastor_cancel))
        cancelText.setOnClickListener(cancelListener)
        val saveText = inflated.saveView
        val saveLabel = ResourceUtils.getString(R.string.wastor_save2)
        saveText.setText(saveLabel)
        // Save does not close the sheet itself; showLoading closes it once the view model reports
        // success.
        val saveListener = View.OnClickListener { showLoading() }
        saveText.setOnClickListener(saveListener)

        val wearTip = ResourceUtils.getString(R.string.wastor_wear_medal)
        inflated.tipText.setText(wearTip)
        inflated.previewInclude.previewText.setText(ResourceUtils.getString(R.string.wastor_wear_preview))
        inflated.wearTipView.setText(ResourceUtils.getString(R.string.wastor_wear_medal_tip))
        return inflated
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return viewBind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system recreates gets no setViewModel call; it takes its screen's, as showWearDialog does.
        viewModel = viewModel ?: (activity as? WastorMedalOwnActivity)?.viewModel as? WastorMedalViewModel
        initViewMedalOwn()
        setupTabs()
        loadMedals()
    }

    private fun initViewMedalOwn() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val previewInclude = viewBind.previewInclude
        val recyclerView = previewInclude.recyclerView
        recyclerView.adapter = wearAdapter

        val hostActivity = requireActivity()
        // Five columns with vertical scrolling turned off, so the ten slots stay a fixed two-row
        // block inside the sheet.
        val gridLayoutManager = object : WastorWrapGridLayoutManager(hostActivity, 5) {
            override fun canScrollVertically(): Boolean {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return false
            }
        }
        recyclerView.layoutManager = gridLayoutManager
    }

    private fun setupTabs() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A recreated sheet takes the pages the pager restores (tagged "f" and their position).
        val typeFragments = arrayOf(
            (childFragmentManager.findFragmentByTag("f0") as? MedalTypeFragment ?: MedalTypeFragment.newInstance("achievement", uid, true)).apply {
                tabFragments.add(this)
                setOnItemClickCallback { medal ->
                    onMedalClicked(medal)
                }
            },
            (childFragmentManager.findFragmentByTag("f1") as? MedalTypeFragment ?: MedalTypeFragment.newInstance("behave", uid, true)).apply {
                tabFragments.add(this)
                setOnItemClickCallback { medal ->
                    onMedalClicked(medal)
                }
            }
        )
        val pageList = listOf(*typeFragments)

        // createFragment hands out the instances above, so the pages shown are the same
        // objects kept in tabFragments and refreshed after each click.
        val adapter = object : androidx.viewpager2.adapter.FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return pageList.size
            }

            override fun createFragment(keyIndex: Int): androidx.fragment.app.Fragment {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                return pageList[keyIndex]
            }
        }
        viewBind.viewPager.adapter = adapter
        // The sheet scrolls with the first nested-scrolling view it finds: the page's list, not the pager's own list.
        viewBind.viewPager.getChildAt(0).isNestedScrollingEnabled = false

        val titles = listOf(
            ResourceUtils.getString(R.string.wastor_grab_the_wheat),
            ResourceUtils.getString(R.string.wastor_meadl_type5)
        )
        // Builds each tab's title view from titles by position, and positions 0 and 1 follow the
        // page order above.
        viewBind.tabLayout.attachViewPager(viewBind.viewPager) { tab, position ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Custom tab title view; failures are ignored
            runCatching {
                val view = TextView(viewBind.tabLayout.context)
                tab.customView = view
                view.gravity = Gravity.CENTER
                view.setSingleLine(true)
                view.ellipsize = TextUtils.TruncateAt.END
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f)
                view.setTextColor(view.resources.getColorStateList(R.color.wastor_selector_tab_medal))
                val padding = DensityUtils.defaultPadding
                view.setPadding(padding, 0, padding, 0)
                view.text = titles[position]
            }
        }
        viewBind.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // At offset 0 nothing changes, and the tab chosen during the scroll stays
                // selected.
                if (positionOffset == 0.0f) return
                // The tab follows whichever page covers more of the screen: scrolling from page 0
                // at offset 0.7 selects 1, while at 0.3 it keeps 0.
                if (positionOffset > 0.5f) {
                    selectTab(position + 1)
                } else {
                    selectTab(position)
                }
            }
        })

        // selectTab records the index even when tabs are missing. Calling it before the tabs exist
        // would leave them unstyled, and later calls with the same index would then be skipped. A
        // sheet closed or recreated within the delay no longer has its resources, so it is skipped.
        viewBind.root.postDelayed({
            if (isAdded) selectTab(0)
        }, 100L)
    }

    private fun loadMedals() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Without a view model the grid stays empty and the view model gets no mapping.
        val vm = viewModel ?: return
        val result = vm.adornResultFlow.value
        val wearMedals = result.items

        // Maps only the real worn medals, before placeholders are added; for example, ids 7 and 12
        // give (7, 0) and (12, 1).
        updateViewModelSlots(wearMedals)

        // Fill the worn list up to 10 slots with "add" placeholders
        val filledList = CollectionUtils.fillToSize(wearMedals, 10) { createAddItem() }
        medals.addAll(filledList)

        viewBind.root.post {
            wearAdapter.submitList(medals)
        }
    }

    private fun updateViewModelSlots(items: List<MedalItem>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val vm = viewModel ?: return
        // Pairs each item's id with its position in the given list; when called from
        // onMedalClicked, the list also includes placeholders.
        val mapping = items.mapIndexed { index, medalItem ->
            Pair(medalItem.id, index)
        }
        vm.applyMapIndex(mapping)
    }

    private fun createAddItem(): MedalItem {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return MedalItem().apply {
            // onMedalClicked finds free slots by searching for id 0, not by this url.
            url = "add"
        }
    }

    private fun onMedalClicked(medalInfo: MedalInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A medal that is already worn is taken off; otherwise it goes into the first free slot.
        val existing = findMedalById(medalInfo.id)
        if (existing != null) {
            // Removing shifts the later medals left, and the appended placeholder keeps ten items;
            // for example, [A, B, C, add…] with B clicked becomes [A, C, add…, add].
            medals.remove(existing)
            val addItem = createAddItem()
            medals.add(medals.size, addItem)
            // -1 records that the medal no longer has a slot.
            medalInfo.slot = -1
        } else {
            // The first item with id 0 is taken as the free slot; when none is found, a toast says
            // the slots are full and the list stays unchanged.
            val addSlot = findMedalById(0)
            if (addSlot != null) {
                medalInfo.slot = applyMedalToSlot(addSlot, medalInfo)
            } else {
                ToastUtil.showShort(requireContext(), ResourceUtils.getString(R.string.wastor_wear_full))
            }
        }

        // Runs in every branch, so the view model mapping, the grid and both pages match medals
        // after each click.
        updateViewModelSlots(medals)
        // Passes a copy, so later edits to medals leave the submitted list untouched.
        wearAdapter.submitList(ArrayList(medals))
        for (fragment in tabFragments) {
            fragment.refreshData()
        }
    }

    private fun applyMedalToSlot(slot: MedalItem, medalInfo: MedalInfo): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Overwrites the placeholder in place, including its "add" url, so it now shows as a worn
        // medal; the returned grid index is 3 when three medals were already worn.
        slot.id = medalInfo.id
        // The slot takes the medal's picture url, resource url and score.
        val urls: List<String> = listOf(medalInfo.url, medalInfo.resource_url, medalInfo.score)
        slot.url = urls[0]
        slot.resourceUrl = urls[1]
        slot.score = urls[2]
        return medals.indexOf(slot)
    }

    private fun findMedalById(medalId: Int): MedalItem? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Returns only the first match; placeholders all come from MedalItem() with the same id,
        // so a search for id 0 lands on the earliest free slot.
        return medals.firstOrNull { it.id == medalId }
    }

    private fun loadTabDrawable(resId: Int): Drawable {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val resources = resources
        val depended = ResourcesCompat.getDrawable(resources, resId, null)
        return depended ?: ColorDrawable()
    }

    private fun selectTab(index: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Repeated calls with the same index during a scroll do nothing.
        if (selectedTab == index) return
        selectedTab = index
        for (i in 0 until 2) {
            val tab = viewBind.tabLayout.getTabAt(i)
            if (tab != null) {
                // Only the second tab gets a 27 dp start margin, and it is set again on every
                // change of selection.
                if (i == 1) {
                    val params = tab.view.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMarginStart(DensityUtils.dp2px(27.0f))
                    tab.view.layoutParams = params
                }
                if (i == index) {
                    tab.view.background = selectedTabDrawable
                } else {
                    tab.view.background = normalTabDrawable
                }
            }
        }
    }

    private fun showLoading() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // A second tap while a save is running, or a missing view model, does nothing.
        if (loadingDialog != null) return
        val vm = viewModel ?: return
        val dialog = LoadingViewDialog(requireContext())
        dialog.show()
        loadingDialog = dialog

        // On success it runs the same dismiss as Cancel. On failure only the loading dialog closes, so
        // the user can save again.
        vm.wearAdorns(medals, {
            dismiss()
            loadingDialog?.dismiss()
            loadingDialog = null
        }, {
            ToastUtil.showShort(requireContext(), ResourceUtils.getString(R.string.wastor_save_artwork_fail))
            loadingDialog?.dismiss()
            loadingDialog = null
        })
    }

    /**
     * Shows this sheet on the given manager under the tag "medal_dtl".
     */
    fun showMedalDetail(childFragmentManager: FragmentManager) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.show(childFragmentManager, "medal_dtl")
    }

    companion object
}
