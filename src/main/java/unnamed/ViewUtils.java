package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * View helpers of the list items and fragments.
 */
public final class ViewUtils {

    public static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the string to the text view, then returns the view with the given id under root.
     */
    public static View setTextAndFind(int stringRes, TextView textView, View root, int viewId) {
        textView.setText(ResourceUtils.getString(stringRes));
        return root.findViewById(viewId);
    }
}
