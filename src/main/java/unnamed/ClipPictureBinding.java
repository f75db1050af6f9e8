/*
 * The binding inflates wastor_activity_clip_picture and looks up its views once, in the private
 * constructor, keeping them in final fields. The title bar's back, title and send views and the
 * ClipImageView can then be used directly from those fields. getRoot returns the inflated
 * LinearLayout, which the caller sets as its content view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miller.parties.R;

/**
 * View binding for wastor_activity_clip_picture: the title bar (back, title, send) and the clip view.
 */
public final class ClipPictureBinding implements ViewBinding {
    private final LinearLayout root;
    public final ImageView ivBack;
    public final TextView tvName;
    public final FrameLayout btnSend;
    public final TextView tvSend;
    public final ClipImageView clipImage;

    private ClipPictureBinding(LinearLayout root) {
        this.root = root;
        // Each lookup runs once here; an id missing from the layout leaves its field null.
        ivBack = root.findViewById(R.id.wastor_iv_back);
        tvName = root.findViewById(R.id.wastor_tv_name);
        btnSend = root.findViewById(R.id.wastor_btn_send);
        tvSend = root.findViewById(R.id.wastor_tv_send);
        clipImage = root.findViewById(R.id.wastor_clip_image);
    }

    public static ClipPictureBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root is not attached and takes no layout params from
        // one; the cast requires the layout's root to be a LinearLayout.
        return new ClipPictureBinding((LinearLayout) inflater.inflate(R.layout.wastor_activity_clip_picture, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
