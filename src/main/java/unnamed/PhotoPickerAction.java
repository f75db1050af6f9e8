/*
 * Dialog button listener that forwards a click, with its activity, dialog and button index, to one
 * of three handlers. The handler is chosen by a mode that is fixed at construction.
 */
package unnamed;

import android.app.Activity;

import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;

public final class PhotoPickerAction implements DialogButtonListener {
    public final Activity activity;
    public final int mode;

    public PhotoPickerAction(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onButtonClicked(DialogHandle dialog, int which) {
        // Mode 0 opens the settings handler from WastorPhotoSelectUtils, and mode 1 runs the
        // account request.
        switch (this.mode) {
            case 0:
                WastorPhotoSelectUtils.onOpenSettingsClicked(this.activity, dialog, which);
                return;
            case 1:
                AppSyncPreferenceActivity.requestAccountLambda(this.activity, dialog, which);
                return;
            // Any other mode, including negative values, goes to the app-settings handler.
            default:
                AppSyncPreferenceActivity.openAppSettingsLambda(this.activity, dialog, which);
                return;
        }
    }
}
