/*
 * Lets one View.OnTouchListener type serve several owners: kind selects which static touch handler
 * receives the event, and target is passed to it after a cast to that handler's owner type. Kinds
 * 0 and 2 go to SearchView and BirthdayCallPanel, and any unmatched kind falls through to
 * WastorWebViewActivity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

public final class DispatchingTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public DispatchingTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // target must be an instance of the type expected for kind, or the cast throws
        // ClassCastException. The handler's boolean is returned as whether the touch was consumed.
        switch (this.kind) {
            case 0:
                return SearchView.g((SearchView) this.target, view, motionEvent);
            case 1:
                return com.google.android.material.textfield.c.w((com.google.android.material.textfield.c) this.target, view, motionEvent);
            case 2:
                return BirthdayCallPanel.onPanelTouch((BirthdayCallPanel) this.target, view, motionEvent);
            default:
                return WastorWebViewActivity.onWebLayoutTouch((WastorWebViewActivity) this.target, view, motionEvent);
        }
    }
}
