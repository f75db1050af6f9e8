/*
 * Forwards each touch-mode change from the view tree to AndroidComposeView.T, along with the view
 * this listener was built for and keeps.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class TouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final AndroidComposeView view;

    public TouchModeListener(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }

    @Override
    public final void onTouchModeChanged(boolean z) {
        AndroidComposeView.T(this.view, z);
    }
}
