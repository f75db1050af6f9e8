package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: on each layout pass it compares the visible
 * part of the decor view with its full height, and reports a change between shown and hidden.
 */
public final class KeyboardObserver {

    /** Callbacks for the soft keyboard coming up (with its height in pixels) and going away. */
    public interface OnKeyboardChangeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();
    }

    private final View decorView;
    private final Rect visibleFrame = new Rect();
    private boolean keyboardShown;

    public KeyboardObserver(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
    }

    public KeyboardObserver setOnKeyboardChangeListener(final OnKeyboardChangeListener listener) {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int rootHeight = decorView.getRootView().getHeight();
                int keyboardHeight = rootHeight - visibleFrame.bottom;
                // Less than a quarter of the window is taken to be the navigation bar, not the keyboard.
                boolean shown = keyboardHeight > rootHeight / 4;
                if (shown == keyboardShown) {
                    return;
                }
                keyboardShown = shown;
                if (shown) {
                    listener.onKeyboardShown(keyboardHeight);
                } else {
                    listener.onKeyboardHidden();
                }
            }
        });
        return this;
    }
}
