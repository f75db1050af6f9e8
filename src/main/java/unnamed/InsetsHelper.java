package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;

/**
 * The system bars of an activity window: refresh() asks for the insets again, so the content
 * view's insets listener runs with the current bars.
 */
public final class InsetsHelper {

    private final View contentView;

    InsetsHelper(Window window, View contentView) {
        this.contentView = contentView;
    }

    public void refresh(boolean backToHome) {
        ViewCompat.requestApplyInsets(contentView);
    }
}
