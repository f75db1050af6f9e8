/*
 * Ties the views of one medal-type cell to typed fields. inflate builds the layout and passes its
 * root to bind, which looks up the image, the glow view and the name by id in that order. The
 * first lookup that finds nothing leaves the labeled block and throws, naming the missing id, so a
 * binding exists only when all three views are present.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.miller.parties.R;

/** View binding for one medal of the medal type list: its image, the claim glow over it and its name. */
public final class MedalTypeItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView ivMedal;
    public final MedalShineView animView;
    public final TextView tvName;

    private MedalTypeItemBinding(FrameLayout rootView, ImageView ivMedal, MedalShineView animView, TextView tvName) {
        this.rootView = rootView;
        this.ivMedal = ivMedal;
        this.animView = animView;
        this.tvName = tvName;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MedalTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the root is added to the parent by hand
        // below, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.wastor_item_medal_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MedalTypeItemBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that was not found.
        missingId: {
            id = R.id.wastor_iv_medal_type;
            ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
            if (ivMedal == null) {
                break missingId;
            }
            id = R.id.wastor_anim_medal_type;
            MedalShineView animView = ViewBindings.findChildViewById(rootView, id);
            if (animView == null) {
                break missingId;
            }
            id = R.id.wastor_tv_medal_type_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a FrameLayout.
            return new MedalTypeItemBinding((FrameLayout) rootView, ivMedal, animView, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
