package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.miller.parties.R

/** Asks whether to post a moment with the given text; the callback hears confirm or cancel. */
class CreateMomentFragment : DialogFragment() {
    interface Callback {
        fun onConfirm()
        fun onCancel()
    }

    private var message: String = ""
    private var callback: Callback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, it has lost its message and callback: it closes rather than show a dead dialog.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.wastor_confirm) { _, _ -> callback?.onConfirm() }
            .setNegativeButton(R.string.wastor_cancel) { _, _ -> callback?.onCancel() }
            .create()

    companion object {
        @JvmStatic
        fun show(manager: FragmentManager, message: String, callback: Callback) {
            CreateMomentFragment().apply {
                this.message = message
                this.callback = callback
            }.show(manager, "create_moment")
        }
    }
}
