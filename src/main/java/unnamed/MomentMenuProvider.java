/*
 * Describes the pop-up menu for one moment: the offsets, fit position and anchor that GuideView
 * uses, and the menu view itself. createView labels the first entry by ownership. It gives every
 * entry a listener that keeps this provider, and the listeners use it to reach the fragment and
 * the moment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import com.torlarex.wparty.widget.view.guideview.GuideViewCallback;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MomentMenuProvider implements GuideViewCallback {
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    /**
     * Read by the click listeners to dismiss the fragment's guideView and to call back into the
     * fragment.
     */
    public final MomentListFragment fragment;
    public final MomentPost userInfo;

    public MomentMenuProvider(MomentListFragment fragment, MomentPost uhi) {
        this.fragment = fragment;
        userInfo = uhi;
    }

    @O20OptimizationData
    public long constantLong(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public int getXOffset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return -10;
    }

    @Override
    public int getYOffset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 10;
    }

    @Override
    public int getFitPosition() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 16;
    }

    @Override
    public int getAnchor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the anchor depends on the layout direction; the offsets and the fit position are
        // fixed.
        return WastorConstants.isRtl() ? 3 : 1;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflated with no parent, so nothing is attached here; GuideView receives the returned
        // view.
        View moreView = inflater.inflate(R.layout.wastor_moment_layout_more, null);
        TextView action = moreView.findViewById(R.id.wastor_tvReport);
        // The owner of the moment may delete it; everyone else may report or shield it
        if (userInfo.getUid() == WastorApplication.getInstance().getCurrentUid()) {
            action.setText(ResourceUtils.getString(R.string.wastor_delete));
            action.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_delete_more, 0, 0, 0);
        } else {
            action.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_moment_report, 0, 0, 0);

            // For non-owners, the helper's result is used as the shield entry, which is labelled
            // and made visible only in this branch.
            TextView shieldView = (TextView) CommonUtils.setTextAndFind(R.string.wastor_report, action, moreView, R.id.wastor_tvShield);
            shieldView.setVisibility(View.VISIBLE);
            shieldView.setText(ResourceUtils.getString(R.string.wastor_shield));
            shieldView.setOnClickListener(new ShieldClickListener(this));
        }
        // One listener serves both labels because it repeats the ownership test when clicked.
        action.setOnClickListener(new DeleteOrReportClickListener(this));

        // Share is offered to owners and to everyone else alike.
        TextView shareView = moreView.findViewById(R.id.wastor_tvShare);
        shareView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_moment_share, 0, 0, 0);
        shareView.setText(ResourceUtils.getString(R.string.wastor_share));
        shareView.setOnClickListener(new ShareClickListener(this));
        return moreView;
    }
}
