/*
 * Runnable that holds a WastorNewDynamicActivity and a selector, and when run calls one of two
 * static hooks on that activity, so one class serves as two different deferred callbacks.
 */
package unnamed;

import com.torlarex.wparty.dynamic.ui.activity.WastorNewDynamicActivity;

public final class ActivityRunnable implements Runnable {
    public final WastorNewDynamicActivity activity;
    public final int count;

    public ActivityRunnable(WastorNewDynamicActivity activity, int count) {
        this.count = count;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A count of 0 runs the delayed refresh; any other value, such as 1 or 5, runs the delayed
        // update.
        switch (this.count) {
            case 0:
                WastorNewDynamicActivity.onDelayedRefresh(this.activity);
                return;
            default:
                WastorNewDynamicActivity.onDelayedUpdate(this.activity);
                return;
        }
    }
}
