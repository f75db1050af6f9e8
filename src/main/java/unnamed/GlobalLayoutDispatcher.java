/*
 * Runs one of four global-layout handlers, chosen by the kind given at construction, on the stored
 * target cast to that handler's owning type. Kinds 0 to 2 are matched exactly, and any other kind
 * goes to the edit-text handler.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

import com.torlarex.wpty.widgets.WastorCenterIconEdittext;

public final class GlobalLayoutDispatcher
        implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public GlobalLayoutDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                AndroidComposeView.Q((AndroidComposeView) this.target);
                return;
            case 1:
                FileCacheManager.handleGlobalLayout((FileCacheManager) this.target);
                return;
            case 2:
                BirthdayCallPanel.handleGlobalLayout((BirthdayCallPanel) this.target);
                return;
            default:
                WastorCenterIconEdittext.handleGlobalLayout((WastorCenterIconEdittext) this.target);
        }
    }
}
