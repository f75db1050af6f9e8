/*
 * Routes a dialog button click to one of three methods on the activity, chosen by the action type
 * fixed at construction, and passes the same dialog handle and button index along.
 */
package unnamed;

import com.torlarex.wparty.cp.ui.activity.WastorCPOtherActivity;

public final class ActivityDispatchListener implements DialogButtonListener {
      public final int actionType;
        public final WastorCPOtherActivity activity;

        public ActivityDispatchListener(WastorCPOtherActivity wastorCPOtherActivity, int actionType) {
            this.actionType = actionType;
            this.activity = wastorCPOtherActivity;
        }

        @Override
        public final void onClick(DialogHandle dialogHandle, int which) {
            WastorCPOtherActivity activity = this.activity;
            // Type 0 goes to confirmDissolveDialog, 1 to cancelDissolve, and every other value,
            // negatives included, to applyDissolve.
            switch (this.actionType) {
                case 0:
                    activity.confirmDissolveDialog(dialogHandle, which);
                    return;
                case 1:
                    activity.cancelDissolve(dialogHandle, which);
                    return;
                default:
                    activity.applyDissolve(dialogHandle, which);
            }
        }
    }
