/*
 * Shows a dialog where the user picks one of three join modes for a room. The order is fixed: show
 * creates the fragment and calls showDialog, which stores roomId before displaying it.
 * onCreateView then inflates and binds the rows, and onViewCreated asks the server for the current
 * mode. Tapping a row posts the chosen mode, and updateJoinTypeIcons marks the confirmed row with
 * a check drawable. Each request shows the loading dialog, and both the success and error
 * callbacks dismiss it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.miller.parties.R
import miller.MillerParty

class RoomMemberSettingDialog : BaseDialogFragment(), View.OnClickListener {

    private lateinit var rootView: View
    private lateinit var tvNotAllowedToJoin: TextView
    private lateinit var tvApprovalToJoin: TextView
    private lateinit var tvOpenToJoin: TextView
    /**
     * Stays 0 until showDialog sets it, and is sent as "rid" in both the load and edit requests.
     */
    private var roomId = 0

    companion object {
        fun show(fragmentManager: FragmentManager, roomId: Int) {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val dialog = RoomMemberSettingDialog()
            dialog.showDialog(fragmentManager, roomId)
        }
    }

    fun I2(): Boolean {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // attachToRoot is false because the fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.wastor_dialog_room_member_setting, container, false)
        bindViews(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)
        // Runs after the views are bound in onCreateView, so the response callback can update the
        // TextViews.
        loadJoinType()
    }

    /**
     * Each row's RelativeLayout is the click target and this fragment is their shared listener, so
     * onClick tells rows apart by id. The TextViews are kept in fields so their icons can change
     * later.
     */
    private fun bindViews(view: View) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        tvOpenToJoin = view.findViewById(R.id.wastor_tvOpenToJoin)
        tvOpenToJoin.text = ResourceUtils.getString(R.string.wastor_room_member_open_join)
        view.findViewById<RelativeLayout>(R.id.wastor_llOpenToJoin).setOnClickListener(this)

        tvApprovalToJoin = view.findViewById(R.id.wastor_tvApprovalToJoin)
        tvApprovalToJoin.text = ResourceUtils.getString(R.string.wastor_room_member_approval_join)
        view.findViewById<RelativeLayout>(R.id.wastor_llApprovalToJoin).setOnClickListener(this)

        tvNotAllowedToJoin = view.findViewById(R.id.wastor_tvNotAllowedToJoin)
        tvNotAllowedToJoin.text = ResourceUtils.getString(R.string.wastor_room_member_not_allowed_join)
        view.findViewById<RelativeLayout>(R.id.wastor_llNotAllowedToJoin).setOnClickListener(this)

        view.findViewById<TextView>(R.id.wastor_tvCancel).text = ResourceUtils.getString(R.string.wastor_cancel)
        view.findViewById<RelativeLayout>(R.id.wastor_llCancel).setOnClickListener(this)
    }

    fun showDialog(fragmentManager: FragmentManager, roomId: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Must be stored before show shows the dialog, since onViewCreated reads it for the initial
        // load.
        this.roomId = roomId
        show(fragmentManager, tag)
    }

    /**
     * On an error or a non-success envelope it only dismisses the loading dialog, so no row gets
     * marked.
     */
    fun loadJoinType() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        LoadingDialog.show(activity)
        val params = ApiRequests.buildRequestParams("room.getJoinVipType")
        params["rid"] = roomId
        HttpClient.post(params, object : ResponseParser<ApiEnvelope<JoinVipInfo>>() {
            override fun onSuccess(statusCode: Int, content: ApiEnvelope<JoinVipInfo>, option: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                LoadingDialog.dismiss()
                if (content.isSuccess) {
                    // A joinVipType outside 1 to 3 matches no branch in updateJoinTypeIcons, so
                    // the icons stay as they are.
                    val joinType = content.data?.joinVipType!!
                    updateJoinTypeIcons(joinType)
                }
            }

            override fun onError(statusCode: Int, error: String, option: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                LoadingDialog.dismiss()
            }
        })
    }

    /**
     * Row ids map to join types 1, 2 and 3, and any other view or a null view does nothing.
     */
    override fun onClick(v: View?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        when (v?.id) {
            R.id.wastor_llOpenToJoin -> editJoinType(1)
            R.id.wastor_llApprovalToJoin -> editJoinType(2)
            R.id.wastor_llNotAllowedToJoin -> editJoinType(3)
            R.id.wastor_llCancel -> dismiss()
        }
    }

    /**
     * Icons move only after the server confirms the change. On an error or a non-success envelope
     * the previous mark stays. For example, tapping the approval row posts type=2 and, on success,
     * moves the check to tvApprovalToJoin. The dialog stays open afterwards, and only Cancel
     * dismisses it.
     */
    fun editJoinType(joinType: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        LoadingDialog.show(activity)
        val params = ApiRequests.buildRequestParams("room.editJoinVipType")
        params["rid"] = roomId
        params["type"] = joinType
        HttpClient.post(params, object : ResponseParser<ApiEnvelope<Any>>() {
            override fun onSuccess(statusCode: Int, content: ApiEnvelope<Any>, option: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                LoadingDialog.dismiss()
                if (content.isSuccess) {
                    updateJoinTypeIcons(joinType)
                }
            }

            override fun onError(statusCode: Int, error: String, option: Int, extra: Any?) {
                MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
                LoadingDialog.dismiss()
            }
        })
    }

    // 1 = open to join, 2 = approval to join, 3 = not allowed to join
    private fun updateJoinTypeIcons(joinType: Int) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Each branch sets the check at the start of the chosen TextView and clears the other two,
        // so at most one row is marked.
        when (joinType) {
            1 -> {
                tvOpenToJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_icon_selected_h48, 0, 0, 0)
                tvApprovalToJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                tvNotAllowedToJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            2 -> {
                tvApprovalToJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_icon_selected_h48, 0, 0, 0)
                tvOpenToJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                tvNotAllowedToJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }

            3 -> {
                tvNotAllowedToJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_icon_selected_h48, 0, 0, 0)
                tvApprovalToJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                tvOpenToJoin.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }
}
