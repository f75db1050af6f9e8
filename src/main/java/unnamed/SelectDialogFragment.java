/*
 * Shows a centred confirm dialog with the message stored in the arguments and two buttons. Each
 * button first dismisses the dialog and then calls its listener, if one was set.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import androidx.fragment.app.FragmentManager;

import com.miller.parties.R;

/**
 * A yes/no question of the room screen: the message, then confirm or cancel.
 */
public class SelectDialogFragment extends WastorBaseDialogFragment {

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Both listeners live in public fields and not in the arguments, so a dialog recreated from
     * saved state has neither, and its buttons only close it.
     */
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;

    /**
     * Either listener may be null; its button then just closes the dialog.
     */
    public static SelectDialogFragment showDialog(FragmentManager fragmentManager, String msg,
            ConfirmListener confirmListener, CancelListener cancelListener) {
        SelectDialogFragment fragment = new SelectDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragment.setArguments(args);
        fragment.confirmListener = confirmListener;
        fragment.cancelListener = cancelListener;
        // show commits the fragment transaction asynchronously, so the returned fragment is not
        // yet on screen when this method returns.
        fragment.show(fragmentManager, "select");
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setGravity(Gravity.CENTER);
        // If there are no arguments, the message is empty.
        dialog.setMessage(getArguments() != null ? getArguments().getString("msg") : "");
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_confirm1), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle handle, int which) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another dialog does so after this one is gone.
                handle.dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle handle, int which) {
                handle.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
        return dialog;
    }
}
