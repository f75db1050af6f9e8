/*
 * Adapts a photo-picker callback to the user edit activity: the chosen list goes to one of two
 * static helpers on that activity, chosen by the mode fixed at construction.
 */
package unnamed;

import com.torlarex.wpty.imageselector.utils.WastorPhotoSelectUtils;
import com.torlarex.wpty.page.activity.user.WastorUserEditActivity;

import java.util.List;

/**
 * 按 selectionMode 把选图结果转发给 activity 的对应方法。
 */
public final class PhotoSelectForwarder implements WastorPhotoSelectUtils.PhotoSelectCallback {
    public final int selectionMode;
    public final WastorUserEditActivity activity;

    public PhotoSelectForwarder(WastorUserEditActivity activity, int selectionMode) {
        this.selectionMode = selectionMode;
        this.activity = activity;
    }

    @Override
    public final void onPhotosSelected(List list) {
        // Only mode 0 selects the upload path; any other value, negatives included, goes to the
        // handle path.
        if (this.selectionMode == 0) {
            WastorUserEditActivity.invokeUploadPicked(this.activity, list);
        } else {
            WastorUserEditActivity.invokeHandlePicked(this.activity, list);
        }
    }
}
