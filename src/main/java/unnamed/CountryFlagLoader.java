package unnamed;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows a country's flag, given as an image URL, in the view with the given id inside a parent.
 */
public final class CountryFlagLoader {

    public static void load(String flagUrl, View parent, int viewId) {
        if (parent == null) {
            return;
        }
        View flagView = parent.findViewById(viewId);
        if (flagView == null) {
            return;
        }
        // An empty URL hides the flag instead of keeping the one of a recycled row.
        if (TextUtils.isEmpty(flagUrl)) {
            flagView.setVisibility(View.GONE);
            return;
        }
        flagView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().load(flagUrl, flagView);
    }

    public static void loadFlag(String flagUrl, View parent, int viewId) {
        load(flagUrl, parent, viewId);
    }
}
