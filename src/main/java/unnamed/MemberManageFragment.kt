/*
 * Shows a room's members in a list and lets the viewer search them, grant or revoke admin, or
 * remove a VIP, with each change confirmed through a dialog. newInstance puts the room id and role
 * into the arguments. onCreateView, createAdapter and getViewModel read them back with !!, so a
 * fragment without arguments throws. Adapter callbacks open the matching dialog, and its positive
 * button asks the view model to add or remove a role. The view model's three LiveData streams then
 * report a member id, and observers from getViewModel patch the adapter's rows in place.
 */
package unnamed

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.Observer
import com.miller.parties.R
import com.torlarex.wparty.kroom.ui.activity.WastorRoomCenteVipActivity
import com.torlarex.wpty.widgets.WastorEditItem
import miller.MillerParty

class MemberManageFragment : BaseListFragment<ItemModel, RoomMemberViewModel>(), RoomMemberListAdapter.RoomMemberListCallback {

    companion object {
        /**
         * The role and room id are stored under keys taken from WastorRoomCenteVipActivity, and
         * every later read in this fragment uses those same keys.
         */
        fun newInstance(roomId: Int, role: Int): MemberManageFragment {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val args = Bundle()
            val fragment = MemberManageFragment()
            args.putInt(WastorRoomCenteVipActivity.getExtraRoleKey(), role)
            args.putInt(WastorRoomCenteVipActivity.getExtraRidKey(), roomId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * onViewCreated passes this field, not its view parameter, to setupSearchView; both are the
     * object returned from onCreateView.
     */
    private lateinit var rootView: View // 根布局

    /**
     * The removal callback opens the remove-VIP confirmation; nothing changes until its positive
     * button is pressed.
     */
    override fun onMemberRemoved(memberId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        showRemoveVipDialog(memberId)
    }

    /**
     * Whatever the callback name suggests, this opens the add-admin confirmation for the member.
     */
    override fun onMemberRejected(memberId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        showAddAdminDialog(memberId)
    }

    /**
     * Opens the remove-admin confirmation; the id arrives as userId and is passed on as the member
     * id.
     */
    override fun onMemberAccepted(userId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        showRemoveAdminDialog(userId)
    }

    /**
     * Delegates to getViewModel, which sets the room id on the view model and registers its
     * observers before returning it.
     */
    override fun createViewModel(): RoomMemberViewModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return getViewModel()
    }

    override fun createAdapter(): BaseRecyclerAdapter<ItemModel, ItemViewHolder> {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        val adapter = RoomMemberListAdapter()
        // The adapter gets this fragment as its callback along with the role argument. Missing
        // arguments throw here, and a missing role key reads as 0.
        adapter.configure(this, arguments?.getInt(WastorRoomCenteVipActivity.getExtraRoleKey())!!)
        return adapter
    }

    /**
     * Starts at 0. It is set from the arguments in both onCreateView and getViewModel, and the
     * dialog buttons read it through getRoomId.
     */
    private var roomId: Int = 0
    private lateinit var searchEdit: EditText
    private lateinit var deleteBtn: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        rootView = inflater.inflate(R.layout.wastor_fragment_room_member_list, container, false)
        roomId = arguments?.getInt(WastorRoomCenteVipActivity.getExtraRidKey())!!
        val role = arguments?.getInt(WastorRoomCenteVipActivity.getExtraRoleKey())!!
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        setupSearchView(rootView)
        // emptyView may be null, so the no-data message is set only when the base list provides
        // one.
        emptyView?.setMessageRes(R.string.wastor_no_data_user)
    }

    private fun setupSearchView(view: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        searchEdit = view.findViewById(R.id.wastor_search_focus_friend_edittext)!!
        searchEdit.hint = ResourceUtils.getString(R.string.wastor_search_friends_nick)
        searchEdit.addTextChangedListener(object : WastorEditItem.TextChangeListener, TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // The text is trimmed, so a field holding only spaces counts as empty and resets
                // the search.
                val content = s.toString().trim()
                // An empty field hides the delete button, drops the current rows and clears the
                // search key. This relies on deleteBtn having been assigned near the end of
                // setupSearchView.
                if (content.isEmpty()) {
                    deleteBtn.setVisibility(View.INVISIBLE)
                    adapter.clearData()
                    viewModel.searchKey = ""
                    // 恢复初始文本
                    searchEdit!!.hint = ResourceUtils.getString(R.string.wastor_search_friends_nick)
                } else {
                    // The hint is hidden while text is present and restored in the branch above
                    // once the field empties again.
                    searchEdit!!.hint = ""
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }
        })
        searchEdit.setOnKeyListener { view, keyCode, event ->
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            // The listener gets both key down and key up; only key up sets the search key.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                // The trim drops every char at or below a space, so tabs and line breaks are
                // removed as well as spaces.
                val key = searchEdit.text.toString().trim { it <= ' ' }
                // A blank query on Enter does nothing. Old rows are cleared only when a real key
                // is handed to the view model.
                if (key.isNotEmpty()) {
                    adapter.clearData()
                    viewModel.searchKey = key
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles Enter
            // itself.
            false
        }
        deleteBtn = view.findViewById(R.id.wastor_delete_btn)!!
        deleteBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            }
        })
        deleteBtn.setVisibility(View.INVISIBLE)
    }

    /**
     * The dialog confirm buttons call this when pressed, so they use the room id current at that
     * moment.
     */
    fun getRoomId(): Int {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return roomId
    }

    fun getViewModel(): RoomMemberViewModel {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // The room id is read from the arguments here as well as in onCreateView, so the view
        // model gets it whichever of the two runs first.
        roomId = arguments?.getInt(WastorRoomCenteVipActivity.getExtraRidKey())!!
        val vm = ViewModelFactoryUtils.getViewModel(this, RoomMemberViewModel::class.java)
        vm.roomId = roomId
        // Every call registers these three observers again with this fragment as owner, so it is
        // called only through createViewModel.
        vm.adminLiveData.observe(this, object : Observer<Int?> {
            // When a member id arrives, only the first row with that id gets role 100, and only
            // that row is redrawn. If no row matches, nothing changes.
            override fun onChanged(memberId: Int?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                adapter!!.getData().stream()
                        .filter { item: ItemModel -> item.memberId == memberId }
                        .findFirst().ifPresent { item: ItemModel ->
                            item.role = 100
                            adapter!!.notifyItemChanged(adapter!!.getData().indexOf(item))
                        }
            }
        })
        vm.moderatorLiveData.observe(this, object : Observer<Int?> {
            override fun onChanged(memberId: Int?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Every row with the emitted id is removed, not just the first. The whole list is
                // then refreshed, because positions after the removed rows shift.
                adapter!!.getData().removeAll { item ->
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    item?.memberId == memberId
                }
                adapter!!.notifyDataSetChanged()
            }
        })
        vm.addedLiveData.observe(this, object : Observer<Int?> {
            override fun onChanged(memberId: Int?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                // Same lookup as the admin observer, but the first matching row gets role 200
                // instead of 100.
                adapter!!.getData().stream().filter { item: ItemModel -> item.memberId == memberId }
                        .findFirst().ifPresent { item: ItemModel ->
                            item.role = 200
                            adapter!!.notifyItemChanged(adapter!!.getData().indexOf(item))
                        }
            }
        })
        return vm
    }

    fun showAddAdminDialog(memberId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Cancel only dismisses the dialog. Confirm dismisses it and then calls addRole with
        // "admin" for this member.
        val dlg = FeedbackDialog(getActivity())
        dlg.setTitle(ResourceUtils.getString(R.string.wastor_tips))
        dlg.setMessage(ResourceUtils.getString(R.string.wastor_add_admin_tips))
        dlg.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), CancelAddAdminListener())
        dlg.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm), object : DialogButtonListener {
            override fun onClick(dialog: DialogHandle?, which: Int) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                dialog?.dismiss()
                // The view model and room id are read when the button is pressed, not when the
                // dialog is built.
                val vm = viewModel
                val rid = getRoomId()
                vm.addRole(memberId, "admin", rid)
            }
        })
        dlg.show()
    }

    fun showRemoveAdminDialog(memberId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Unlike the other two dialogs, building and showing this one sits in a try block whose
        // catch is empty, so an exception leaves no dialog on screen.
        try {
            val dlg = FeedbackDialog(getActivity())
            dlg.setTitle(ResourceUtils.getString(R.string.wastor_tips))
            dlg.setMessage(ResourceUtils.getString(R.string.wastor_remove_admin_tips))
            dlg.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), CancelRemoveAdminListener())
            dlg.setPositiveButton(ResourceUtils.getString(R.string.wastor_remove), object : DialogButtonListener {
                override fun onClick(dialog: DialogHandle?, which: Int) {
                    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                    dialog?.dismiss()
                    val vm = viewModel
                    val rid = getRoomId()
                    vm.removeRole(memberId, "admin", rid)
                }
            })
            dlg.show()
        } catch (e: Exception) {
        }
    }

    fun showRemoveVipDialog(memberId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // This follows the same flow as the admin dialogs, but confirming removes the "vip" role
        // from the member.
        val dlg = FeedbackDialog(getActivity())
        dlg.setTitle(ResourceUtils.getString(R.string.wastor_tips))
        dlg.setMessage(ResourceUtils.getString(R.string.wastor_remove_user_tips))
        dlg.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), CancelRemoveVipListener())
        dlg.setPositiveButton(ResourceUtils.getString(R.string.wastor_remove), object : DialogButtonListener {
            override fun onClick(dialog: DialogHandle?, which: Int) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                dialog?.dismiss()
                val vm = viewModel
                val rid = getRoomId()
                vm.removeRole(memberId, "vip", rid)
            }
        })
        dlg.show()
    }
}
