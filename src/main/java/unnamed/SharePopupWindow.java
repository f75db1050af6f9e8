package unnamed;

import android.app.Activity;
import android.view.View;

import com.miller.parties.R;

/**
 * The share sheet of a moment: the platform targets, without the copy-link entry of room invites.
 */
public class SharePopupWindow extends ShareRegistry {

    public SharePopupWindow(Activity activity, View anchor) {
        super(activity, anchor, ResourceUtils.getString(R.string.wastor_share_to_platform), 1);
    }
}
