/*
 * Shows a plain alert for a received reward gift. show packs the sender's nickname, the gift name
 * and the count into the dialog's arguments, and RewardDialog reads them back in onCreateDialog,
 * so a dialog recreated by the fragment manager shows the same text.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.miller.parties.R

/**
 * The reward dialog of a reward gift (category 4), shown on the receiver's device: who sent it,
 * which gift and how many.
 */
object GiftRewardHelper {

    fun show(sender: MicSlot?, info: RoomGiftInfo, count: Int, fm: FragmentManager) {
        // Showing a DialogFragment after the state is saved throws IllegalStateException, so in
        // that case the reward dialog is dropped.
        if (fm.isStateSaved) {
            return
        }
        RewardDialog().apply {
            arguments = Bundle().apply {
                // A null sender or gift name becomes an empty string in the message.
                putString("sender", sender?.nickname.orEmpty())
                putString("gift", info.getName().orEmpty())
                putInt("count", count)
            }
        }.show(fm, "GiftRewardHelper")
    }

    class RewardDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val args = requireArguments()
            return AlertDialog.Builder(requireContext())
                .setTitle(R.string.wastor_gift_reward_title)
                .setMessage(getString(R.string.wastor_gift_reward_message, args.getString("sender"),
                    args.getString("gift"), args.getInt("count")))
                .setPositiveButton(android.R.string.ok, null)
                .create()
        }
    }
}
