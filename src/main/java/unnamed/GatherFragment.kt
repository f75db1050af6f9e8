/*
 * Shows a confirm dialog in the rooms action layout. Its positive button posts the start-call-fans
 * request for the room the user is in, toasts the server's error or a done message, and then
 * closes. Cancel closes it without a request.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.miller.parties.R
import kotlinx.coroutines.launch

/** Convene fans: room.startCallFans for the current room. Opened from the room's top menu. */
class GatherFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.wastor_rooms_action_dialog, container, false)
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_title).setText(R.string.wastor_rooms_gather_title)
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_message).setText(R.string.wastor_rooms_gather_message)
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_negative).apply {
            setText(R.string.wastor_cancel)
            // Closing this way and after the request avoids an exception if the activity has
            // already saved its state.
            setOnClickListener { dismissAllowingStateLoss() }
        }
        view.findViewById<TextView>(R.id.wastor_tv_rooms_dialog_positive).apply {
            setText(R.string.wastor_rooms_gather_start)
            setOnClickListener { startCallFans() }
        }
        return view
    }

    private fun startCallFans() {
        // With no current room, or no room id, the tap does nothing and the dialog stays open.
        val rid = RoomCore.getInstance().getRoomInfo()?.getRidValue() ?: return
        // Runs in the fragment's lifecycle scope, so the request is cancelled if the fragment is
        // destroyed before the reply.
        lifecycleScope.launch {
            val result = PostStartCallFans(false, ParamsBuilder.startCallFansParams(rid))
            // Any result that is not an Error counts as success. An Error whose message is null
            // shows an empty toast.
            if (result is ApiResult.Error) {
                AppToast.show(context, result.msg.orEmpty())
            } else {
                AppToast.show(context, R.string.wastor_rooms_gather_done)
            }
            if (isActive) dismissAllowingStateLoss()
        }
    }
}
