/*
 * Converts dp to pixels with the system display density, truncating toward zero: 3dp at density
 * 2.75 gives 8px.
 */
package unnamed;

import android.content.res.Resources;

public final class DpUtil {
    public static int dpToPx(int valueInDp) {
        Resources systemResources = Resources.getSystem();
        return (int) (systemResources.getDisplayMetrics().density * valueInDp);
    }
}
