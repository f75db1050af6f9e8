/*
 * A tab fragment that lists the current room's mic applications and lets the user act on them.
 * onViewCreated reads the room id, and loadInvites then asks ApplyMicListViewModel to fetch the
 * list. The observer feeds the results into MicInviteAdapter and switches the no-data view. The
 * submit button puts the current user on the mic, and a row's action button moves that member,
 * followed by a reload after 500 ms.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.WastorNoDataView2
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager
import miller.MillerParty

class RoomInviteToMicFragment : BaseTabFragment(), View.OnClickListener, RowClickListener {
    companion object {
        fun newInstance(): RoomInviteToMicFragment {
            // Each method and lambda here rewrites the shared MillerParty.millerSign by shifting
            // right 3 then left 1, e.g. 40 becomes 5 then 10.
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val s = Bundle()
            val mv = RoomInviteToMicFragment()
            mv.arguments = s
            return mv
        }
    }

    /**
     * These lazy lookups call requireView, so none may be read before onCreateView has returned a
     * view.
     */
    private val recyclerView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<RecyclerView>(R.id.wastor_recyclerview)
    }

    private val noDataView by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<WastorNoDataView2>(R.id.wastor_noDataView)
    }

    private val submitButton by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        requireView().findViewById<TextView>(R.id.wastor_tvSubmit)
    }

    private val adapter by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        MicInviteAdapter()
    }

    /**
     * Stays 0 until onViewCreated reads the room id; loadInvites treats 0 as no room and fetches
     * nothing.
     */
    var inviteRoomId = 0L
    private val viewModel by viewModels<ApplyMicListViewModel>()

    private fun loadInvites() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (kotlin.run {
                inviteRoomId == 0L
            }) return
        viewModel.fetchApplyMicList(inviteRoomId)
    }

    override fun onTabChanged(position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Fetch only when the tab turns visible with an empty adapter, so showing a tab that
        // already has rows does not refetch.
        if (kotlin.run {
                isVisibleToUser && adapter.dataSize < 1
            }) {
            loadInvites()
        }
    }

    override fun onClick(v: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (v.id == R.id.wastor_tvSubmit) {
            // Puts the current user on the mic, passing -1 where a row click passes the member's
            // own position.
            Dispatcher.moveToMic(WastorApplication.instance().getUserId(), -1, 0, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflater.inflate(R.layout.wastor_fragment_room_invite_to_mic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        submitButton.text = getString(R.string.wastor_oneself_to_mic)
        submitButton.setOnClickListener(this)
        recyclerView.layoutManager = WastorWrapLinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        adapter.setListener(this)
        inviteRoomId = RoomCore.getInstance().getRoomInfo().getRidValue().toLong()
        viewModel.applyMicList.observe(viewLifecycleOwner) { resource ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A null resource is reported as a network error toast and leaves the list and no-data
            // view untouched.
            if (resource != null) {
                // A null list is swapped for an empty one so addItems gets a list and the empty
                // state below can show.
                if (resource.getApplyList() == null) {
                    resource.setApplyList(mutableListOf())
                }
                adapter.addItems(resource.getApplyList())
                if (adapter.dataSize > 0) {
                    noDataView.hide()
                } else {
                    noDataView.showWithIconAndMessage(
                        R.drawable.wastor_no_one_apply,
                        R.string.wastor_no_one_apply
                    )
                }
            } else {
                AppToast.show(context, ResourceUtils.getString(R.string.wastor_no_net))
            }
        }
    }

    override fun onItemClick(itemId: Int, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (itemId == R.id.wastor_tvAction) {
            // Errors from the adapter lookup, the Dispatcher call or requireView are caught and
            // only printed.
            try {
                val member = adapter.getItemAt(position)
                if (member != null) {
                    Dispatcher.moveToMic(member.uid.toInt(), member.position, 0, 0)
                    // Reload the list shortly after the mic action
                    requireView().postDelayed({
                        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                        // This reload skips the empty-adapter check used on visibility, so it runs
                        // even when rows are already shown.
                        loadInvites()
                    }, 500)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
