/*
 * Shows a room's online users in one list with a VIP section followed by an other-users section,
 * each headed by its own title view. The view model's events flow feeds both adapters and the
 * title counts, and its loading flow starts or stops a scrolling tip in the VIP header. refresh
 * and onRefreshFinished ask the view model to load, and scrolling back to the top or the VIP list
 * gaining items re-emits loading to restart the tip. Item and tip clicks dismiss a parent
 * DialogFragment when there is one.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.page.activity.WastorWebViewActivity
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class RoomOnlineUsersFragment: BaseTabFragment(), PageVisibilityListener {

    /**
     * Set in onViewCreated, so it must not be touched before a view has been created.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Each lazy adapter is created once per fragment instance, so it keeps its data across view
     * recreation.
     */
    private val vipAdapter: ProvidedAdapter by lazy { ProvidedAdapter() }
    private val otherAdapter: ProvidedAdapter by lazy { ProvidedAdapter() }
    private lateinit var vipTitleBinding: VipTitleBinding
    private lateinit var otherTitleBinding: OtherTitleBinding
    /**
     * VIP rows come first and other rows after them, in the order the adapters are passed.
     */
    private val concatAdapter: ConcatAdapter by lazy { ConcatAdapter(vipAdapter, otherAdapter) }
    private val viewModel: RoomOnlineUsersViewModel by viewModels()
    /**
     * Starts at -1 so the first scroll event that finds item 0 at the top still counts as a
     * change.
     */
    private var scrollPosition = -1


    companion object {

        fun create2(): RoomOnlineUsersFragment {
            // Arguments are always a new empty Bundle.
            return RoomOnlineUsersFragment().apply { arguments = Bundle() }
        }

    }

    private fun setLoadingState(loading: Boolean) {
        viewModel.loadOnlineUsers(loading)
    }

    override fun refresh() {
        setLoadingState(true)
    }

    /**
     * Reloads with false only when loadMore is true and both lists are still empty. A reload while
     * either list has rows is skipped.
     */
    override fun onRefreshFinished(loadMore: Boolean) {
        if (loadMore && vipAdapter.itemCount < 1 && otherAdapter.itemCount < 1) {
            setLoadingState(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wastor_fragment_room_online_users, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.wastor_recyclerview)
        recyclerView.layoutManager = WastorWrapLinearLayoutManager(view.context)
        // Each title view is inflated against the RecyclerView without being attached, then passed
        // to its adapter as the empty view.
        vipTitleBinding = VipTitleBinding.inflate(layoutInflater, recyclerView, false)
        otherTitleBinding = OtherTitleBinding.inflate(layoutInflater, recyclerView, false)
        vipAdapter.setEmptyView(vipTitleBinding.root)
        otherAdapter.setEmptyView(otherTitleBinding.root)
        otherAdapter.setOnItemClickListener(SelectionClickListener(this, 0))
        vipAdapter.setOnItemClickListener(SelectionClickListener(this, 1))
        // Titles start with a count of 0 until updateUI formats the real counts.
        vipTitleBinding.title.text = StringUtils.format(getString(R.string.wastor_room_online_user_vip_title), 0)
        vipTitleBinding.wastorTvVipDesc.text = getString(R.string.wastor_room_online_user_vip_vacant)
        vipTitleBinding.btnToVip.text = getString(R.string.wastor_room_online_user_to_vip)
        // Mirrors the button background when the layout is right-to-left.
        vipTitleBinding.btnToVip.background?.apply { isAutoMirrored = StringUtils.isRtl() }
        vipTitleBinding.btnToVip.setOnClickListener { onVipTipClick(it) }
        vipTitleBinding.wastorTvVipTip.text = getString(R.string.wastor_room_online_user_vip_tips)
        otherTitleBinding.title.text = StringUtils.format(getString(R.string.wastor_room_online_user_other_title), 0)
        otherTitleBinding.wastorTvVipDesc.text = getString(R.string.wastor_room_online_user_other_not)
        recyclerView.adapter = concatAdapter
        otherAdapter.setRefreshListener(this)
        otherAdapter.setEmptyText(R.string.wastor_room_online_user_other_not)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // If the layout manager is not a LinearLayoutManager, the cast throws and the
                // event is ignored.
                val position = try {
                    (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                } catch (e: Exception) {
                    return
                }
                try {
                    // Returning to the top from any other position re-emits true on loading, which
                    // restarts the VIP tip marquee.
                    if (position == 0 && scrollPosition != position) {
                        lifecycleScope.launch { viewModel.loading.emit(true) }
                    }
                    scrollPosition = position
                } catch (e: Exception) {
                }
            }
        })
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collectLatest { state ->
                when(state) {
                    // collectLatest cancels handling of an older state when a newer one arrives.
                    UsersUiState.Idle -> return@collectLatest
                    UsersUiState.Error -> { otherAdapter.showEmpty() }
                    is UsersUiState.Loaded -> {
                        val onlineUsers = state.data
                        // Data is set before updateUI so its itemCount checks see the new rows.
                        // Status 1 shows loading and status 2 shows an error in the other list.
                        // Any other status shows neither.
                        vipAdapter.setData(onlineUsers.vipUsers)
                        otherAdapter.setData(onlineUsers.otherUsers)
                        if (state.status == 1) {
                            otherAdapter.showLoading()
                        } else if (state.status == 2) {
                            otherAdapter.showError()
                        }
                        updateUI(vipCount = onlineUsers.nobleNum, otherCount = onlineUsers.userNum)
                    }
                }

            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loading.collectLatest { start ->
                handleVipTipAnimation(start)
            }
        }
    }

    fun onVipItemClick(baseAdapter2: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        // Looks up position in otherAdapter and casts it to a nullable RoomOnlineUser. Nothing
        // happens when the item is null.
        val item = otherAdapter.getItem(position) as RoomOnlineUser?
        if (item != null) {
            KRoomPresenter.getInstance().showUserCard(item.uidAsInt)
            (parentFragment as? DialogFragment)?.dismiss()
        }
    }

    fun onOtherItemClick(baseAdapter2: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        // Same flow as onVipItemClick, but the item comes from vipAdapter.
        val item = vipAdapter.getItem(position) as RoomOnlineUser?
        if (item != null) {
            KRoomPresenter.getInstance().showUserCard(item.uidAsInt)
            (parentFragment as? DialogFragment)?.dismiss()
        }
    }

    private fun onVipTipClick(view: View) {
        // Opens the web view with WastorConstants.nobleUrl, then dismisses the parent dialog.
        ActivityNavigator.startActivitySafely(context, Intent(context, WastorWebViewActivity::class.java).apply {
            putExtra("base_webview_url", WastorConstants.nobleUrl)
        })
        (parentFragment as? DialogFragment)?.dismiss()
    }

    fun updateUI(otherCount: Int, vipCount: Int) {
        vipTitleBinding.title.text = StringUtils.format(getString(R.string.wastor_room_online_user_vip_title), vipCount)
        otherTitleBinding.title.text = StringUtils.format(getString(R.string.wastor_room_online_user_other_title), otherCount)
        (parentFragment as? RankHostFragment)?.setOnlineCount(otherCount + vipCount)
        if (vipAdapter.itemCount <= 0) {
            vipTitleBinding.wastorIvVip.setVisible()
            vipTitleBinding.wastorTvVipDesc.setVisible()
            vipTitleBinding.wastorTvVipTip.setGone()
        } else {
            vipTitleBinding.wastorIvVip.setGone()
            vipTitleBinding.wastorTvVipDesc.setGone()
            // The tip container is shown and the marquee triggered only while the container is not
            // yet visible, so later updates with VIP rows do not restart it.
            if (vipTitleBinding.wastorFlVipTip.visibility != View.VISIBLE) {
                vipTitleBinding.wastorFlVipTip.setVisible()
                lifecycleScope.launch { viewModel.loading.emit(true) }
            }
        }
        if (otherAdapter.itemCount <= 0) {
            otherTitleBinding.wastorIvVip.setVisible()
            otherTitleBinding.wastorTvVipDesc.setVisible()
        } else {
            otherTitleBinding.wastorIvVip.setGone()
            otherTitleBinding.wastorTvVipDesc.setGone()
        }
    }

    private fun handleVipTipAnimation(start: Boolean) {
        // A false value only clears any running tip animation.
        if (!start) {
            vipTitleBinding.wastorTvVipTip.clearAnimation()
            return
        }
        val isRtl = StringUtils.isRtl()
        // The 500 ms delay runs before startVipTipMarquee reads the container's measuredWidth.
        vipTitleBinding.wastorTvVipTip.postDelayed({ startVipTipMarquee(isRtl) }, 500)
    }

    private fun startVipTipMarquee(isRtl: Boolean) {
        // Returns without animating when isActive is false.
        if (!isActive) {
            return
        }
        vipTitleBinding.wastorTvVipTip.setVisible()
        val textWidth: Float = vipTitleBinding.wastorTvVipTip.paint.measureText(vipTitleBinding.wastorTvVipTip.text.toString())
        val containerWidth = vipTitleBinding.wastorFlVipTip.measuredWidth.toFloat()
        var value = 0.0f
        // value is half the width gap, with 28 dp added, as a fraction of the container width. For
        // example, with container 300, text 200 and dpToPx(28) returning 28: (300 - 200 - 28) / 2
        // / 300 = 0.12. With equal widths, value stays 0.
        if (containerWidth > textWidth) {
            val allOffsetX = containerWidth - textWidth - DensityUtils.dpToPx(28)
            value = allOffsetX / 2 / containerWidth
        } else if (textWidth > containerWidth) {
            val allOffsetX = textWidth + DensityUtils.dpToPx(28) - containerWidth
            value = allOffsetX / 2 / containerWidth
        }
        // The travel is the container width times (value + 1). At 200 px per second, the example
        // gives 300 × 1.12 = 336 px and 1680 ms.
        val marqueeDistance = containerWidth * (value + 1)
        val marqueeSpeed = 200.0f
        val duration = (marqueeDistance / marqueeSpeed * 1000).toLong()
        // RELATIVE_TO_PARENT values are fractions of the parent width. The example runs
        // left-to-right from 0.88 to -0.88, and right-to-left from -0.88 to 0.88.
        val fromXValue = if (isRtl) -(1.0f - value) else 1.0f - value
        val toXValue = if (isRtl) 1.0f - value else value - 1.0f
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, fromXValue,
            Animation.RELATIVE_TO_PARENT, toXValue,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f
        )
        animation.duration = duration
        animation.repeatMode = Animation.RESTART
        animation.repeatCount = Animation.INFINITE
        // Clearing first makes sure only one marquee runs. It repeats from the start with no end.
        vipTitleBinding.wastorTvVipTip.clearAnimation()
        vipTitleBinding.wastorTvVipTip.startAnimation(animation)
    }

}
