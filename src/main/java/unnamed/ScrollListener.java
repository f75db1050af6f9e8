/*
 * Forwards each scroll change in the view tree to a static method of AndroidComposeView, passing
 * the view this listener was built with.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AndroidComposeView view;

    public ScrollListener(AndroidComposeView view2) {
        this.view = view2;
    }

    @Override
    public final void onScrollChanged() {
        AndroidComposeView.S(this.view);
    }
}
