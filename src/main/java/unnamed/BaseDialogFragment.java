package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/**
 * The base of the room's dialog fragments (panels, pickers, lists): a DialogFragment that callbacks
 * can check with isActive() before touching its views.
 */
public class BaseDialogFragment extends DialogFragment implements LifecycleAware {

    public BaseDialogFragment() {
    }

    /** Attached to a live activity and not being removed. */
    @Override
    public boolean isActive() {
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * As WastorBaseDialogFragment: the window's decor is installed here, so the sizes that subclasses
     * set after this call stick (installed later, a floating window is reset to wrap its content);
     * the dialog's own layout draws its card, 82% of the screen wide unless the subclass sets a size.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (DensityUtils.getScreenWidth() * 0.82D);
        window.setAttributes(attributes);
        return dialog;
    }
}
