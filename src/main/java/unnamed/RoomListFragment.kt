/*
 * Fragment that lists recommended party rooms for one room type, read from its arguments, and
 * pages through them with a view model. Type 0 uses a two-column grid with game selection and
 * spacing; other types use a single-column list. Each request carries a room type and an offset.
 * The observer accepts only replies matching the current type and loadedCount, replaces the list
 * at offset 0 and appends otherwise, then advances loadedCount. Becoming the current page reloads
 * from zero unless rooms loaded within two minutes. A row tap sends an app_room_entrance record
 * and posts event 6601 with the room id.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import java.util.ArrayList
import miller.MillerParty

class   RoomListFragment : BasePageFragment(), Refreshable,RowClickListener {

    companion object Factory {
        /**
         * Room type：  0.热门 1.交友 2.抢麦 3 .一起玩
         */
        fun newInstance(roomType: Int): RoomListFragment {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val fragment = RoomListFragment()
            val args = Bundle()
            // onViewCreated reads the type back. Without it, roomType stays 0 and the grid layout
            // is used.
            args.putInt("extra_room_type", roomType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Looked up once and then cached. The first read must come after onCreateView, because
     * requireView throws while there is no view. The cache stays valid because rootView is reused.
     */
    private val recyclerViewLazy: RecyclerView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<RecyclerView>(
            R.id.wastor_fragment_square_recycler_view
        )
    }
    private val recyclerView: RecyclerView
        get() {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return recyclerViewLazy
        }
    /**
     * Recreated on each onViewCreated and handed to the adapter as its empty view.
     */
    private var noDataView: WastorNoDataView2? = null
    private var adapter: ItemListAdapter<PartyListItem>? = null

    /**
     * Count of rooms received so far. It is the offset for the next request and must equal a
     * reply's offset for that reply to be used. It is reset to 0 on view creation and on reset.
     */
    private var loadedCount = 0
    private var roomType: Int = 0
    /**
     * elapsedRealtime of the last first-page reply, so wall-clock changes do not affect the
     * staleness check.
     */
    private var lastLoadTime: Long = 0L

    /**
     * Set in onViewCreated and cleared in onDestroyView, so the ?. calls do nothing while there is
     * no view.
     */
    private var viewModel: WastorRoomTypeViewModel? = null

    /** The inflated view, kept and reused when the view is created again. */
    private var rootView: View? = null

    /* ───────────── 刷新 ───────────── */
    private fun refreshIfStale() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val now = SystemClock.elapsedRealtime()
        // Example: 20 rooms loaded 90 s ago gives 90000 ≤ 120000, so it returns. After 130 s, or
        // with nothing loaded, it reloads from offset 0.
        if (loadedCount > 0 && now - lastLoadTime <= 120_000L) return
        resetLoadedCount()
    }

    override fun refresh() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Asks for the next page at the current offset. The observer appends it only if the
        // reply's offset still equals loadedCount.
        viewModel?.getRecommendRoom(roomType, loadedCount)
    }

    fun resetLoadedCount() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Zeroing before the request lets the offset-0 reply pass the observer's check and replace
        // the whole list.
        loadedCount = 0
        viewModel?.getRecommendRoom(roomType, 0)
    }

    override fun onVisibilityChanged(isCurrentPage: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only becoming the current page triggers a check. Leaving the page does nothing.
        if (isCurrentPage) refreshIfStale()
    }

    fun onTabReselected() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    /* ───────────── 生命周期 ───────────── */

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Resetting here makes the first page after view creation match offset 0, even though the
        // inflated view is reused.
        loadedCount = 0
        // The inflated view is cached in rootView and reused
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.wastor_fragment_room_type, container, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onDestroyView()
        // Dropping the view model makes later refresh and reset calls no-ops until the view is
        // created again.
        viewModel = null
    }
    fun onItemShown(position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelFactoryUtils.getViewModelWithFlag(this, WastorRoomTypeViewModel::class.java, true)

        // getInt returns 0 when the key is missing. With no arguments at all, roomType keeps its
        // current value.
        arguments?.getInt("extra_room_type")?.let { roomType = it }


        if (roomType == 0) {
            // Picking a game asks the view model for a recommended room in that game. The reply
            // arrives through getRoomInfo below.
            adapter = PartyListAdapter().apply{
                setListener(object : PartyListAdapter.OnGameSelectedListener {
                    override fun onGameSelected(gameType: Int) {
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        viewModel?.gameRecommendRoom(gameType)
                    }
                })
            }
                .apply { setListener(this@RoomListFragment) }

            val layoutManager = WastorWrapGridLayoutManager(activity, 2)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(pos: Int): Int {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // View type 55 spans both columns. Otherwise positions 0 and 1 take one column
                    // each, side by side, and every later row spans both. Example: position 1 of
                    // another type gives 1, position 5 gives 2.
                    return if (adapter?.getItemViewType(pos) == 55) 2 else if (pos <= 1) 1 else 2
                }
            }
            recyclerView.layoutManager = layoutManager
            // Adds the spacing only once. The reused RecyclerView keeps its decorations, so
            // running onViewCreated again would otherwise stack them.
            if (recyclerView == null || recyclerView.itemDecorationCount <= 0) {
                // A 10 dp horizontal and 8 dp vertical gap, which SpacingDecoration applies only
                // to the first two cells.
                recyclerView?.addItemDecoration(SpacingDecoration(DensityUtils.dpToPx(10), DensityUtils.dpToPx(8)))
            }
        } else {
            adapter = OtherPartyAdapter().apply { setListener(this@RoomListFragment) }
            recyclerView.layoutManager = WastorWrapLinearLayoutManager(activity)
        }
        recyclerView.adapter = adapter

        // Full width and centered, with 30 dp of top padding.
        noDataView = WastorNoDataView2(activity).apply {
            setPadding(0, DensityUtils.dpToPx(30f), 0, 0)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            setMessageRes(R.string.wastor_nodata_hot_room)
        }
        // The empty view shows whenever the list is empty.
        adapter?.setEmptyView(noDataView)
        adapter?.setListener(this)

        viewModel?.run {
            // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed
            // and is not doubled when it is recreated.
            getRecommendRooms().observe(viewLifecycleOwner, FunctionObserver { result: PageResult? ->
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Event -642 is posted, non-sticky, for every reply, including failures and
                // replies dropped below.
                EventBus.getInstance().post3(EventBus.Event(-642).apply { sticky = false })

                if (result == null) {
                    // A null reply ends the load-more attempt as failed and leaves loadedCount
                    // unchanged, so a retry asks for the same offset.
                    adapter?.loadMoreFail()
                    return@FunctionObserver
                }
                // Drops results for another room type or for an offset other than the current one,
                // such as a reply to an older request.
                // total is the offset the page was asked for.
                if (result.page != roomType || result.total != loadedCount) return@FunctionObserver
                // A null room list is reported as a load-more failure.
                val total = result.items ?: run {
                    adapter?.loadMoreFail()
                    return@FunctionObserver
                }



                val totalSize = total.size
                // When loading further pages, skip rooms the adapter already shows
                val limitedList: MutableList<PartyListItem> = if (result.total > 0) {
                    ArrayList<PartyListItem>().apply {
                        for (i in 0 until total.size) {
                            // The !! relies on an adapter having been set, which onViewCreated
                            // does before observing. Duplicates are found through PartyListItem
                            // equality.
                            val exists = adapter?.getData()?.contains(total[i])!!
                            if (!exists) add(total[i])
                        }
                    }
                } else ArrayList<PartyListItem>(total)

                if (result.total == loadedCount) {
                    // loadedCount grows by the full page size, duplicates included. Example:
                    // offset 20 with 10 rooms, 3 already shown, adds 7 rows and moves loadedCount
                    // to 30.
                    loadedCount += totalSize

                    when (result.total) {
                        0 -> {
                            // Only a first-page reply stamps lastLoadTime, so staleness counts
                            // from the last full reload.
                            lastLoadTime = SystemClock.elapsedRealtime()
                            adapter?.setNewData(limitedList)
                        } else -> adapter?.addData(limitedList)
                    }

                    if (noDataView != null) {
                        when {
                            // The no-data message appears only when the adapter holds no rows
                            // after this page.
                            adapter != null && adapter?.getDataSize() == 0 -> noDataView?.showNoData()
                            else -> noDataView?.hide()
                        }
                    }
                    // An empty page turns load-more off. Any non-empty page keeps it on, even one
                    // whose rooms were all duplicates.
                    adapter?.setEnableLoadMore(totalSize != 0)
                }
            })
        }

        viewModel?.getRoomInfo()?.observe(viewLifecycleOwner, FunctionObserver { info: GameRecommendRoomInfo ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The game opens only while the fragment is active and visible and the game id is
            // positive, so a reply that arrives while it is hidden is ignored.
            if (isActive && isVisibleToUser() && info.gameId > 0) {
                context?.let {
                    WastorGameCenter.jumpToGame(it ,info.params ,info.gameId)
                }
            }
        })
    }


    override fun onItemClick(id: Int, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Positions outside the data list are ignored.
        if (adapter!!.getDataSize() > position) {
            val roomInfo: PartyListItem = adapter!!.getData().get(position) as PartyListItem
            // The entrance label follows roomType 0 to 3; any other type sends an empty label.
            val filed: String =
                if (roomType == 0) "派对推荐-热门" else if (roomType == 1) "派对推荐-交友" else if (roomType == 2) "派对推荐-抢麦" else if (roomType == 3) "派对推荐-一起玩" else ""
            var gameType: String = "" + roomInfo.getGameType()
            // Little game types 1, 2, 3, 8 and 9 replace the game type with 3 to 7. Each step
            // changes it only when its own value matches, so the order does not matter. Example:
            // game type 2 with little type 8 gives "6".
            gameType =
                if (roomInfo.getLittleGameType() == 1) "3" else gameType
            gameType =
                if (roomInfo.getLittleGameType() == 2) "4" else gameType
            gameType =
                if (roomInfo.getLittleGameType() == 3) "5" else gameType
            gameType =
                if (roomInfo.getLittleGameType() == 8) "6" else gameType
            gameType =
                if (roomInfo.getLittleGameType() == 9) "7" else gameType
            var gameTypeName: String = ""
            // Codes without a name send an empty room_type.
            gameTypeName = when (gameType) {
                "1" -> {
                    "抢唱"
                }
                "2" -> {
                    "交友"
                }
                "3" -> {
                    "21点"

                }
                "4" -> {
                    "你画我猜"

                }
                "5" -> {
                    "KTV"
                }
                "6" -> {
                    "心动模式"
                }
                "7" -> {
                    "活动主持模式"
                }
                else -> ""
            }
            // The record is sent on every tap, including taps the debouncer drops below.
            JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", filed)
                .put("room_order", "" + (position + 1))
                .put("room_type", gameTypeName)
                .build()
                .send()
            // Rapid repeat taps from the same id skip the open event. Exceptions while posting are
            // printed and swallowed.
            if (!ClickDebouncer.isRapidClickFrom(id)) {
                try {
                    val bundle = Bundle().apply { putInt("extra_kroom_id", roomInfo.getRid()) }
                    val event = EventBus.Event(6601).apply { data = bundle }

                    EventBus.getInstance().post3(event)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }



    fun getFirstVisiblePosition(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Returns 0 while inactive. The cast needs a LinearLayoutManager, which GridLayoutManager
        // subclasses also are. findFirstVisibleItemPosition gives -1 when no item is shown.
        return if (!isActive) 0
        else {
            var position = 0
            if (recyclerView != null) {
                position = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            }

            position
        }
    }

    /**
     * Observer that runs a lambda. Equality and hash follow the wrapped function, so two wrappers
     * around the same lambda are equal.
     */
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
        ProviderSource {

        override fun onChanged(value: T) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            function(value)
        }

        override fun getProvider(): Function<*> {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return function
        }

        override fun equals(other: Any?): Boolean {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Any Observer that is also a ProviderSource with an equal provider counts as equal,
            // whatever its class.
            return other is Observer<*> && other is ProviderSource && getProvider() == other.getProvider()
        }

        override fun hashCode(): Int {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return getProvider().hashCode()
        }
    }


    /**
     * Only adapter positions 0 and 1, the two side-by-side cells, get offsets: half the horizontal
     * gap on their inner edges, plus the vertical gap above and below. In right-to-left layouts
     * the inner edges swap sides. Example: a 30 px gap gives 15 px on each cell, 30 px between
     * them.
     */
    class SpacingDecoration(private val horizontalSpacing: Int, private val verticalSpacing: Int) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Returns -1 for a view being removed, which matches neither case, so that view gets
            // no offsets.
            val position = parent.getChildAdapterPosition(view)

            when (position) {
                0 -> {
                    if (StringFormatter.isRtl()) outRect.left = horizontalSpacing/2 else outRect.right = horizontalSpacing/2
                    outRect.top = verticalSpacing
                    outRect.bottom = verticalSpacing
                }

                1 -> {
                    if (StringFormatter.isRtl()) outRect.right = horizontalSpacing/2 else outRect.left = horizontalSpacing/2
                    outRect.top = verticalSpacing
                    outRect.bottom = verticalSpacing
                }
            }
        }
    }
}
