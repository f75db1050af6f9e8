/*
 * A list fragment that shows guardian users. It takes its list loader from a GuardianViewModel
 * obtained with the host activity, renders rows with a GuardianAdapter, and opens a user's details
 * page when a row is tapped. After the base view is created, the empty view is moved and given a
 * guardian-specific message.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.miller.parties.R
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import miller.MillerParty

class GuardianListFragment : BaseListFragment<GuardianInfo.GuardianUser, GuardianViewModel.GuardianListLoader>() {
    override fun createViewModel(): GuardianViewModel.GuardianListLoader {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The fragment must be attached when this runs, because getGuardianViewModel calls
        // requireActivity, which throws otherwise.
        return getGuardianViewModel().listLoader
    }

    override fun createAdapter(): BaseRecyclerAdapter<GuardianInfo.GuardianUser, ItemViewHolder> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val adapter = GuardianAdapter()
        // The tapped item is looked up through this GuardianAdapter, not through the adapter the
        // listener receives.
        adapter.setOnItemClickListener { clickedAdapter, view, position ->
            onItemClick(adapter, clickedAdapter, view, position)
        }
        return adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Runs before the empty view is read; a null emptyView skips the whole block.
        super.onViewCreated(view, savedInstanceState)
        emptyView?.apply {
            // The cast assumes the empty view sits in a FrameLayout; any other layout params type
            // throws ClassCastException here.
            val params = layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.topMargin = DensityUtils.dpToPx(180.0f)
            params.marginStart = DensityUtils.sideMargin
            params.marginEnd = DensityUtils.sideMargin
            // Assigning the params back makes the view take up the new gravity and margins.
            layoutParams = params
            setMessage(ResourceUtils.getString(R.string.wastor_guardian_empty_desc))
        }
    }

    fun getGuardianViewModel(): GuardianViewModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return ViewModelFactoryUtils.getViewModel(requireActivity(), GuardianViewModel::class.java)
    }

    companion object {
        /**
         * A static forwarder for item clicks; it does nothing beyond calling openUserDetails.
         */
        @JvmStatic
        fun onItemClick(
            adapter: GuardianAdapter,
            clickedAdapter: BaseRecyclerAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            openUserDetails(adapter, clickedAdapter, view, position)
        }

        private fun openUserDetails(
            adapter: GuardianAdapter,
            clickedAdapter: BaseRecyclerAdapter<*, *>,
            view: View,
            position: Int,
        ) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A position with no item gives null, and then no page is opened.
            val user = adapter.getItemOrNull(position)
            if (user != null) {
                WastorUserInfoDetailsActivity.start(view.context, user.uid)
            }
        }
    }
}
