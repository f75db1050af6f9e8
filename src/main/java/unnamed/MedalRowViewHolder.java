/*
 * View binding for one ranking row layout. bind looks up each required child of the given root by
 * resource ID and builds a holder that exposes them as final fields. The lookups run in a fixed
 * order and stop at the first missing child, which is reported by its resource name in a
 * NullPointerException. The root view itself is cast to WastorQRelativeLayout and is returned by
 * getRoot through getRootLayout. The nation flag and rank layout must be present for binding to
 * succeed, but the holder keeps no field for either.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout;
import com.torlarex.wparty.widget.view.WastorIconTextView;
import com.torlarex.wparty.widget.view.WastorQRecyclerView;
import com.torlarex.wparty.widget.view.WastorQRelativeLayout;
import com.torlarex.wpty.widgets.WastorBorderRoundImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MedalRowViewHolder implements ViewBinding {

    @O20OptimizationData public transient int rowCount;
    @O20OptimizationData public transient float rowRatio;

    /**
     * The root passed to bind, cast to its layout type; it is what getRoot returns.
     */
    public final WastorQRelativeLayout rootLayout;

    public final WastorBorderRoundImageView avatarView;

    public final ImageView identityView;

    /**
     * Medal list, found under wastor_recycler_medal.
     */
    public final WastorQRecyclerView medalList;

    /**
     * Second list, found under wastor_recyclerViewLV.
     */
    public final WastorQRecyclerView rankList;

    /**
     * Shimmer wrapper, found under wastor_shimmerViewContainer.
     */
    public final WastorShimmerFrameLayout shimmerContainer;

    public final WastorIconTextView hotView;

    public final TextView rankingView;

    public final TextView userNameView;

    /**
     * Private, so holders are built only by bind and only after every child has been found.
     * nationFlagView and rankLayout are accepted in lookup order, but no field stores them.
     */
    private MedalRowViewHolder(final WastorQRelativeLayout rootLayout,
                               final WastorBorderRoundImageView avatarView,
                               final ImageView identityView,
                               final ImageView nationFlagView,
                               final WastorQRecyclerView medalList,
                               final WastorQRecyclerView rankList,
                               final WastorQRelativeLayout rankLayout,
                               final WastorShimmerFrameLayout shimmerContainer,
                               final WastorIconTextView hotView,
                               final TextView rankingView,
                               final TextView userNameView) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.identityView = identityView;
        this.medalList = medalList;
        this.rankList = rankList;
        this.shimmerContainer = shimmerContainer;
        this.hotView = hotView;
        this.rankingView = rankingView;
        this.userNameView = userNameView;
    }

    public static MedalRowViewHolder bind(final View view) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // id always holds the ID of the lookup in progress, so the throw at the end names exactly
        // the view that failed. For example, if wastor_tvHot is absent, id still holds
        // R.id.wastor_tvHot when control falls out of the nested ifs.
        int id = R.id.wastor_ivAvater;
        // findChildViewById returns null when no child with that ID exists under the root; every
        // lookup below follows the same null check.
        final WastorBorderRoundImageView avatarView = (WastorBorderRoundImageView) ViewBindings.findChildViewById(view, R.id.wastor_ivAvater);
        if (avatarView != null) {
            id = R.id.wastor_ivIdentity;
            final ImageView identityView = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_ivIdentity);
            if (identityView != null) {
                id = R.id.wastor_nation_flag;
                // This child is required for binding, although the holder does not keep it.
                final ImageView nationFlagView = (ImageView) ViewBindings.findChildViewById(view, R.id.wastor_nation_flag);
                if (nationFlagView != null) {
                    id = R.id.wastor_recycler_medal;
                    final WastorQRecyclerView medalList = (WastorQRecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_recycler_medal);
                    if (medalList != null) {
                        id = R.id.wastor_recyclerViewLV;
                        final WastorQRecyclerView rankList = (WastorQRecyclerView) ViewBindings.findChildViewById(view, R.id.wastor_recyclerViewLV);
                        if (rankList != null) {
                            id = R.id.wastor_rl_rank;
                            // This child is required as well, but the holder does not keep it
                            // either.
                            final WastorQRelativeLayout rankLayout = (WastorQRelativeLayout) ViewBindings.findChildViewById(view, R.id.wastor_rl_rank);
                            if (rankLayout != null) {
                                id = R.id.wastor_shimmerViewContainer;
                                final WastorShimmerFrameLayout shimmerContainer = (WastorShimmerFrameLayout) ViewBindings.findChildViewById(view, R.id.wastor_shimmerViewContainer);
                                if (shimmerContainer != null) {
                                    id = R.id.wastor_tvHot;
                                    final WastorIconTextView hotView = (WastorIconTextView) ViewBindings.findChildViewById(view, R.id.wastor_tvHot);
                                    if (hotView != null) {
                                        id = R.id.wastor_tvRanking;
                                        final TextView rankingView = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvRanking);
                                        if (rankingView != null) {
                                            id = R.id.wastor_tvUserName;
                                            final TextView userNameView = (TextView) ViewBindings.findChildViewById(view, R.id.wastor_tvUserName);
                                            if (userNameView != null) {
                                                // Reached only when all ten lookups succeed. The
                                                // cast of the root throws ClassCastException if the
                                                // layout's root is of another view type.
                                                return new MedalRowViewHolder((WastorQRelativeLayout) view, avatarView, identityView, nationFlagView, medalList, rankList, rankLayout, shimmerContainer, hotView, rankingView, userNameView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls through every nested block to this line. getResourceName turns
        // the numeric ID into a readable name; if the ID is not a known resource, it throws
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @O20OptimizationData
    public long timestamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int countFor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Delegates to getRootLayout, so both methods return the same object.
        return this.getRootLayout();
    }

    public WastorQRelativeLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.rootLayout;
    }
}
