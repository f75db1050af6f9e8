/*
 * Forwards each touch event to one of two static handlers fixed at construction. Mode 0 goes to
 * WebDialog.c and any other value to SearchView.j. The handler's boolean result is returned
 * unchanged, and that value tells the view whether the event was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.internal.WebDialog;
import com.google.android.material.search.SearchView;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int mode;

    public TouchDispatcher(int i) {
        this.mode = i;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return WebDialog.c(v, motionEvent);
            default:
                return SearchView.j(v, motionEvent);
        }
    }
}
