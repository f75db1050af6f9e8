/*
 * Shows a tips dialog with confirm and cancel buttons and records how it was closed. newInstance
 * stores the confirm callback, onCreateView inflates the binding, and onViewCreated styles the
 * views, fills in the texts and gives both buttons a ModeClickListener on this dialog. confirm()
 * and cancel() each dismiss the dialog and send an app_streamerPopup_click event; onDismiss sends
 * one too unless cancel() ran first.
 */
package unnamed

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication
import miller.MillerParty

class StreamerPopupDialog : WastorBaseDialogFragment() {
    /**
     * Set only by newInstance; confirm() skips the call when it is null.
     */
    private var onConfirm: (() -> Unit)? = null
    private var cancelled = false
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var viewBinding: FloatingRoomTipsDialogBinding

    companion object {
        fun newInstance(onConfirm: (() -> Unit)): StreamerPopupDialog {
            MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
            val dialog = StreamerPopupDialog()
            dialog.onConfirm = onConfirm
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1

        viewBinding = FloatingRoomTipsDialogBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onDismiss(dialog)
        // Only cancel() sets the flag, so every dismissal not preceded by cancel(), including the
        // one confirm() triggers, logs the blank-area click (其他空白位置).
        if(!cancelled) {
            EventTracker.JsonParamsBuilder("app_streamerPopup_click")
                .put("click_where", "其他空白位置").build()
                .send()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        super.onViewCreated(view, savedInstanceState)

        // Fills the root white and the confirm button with color a1, passing sizes of 15 and 22 dp
        // converted to pixels.
        ViewStyler.of(viewBinding.root).setSolid(ResourceUtils.getColor(WastorApplication.getContext(),
            R.color.wastor_pure_white), DensityUtils.dp2px(15f).toFloat())

        ViewStyler.of(viewBinding.tvConfirm).setSolid(ResourceUtils.getColor(WastorApplication.getContext(),
            R.color.wastor_a1), DensityUtils.dp2px(22f).toFloat())

        viewBinding.tvTitle.text = ResourceUtils.getString(R.string.wastor_floating_screen_go_room_tips1)

        viewBinding.tvTips.text = ResourceUtils.getString(R.string.wastor_floating_screen_go_room_tips2)

        viewBinding.tvConfirm.text = ResourceUtils.getString(R.string.wastor_confirm)

        viewBinding.tvCancel.text = ResourceUtils.getString(R.string.wastor_cancel)

        // The confirm button gets mode 0 and the cancel button mode 1, both bound to this dialog.
        viewBinding.tvConfirm.setOnClickListener(ModeClickListener(this, 0))

        viewBinding.tvCancel.setOnClickListener(ModeClickListener(this, 1))

    }

    fun confirm() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Dismisses before running the callback; the state-loss variant does not throw if the host
        // state is already saved.
        dismissAllowingStateLoss()
        onConfirm?.invoke()
        EventTracker.JsonParamsBuilder("app_streamerPopup_click")
            .put("click_where", "确定").build()
            .send()
    }

    fun cancel() {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        // Set before dismissing so that onDismiss sees it and skips its own event.
        cancelled = true
        dismissAllowingStateLoss()
        EventTracker.JsonParamsBuilder("app_streamerPopup_click")
            .put("click_where", "取消").build()
            .send()
    }
}
