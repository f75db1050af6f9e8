/*
 * Wraps the title row of the other users' list: inflate builds the layout and passes it to bind,
 * which finds the title text, the VIP icon and the VIP description inside the root. A binding
 * comes back only when all three views exist; otherwise bind throws, naming the first missing one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/**
 * Holds the views of the wastor_room_online_other_title layout: the other users' section title
 * and its empty state. Instances come only from bind or inflate.
 */
public final class OtherTitleBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView title;
    public final ImageView wastorIvVip;
    public final TextView wastorTvVipDesc;

    private OtherTitleBinding(LinearLayout rootLayout, TextView title, ImageView wastorIvVip, TextView wastorTvVipDesc) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.wastorIvVip = wastorIvVip;
        this.wastorTvVipDesc = wastorTvVipDesc;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static OtherTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so that parent only supplies layout params; the view
        // is added by hand below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.wastor_room_online_other_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OtherTitleBinding bind(View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null the exception names
        // that view.
        int id = R.id.wastor_title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.wastor_iv_vip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip != null) {
                id = R.id.wastor_tv_vip_desc;
                TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
                if (tvVipDesc != null) {
                    // The root is cast without a check, so a root that is not a LinearLayout
                    // throws ClassCastException.
                    return new OtherTitleBinding((LinearLayout) rootView, title, ivVip, tvVipDesc);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
