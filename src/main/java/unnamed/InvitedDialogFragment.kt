/*
 * A two-button dialog for a mic invitation. newInstance stores the inviter's name, the seat and
 * the mic type as arguments, and onCreateView reads them back to fill the shared rooms action
 * layout. Refuse only closes the dialog; Accept sends a mic request for the current user and then
 * closes it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miller.parties.R
import com.torlarex.wpty.WastorApplication

/**
 * "You are invited to the mic": Accept takes seat `mode` (the invited position) with mic type
 * `type`, as the invite panel's own seat request does. Opened by KRoomPresenter.showInvited.
 */
class InvitedDialogFragment : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(user: MicSlot?, mode: Int, type: Int): InvitedDialogFragment = InvitedDialogFragment().apply {
            arguments = Bundle().apply {
                // A null inviter or nickname is stored as an empty name, so the message never
                // shows null.
                putString("name", user?.nickname.orEmpty())
                putInt("mode", mode)
                putInt("type", type)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no arguments an empty bundle is read instead, which gives an empty name and 0 for
        // both mode and type.
        val args = arguments ?: Bundle()
        val view = inflater.inflate(R.layout.wastor_rooms_action_dialog, container, false)
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_title).setText(R.string.wastor_rooms_invited_title)
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_message).text =
            getString(R.string.wastor_rooms_invited_message, args.getString("name").orEmpty())
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_negative).apply {
            setText(R.string.wastor_rooms_invited_refuse)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_positive).apply {
            setText(R.string.wastor_rooms_invited_accept)
            setOnClickListener {
                // The request is sent before the dismiss, and dismissAllowingStateLoss also works
                // after the host has saved its state.
                Dispatcher.requestMic(WastorApplication.getInstance().getUid(), args.getInt("mode"), 0, args.getInt("type"))
                dismissAllowingStateLoss()
            }
        }
        return view
    }
}
