package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Sets a string resource on one view and finds another view under the same root.
 */
public final class ViewTextHelper {

    public static View setTextAndFind(int stringRes, TextView textView, View root, int id) {
        textView.setText(stringRes);
        return root.findViewById(id);
    }
}
