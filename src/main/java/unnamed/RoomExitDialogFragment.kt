/*
 * Shows a panel docked to the screen edge when leaving a room. It offers close and minimize
 * buttons and a pull-to-refresh list of recommended rooms fetched from the server. newInstance
 * attaches the listener, and onCreateDialog sizes and places the window. onViewCreated wires the
 * views and starts loadRoomList, whose callbacks fill the adapter and switch the empty and error
 * views. Every view is looked up lazily through requireView(), so none may be touched before the
 * view exists.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView

import com.miller.parties.R
import com.torlarex.wparty.kroom.entity.WastorExitRoomRes
import com.torlarex.wpty.widgets.WastorAppSwipeRefreshLayout
import com.torlarex.wpty.widgets.WastorLoadingDialogView
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager

import miller.MillerParty

class RoomExitDialogFragment : WastorBaseDialogFragment() {
    /**
     * onExit follows the close button and onMinimize follows the minimize button, each after the
     * panel is dismissed.
     */
    interface ExitRoomListener {
        fun onExit()
        fun onMinimize()
    }

    /**
     * Set only through setListener; if the fragment is rebuilt from a no-argument constructor this
     * stays null and both buttons just dismiss.
     */
    private var listener: ExitRoomListener? = null

    /**
     * Each view field resolves on first access and is then cached; requireView() throws if read
     * before onCreateView has returned a view.
     */
    private val ivMin: ImageView by lazy {
        // Every lazy block and method first shifts this shared value right by 3 and then left by
        // 1, so 64 becomes 8 and then 16.
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivMin)
    }

    private val ivClose: ImageView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_ivClose)
    }

    private val tvMoreRoom: TextView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_tvMoreRoom)
    }

    private val noDataView: WastorNoDataView2 by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The empty-state message is applied once, on the first access.
        requireView().findViewById<WastorNoDataView2>(R.id.wastor_noDataView).apply {
            setMessageRes(R.string.wastor_no_data_room_commend)
        }
    }

    private val loadingView: WastorLoadingDialogView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_loadingView)
    }

    private val recyclerview: RecyclerView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<RecyclerView>(R.id.wastor_recyclerview)
    }

    private val refreshLayout: WastorAppSwipeRefreshLayout by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById(R.id.wastor_refreshLayout)
    }

    private val adapter: ExitRoomAdapter by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        ExitRoomAdapter()
    }

    fun setListener(l: ExitRoomListener) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        this.listener = l
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        //返回一个Dialog对象
        val dialog = super.onCreateDialog(savedInstanceState)
        // One RTL check picks both the slide animation and the gravity, so the panel enters from
        // the same edge it is docked to.
        val rtl = StringFormatter.isRtl()
        dialog.window?.setWindowAnimations(
            if (rtl) R.style.wastor_showFromLeft else R.style.wastor_showFromRight
        )

        val dw = dialog.window
        dw?.attributes?.apply {
            // The window is 198dp wide and full height, pinned left in RTL and right otherwise.
            width = DensityUtils.dp2px(198f)
            height = ViewGroup.LayoutParams.MATCH_PARENT
            gravity = if (rtl) Gravity.LEFT else Gravity.RIGHT
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val view = inflater.inflate(R.layout.wastor_kroom_fragment_room_exit, container, false)
        return view
    }

    override fun onDestroyView() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onDestroyView()
    }

    @SuppressLint("RestrictedApi")
    override fun onStart() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onStart()
        val window = requireDialog().window
        window?.let {
            // Lets the window draw under the system bars, which is why ivMin is pushed down by the
            // status bar height below.
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)

        tvMoreRoom.setText(ResourceUtils.getString(R.string.wastor_more_parties))
        ivClose.setOnClickListener { v ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // Dismisses before notifying; the state-loss variant avoids an exception when tapped
            // after state has been saved.
            dismissAllowingStateLoss()
            listener?.onExit()
        }

        ivMin.setOnClickListener { v ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            dismissAllowingStateLoss()
            listener?.onMinimize()
        }

        (ivMin.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // This adds to whatever margin the freshly inflated layout gives, once per view
            // creation.
            topMargin += DensityUtils.getStatusBarHeight(view.context)
        }

        recyclerview.also {
            it.setLayoutManager(WastorWrapLinearLayoutManager(activity))
            it.setAdapter(adapter)
        }

        // The position is the adapter index handed to onExitItemClick.
        adapter.setOnItemClickListener { _, _, position -> onExitItemClick(position) }

        refreshLayout.setOnRefreshListener(RefreshListener(this, 0))

        loadRoomList()
    }

    /** Enters the tapped recommended room and reports its order in the list. */
    fun onExitItemClick(position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // An index with no item yields null and the tap is ignored.
        val room = adapter.getItemOrNull(position)
        if (room != null) {
            val params = RoomProfile()
            params.setRid(room.rid.toString())
            RoomCore.getInstance().enterRoom(params)
            // room_order is one-based, so position 0 is sent as "1".
            JsonParams.JsonParamsBuilder("app_room_entrance")
                .put("room_entrance", "\u623f\u95f4\u9000\u51fa\u63a8\u8350\u5217\u8868")
                .put("room_order", (position + 1).toString())
                .build()
                .send()
        }
    }

    fun loadRoomList() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The spinner starts here, and each callback stops it.
        refreshLayout.setRefreshing(true)
        HttpClient.request(
            ApiParams.exitRoomRecommend(RoomCore.getInstance().getRoomId()),
            object : ResponseParser<ApiEnvelope<WastorExitRoomRes>>() {
                override fun onSuccess(
                    code: Int, t: ApiEnvelope<WastorExitRoomRes>?, tag: Int, extra: Any?
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // Drops late responses once the fragment is no longer active, before any lazy
                    // view is touched.
                    if (!isActive()) {
                        return
                    }
                    refreshLayout.setRefreshing(false)
                    t?.let {
                        val rooms = it.data

                        // A missing list leaves the previous items in place, so a refresh whose
                        // response has no list keeps the old rows.
                        rooms?.list?.also {
                            adapter.setItems(it)
                        }
                    }
                    // The count is checked after the update; an empty list shows the no-data view.
                    if (adapter.getDataSize() > 0) {
                        if (noDataView != null) {
                            noDataView.hide()
                        }
                        if (loadingView != null) {
                            loadingView.hide()
                        }
                    } else {
                        if (noDataView != null) {
                            noDataView.showNoData()
                        }
                    }
                }

                override fun onFailure(
                    code: Int, desc: String?, tag: Int, extra: Any?
                ) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    if (!isActive()) {
                        return
                    }
                    refreshLayout.setRefreshing(false)
                    // With rows already shown, a failed refresh keeps them and only stops the
                    // spinner; otherwise the server's description is shown in the empty view.
                    if (adapter.getDataSize() > 0) {
                    } else {
                        if (noDataView != null) {
                            noDataView.hide()
                        }
                        if (loadingView != null) {
                            loadingView.hide()
                        }
                        if (noDataView != null) {
                            noDataView.showWithMessage(0, desc)
                        }
                    }
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: ExitRoomListener): RoomExitDialogFragment {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return RoomExitDialogFragment().also {
                it.setListener(listener)
                it.arguments = Bundle()
            }
        }
    }
}
