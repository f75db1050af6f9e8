/*
 * Shows a family's admin slots in a four-column grid, with a header for the member held in the
 * view model's selectedInfo. The viewer can open profiles, fill an empty slot or remove an admin.
 * newInstance packs a room id and role into the arguments, show places the fragment over
 * android.R.id.content, and dismissAllowingStateLoss takes it off. onViewCreated wires the grid
 * and two LiveData observers on FamilyMemberViewModel, then starts loads whose results arrive
 * through those observers. Taps go through onItemChildClick to the picker, AppointmentApplier and
 * a confirm dialog, ending in addMember or removeMember.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.util.forEach
import com.miller.parties.R
import com.torlarex.wparty.kroom.ui.activity.WastorRoomCenteVipActivity
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.page.activity.user.WastorUserInfoDetailsActivity
import com.torlarex.wpty.widgets.WastorWrapGridLayoutManager
import miller.MillerParty

class MemberListFragment : BaseFragment<FamilyMemberViewModel>() {

    companion object {
        /** The list for a room's member centre, with the room id and the viewer's role as arguments. */
        fun newInstance(roomId: Int, role: Int): MemberListFragment {
            val args = Bundle()
            // Both keys come from WastorRoomCenteVipActivity's accessors, so anything reading
            // these arguments must use the same methods.
            args.putInt(WastorRoomCenteVipActivity.getExtraRoleKey(), role)
            args.putInt(WastorRoomCenteVipActivity.getExtraRidKey(), roomId)
            val fragment = MemberListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /** KRoomPresenter shows the list over the room screen and takes it away again. */
    fun show(manager: androidx.fragment.app.FragmentManager, tag: String?) {
        // commitAllowingStateLoss lets this run even after the host has saved its state, but then
        // the added fragment is not part of that saved state.
        manager.beginTransaction().add(android.R.id.content, this, tag).commitAllowingStateLoss()
    }

    fun dismissAllowingStateLoss() {
        // The isAdded check makes a repeat call, or one made before show, do nothing instead of
        // touching parentFragmentManager, which throws when the fragment is not attached.
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    /**
     * Lazy and held by the fragment, so one adapter outlives view recreation and keeps its data
     * until setNewData replaces it.
     */
    private val adapter by lazy {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        WastorFamilyAdminAdapter()
    }

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: MemberListBinding

    override fun createViewModel(): FamilyMemberViewModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return obtainViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        viewBinding = MemberListBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding
        binding.tvTitle.text = ResourceUtils.getString(
            R.string.wastor_family_role_deputy_head
        )
        val layoutManager = WastorWrapGridLayoutManager(requireContext(), 4)
        val recyclerView = binding.rvAdmins
        recyclerView.layoutManager = layoutManager
        // The selectedInfo observer that follows fills the header through MemberBinder and is tied
        // to the view lifecycle, so it stops with the view.
        recyclerView.adapter = adapter
        (viewModel as FamilyMemberViewModel).selectedInfo.observe(viewLifecycleOwner, MemberBinder(binding, this))

        (viewModel as FamilyMemberViewModel).manageDeputy.observe(viewLifecycleOwner) { admins ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // A null list is ignored and the grid keeps its old entries. Otherwise familyStatus
            // entries are made. Each index below both familyStatus and familyId becomes type 2
            // with its member when some admin's position equals it, else type 1. With familyStatus
            // 3, familyId 5 and admins at positions 0 and 2, the types are 2, 1, 2. Entries past a
            // smaller familyId keep what the constructor gave them.
            if (admins != null) {
                val entries = mutableListOf<WastorFamilyAdminLeaderInfo>()
                val addedPositions = mutableListOf<Int>()
                admins.forEach { _, member ->
                    addedPositions.add(member.position)
                }
                for (i in 0 until (viewModel as FamilyMemberViewModel).familyStatus) {
                    entries.add(WastorFamilyAdminLeaderInfo(0))
                }
                // 开放的位置中：2 为已有成员，1 为空位
                for (position in 0 until (viewModel as FamilyMemberViewModel).familyId) {
                    if (position < (viewModel as FamilyMemberViewModel).familyStatus) {
                        val entry = entries[position]
                        if (position in addedPositions) {
                            entry.type = 2
                            entry.memberInfo = admins[position]
                        } else {
                            entry.type = 1
                        }
                    }
                }

                // Delete buttons show only when deputyCount is 1, the same check that allows
                // appointing in onItemChildClick.
                adapter.showDeleteButton = (viewModel as FamilyMemberViewModel).deputyCount.value == 1
                adapter.setNewData(entries)
            }
        }
        // The click listener and both observers are in place before the two loads below start.
        adapter.setOnItemChildClickListener { baseAdapter, view, position -> onItemChildClick(baseAdapter, view, position) }
        (viewModel as FamilyMemberViewModel).loadFamilyInfo()
        (viewModel as FamilyMemberViewModel).loadDeputyCount()
    }

    /** A tap on an admin slot's avatar or delete button. */
    fun onItemChildClick(baseAdapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only the avatar and delete children are handled; taps on any other child do nothing.
        when (view.id) {
            R.id.wastor_ivAvatar -> {
                val info = baseAdapter.data[position] as WastorFamilyAdminLeaderInfo
                when (info.type) {
                    // For an empty slot, the picker opens only when deputyCount is 1 and the tap
                    // is not a repeat. The member picked there goes to AppointmentApplier with
                    // role 2 and this slot's index.
                    1 -> {
                        val role = (viewModel as FamilyMemberViewModel).deputyCount.value
                        if (role == 1 && !FastClickChecker.isFastClick(view.id)) {
                            val fragmentManager = childFragmentManager
                            SelectAdminDialog.newInstance(2, AppointmentApplier(2, position, this))
                                .show(fragmentManager, "select")
                        }
                    }
                    // For a filled slot, the profile opens for any viewer, with no repeat-tap
                    // check.
                    2 -> {
                        val member = info.memberInfo
                        if (member != null) {
                            WastorUserInfoDetailsActivity.launchUserInfo(requireContext(), member.userId)
                        }
                    }
                }
            }
            R.id.wastor_ivDelete -> {
                val info = baseAdapter.data[position] as WastorFamilyAdminLeaderInfo
                val member = info.memberInfo
                // Every slot's delete button has the same view id, so isFastClick is given one id
                // for all slots.
                if (member != null && !FastClickChecker.isFastClick(view.id)) {
                    showDeleteAdminDialog(member)
                }
            }
        }
    }

    fun obtainViewModel(): FamilyMemberViewModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return ViewModelFactoryUtils.getViewModel(this, FamilyMemberViewModel::class.java) as FamilyMemberViewModel
    }

    private fun showDeleteAdminDialog(member: MemberInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Only confirming calls removeMember; EndViewStyler restyles the dialog's end button.
        ConfirmDialog.showConfirmWithStyler(
            childFragmentManager,
            StringUtils.format(
                ResourceUtils.getString(R.string.wastor_family_dele_admin),
                member.nickname
            ),
            object : ConfirmDialog.OnActionListener {
                override fun onConfirm() {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    (viewModel as FamilyMemberViewModel).removeMember(member)
                }

                override fun onCancel() {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }
            },
            EndViewStyler()
        )
    }

    internal fun showAppointDialog(member: MemberInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The message uses the label of the role AppointmentApplier has just written; addMember
        // runs only on confirm.
        ConfirmDialog.showConfirm(
            childFragmentManager,
            StringUtils.format(
                ResourceUtils.getString(R.string.wastor_family_appoint_menber),
                member.nickname,
                FamilyMember.roleLabel(member.role)
            ),
            object : ConfirmDialog.OnActionListener {
                override fun onConfirm() {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    (viewModel as FamilyMemberViewModel).addMember(member)
                }

                override fun onCancel() {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                }
            }
        )
    }
}

