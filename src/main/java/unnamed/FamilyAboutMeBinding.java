/*
 * View binding for the layout R.layout.wastor_fragment_user_aboutme_family. inflate inflates that
 * layout, optionally attaches it to a parent, and passes it to bind. bind looks up seven required
 * child views by id and wraps them together with the root. If any child is missing, bind throws an
 * exception naming the first id not found. Each method also updates MillerParty.millerSign, and
 * the annotated helpers return constants.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;
import com.torlarex.wparty.widget.view.WastorRatioRelativeLayout;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FamilyAboutMeBinding implements ViewBinding {
    @O20OptimizationData
    public transient float scale;
    @O20OptimizationData
    public transient long timestamp;
    @O20OptimizationData
    public transient char marker;
    /**
     * The root must itself be a WastorRatioRelativeLayout, because bind casts the view it is given
     * to that type.
     */
    public final WastorRatioRelativeLayout rootView;

    public final WastorQLinearLayout backgroundLayout;

    public final ImageView coverImage;

    public final ImageView coverArtImage;

    public final TextView familyIdText;

    public final TextView membersText;

    public final TextView nameText;

    public final TextView roleText;

    @O20OptimizationData
    public float scaleFactor(float paramFloat) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void onMarker(char paramChar, char paramChar2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Private, so instances come only from bind, which passes a non-null value for every field.
     */
    private FamilyAboutMeBinding(WastorRatioRelativeLayout paramRatioRelativeLayout, WastorQLinearLayout paramLinearLayout, ImageView paramImageView1, ImageView paramImageView2, TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4) {
        this.rootView = paramRatioRelativeLayout;
        this.backgroundLayout = paramLinearLayout;
        this.coverImage = paramImageView1;
        this.coverArtImage = paramImageView2;
        this.familyIdText = paramTextView1;
        this.membersText = paramTextView2;
        this.nameText = paramTextView3;
        this.roleText = paramTextView4;
    }

    public static FamilyAboutMeBinding inflate(LayoutInflater paramLayoutInflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflates with no parent and does not attach the result anywhere.
        return inflate(paramLayoutInflater, null, false);
    }

    public static FamilyAboutMeBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, boolean paramBoolean) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Always inflated with attachToRoot false; the parent, if any, only supplies layout params
        // here, and attaching is decided below.
        View view = paramLayoutInflater.inflate(R.layout.wastor_fragment_user_aboutme_family, paramViewGroup, false);
        // When paramBoolean is true, paramViewGroup must be non-null, or addView is called on
        // null.
        if (paramBoolean) {
            paramViewGroup.addView(view);
        }
        return bind(view);
    }

    public WastorRatioRelativeLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returns the same root as getRootLayout, typed as a plain View for the ViewBinding
        // contract.
        return getRootLayout();
    }

    public static FamilyAboutMeBinding bind(View paramView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id of the view currently looked up, used in the error message
        int id = R.id.wastor_ll_family_bg;
        // Lookups run in a fixed order and stop at the first missing view; the later views are not
        // searched.
        WastorQLinearLayout backgroundLayout = (WastorQLinearLayout) ViewBindings.findChildViewById(paramView, R.id.wastor_ll_family_bg);
        if (backgroundLayout != null) {
            id = R.id.wastor_riv_family_cover;
            ImageView coverImage = (ImageView) ViewBindings.findChildViewById(paramView, R.id.wastor_riv_family_cover);
            if (coverImage != null) {
                id = R.id.wastor_riv_family_cover_art;
                ImageView coverArtImage = (ImageView) ViewBindings.findChildViewById(paramView, R.id.wastor_riv_family_cover_art);
                if (coverArtImage != null) {
                    id = R.id.wastor_tv_family_id;
                    TextView familyIdText = (TextView) ViewBindings.findChildViewById(paramView, R.id.wastor_tv_family_id);
                    if (familyIdText != null) {
                        id = R.id.wastor_tv_family_members;
                        TextView membersText = (TextView) ViewBindings.findChildViewById(paramView, R.id.wastor_tv_family_members);
                        if (membersText != null) {
                            id = R.id.wastor_tv_family_name;
                            TextView nameText = (TextView) ViewBindings.findChildViewById(paramView, R.id.wastor_tv_family_name);
                            if (nameText != null) {
                                id = R.id.wastor_tv_family_role;
                                TextView roleText = (TextView) ViewBindings.findChildViewById(paramView, R.id.wastor_tv_family_role);
                                if (roleText != null) {
                                    // The passed view itself becomes the root, so bind fails with
                                    // ClassCastException if it is given a root of a different
                                    // type.
                                    return new FamilyAboutMeBinding((WastorRatioRelativeLayout) paramView, backgroundLayout, coverImage, coverArtImage, familyIdText, membersText, nameText, roleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the id's full package:type/entry name for the message.
        String resourceName = paramView.getResources().getResourceName(id);
        // Reached only when a lookup returned null; no binding is created in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
