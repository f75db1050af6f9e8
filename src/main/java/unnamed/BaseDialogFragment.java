package unnamed;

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
}
