/*
 * Holds the views of one picture slot, looked up once by id so callers reach them through fields.
 * inflate builds the slot's view tree and passes it to bind, which finds the three image views and
 * wraps them with the root. bind can also be called on its own, for a tree built elsewhere such as
 * a recycled row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miller.parties.R;

/** Binding of one picture slot of the gift custom upload grid: the picture, the add cell and the delete mark. */
public final class WastorItemGiftCustomUploadPicBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView wastorGiftCustomUploadPic;
    public final ImageView wastorGiftCustomUploadAdd;
    public final ImageView wastorGiftCustomUploadPicCancel;

    private WastorItemGiftCustomUploadPicBinding(FrameLayout rootView, ImageView wastorGiftCustomUploadPic,
                                                 ImageView wastorGiftCustomUploadAdd, ImageView wastorGiftCustomUploadPicCancel) {
        this.rootView = rootView;
        this.wastorGiftCustomUploadPic = wastorGiftCustomUploadPic;
        this.wastorGiftCustomUploadAdd = wastorGiftCustomUploadAdd;
        this.wastorGiftCustomUploadPicCancel = wastorGiftCustomUploadPicCancel;
    }

    public static WastorItemGiftCustomUploadPicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The tree is inflated with the parent only to get layout params and is not attached; the root
     * is added by hand afterwards when attachToParent is set.
     */
    public static WastorItemGiftCustomUploadPicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wastor_item_gift_custom_upload_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in order and id keeps the one last tried, so the failure names the first missing
     * view. For example, if the picture is found but the add cell is not, the message names
     * wastor_gift_custom_upload_add.
     */
    public static WastorItemGiftCustomUploadPicBinding bind(View rootView) {
        int id = R.id.wastor_gift_custom_upload_pic;
        ImageView pic = ViewBindings.findChildViewById(rootView, id);
        if (pic != null) {
            id = R.id.wastor_gift_custom_upload_add;
            ImageView add = ViewBindings.findChildViewById(rootView, id);
            if (add != null) {
                id = R.id.wastor_gift_custom_upload_pic_cancel;
                ImageView cancel = ViewBindings.findChildViewById(rootView, id);
                if (cancel != null) {
                    // The root must be a FrameLayout, or this cast fails.
                    return new WastorItemGiftCustomUploadPicBinding((FrameLayout) rootView, pic, add, cancel);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
