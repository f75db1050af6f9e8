/*
 * Gives typed access to the views of the wastor_item_give_gift row layout. inflate builds the row
 * and passes it to bind, which looks up each required child by id, fails at once if one is absent,
 * and keeps the found views in public final fields for the caller to fill.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/**
 * Binding of one row of the room's gift combo stack: sender avatar, gift icon, combo text, total,
 * the column of rebate coins and the effect view.
 */
public final class GiftItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView ivAvatar;
    public final ImageView ivGift;
    public final TextView wastorTvActionDesc;
    public final TextView tvTotalNum;
    public final LinearLayout coinLayout;
    public final ImageView wastorSvgaPlay;

    private GiftItemBinding(RelativeLayout rootView, ImageView ivAvatar, ImageView ivGift, TextView wastorTvActionDesc,
                            TextView tvTotalNum, LinearLayout coinLayout, ImageView wastorSvgaPlay) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivGift = ivGift;
        this.wastorTvActionDesc = wastorTvActionDesc;
        this.tvTotalNum = tvTotalNum;
        this.coinLayout = coinLayout;
        this.wastorSvgaPlay = wastorSvgaPlay;
    }

    public static GiftItemBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    public static GiftItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding the root by hand lets the parent supply
        // layout params while bind still gets the row's own root. attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.wastor_item_give_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GiftItemBinding bind(View rootView) {
        // The order of these ids must match the indexes and casts below: views[0] is the avatar
        // and views[5] is the svga view.
        int[] ids = {R.id.wastor_ivAvatar, R.id.wastor_ivGift, R.id.wastor_tv_action_desc, R.id.wastor_tvTotalNum,
                R.id.wastor_coinLayout, R.id.wastor_svga_play};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // A root or child of another view type under these ids makes the cast throw
        // ClassCastException.
        return new GiftItemBinding((RelativeLayout) rootView, (ImageView) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], (LinearLayout) views[4], (ImageView) views[5]);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
