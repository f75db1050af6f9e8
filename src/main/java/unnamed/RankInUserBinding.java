/*
 * Holds typed references to the views of the rank-in-user layout. inflate builds the view tree
 * without attaching it, optionally adds it to the parent, and then calls bind. bind looks up each
 * required child by id in a fixed order and, at the first one missing, throws NullPointerException
 * naming that id. The self-info row is wrapped by MedalRowViewHolder.bind rather than kept as a
 * plain view.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.WastorQConstraintLayout;
import com.torlarex.wparty.widget.view.WastorQLinearLayout;
import com.torlarex.wparty.widget.view.WastorQRecyclerView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RankInUserBinding implements ViewBinding {
    @O20OptimizationData
    public transient float optimizationFloat;
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;

    /** Root layout */
    public final WastorQConstraintLayout rootLayout;
    /** Empty view */
    public final WastorQLinearLayout emptyLayout;
    /** Self info layout */
    public final MedalRowViewHolder selfBinding;
    /** Ranking list */
    public final WastorQRecyclerView recyclerView;
    /** Action text */
    public final TextView actionText;
    /** Empty text */
    public final TextView emptyText;

    @Override
    public View getRoot() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The root is the inflated constraint layout that bind received.
        return getRootLayout();
    }

    private RankInUserBinding(
            WastorQConstraintLayout rootView, WastorQLinearLayout empty,
            MedalRowViewHolder selfInfoLayout, WastorQRecyclerView list,
            TextView actionTv, TextView emptyTv
    ) {
        this.rootLayout = rootView;
        this.emptyLayout = empty;
        this.selfBinding = selfInfoLayout;
        this.recyclerView = list;
        this.actionText = actionTv;
        this.emptyText = emptyTv;
    }

    public WastorQConstraintLayout getRootLayout() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return rootLayout;
    }

    @O20OptimizationData
    public void optimizationValue(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float optimizationPair(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void optimizationDefault() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public static RankInUserBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // Passing false keeps inflate returning the inflated root, which bind needs; with true,
        // inflate would return the parent instead. The parent is still passed so the root gets
        // layout params from it. With attachToParent true, a null parent throws at addView.
        View itemView = inflater.inflate(R.layout.wastor_rank_fragment_rank_in_user, parent, false);
        if (attachToParent) {
            parent.addView(itemView);
        }
        return bind(itemView);
    }

    public static RankInUserBinding bind(View rootView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // resourceId always holds the id of the lookup in progress, so the exception names the
        // view that failed. For example, if the recycler view is missing, the message names
        // wastor_recyclerview.
        int resourceId;
        resourceId = R.id.wastor_empty_view;
        WastorQLinearLayout empty = (WastorQLinearLayout)
                ViewBindings.findChildViewById(rootView, resourceId);
        if (empty != null) {
            resourceId = R.id.wastor_layoutSelf;
            View selfInfoLayout = ViewBindings.findChildViewById(rootView, resourceId);
            if (selfInfoLayout != null) {
                // The row binding is created as soon as its view is found, before the remaining
                // lookups run.
                MedalRowViewHolder selfBinding = MedalRowViewHolder.bind(selfInfoLayout);
                resourceId = R.id.wastor_recyclerview;
                WastorQRecyclerView list = (WastorQRecyclerView)
                        ViewBindings.findChildViewById(rootView, resourceId);
                if (list != null) {
                    resourceId = R.id.wastor_tvAction;
                    TextView actionTv = (TextView)
                            ViewBindings.findChildViewById(rootView, resourceId);
                    if (actionTv != null) {
                        resourceId = R.id.wastor_tvEmpty;
                        TextView emptyTv = (TextView)
                                ViewBindings.findChildViewById(rootView, resourceId);
                        if (emptyTv != null) {
                            // rootView must be a WastorQConstraintLayout; otherwise this cast
                            // throws ClassCastException rather than the missing-view exception.
                            return new RankInUserBinding(
                                    (WastorQConstraintLayout) rootView, empty, selfBinding,
                                    list, actionTv, emptyTv
                            );
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(resourceId)));
    }
}
