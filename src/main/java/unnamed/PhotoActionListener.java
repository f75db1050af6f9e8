package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torlarex.wpty.page.activity.user.WastorUserEditActivity;

/**
 * Passes a choice of the photo action list (upload, delete) to the profile edit screen.
 */
public final class PhotoActionListener implements AdapterView.OnItemClickListener {
    public final WastorUserEditActivity activity;
    public final int kind;

    public PhotoActionListener(WastorUserEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WastorUserEditActivity.invokePhotoAction(activity, parent, view, position, id);
    }
}
