/*
 * Inflates the custom gift dialog layout and looks up its three required views by id, keeping them
 * as final fields beside the root. inflate always inflates unattached and adds the root to the
 * parent itself when asked. bind fails at once if any of the views is absent. The layout's root
 * must be a LinearLayout, since bind casts it to one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.miller.parties.R;

/** View binding for the custom gift card dialog: the about button, the no-data text and the card list. */
public final class GiftCustomDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView wastorGiftCustomAbout;
    public final TextView wastorGiftCustomNoData;
    public final RecyclerView wastorGiftCustomRv;

    private GiftCustomDialogBinding(LinearLayout rootView, ImageView wastorGiftCustomAbout, TextView wastorGiftCustomNoData, RecyclerView wastorGiftCustomRv) {
        this.rootView = rootView;
        this.wastorGiftCustomAbout = wastorGiftCustomAbout;
        this.wastorGiftCustomNoData = wastorGiftCustomNoData;
        this.wastorGiftCustomRv = wastorGiftCustomRv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static GiftCustomDialogBinding inflate(LayoutInflater inflater) {
        // This form has no parent, so the root's XML layout params are not applied.
        return inflate(inflater, null, false);
    }

    public static GiftCustomDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding afterwards means the returned root is always the
        // layout's own view, never the parent. attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.wastor_gift_custom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GiftCustomDialogBinding bind(View rootView) {
        int id;
        // The labeled block stops at the first missing view. id then still holds that view's id,
        // which the error below turns into a resource name.
        missingId: {
            id = R.id.wastor_gift_custom_about;
            ImageView wastorGiftCustomAbout = ViewBindings.findChildViewById(rootView, id);
            if (wastorGiftCustomAbout == null) {
                break missingId;
            }
            id = R.id.wastor_gift_custom_no_data;
            TextView wastorGiftCustomNoData = ViewBindings.findChildViewById(rootView, id);
            if (wastorGiftCustomNoData == null) {
                break missingId;
            }
            id = R.id.wastor_gift_custom_rv;
            RecyclerView wastorGiftCustomRv = ViewBindings.findChildViewById(rootView, id);
            if (wastorGiftCustomRv == null) {
                break missingId;
            }
            // Reached only when all three views were found. The cast throws ClassCastException if
            // the layout's root is not a LinearLayout.
            return new GiftCustomDialogBinding((LinearLayout) rootView, wastorGiftCustomAbout, wastorGiftCustomNoData, wastorGiftCustomRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message names the first missing view; for example, when only the list is absent, it
        // gives the recycler view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
