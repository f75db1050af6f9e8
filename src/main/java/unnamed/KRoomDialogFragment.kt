/*
 * An info dialog on the shared rooms action layout that shows the current room's name as its title
 * and the room's ID in the message, with only a close button.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miller.parties.R

/** The current room's name and ID. Opened by KRoomPresenter.showKFragment. */
class KRoomDialogFragment : BaseDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): KRoomDialogFragment = KRoomDialogFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The room is read once, when the view is made; with no room the title is empty and the ID
        // shows as 0.
        val room = RoomCore.getInstance().getRoomInfo()
        val view = inflater.inflate(R.layout.wastor_rooms_action_dialog, container, false)
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_title).text = room?.getRname().orEmpty()
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_message).text =
            getString(R.string.wastor_rooms_room_id, room?.getRidValue() ?: 0)
        // The negative button is hidden, and the positive one only closes the dialog.
        view.findViewById<View>(R.id.wastor_tv_rooms_dialog_negative).visibility = View.GONE
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_positive).apply {
            setText(R.string.wastor_rooms_close)
            setOnClickListener { dismissAllowingStateLoss() }
        }
        return view
    }
}
