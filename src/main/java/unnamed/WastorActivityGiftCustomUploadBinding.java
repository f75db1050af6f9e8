/*
 * Binds the views of the gift custom upload layout into final fields. The one-argument inflate
 * passes a null parent and no attaching to the three-argument one. That one inflates the layout,
 * adds the root to the parent when asked and hands it to bind. bind looks each of the seven child
 * views up by id in a fixed order and builds the binding only if every lookup succeeds; otherwise
 * it throws, naming the first missing id.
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
import com.torlarex.wparty.kroom.ui.giftcustom.ui.WastorFullScreenVideoView;

/** Binding of the gift custom upload screen: the tip, the picture grid, the video box and the commit button. */
public final class WastorActivityGiftCustomUploadBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView wastorGiftCustomUploadTip;
    public final RecyclerView wastorGiftCustomUploadPicRv;
    public final LinearLayout wastorGiftCustomUploadVideoLl;
    public final ImageView wastorGiftCustomUploadVideoAdd;
    public final WastorFullScreenVideoView wastorGiftCustomUploadVideoView;
    public final ImageView wastorGiftCustomUploadVideoPlay;
    public final TextView wastorGiftCustomUploadCommit;

    private WastorActivityGiftCustomUploadBinding(LinearLayout rootView, TextView wastorGiftCustomUploadTip, RecyclerView wastorGiftCustomUploadPicRv, LinearLayout wastorGiftCustomUploadVideoLl, ImageView wastorGiftCustomUploadVideoAdd, WastorFullScreenVideoView wastorGiftCustomUploadVideoView, ImageView wastorGiftCustomUploadVideoPlay, TextView wastorGiftCustomUploadCommit) {
        this.rootView = rootView;
        this.wastorGiftCustomUploadTip = wastorGiftCustomUploadTip;
        this.wastorGiftCustomUploadPicRv = wastorGiftCustomUploadPicRv;
        this.wastorGiftCustomUploadVideoLl = wastorGiftCustomUploadVideoLl;
        this.wastorGiftCustomUploadVideoAdd = wastorGiftCustomUploadVideoAdd;
        this.wastorGiftCustomUploadVideoView = wastorGiftCustomUploadVideoView;
        this.wastorGiftCustomUploadVideoPlay = wastorGiftCustomUploadVideoPlay;
        this.wastorGiftCustomUploadCommit = wastorGiftCustomUploadCommit;
    }

    /**
     * A null parent means the root gets no layout params from a parent, and passing false keeps
     * the three-argument method from touching parent.
     */
    public static WastorActivityGiftCustomUploadBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WastorActivityGiftCustomUploadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView gives the same tree as attaching
        // during inflation, but bind receives the layout's own root rather than the parent, which
        // inflate returns when it attaches.
        View root = inflater.inflate(R.layout.wastor_activity_gift_custom_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WastorActivityGiftCustomUploadBinding bind(View rootView) {
        int id;
        // Each id is stored before its lookup, so after a failed lookup it still holds the id that
        // was missing.
        id = R.id.wastor_gift_custom_upload_tip;
        TextView wastorGiftCustomUploadTip = ViewBindings.findChildViewById(rootView, id);
        if (wastorGiftCustomUploadTip != null) {
            id = R.id.wastor_gift_custom_upload_pic_rv;
            RecyclerView wastorGiftCustomUploadPicRv = ViewBindings.findChildViewById(rootView, id);
            if (wastorGiftCustomUploadPicRv != null) {
                id = R.id.wastor_gift_custom_upload_video_ll;
                LinearLayout wastorGiftCustomUploadVideoLl = ViewBindings.findChildViewById(rootView, id);
                if (wastorGiftCustomUploadVideoLl != null) {
                    id = R.id.wastor_gift_custom_upload_video_add;
                    ImageView wastorGiftCustomUploadVideoAdd = ViewBindings.findChildViewById(rootView, id);
                    if (wastorGiftCustomUploadVideoAdd != null) {
                        id = R.id.wastor_gift_custom_upload_video_view;
                        // The generic lookup casts to the declared type, so the layout must hold
                        // that custom video view class at this id or the assignment throws
                        // ClassCastException.
                        WastorFullScreenVideoView wastorGiftCustomUploadVideoView = ViewBindings.findChildViewById(rootView, id);
                        if (wastorGiftCustomUploadVideoView != null) {
                            id = R.id.wastor_gift_custom_upload_video_play;
                            ImageView wastorGiftCustomUploadVideoPlay = ViewBindings.findChildViewById(rootView, id);
                            if (wastorGiftCustomUploadVideoPlay != null) {
                                id = R.id.wastor_gift_custom_upload_commit;
                                TextView wastorGiftCustomUploadCommit = ViewBindings.findChildViewById(rootView, id);
                                if (wastorGiftCustomUploadCommit != null) {
                                    // All seven children were found; the root itself is cast to
                                    // LinearLayout, which the layout's root element must be.
                                    return new WastorActivityGiftCustomUploadBinding((LinearLayout) rootView, wastorGiftCustomUploadTip, wastorGiftCustomUploadPicRv, wastorGiftCustomUploadVideoLl, wastorGiftCustomUploadVideoAdd, wastorGiftCustomUploadVideoView, wastorGiftCustomUploadVideoPlay, wastorGiftCustomUploadCommit);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested checks failed; getResourceName turns the missing id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
