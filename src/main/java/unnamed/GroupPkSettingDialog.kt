/*
 * Shows a dialog anchored to the bottom of the screen where a host picks a PK duration, optional
 * reward or penalty text and two teams of seated players, then starts a group PK through the
 * dispatcher. Occupied seats from the room's seat list fill a pool adapter. Clicking a seated
 * entry in a team moves it back into the pool. Clicking a team entry whose item is null pulls the
 * pool's selected seat into that team. The layout must be inflated before any lazy view property
 * is read, and on confirm each team list is copied without its null placeholder and passed on with
 * the duration in seconds.
 */
package unnamed

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import com.torlarex.wpty.widgets.WastorWrapLinearLayoutManager

class GroupPkSettingDialog : BaseDialogFragment() {
    /**
     * Each view is looked up on first access through requireView, so these may only be read from
     * onViewCreated onward; reading one earlier throws IllegalStateException.
     */
    val tvTitle by lazy { requireView().findViewById<TextView>(R.id.wastor_tvTitle) }
    val ivClose by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivClose) }
    val tvAction by lazy { requireView().findViewById<TextView>(R.id.wastor_tvAction) }
    val tvPkTime by lazy { requireView().findViewById<TextView>(R.id.wastor_tvPkTime) }
    val rgGroup by lazy { requireView().findViewById<RadioGroup>(R.id.wastor_rgGroup) }
    val tvTime1 by lazy { requireView().findViewById<RadioButton>(R.id.wastor_tvTime1) }
    val tvTime30 by lazy { requireView().findViewById<RadioButton>(R.id.wastor_tvTime30) }
    val tvTime60 by lazy { requireView().findViewById<RadioButton>(R.id.wastor_tvTime60) }
    val tvDescTitle by lazy { requireView().findViewById<TextView>(R.id.wastor_tvDescTitle) }
    val tvDescTip by lazy { requireView().findViewById<TextView>(R.id.wastor_tvDescTip) }
    val editDesc by lazy { requireView().findViewById<EditText>(R.id.wastor_editDesc) }
    val tvAddUserTitle by lazy { requireView().findViewById<TextView>(R.id.wastor_tvAddUserTitle) }
    val tvAddUserTip by lazy { requireView().findViewById<TextView>(R.id.wastor_tvAddUserTip) }
    val rcUsers by lazy { requireView().findViewById<RecyclerView>(R.id.wastor_rcUsers) }
    private val redIconView by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivRed) }
    private val blueIconView by lazy { requireView().findViewById<ImageView>(R.id.wastor_ivBlue) }
    val rcRedUsers by lazy { requireView().findViewById<RecyclerView>(R.id.wastor_rcRedUsers) }
    val rcBlueUsers by lazy { requireView().findViewById<RecyclerView>(R.id.wastor_rcBlueUsers) }

    /**
     * The red and blue teams use the same adapter type and differ only in the drawable passed in.
     */
    private val redAdapter =
        AddUserAdapter(R.drawable.wastor_kroom_group_add_user_red)

    private val blueAdapter =
        AddUserAdapter(R.drawable.wastor_kroom_group_add_user_blue)

    /**
     * Holds seats not yet placed on a team; clicks on either team list move seats into and out of
     * it.
     */
    private val selectedAdapter = PkTimeAdapter()

    fun refreshSelection() {
    }

    /**
     * Pins the window to the bottom of the screen at full width and a fixed height of 522dp.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.attributes?.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = DensityUtils.dp2px(522f)
            it.gravity = Gravity.BOTTOM
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On Android P and later, the window attributes are passed to ApiCompat for
                // short-edges cutout mode.
                ApiCompat.setCutoutModeShortEdges(it)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wastor_kroom_fragment_group_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicking the root view closes the dialog, while clicks on the inner layout only hide the
        // keyboard.
        view.setOnClickListener { onDismissClick(view) }
        view.findViewById<View>(R.id.wastor_cslLayout).setOnClickListener { onEditDescClick(it) }

        // Built in code and set as the pool adapter's empty view, so once every seat has been
        // placed on a team the pool shows the completed message instead of an empty strip.
        val completedView = TextView(view.context)
        completedView.text = ResourceUtils.getString(R.string.wastor_team_selection_completed)
        completedView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f)
        completedView.setTextColor(ResourceUtils.getColor(WastorApplication.getContext(), R.color.wastor_t5))
        completedView.gravity = Gravity.CENTER_VERTICAL
        completedView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        selectedAdapter.setEmptyView(completedView)


        tvAction.setOnClickListener { onConfirmClick(it) }
        ivClose.setOnClickListener { onCloseClick(it) }
        tvAction.text = ResourceUtils.getString(R.string.wastor_turn_on_pk)
        editDesc.hint = ResourceUtils.getString(R.string.wastor_kroom_pk_reward_or_punishment)

        tvTitle.text = ResourceUtils.getString(R.string.wastor_release_pk)
        tvPkTime.text = ResourceUtils.getString(R.string.wastor_pk_time)
        tvTime1.text = ResourceUtils.getString(R.string.wastor_pk_time_10)
        tvTime30.text = ResourceUtils.getString(R.string.wastor_pk_time_30)
        tvTime60.text = ResourceUtils.getString(R.string.wastor_pk_time_60)
        tvDescTitle.text = ResourceUtils.getString(R.string.wastor_reward_and_penalty_content)
        tvDescTip.text = ResourceUtils.getString(R.string.wastor_optional)
        tvAddUserTitle.text = ResourceUtils.getString(R.string.wastor_add_players)
        tvAddUserTip.text = ResourceUtils.getString(R.string.wastor_kroom_pk_time_add_user_desc)

        rcRedUsers.layoutManager = WastorWrapLinearLayoutManager(rcRedUsers.context, RecyclerView.HORIZONTAL, false)
        rcRedUsers.adapter = redAdapter
        redAdapter.setOnItemClickListener { adapter, itemView, position ->
            onRedItemClick(adapter, itemView, position)
        }
        rcBlueUsers.layoutManager = WastorWrapLinearLayoutManager(rcBlueUsers.context, RecyclerView.HORIZONTAL, false)
        rcBlueUsers.adapter = blueAdapter
        blueAdapter.setOnItemClickListener { adapter, itemView, position ->
            onBlueItemClick(adapter, itemView, position)
        }
        rcUsers.adapter = selectedAdapter
        rcUsers.layoutManager = WastorWrapLinearLayoutManager(rcBlueUsers.context, RecyclerView.HORIZONTAL, false)

        // Null seats and seats without a mic slot are dropped, so the pool starts with one entry
        // per occupied slot.
        val items = RoomCore.getInstance().seatList.mapNotNull { it?.micSlot }

        selectedAdapter.setItems(items)
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    /**
     * Checks both teams and reads the duration. It then either starts the PK at once, or first
     * asks for confirmation when the current mode has subMode 0 and modeType 1.
     */
    private fun onConfirmClick(view: View) {
        val detailsBean = RoomCore.getInstance().mode

        // Each team list also holds an add-user placeholder, so a team needs at least two entries
        if (redAdapter.getDataSize() < 2 || blueAdapter.getDataSize() < 2) {
            // For example, a red list holding only its placeholder has size 1 and stops here
            // before anything is sent.
            AppToast.showToast(requireContext(), R.string.wastor_kroom_pk_least_one)
            return
        }


        val reds = ArrayList<MicSlot?>()
        reds.addAll(redAdapter.data)

        // ArrayList.remove(null) drops only the first null entry, and only from this copy; the
        // adapter's own data is left as it was.
        reds.remove(null)

        val blues = ArrayList<MicSlot?>()
        blues.addAll(blueAdapter.data)

        blues.remove(null)

        // PK duration in seconds
        var times = 600

        // Maps the checked radio button to seconds. For example, the 30 button gives 1800, while
        // the 1 button or no selection falls through to 600.
        when (rgGroup.checkedRadioButtonId) {
            R.id.wastor_tvTime30 -> {
                times = 1800
            }
            R.id.wastor_tvTime60 -> {
                times = 3600
            }
            else -> {
                times = 600
            }
        }

        if (detailsBean.subMode == 0 && detailsBean.modeType == 1) {
            // The positive listener starts the PK with the teams and duration captured here. The
            // negative listener does nothing, so declining leaves the current mode unchanged.
            KRoomPresenter.getInstance().showConfirmDialog(
                    ResourceUtils.getString(R.string.wastor_kroom_switch_pk_tip),
                    object : DialogButtonListener {
                        override fun onClick(dialog: DialogHandle, which: Int) {
                            Dispatcher.instance.startGroupPk(times, reds, blues, editDesc.text.toString())
                        }
                    },
                    object : DialogButtonListener {
                        override fun onClick(dialog: DialogHandle, which: Int) {}
                    }
            )
        } else {
            Dispatcher.instance.startGroupPk(times, reds, blues, editDesc.text.toString())
        }
        // Runs right after the confirmation dialog is requested, so this dialog closes whether or
        // not the user goes on to accept.
        dismiss()
    }

    /**
     * A non-null item at the clicked position is a seated player, who is moved from the red team
     * back into the pool. A null item leads to the else path, where the pool's selected seat, if
     * there is one, joins the red team.
     */
    private fun onRedItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, index: Int) {
        val item = redAdapter.getItem(index)
        var suc = false
        if (item != null) {
            redAdapter.removeItem(index)
            selectedAdapter.addData(item)
            suc = true
        }

        if (!suc) {
            val item = selectedAdapter.getItem(selectedAdapter.getSelectedPosition())
            if (item != null) {
                selectedAdapter.removeItem(item)
                redAdapter.addItem(item as MicSlot)
                refreshSelection()
            }
        }
    }

    /**
     * Mirrors onRedItemClick for the blue team. Seated entries return to the pool, and a click on
     * a null entry moves the pool's selected seat into blue.
     */
    private fun onBlueItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, index: Int) {
        val item = blueAdapter.getItem(index)
        var suc = false
        if (item != null) {
            blueAdapter.removeItem(index)
            selectedAdapter.addData(item)
            suc = true
        }

        if (!suc) {
            val item = selectedAdapter.getItem(selectedAdapter.getSelectedPosition())
            if (item != null) {
                selectedAdapter.removeItem(item)
                blueAdapter.addItem(item as MicSlot)
                refreshSelection()
            }
        }
    }

    /**
     * Hides the soft keyboard for the description field when the area around it is tapped.
     */
    private fun onEditDescClick(view: View) {
        InputUtils.hideSoftInput(editDesc)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object {

        /**
         * Creates the dialog with an empty argument bundle.
         */
        @JvmStatic
        fun newInstance(): GroupPkSettingDialog {
            val args = Bundle()
            val fragment = GroupPkSettingDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
