package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A detail sheet's close view: a click on it closes the sheet (dialog fragment) that shows it. */
public final class DetailSheet {

    private DetailSheet() {
    }

    public static void onSheetClick(View view) {
        dismissSheetOf(view);
    }

    /** Closes the dialog fragment whose view holds this view; a view outside one is left alone. */
    static void dismissSheetOf(View view) {
        Fragment fragment;
        try {
            fragment = FragmentManager.findFragment(view);
        } catch (IllegalStateException notInFragment) {
            return;
        }
        while (fragment != null && !(fragment instanceof DialogFragment)) {
            fragment = fragment.getParentFragment();
        }
        if (fragment != null) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
