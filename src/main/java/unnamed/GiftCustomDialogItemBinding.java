/*
 * View binding for one item of a gift dialog list. inflate and inflateInto inflate the item layout
 * and pass the result to bind. bind looks up eight required child views by resource ID in a fixed
 * order and throws on the first one missing, so a binding it builds never holds a null view. The
 * found views are kept in final fields, and getRoot returns the root ConstraintLayout for the
 * ViewBinding interface. Each of these calls also rewrites MillerParty.millerSign.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftCustomDialogItemBinding implements ViewBinding {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * bind casts the root view to ConstraintLayout, so the layout's top element must be one.
     */
    public final ConstraintLayout rootLayout;

    public final TextView expireSubText;

    public final TextView giftButton;

    public final TextView expireText;

    public final TextView nameText;

    public final TextView tagText;

    public final ImageView imageView;

    /**
     * The constructor is private, so instances come only from bind, after every looked-up view has
     * been found non-null.
     */
    private GiftCustomDialogItemBinding(ConstraintLayout rootLayout,
                                        TextView expireSubText,
                                        TextView giftButton,
                                        TextView expireText,
                                        TextView nameText,
                                        TextView tagText,
                                        ImageView imageView,
                                        View backgroundOverlay,
                                        View selectionOverlay) {
        this.rootLayout = rootLayout;
        this.expireSubText = expireSubText;
        this.giftButton = giftButton;
        this.expireText = expireText;
        this.nameText = nameText;
        this.tagText = tagText;
        this.imageView = imageView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout params are not generated
     * from any parent.
     */
    public static GiftCustomDialogItemBinding inflate(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return inflateInto(inflater, null, false);
    }

    /**
     * Inflates against parent so the root gets layout params from it, then adds the root to parent
     * only when attachToParent is true. If attachToParent is true and parent is null, addView
     * throws NullPointerException.
     */
    public static GiftCustomDialogItemBinding inflateInto(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Passing false here and calling addView separately keeps the returned view the item
        // itself; inflating with true would return the parent instead.
        View itemView = inflater.inflate(R.layout.wastor_gift_custom_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    @O20OptimizationData
    public int padIntFromLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long padLongFromInts(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int padInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Searches rootView for each required child in turn and stops at the first null. For example,
     * if the tag text is missing, the first four lookups succeed, the fifth returns null, and the
     * exception reports R.id.wastor_gift_custom_tag.
     */
    public static GiftCustomDialogItemBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int layoutId = R.id.wastor_gif_custom_expire_sub;
        TextView expireSubText = (TextView) ViewBindings.findChildViewById(rootView, layoutId);
        if (expireSubText != null) {
            layoutId = R.id.wastor_gift_custom_btn;
            TextView giftButton = (TextView) ViewBindings.findChildViewById(rootView, layoutId);
            if (giftButton != null) {
                layoutId = R.id.wastor_gift_custom_expire;
                TextView expireText = (TextView) ViewBindings.findChildViewById(rootView, layoutId);
                if (expireText != null) {
                    layoutId = R.id.wastor_gift_custom_name;
                    TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, layoutId);
                    if (nameText != null) {
                        layoutId = R.id.wastor_gift_custom_tag;
                        TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, layoutId);
                        if (tagText != null) {
                            layoutId = R.id.wastor_imageview;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, layoutId);
                            if (imageView != null) {
                                layoutId = R.id.wastor_view8;
                                View backgroundOverlay = ViewBindings.findChildViewById(rootView, layoutId);
                                if (backgroundOverlay != null) {
                                    layoutId = R.id.wastor_view9;
                                    View selectionOverlay = ViewBindings.findChildViewById(rootView, layoutId);
                                    if (selectionOverlay != null) {
                                        // The root is cast without a check, so a root that is not
                                        // a ConstraintLayout throws ClassCastException even when
                                        // every child was found.
                                        return new GiftCustomDialogItemBinding(
                                                (ConstraintLayout) rootView,
                                                expireSubText,
                                                giftButton,
                                                expireText,
                                                nameText,
                                                tagText,
                                                imageView,
                                                backgroundOverlay,
                                                selectionOverlay
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // layoutId holds the ID of the first required view that was not found
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(layoutId)));
    }

    /**
     * Plain getter for the root field; getRoot delegates to it.
     */
    public ConstraintLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootLayout;
    }

    /**
     * Satisfies ViewBinding by returning the same ConstraintLayout as getRootLayout.
     */
    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }
}
