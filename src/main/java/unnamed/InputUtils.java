/*
 * Static helpers that show or hide the soft keyboard for a view through the InputMethodManager,
 * with a delayed show and several names for the same two operations. A null view is ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an input field.
 */
public final class InputUtils {

    private InputUtils() {
    }

    private static InputMethodManager manager(View view) {
        // The service lookup can give null, so both callers check the result before using it.
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first because the input method shows the keyboard for the focused view.
        view.requestFocus();
        InputMethodManager imm = manager(view);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    /** Shows the keyboard after the delay, once the field is laid out. */
    public static void showSoftInput(final View view, long delayMillis) {
        if (view != null) {
            // showKeyboard runs later on the view's own message queue, and nothing here cancels
            // it.
            view.postDelayed(() -> showKeyboard(view), delayMillis);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = manager(view);
        if (imm != null) {
            // Hiding goes by the view's window token rather than by the view itself, with no
            // flags.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    public static void hideInput(View view) {
        hideKeyboard(view);
    }

    /** A single-line search field with a search action key. */
    public static void setupInput(final EditText editText) {
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
