/*
 * Runs one view action chosen by the mode fixed at construction, so a single Runnable class can be
 * posted for several different jobs on the same view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarRunnable implements Runnable {
    public final int mode;
    public final View view;

    public BottomAppBarRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        View view = this.view;
        // Mode 1 requests a fresh layout pass for the view. Every mode other than 0 and 1, such as
        // 2 or -1, goes to GiftCustomGuide.showBubbleOnLayout.
        switch (mode) {
            case 0:
                ((ViewCallbacks.Callback) null).onView(view);
                break;
            case 1:
                view.requestLayout();
                break;
            default:
                GiftCustomGuide.showBubbleOnLayout(view);
                break;
        }
    }
}
