/*
 * Binds the views of one inflated layout into final fields. inflate inflates the layout, adds it
 * to the parent when asked and hands the root to bind. bind looks up each child by id in a fixed
 * order and builds the binding only when all of them are found. getRoot returns the root layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/**
 * Holds the views of the wastor_room_online_vip_title layout: the VIP section's title, its empty
 * state with the way to become VIP, and the scrolling tip. Instances come only from bind or inflate.
 */
public final class VipTitleBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final TextView title;
    public final FrameLayout wastorFlVipTip;
    public final TextView wastorTvVipTip;
    public final ImageView wastorIvVip;
    public final TextView wastorTvVipDesc;
    public final TextView btnToVip;

    private VipTitleBinding(LinearLayout rootLayout, TextView title, FrameLayout wastorFlVipTip, TextView wastorTvVipTip,
                            ImageView wastorIvVip, TextView wastorTvVipDesc, TextView btnToVip) {
        this.rootLayout = rootLayout;
        this.title = title;
        this.wastorFlVipTip = wastorFlVipTip;
        this.wastorTvVipTip = wastorTvVipTip;
        this.wastorIvVip = wastorIvVip;
        this.wastorTvVipDesc = wastorTvVipDesc;
        this.btnToVip = btnToVip;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    public static VipTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false and added by hand afterwards, so parent must be
        // non-null whenever attachToParent is true; a non-null parent still supplies the root's
        // layout params.
        View root = inflater.inflate(R.layout.wastor_room_online_vip_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static VipTitleBinding bind(View rootView) {
        // id is updated before each lookup, so when one is missing it still names the first absent
        // view for the exception message.
        int id = R.id.wastor_title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.wastor_fl_vip_tip;
            FrameLayout flVipTip = ViewBindings.findChildViewById(rootView, id);
            if (flVipTip != null) {
                id = R.id.wastor_tv_vip_tip;
                TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
                if (tvVipTip != null) {
                    id = R.id.wastor_iv_vip;
                    ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
                    if (ivVip != null) {
                        id = R.id.wastor_tv_vip_desc;
                        TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
                        if (tvVipDesc != null) {
                            id = R.id.wastor_btn_to_vip;
                            TextView btnToVip = ViewBindings.findChildViewById(rootView, id);
                            if (btnToVip != null) {
                                // The root is cast to LinearLayout, so bind needs a root of that
                                // type or the cast throws ClassCastException.
                                return new VipTitleBinding((LinearLayout) rootView, title, flVipTip, tvVipTip, ivVip, tvVipDesc, btnToVip);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the missing id goes into
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
