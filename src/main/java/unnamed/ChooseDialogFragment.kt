/*
 * The dialog carries the chosen user only as arguments: newInstance stores the uid and nickname in
 * a Bundle, and onCreateView reads them back. The view shows the name as the title and hides the
 * message. Cancel closes the dialog, and the invite button calls Dispatcher.inviteToMic with the
 * stored uid before closing.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miller.parties.R

/** A chosen room user: invite them to the mic. Opened by KRoomPresenter.showChooseFragment. */
class ChooseDialogFragment : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(user: MicSlot?): ChooseDialogFragment = ChooseDialogFragment().apply {
            arguments = Bundle().apply {
                // A null user stores uid 0 and an empty name, so the dialog still opens, with a
                // blank title.
                putInt("uid", user?.uid ?: 0)
                putString("name", user?.nickname.orEmpty())
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without arguments the uid falls back to 0, the same value a null user gives.
        val uid = arguments?.getInt("uid") ?: 0
        val view = inflater.inflate(R.layout.wastor_rooms_action_dialog, container, false)
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_title).text = arguments?.getString("name").orEmpty()
        // Only the title with the name is shown; the layout's message line stays hidden.
        view.findViewById<View>(R.id.wastor_tv_rooms_dialog_message).visibility = View.GONE
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_negative).apply {
            setText(R.string.wastor_cancel)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_positive).apply {
            setText(R.string.wastor_rooms_choose_invite)
            setOnClickListener {
                // The uid was read when the view was created, so the invite goes to the user given
                // to newInstance.
                Dispatcher.inviteToMic(uid, -1, 0)
                // dismissAllowingStateLoss closes the dialog even after the host's state has been
                // saved.
                dismissAllowingStateLoss()
            }
        }
        return view
    }
}
