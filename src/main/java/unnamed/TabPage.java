package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A row of tab views: the clicked tab becomes the selected one, its siblings unselected. */
public final class TabPage {

    private TabPage() {
    }

    public static void onTabClick(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup tabs = (ViewGroup) view.getParent();
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).setSelected(tabs.getChildAt(i) == view);
            }
        } else {
            view.setSelected(true);
        }
    }
}
