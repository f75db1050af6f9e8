/*
 * View binding for a ranking item layout. bind casts the root to WastorQRelativeLayout, then looks
 * up nine required children in a fixed order. It builds the binding only if all nine exist;
 * otherwise it throws a NullPointerException naming the first missing one. The avatar frame and
 * the flag view must exist but are not stored, and the root appears both as rootView and as the
 * unused rootLayout argument.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.shimmer.WastorShimmerFrameLayout;
import com.torlarex.wparty.widget.view.WastorIconTextView;
import com.torlarex.wparty.widget.view.WastorQRecyclerView;
import com.torlarex.wparty.widget.view.WastorQRelativeLayout;
import com.torlarex.wpty.widgets.WastorRoundImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RankItemBinding implements ViewBinding {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    /**
     * Root passed to bind, already cast to WastorQRelativeLayout before any child lookup.
     */
    public final WastorQRelativeLayout rootView;

    public final WastorRoundImageView avatarImage;
    public final WastorQRecyclerView medalList;
    public final WastorQRecyclerView titleList;
    public final WastorShimmerFrameLayout shimmerLayout;
    public final WastorIconTextView hotText;
    public final TextView nameText;
    public final TextView rankingText;

    /**
     * rootLayout, avatarFrame and flagView are accepted but not assigned, so only the root and
     * seven children are reachable after bind.
     */
    private RankItemBinding(WastorQRelativeLayout rootView, WastorQRelativeLayout rootLayout,
                            FrameLayout avatarFrame,
                            WastorRoundImageView avatarImage, ImageView flagView,
                            WastorQRecyclerView medalList, WastorQRecyclerView titleList,
                            WastorShimmerFrameLayout shimmerLayout, WastorIconTextView hotText,
                            TextView nameText, TextView rankingText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.medalList = medalList;
        this.titleList = titleList;
        this.shimmerLayout = shimmerLayout;
        this.hotText = hotText;
        this.nameText = nameText;
        this.rankingText = rankingText;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float floatFromInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int intFromFloats(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Gives the root with its concrete type; getRoot returns the same object as a plain View.
     */
    public WastorQRelativeLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootView;
    }

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return getRootLayout();
    }

    /**
     * Precondition: rootView must be a WastorQRelativeLayout. Since the cast comes first, a root
     * of any other type throws ClassCastException before a single child is searched.
     */
    public static RankItemBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorQRelativeLayout rootView2 = (WastorQRelativeLayout) rootView;
        // id tracks the view being searched. A null result skips every remaining if and reaches
        // the break, so id names the failed lookup.
        int id;
        missingId:
        {
            // The lookup order decides which id is reported. If both wastor_tvHot and
            // wastor_tvName are missing, the error names wastor_tvHot because it is checked first.
            id = R.id.wastor_fl_avatar;
            FrameLayout avatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrame != null) {
                id = R.id.wastor_ivAvater;
                WastorRoundImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                if (avatarImage != null) {
                    id = R.id.wastor_ivNationalFlag;
                    ImageView flagView = ViewBindings.findChildViewById(rootView, id);
                    if (flagView != null) {
                        id = R.id.wastor_recyclerMedal;
                        WastorQRecyclerView medalList = ViewBindings.findChildViewById(rootView, id);
                        if (medalList != null) {
                            id = R.id.wastor_recyclerTitle;
                            WastorQRecyclerView titleList = ViewBindings.findChildViewById(rootView, id);
                            if (titleList != null) {
                                id = R.id.wastor_shimmer;
                                WastorShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
                                if (shimmerLayout != null) {
                                    id = R.id.wastor_tvHot;
                                    WastorIconTextView hotText = ViewBindings.findChildViewById(rootView, id);
                                    if (hotText != null) {
                                        id = R.id.wastor_tvName;
                                        TextView nameText = ViewBindings.findChildViewById(rootView, id);
                                        if (nameText != null) {
                                            id = R.id.wastor_tvRanking;
                                            TextView rankingText = ViewBindings.findChildViewById(rootView, id);
                                            if (rankingText != null) {
                                                // The same cast root fills both the rootView and
                                                // rootLayout parameters.
                                                return new RankItemBinding(rootView2, rootView2,
                                                        avatarFrame, avatarImage, flagView, medalList,
                                                        titleList, shimmerLayout, hotText, nameText,
                                                        rankingText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Turns the failed id into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a caller gets either a complete binding or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
