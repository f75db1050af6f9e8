package unnamed;

import android.text.Selection;
import android.text.Spannable;

import com.miller.parties.R;

/**
 * Chat-image loading options of the message list (one set for both sides), and the selection
 * update of the emoji text watcher.
 */
public class SelectionHelper {
    private final ImageOptions imageOptions = new ImageOptions.Builder().placeholder(R.drawable.wastor_default_diagram).build();

    public ImageOptions getImageOptions() {
        return imageOptions;
    }

    public ImageOptions imageOptions() {
        return imageOptions;
    }

    /**
     * Restores a selection after the text was replaced; a negative index is left out.
     */
    public static void updateSelection(Spannable spannable, int start, int end) {
        if (start >= 0 && end >= 0) {
            Selection.setSelection(spannable, start, end);
        } else if (start >= 0) {
            Selection.setSelection(spannable, start);
        } else if (end >= 0) {
            Selection.setSelection(spannable, end);
        }
    }
}
