/*
 * Loads the family's simple member list for the family id held by the activity's
 * FamilyMemberViewModel and shows it as a grid of avatars. A tapped member becomes a MemberInfo
 * carrying the role stored in the arguments. That MemberInfo goes to the callback, and the dialog
 * closes.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import miller.MillerParty

/**
 * Lists the members of the family that the manage screen shows; the member tapped is handed to the
 * callback with the role of the arguments, and the dialog closes.
 */
class SelectAdminDialog : BaseDialogFragment() {

    /**
     * Kept in a field rather than in the arguments, so only an instance built by newInstance has
     * it. A dialog recreated from saved state closes on a tap without reporting the member.
     */
    private var callback: ((MemberInfo) -> Unit)? = null
    private val adapter = MemberAdapter()

    companion object {
        @JvmStatic
        fun newInstance(role: Int, callback: (MemberInfo) -> Unit): SelectAdminDialog {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            return SelectAdminDialog().also {
                // The role travels in the arguments, so select can read it back whenever a member
                // is tapped.
                it.arguments = Bundle().apply { putInt("param_role", role) }
                it.callback = callback
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return inflater.inflate(R.layout.wastor_dialog_select_admin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.wastor_recyclerView)
        // Five avatars per row.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 5)
        recyclerView.adapter = adapter
        // getItem may return null, and select ignores a null item.
        adapter.setOnItemClickListener { _, _, position -> select(adapter.getItem(position)) }
        // The view model is scoped to the activity, so this dialog sees the same family id as the
        // manage screen.
        val familyId = ViewModelFactoryUtils.getViewModel(requireActivity(), FamilyMemberViewModel::class.java).currentId
        HttpClient.enqueue(ApiRequests.FamilyApi.getMemberSimpleList(familyId),
            object : ApiParser<ApiEnvelope<FamilyUserItem>>() {
                override fun onSuccess(code: Int, status: ApiEnvelope<FamilyUserItem>?, subCmd: Int, data: Any?) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    // If the status, its data or its user list is null, the grid stays empty.
                    status?.data?.users?.let { adapter.setItems(it) }
                }
            })
    }

    private fun select(user: FamilyUserItem.FamilyUserInfo?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        user ?: return
        // The simple list names a member by uid alone, so the uid stands for the nickname too.
        val member = MemberInfo()
        member.userId = StringFormatter.toInt(user.userId)
        member.nickname = user.userId
        member.avatar = user.avatarUrl
        // Without arguments the role falls back to 0.
        member.role = arguments?.getInt("param_role") ?: 0
        callback?.invoke(member)
        dismissAllowingStateLoss()
    }

    /**
     * Binds only the avatar of each member, because the simple list item supplies only an id and
     * an avatar URL.
     */
    private class MemberAdapter : BaseRecyclerAdapter<FamilyUserItem.FamilyUserInfo, ItemViewHolder>() {
        override fun createHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(parent, R.layout.wastor_item_family_users)

        override fun bindViewHolder(holder: ItemViewHolder, item: FamilyUserItem.FamilyUserInfo) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            ImageLoader.getInstance().load(item.avatarUrl, holder.findView(R.id.wastor_ivUserAvatar) as ImageView)
        }
    }
}