/**
 * Gives the confirm dialog's end button a framed primary background and the wastor_a3 text colour,
 * leaving startView as ConfirmDialog set it.
 */
private class EndViewStyler : ConfirmDialog.ButtonStyler {
    override fun style(startView: TextView, endView: TextView) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        endView.setBackgroundResource(R.drawable.wastor_shape_frame_primary_r40)
        endView.setTextColor(ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_a3))
    }
}

/**
 * Observer for selectedInfo. Each non-null member fills the header's name, avatar and role label,
 * and replaces the avatar's click listener with one that opens that member's profile. A null value
 * leaves the header unchanged.
 */
private class MemberBinder(
    private val binding: MemberListBinding,
    private val fragment: MemberListFragment
) : (MemberInfo?) -> Unit {
    override fun invoke(member: MemberInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (member != null) {
            binding.tvHeadName.text = member.nickname
            ImageLoader.getInstance().load(member.avatar, binding.ivHeadAvatar)
            binding.ivHeadAvatar.setOnClickListener {
                navigateToDetail(fragment, member, it)
            }
            binding.tvHeadRole.text = FamilyMember.roleLabel(member.role)
        }
    }

    private fun navigateToDetail(
        fragment: MemberListFragment,
        member: MemberInfo,
        view: View
    ) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        WastorUserInfoDetailsActivity.launchUserInfo(fragment.context, member.userId)
    }
}

/**
 * Callback given to SelectAdminDialog. It writes role and slot index into the picked MemberInfo
 * before asking for confirmation, so that object stays changed even if the dialog is cancelled.
 */
private class AppointmentApplier(
    private val role: Int,
    private val position: Int,
    private val fragment: MemberListFragment
) : (MemberInfo) -> Unit {
    override fun invoke(memberInfo: MemberInfo) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        memberInfo.role = role
        memberInfo.position = position
        fragment.showAppointDialog(memberInfo)
    }
}
