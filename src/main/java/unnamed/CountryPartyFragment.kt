/*
 * Shows a two-column grid of party rooms for one country and keeps it in step with
 * WastorCountryPartyListViewModel. Requests are made by item offset through requestRooms. The
 * LiveData observer passes each reply to updateRoomList, which drops replies for an offset that no
 * longer matches pageIndex, merges or replaces the adapter data and toggles the empty view. While
 * the fragment is visible, RefreshRunnable reloads from offset 0 every 120000 ms on the
 * RecyclerView's handler; visibility changes, onStart, onStop and onDestroyView start and cancel
 * that chain. Item clicks post an EventBus event carrying the room id.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.page.main.WastorMainActivity
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import miller.MillerParty

class CountryPartyFragment : BasePageFragment(), Refreshable, RowClickListener {
    var recyclerView: RecyclerView? = null
    var noDataView: WastorNoDataView2? = null
    /**
     * Last value given to onVisibilityChanged; RefreshRunnable and onStart only reload or schedule
     * while it is true.
     */
    var visible: Boolean = false

    /**
     * Offset of the next page, counted in rooms received rather than pages; 0 means the list
     * starts over.
     */
    var pageIndex: Int = 0
    var countryId: String? = null
    /**
     * Chooses the empty-state action in updateRoomList: the create-party text when true, the
     * more-parties text when false.
     */
    var isDefault: Boolean = false
    /**
     * Set in onViewCreated and cleared in onDestroyView, so requestRooms makes no request while
     * the view is gone.
     */
    var countryViewModel: WastorCountryPartyListViewModel? = null
    /**
     * The PartyListAdapter behind the grid, built on first use and kept for the fragment's
     * lifetime, so it outlives view recreation.
     */
    private val roomTypeViewModel: PartyListAdapter by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        PartyListAdapter()
    }

    /**
     * A single shared instance, so removeCallbacks cancels exactly what postDelayed queued.
     */
    val refreshRunnable = RefreshRunnable()

    inner class RefreshRunnable : Runnable {
        override fun run() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Once the fragment is hidden, a pending run neither reloads nor reposts, so the chain
            // ends at its next tick.
            if (isFragmentVisible(this@CountryPartyFragment)) {
                reloadRooms()
                val recycler = getRecyclerView(this@CountryPartyFragment)
                recycler?.postDelayed(this, 120000L)
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.visible = visible
        // Only becoming visible starts work; hiding just clears the flag and lets RefreshRunnable
        // stop itself.
        if (visible) {
            restartRefresh()
        }
    }

    fun onPageSelected(position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    fun onPageUnselected() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onCreate(savedInstanceState)
        // A missing or null country id is stored as an empty string, and isDefault falls back to
        // false.
        arguments?.let {
            countryId = it.getString(EXTRA_COUNTRY_ID, "")
            isDefault = it.getBoolean(EXTRA_IS_DEFAULT, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflater.inflate(R.layout.wastor_fragment_room_type, container, false)
    }

    override fun onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onDestroyView()
        // Cancels the pending refresh before the RecyclerView that serves as its handler goes away
        // with the view.
        recyclerView?.removeCallbacks(refreshRunnable)
        countryViewModel = null
    }

    override fun onStart() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onStart()
        // Resumes the two-minute cycle that onStop cancelled, but only while visible; the first
        // tick comes after the delay, not at once.
        if (visible) {
            recyclerView?.postDelayed(refreshRunnable, 120000L)
        }
    }

    override fun onStop() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onStop()
        recyclerView?.removeCallbacks(refreshRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)

        countryViewModel = ViewModelFactoryUtils.getViewModelWithFlag(
            this,
            WastorCountryPartyListViewModel::class.java,
            true
        )
        recyclerView = view.findViewById(R.id.wastor_fragment_square_recycler_view)
        // The fragment is its own load-more listener; its refresh() asks for the page at the
        // current pageIndex.
        roomTypeViewModel.setLoadMoreListener(this)

        val layoutManager = WastorWrapGridLayoutManager(activity, 2)
        recyclerView?.layoutManager = layoutManager

        // Adds the spacing decoration only when the RecyclerView has none, so it is not stacked on
        // a view that already carries one.
        if ((recyclerView?.itemDecorationCount ?: 0) <= 0) {
            recyclerView?.addItemDecoration(
                GridSpacingDecoration(requireContext(), 2, 10.0f, 8.0f, false)
            )
        }

        recyclerView?.adapter = roomTypeViewModel

        // The empty view is built in code and handed to the adapter, which shows it in place of
        // rows; updateRoomList sets its message and sub-text.
        noDataView = WastorNoDataView2(activity).apply {
            setMessageColor(ResourceUtils.getColor(requireContext(), R.color.wastor_t4))
            setMessageSize(11f)
            setIconLayoutParams(LinearLayout.LayoutParams(
                DensityUtils.dp(134f),
                DensityUtils.dp(100f)
            ).apply {
                topMargin = DensityUtils.dp(27.5f)
            })
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        }

        roomTypeViewModel.setEmptyView(noDataView)
        roomTypeViewModel.setEnableLoadMore(true)
        roomTypeViewModel.setListener(this)

        // A null result shows the load error. A result with null items becomes an empty room
        // list, which turns load-more off. total is the offset the page was asked for.
        countryViewModel?.getRoomList()?.observe(viewLifecycleOwner) { result ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            if (result != null) {
                val rooms = result.items
                if (rooms != null) {
                    onRoomListChanged(this, rooms, result.total)
                } else {
                    onRoomListChanged(this, arrayListOf(), result.total)
                }
            } else {
                getRoomTypeViewModelFor(this).loadMoreFail()
            }
        }
    }

    /**
     * Applies one reply; page is the offset the reply was requested for, and rooms are its rows in
     * the order received.
     */
    private fun updateRoomList(rooms: List<PartyListItem>, page: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val size = rooms.size
        val filteredRooms = arrayListOf<PartyListItem>()

        // Later pages skip rooms already in the adapter's list. The first page
        // replaces the list whole.
        if (page > 0) {
            // Duplicates are found with contains on the adapter data, so PartyListItem equality
            // decides what counts as the same room.
            for (i in rooms.indices) {
                if (!getRoomTypeViewModel().getData().contains(rooms[i])) {
                    filteredRooms.add(rooms[i])
                }
            }
        } else {
            filteredRooms.addAll(rooms)
        }

        // A reply for an offset other than the expected one is stale and is dropped. For example,
        // a reply for offset 20 that arrives after a reload reset pageIndex to 0 is discarded.
        if (page != pageIndex) {
            return
        }

        // Advances by the unfiltered count: at offset 20, a reply of 20 rooms with 3 already shown
        // moves pageIndex to 40 while only 17 rows are added.
        pageIndex += size
        if (page == 0) {
            getRoomTypeViewModel().setNewData(filteredRooms)
        } else {
            getRoomTypeViewModel().addData(filteredRooms)
        }

        // The empty state depends on the adapter's total after merging, not on this reply alone.
        if (noDataView != null && getRoomTypeViewModel().getDataSize() == 0) {
            noDataView?.setMessageRes(R.string.wastor_country_party_no_data)
            val subView = noDataView?.subTextView
            subView?.let {
                it.setVisible()
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f)
                it.setTextColor(ResourceUtils.getColor(requireContext(), R.color.wastor_a1))

                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.wastor_more_country_party)
                if (drawable != null) {
                    // Bounds must be set by hand because setCompoundDrawables draws with the
                    // drawable's own bounds: 18 dp wide, from 1 dp to 18 dp tall.
                    drawable.setBounds(0, DensityUtils.dpToPx(1), DensityUtils.dpToPx(18), DensityUtils.dpToPx(18))
                    it.setCompoundDrawables(null, null, drawable, null)
                }

                if (isDefault) {
                    it.text = getString(R.string.wastor_create_party)
                    it.setOnClickListener(ClickDispatcher(13))
                } else {
                    it.text = getString(R.string.wastor_country_party_more)
                    it.setOnClickListener(ClickListener(this, 25))
                }
            }
            noDataView?.showNoData()
        } else {
            // Any data in the adapter hides the empty view.
            noDataView?.let { if (it != null) it.hide() }
        }

        // Load-more stays on while the last reply had any rows, even if every row was a duplicate;
        // a reply with 0 rows turns it off.
        getRoomTypeViewModel().setHasMore(size != 0)
    }

    /**
     * A null countryId is sent as an empty string, and nothing is requested while countryViewModel
     * is null.
     */
    private fun requestRooms(page: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        countryViewModel?.getCountryRoomList(countryId ?: "", page)
    }

    @JvmName("getRoomTypeViewModelFn")

    private fun getRoomTypeViewModel(): PartyListAdapter {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return roomTypeViewModel
    }

    /**
     * Starts over from offset 0; the reply replaces the adapter data through setNewData.
     */
    fun reloadRooms() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        pageIndex = 0
        requestRooms(0)
    }

    /**
     * Reloads like reloadRooms, then restarts the timer; removing before posting keeps this call
     * from leaving two runnables queued.
     */
    private fun restartRefresh() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        pageIndex = 0
        requestRooms(0)
        recyclerView?.removeCallbacks(refreshRunnable)
        recyclerView?.postDelayed(refreshRunnable, 120000L)
    }

    override fun onItemClick(viewId: Int, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Clicks judged too rapid for this view id are ignored before any lookup.
        if (ClickDebouncer.isRapidClickFrom(viewId)) {
            return
        }
        // A position out of range or an item that is not a PartyListItem throws here; it is logged and
        // the click is dropped.
        try {
            val args = Bundle()
            val room = getRoomTypeViewModel().getData()[position] as PartyListItem
            // The room id travels in the bundle under extra_kroom_id, posted as event 6601.
            args.putInt("extra_kroom_id", room.getRid())

            val e = EventBus.Event(6601)
            e.data = args
            EventBus.getInstance().post3(e)

            // room_order is 1-based: position 0 is sent as "1".
            JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", "派对-国家")
                .put("room_order", (position + 1).toString())
                .build().send()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the rows after those already loaded by asking for offset pageIndex; after 40 rooms
     * it asks for 40.
     */
    override fun refresh() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requestRooms(pageIndex)
    }

    companion object {
        const val EXTRA_COUNTRY_ID = "extra_country_id"
        const val EXTRA_IS_DEFAULT = "extra_is_default"

        /**
         * Puts both keys that onCreate reads into the arguments bundle.
         */
        fun newInstance(countryId: String?, isDefault: Boolean): CountryPartyFragment {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val fragment = CountryPartyFragment()
            val args = Bundle()
            args.putString(EXTRA_COUNTRY_ID, countryId)
            args.putBoolean(EXTRA_IS_DEFAULT, isDefault)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCreateRoomClick(view: View) {
            postCreateRoomEvent(view)
        }

        @JvmStatic
        fun onMoreClick(fragment: CountryPartyFragment, view: View) {
            openMainPage(fragment, view)
        }

        @JvmStatic
        fun onRoomListChanged(fragment: CountryPartyFragment, rooms: List<PartyListItem>, page: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            fragment.updateRoomList(rooms, page)
        }

        @JvmStatic
        fun isFragmentVisible(fragment: CountryPartyFragment): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return fragment.visible
        }

        @JvmStatic
        fun getRoomTypeViewModelFor(fragment: CountryPartyFragment): PartyListAdapter {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return fragment.getRoomTypeViewModel()
        }

        @JvmStatic
        fun getRecyclerView(fragment: CountryPartyFragment): RecyclerView? {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return fragment.recyclerView
        }

        private fun postCreateRoomEvent(view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Posts event -634 with no data attached.
            val e = EventBus.Event(-634)
            EventBus.getInstance().post3(e)
        }

        private fun openMainPage(fragment: CountryPartyFragment, view: View) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Opens the main activity with two string extras that select a page and a child page,
            // launched through ActivityNavigator.startActivitySafely with the fragment's context.
            val intent = Intent(fragment.requireContext(), WastorMainActivity::class.java)
            val args = Bundle()
            args.putString("page_index", "party")
            args.putString("page_index_child", "party_recom_room")
            intent.putExtras(args)
            ActivityNavigator.startActivitySafely(fragment.requireContext(), intent)
        }
    }
}
