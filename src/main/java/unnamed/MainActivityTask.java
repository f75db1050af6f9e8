/*
 * Wraps one of six main-activity routines as a Runnable, with action choosing which static method
 * receives the stored activity when run is called.
 */
package unnamed;

import com.torlarex.wpty.page.main.LoginStateCallback;
import com.torlarex.wpty.page.main.NotificationSyncCallback;
import com.torlarex.wpty.page.main.SyncNoticeRoutine;
import com.torlarex.wpty.page.main.WastorMainActivity;

public final class MainActivityTask implements Runnable {
    public final int action;
    public final WastorMainActivity activity;

    /**
     * The activity stays strongly referenced for as long as this task is held.
     */
    public MainActivityTask(WastorMainActivity wastorMainActivity, int i) {
        this.action = i;
        this.activity = wastorMainActivity;
    }

    @Override
    public final void run() {
        // Codes 0 to 4 map to fixed routines, with 1 running onDelayThree and 2 running
        // onDelayTwo; any other code, not just 5, runs NotificationSyncCallback.onDelayB.
        switch (this.action) {
            case 0:
                LoginStateCallback.onDelayOne(this.activity);
                return;
            case 1:
                LoginStateCallback.onDelayThree(this.activity);
                return;
            case 2:
                LoginStateCallback.onDelayTwo(this.activity);
                return;
            case 3:
                SyncNoticeRoutine.showNoticeIfNeeded(this.activity);
                return;
            case 4:
                NotificationSyncCallback.onDelayA(this.activity);
                return;
            default:
                NotificationSyncCallback.onDelayB(this.activity);
                return;
        }
    }
}
