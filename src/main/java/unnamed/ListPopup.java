/*
 * Popup that exposes its ListView, reports whether it is showing, and shows or dismisses itself.
 */
package unnamed;

import android.widget.ListView;

public interface ListPopup {
    ListView getListView();
    boolean isShowing();
    void dismiss();
    void show();
}
