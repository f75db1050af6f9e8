package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Makes the InsetsHelper of an activity's content view.
 */
public final class InsetsHelperFactory {

    private InsetsHelperFactory() {
    }

    public static InsetsHelper create(Window window, View contentView) {
        return new InsetsHelper(window, contentView);
    }
}
