/*
 * Routes a photo-selection result to one of two static handlers on the user edit activity. The
 * mode chosen at construction picks the handler, so one callback class serves both kinds of
 * selection.
 */
package unnamed;

import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;
import com.torlarex.wpty.page.activity.user.WastorUserEditFixActivity;

import java.util.List;

public final class UserEditPhotoSelectCallback implements WastorPhotoSelectUtils.PhotoSelectCallback {
    public final int mode;
    public final WastorUserEditFixActivity activity;

    public UserEditPhotoSelectCallback(WastorUserEditFixActivity wastorUserEditFixActivity, int mode) {
        this.mode = mode;
        this.activity = wastorUserEditFixActivity;
    }

    @Override
    public final void onPhotosSelected(List list) {
        int mode = this.mode;
        WastorUserEditFixActivity wastorUserEditFixActivity = this.activity;
        // Mode 0 goes to handleSelectedPhotos, and every other mode goes to
        // handleSelectedPhotosDefault. In both cases the activity and the raw list are passed
        // through unchanged, with no null or empty check here.
        switch (mode) {
            case 0:
                WastorUserEditFixActivity.handleSelectedPhotos(wastorUserEditFixActivity, list);
                break;
            default:
                WastorUserEditFixActivity.handleSelectedPhotosDefault(wastorUserEditFixActivity, list);
                break;
        }
    }
}
