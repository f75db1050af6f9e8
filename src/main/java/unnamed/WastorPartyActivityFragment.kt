/*
 * Shows party activities in one RecyclerView: a hot-list section from listAdapter, then a paged
 * activity list from bannerAdapter, joined by a ConcatAdapter, with a no-data row added at the end
 * when needed. The view model's actList and hotActList LiveData fill the two adapters, and its
 * actCount flow adds or removes the no-data row while the view is resumed. pageIndex is shared
 * state: refresh() moves it forward, swipe and visibility reloads set it back to 1, and the
 * actList observer reads it to replace or append data. Loads reach the view model only between
 * onViewCreated and onDestroyView, because viewModel is null outside that span.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.miller.parties.R
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WastorPartyActivityFragment : BasePageFragment(), SwipeRefreshLayout.OnRefreshListener, Refreshable {
    private val bannerAdapter by lazy { RoomAdapter() }
    private val listAdapter by lazy { BannerAdapter() }

    /**
     * The page most recently requested, starting at 1. The actList observer replaces the list when
     * it is 1 and appends when it is higher.
     */
    private var pageIndex = 1

    /**
     * Compared by identity, not equality. It is a fragment field, so it outlives the view and can
     * catch a result that was already applied.
     */
    private var lastActResult: ActListResponse? = null

    private var swipeRefreshLayout: WastorAppSwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var viewModel: PartyActivityViewModel? = null

    override fun refresh() {
        // The index moves forward before the request so that the result is appended. For example,
        // at page 2 this asks for page 3.
        val nextPage = pageIndex + 1
        pageIndex = nextPage
        this@WastorPartyActivityFragment.viewModel?.loadActList(nextPage)
    }

    override fun onRefresh() {
        // Swipe-to-refresh reloads both sections. pageIndex is set to 1 before the result arrives,
        // so the observer replaces the list.
        this@WastorPartyActivityFragment.viewModel?.loadHotActList()
        pageIndex = 1
        this@WastorPartyActivityFragment.viewModel?.loadActList(1)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        if (visible) {
            viewModel?.loadHotActList()
            // Shown again, the list starts from its first page (the page it had reached would come twice).
            pageIndex = 1
            viewModel?.loadActList(pageIndex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.wastor_fragment_party_activity, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With viewModel null, refresh and onRefresh calls that come after the view is gone do
        // nothing until onViewCreated runs again.
        viewModel = null
        // The adapters are lazy fragment fields that outlive the view, so their headers, load
        // states and load-more listeners are cleared here.
        bannerAdapter.clearLoadState()
        bannerAdapter.removeAllHeaderView()
        listAdapter.removeAllHeaderView()
        listAdapter.clearLoadState()
        bannerAdapter.setOnLoadMoreListener(null)
        listAdapter.setOnLoadMoreListener(null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The headers are added again below for the new view.
        bannerAdapter.removeAllHeaderView()
        listAdapter.removeAllHeaderView()
        bannerAdapter.clearLoadState()
        viewModel = ViewModelFactoryUtils.getViewModelWithFlag<PartyActivityViewModel>(this, PartyActivityViewModel ::class.java, true)
        swipeRefreshLayout = view.findViewById(R.id.wastor_swiperefreshlayout)
        recyclerView = view.findViewById(R.id.wastor_rv_list)
        swipeRefreshLayout?.setOnRefreshListener(this)
        // The fragment itself receives the load-more requests for the paged list.
        bannerAdapter.setOnLoadMoreListener(this)

        val headerBuilder = HeaderRegistry(view.context)
        // Both headers use the same layout. The banner title callback attaches its view to
        // listAdapter, and the activity title callback attaches its view to bannerAdapter.
        headerBuilder.addHeader(
            R.layout.wastor_item_head_my_follow, recyclerView!!
        ) { titleView, resid, parent -> applyBannerTitle(this, titleView, resid, parent) }
        headerBuilder.addHeader(
            R.layout.wastor_item_head_my_follow, recyclerView!!
        ) { titleView, resid, parent -> applyActivityTitle(this, titleView, resid, parent) }
        pageIndex = 1
        // Section order is listAdapter first and bannerAdapter second. NoDataAdapter is appended
        // later, so it always comes last.
        val sectionAdapter = ConcatAdapter(listAdapter, bannerAdapter)
        recyclerView?.adapter = sectionAdapter

        recyclerView?.apply {
            val spanCount = 2
            val layoutManager = WastorWrapGridLayoutManager(context, spanCount)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions up to listAdapter.itemCount, and the last position of the two
                    // adapters and any after it (the no-data row), span the full row; the rest
                    // share two columns. With 3 and 6 items, positions 0–3 and 8 are full-width
                    // and 4–7 take one column each.
                    return if (position <= listAdapter.itemCount) {
                        layoutManager.spanCount
                    } else if (position >= listAdapter.itemCount + bannerAdapter.itemCount - 1) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            }
            this.layoutManager = layoutManager
        }

        // 只添加一次间距装饰
        if ((recyclerView?.itemDecorationCount ?: 0) <= 0) {
            // Each two-column cell gets half the gap on its inner side, so a pair is separated by
            // 5dp + 5dp = 10dp.
            val horizontalGap = DensityUtils.dp(10)
            val verticalGap = DensityUtils.dp(8)
            recyclerView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    val params = view.layoutParams as GridLayoutManager.LayoutParams
                    val position = parent.getChildAdapterPosition(view)
                    val spanIndex = params.spanIndex
                    // These are the same full-width positions as in the span lookup, and they get
                    // no offsets at all.
                    if (position <= listAdapter.itemCount) {
                        return
                    } else if (position >= listAdapter.itemCount + bannerAdapter.itemCount - 1) {
                        return
                    }
                    when (spanIndex) {
                        0 -> {
                            // spanIndex 0 is the start column. In right-to-left layouts the start
                            // column is on the right, so its inner side is the left.
                            if (StringFormatter.isRtl()) {
                                outRect.left = horizontalGap / 2
                            } else {
                                outRect.right = horizontalGap / 2
                            }
                        }

                        1 -> {
                            if (StringFormatter.isRtl()) {
                                outRect.right = horizontalGap / 2
                            } else {
                                outRect.left = horizontalGap / 2
                            }
                        }
                    }
                    // Every two-column cell also gets an 8dp gap above it.
                    outRect.top = verticalGap
                }
            })
        }

        viewModel?.actList?.observe(viewLifecycleOwner) { result ->
            if (!this@WastorPartyActivityFragment.isActive()) {
                return@observe
            }
            // A result already handled by an earlier view is not applied again.
            if (result != null && result === lastActResult) {
                return@observe
            }
            lastActResult = result

            // A null result is treated the same as a null item list, which means a failed load.
            val items = result?.items

            // A null item list means the load failed. The spinner stops and the failed state
            // shows, the page index goes back so the page is asked again, and the current data
            // stays as it is.
            if (items == null) {
                if (pageIndex > 1) {
                    // The index never drops below 1. If loading page 3 fails, it returns to 2, so
                    // the next refresh asks for page 3 again.
                    pageIndex -= 1
                }
                swipeRefreshLayout?.isRefreshing = false
                bannerAdapter.loadMoreFail()
                return@observe
            }

            swipeRefreshLayout?.isRefreshing = false

            if (pageIndex == 1) {
                // Page 1 replaces the whole list, which covers both a swipe refresh and the first
                // load.
                bannerAdapter.setNewData(items)
            } else {
                bannerAdapter.addData(items)
            }

            if (items.isEmpty()) {
                // An empty page ends load-more. A non-empty page marks the load as complete, so
                // another page can be requested.
                bannerAdapter.loadMoreEnd()
            } else {
                bannerAdapter.loadMoreComplete()
            }
        }

        viewModel?.hotActList?.observe(viewLifecycleOwner) { result ->
            if (!this@WastorPartyActivityFragment.isActive()) {
                return@observe
            }
            // A null result or null items clears the hot section instead of leaving stale rows.
            listAdapter.setNewData(result?.items ?: ArrayList<Any>())
        }

        val noDataAdapter = NoDataAdapter()
        viewLifecycleOwner.lifecycleScope.launch {
            // The flow is collected only while the view is resumed, and collection restarts on
            // each resume. collectLatest drops handling of any older count as soon as a newer one
            // arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel?.actCount?.collectLatest { count ->
                    // 有活动时移除空数据提示，没有时追加（只追加一次）
                    if (count > 0) {
                        sectionAdapter.removeAdapter(noDataAdapter)
                    } else {
                        // The contains check keeps the no-data row from being added twice when
                        // several zero counts arrive.
                        if (!sectionAdapter.adapters.contains(noDataAdapter)) {
                            sectionAdapter.addAdapter(noDataAdapter)
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds a single null item so that exactly one row exists. Because it is the last adapter in
     * the ConcatAdapter, that row falls in the full-width range of the span lookup.
     */
    private class NoDataAdapter : BaseRecyclerAdapter<Any?, ItemViewHolder>() {
        init {
            // One row: the no-data view.
            setNewData(listOf<Any?>(null))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ItemViewHolder {
            val dataView = WastorNoDataView2(parent.context)
            dataView.setMessage(ResourceUtils.getString(R.string.wastor_no_data_party_activity))
            // MATCH_PARENT in both directions lets the no-data view fill the list area. centerRoot
            // and showNoData are applied once, when the view is created.
            dataView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dataView.centerRoot()
            dataView.showNoData()
            return ItemViewHolder(dataView)
        }

        /**
         * Nothing is bound here because the row's content is fixed when its view is created.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, data: Any?) {
        }
    }

    companion object {
        /**
         * If the fragment is not active, the view is never added, and bannerAdapter is left
         * without this header.
         */
        private fun applyActivityTitle(fragment: WastorPartyActivityFragment, view: View, index: Int, container: ViewGroup?) {
            if (!fragment.isActive()) {
                return
            }

            view.findViewById<TextView>(R.id.wastor_Title)?.apply {
                text = ResourceUtils.getString(R.string.wastor_activity_list_text)

                (this.layoutParams as ViewGroup.MarginLayoutParams?)?.also {
                    // The title is flush with the start and end edges and sits 10dp below the
                    // section above it.
                    it.marginStart = 0
                    it.marginEnd = 0
                    it.topMargin = DensityUtils.dp(10)
                }
            }

            fragment.bannerAdapter.addHeaderView(view)
        }

        /**
         * Works like applyActivityTitle, but also removes the bottom margin and attaches the
         * header to listAdapter instead.
         */
        private fun applyBannerTitle(fragment: WastorPartyActivityFragment, view: View, index: Int, container: ViewGroup?) {
            if (!fragment.isActive()) {
                return
            }

            view.findViewById<TextView>(R.id.wastor_Title)?.apply {
                text = ResourceUtils.getString(R.string.wastor_banner_text)
                // 取消目前下方的间距。
                (this.layoutParams as ViewGroup.MarginLayoutParams?)?.also {
                    it.marginStart = 0
                    it.marginEnd = 0
                    it.bottomMargin = 0
                    it.topMargin = DensityUtils.dp(10)
                }
            }

            fragment.listAdapter.addHeaderView(view)
        }
    }
}
