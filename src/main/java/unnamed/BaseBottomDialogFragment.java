package unnamed;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The base of the dialogs that rise from the bottom of the screen, as a bottom sheet.
 */
public class BaseBottomDialogFragment extends BottomSheetDialogFragment {

    public void dismissDialog() {
        dismiss();
    }
}
