/*
 * A TextWatcher that edits the text after each change: it removes spaces when asked, then cuts the
 * text to the maximum length.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an input within maxLength characters and, when filterSpace is set, free of spaces.
 * Callers override the change callbacks they need.
 */
public class LimitTextWatcher implements TextWatcher {

    public final EditText editText;
    public final int maxLength;
    public final boolean filterSpace;

    public LimitTextWatcher(EditText editText, int maxLength, boolean filterSpace) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.filterSpace = filterSpace;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (filterSpace) {
            // Walks backwards so a deletion does not shift characters not yet checked. Each delete
            // can run this watcher again on the same text; the length check keeps i in range after
            // that.
            for (int i = s.length() - 1; i >= 0; i--) {
                if (i < s.length() && s.charAt(i) == ' ') {
                    s.delete(i, i + 1);
                }
            }
        }
        // With maxLength 5 and filterSpace set, "ab cdefg" becomes "abcdefg" and then "abcde".
        if (s.length() > maxLength) {
            s.delete(maxLength, s.length());
        }
    }
}
