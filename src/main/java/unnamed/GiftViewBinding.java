/*
 * Gives typed access to the views of the wastor_item_gift_banner layout. inflate builds the banner
 * and passes it to bind, which finds each required child by id, throws if one is absent, and keeps
 * the views in public final fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/**
 * Binding of one gift banner: background, sender avatar with its noble frame, sender name and the
 * receiver line.
 */
public final class GiftViewBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView wastorImageBg;
    public final ImageView wastorIvAvatar;
    public final ImageView wastorIvAvatatFrame;
    public final TextView wastorTvName;
    public final TextView wastorTvGiftTarget;

    private GiftViewBinding(RelativeLayout rootView, ImageView wastorImageBg, ImageView wastorIvAvatar,
                            ImageView wastorIvAvatatFrame, TextView wastorTvName, TextView wastorTvGiftTarget) {
        this.rootView = rootView;
        this.wastorImageBg = wastorImageBg;
        this.wastorIvAvatar = wastorIvAvatar;
        this.wastorIvAvatatFrame = wastorIvAvatatFrame;
        this.wastorTvName = wastorTvName;
        this.wastorTvGiftTarget = wastorTvGiftTarget;
    }

    public static GiftViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated with attach false, so the parent only supplies layout params. The
        // root is added by hand afterwards, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.wastor_item_gift_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GiftViewBinding bind(View rootView) {
        // The index order here fixes the casts below: 0 is the background, 1 the avatar, 2 the
        // frame, 3 the name and 4 the receiver line.
        int[] ids = {R.id.wastor_image_bg, R.id.wastor_iv_avatar, R.id.wastor_iv_avatat_frame, R.id.wastor_tv_name,
                R.id.wastor_tv_gift_target};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // The exception names the missing id by its resource name, so a layout edit that
                // drops a view fails on the first bind rather than later.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // A layout whose root is not a RelativeLayout, or whose views have other types, fails here
        // with ClassCastException.
        return new GiftViewBinding((RelativeLayout) rootView, (ImageView) views[0], (ImageView) views[1],
                (ImageView) views[2], (TextView) views[3], (TextView) views[4]);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
