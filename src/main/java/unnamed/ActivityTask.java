/*
 * Runnable that performs one of two actions on a stored activity, chosen by kind: 0 recreates it
 * through ActivityCompat, and any other value dismisses its loading indicator.
 */
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.torlarex.wpty.page.activity.WastorBasisActivity;

public final class ActivityTask implements Runnable {
    public final int kind;
    public final Activity activity;

    public ActivityTask(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                ActivityCompat.recreate(activity);
                return;
            // For any non-zero kind the activity must be a WastorBasisActivity, or the cast throws
            // ClassCastException.
            default:
                ((WastorBasisActivity) activity).dismissLoading();
                return;
        }
    }
}
