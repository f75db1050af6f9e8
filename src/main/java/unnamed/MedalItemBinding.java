/*
 * View binding for a medal item layout. bind looks up five required children by id in a fixed
 * order and builds the binding only when all of them exist; the first missing one ends the lookup
 * with a NullPointerException naming its resource. The texture view is checked but not kept, so
 * four children plus the root are exposed.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorRtlMirroreImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MedalItemBinding implements ViewBinding {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    /**
     * The view passed to bind, cast to ConstraintLayout.
     */
    public final ConstraintLayout rootView;

    public final RecyclerView adornsList;
    public final RecyclerView labelsList;
    public final TextView moreText;
    public final TextView tipText;

    /**
     * textureView must exist for bind to succeed, yet it is not stored in any field.
     */
    private MedalItemBinding(ConstraintLayout rootView, WastorRtlMirroreImageView textureView,
                             RecyclerView adornsList, RecyclerView labelsList,
                             TextView moreText, TextView tipText) {
        this.rootView = rootView;
        this.adornsList = adornsList;
        this.labelsList = labelsList;
        this.moreText = moreText;
        this.tipText = tipText;
    }

    @O20OptimizationData
    public int intFromFloats(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int intFromLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public ConstraintLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }

    /**
     * Returns the same object as getRootLayout, typed as View to satisfy ViewBinding.
     */
    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    /**
     * The root is cast only after all five lookups succeed, so a root of another type that holds
     * every child fails with a ClassCastException rather than the missing-view error.
     */
    public static MedalItemBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id always holds the id of the lookup in progress. When a lookup returns null, control
        // falls out of the nested ifs to the break with id still naming that view. For example, if
        // wastor_rv_labels is absent, the message names wastor_rv_labels.
        int id;
        missingId:
        {
            id = R.id.wastor_iv_medal_texture;
            WastorRtlMirroreImageView textureView = ViewBindings.findChildViewById(rootView, id);
            if (textureView != null) {
                id = R.id.wastor_rv_adorns;
                RecyclerView adornsList = ViewBindings.findChildViewById(rootView, id);
                if (adornsList != null) {
                    id = R.id.wastor_rv_labels;
                    RecyclerView labelsList = ViewBindings.findChildViewById(rootView, id);
                    if (labelsList != null) {
                        id = R.id.wastor_tv_more;
                        TextView moreText = ViewBindings.findChildViewById(rootView, id);
                        if (moreText != null) {
                            id = R.id.wastor_tv_tip;
                            TextView tipText = ViewBindings.findChildViewById(rootView, id);
                            if (tipText != null) {
                                return new MedalItemBinding((ConstraintLayout) rootView, textureView,
                                        adornsList, labelsList, moreText, tipText);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName returns the full package:type/entry name, which makes the error show
        // which layout child is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
