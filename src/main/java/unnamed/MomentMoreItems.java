/*
 * Supplies the content and placement of the more-menu that MomentBaseFragment shows in a GuideView
 * for one MomentPost. createView inflates the menu and picks its entries by comparing the post's
 * uid with the application's uid: on a match the first entry reads delete, otherwise it reads
 * report and a shield entry is shown. Every entry's click listener receives this object and
 * reaches the fragment and the post through it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.guideview.GuideViewCallback;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MomentMoreItems implements GuideViewCallback {
    @O20OptimizationData
    public transient float unusedFloat;
    @O20OptimizationData
    public transient char unusedChar;
    @O20OptimizationData
    public transient long unusedLong;
    /**
     * Read by the click listeners to call back into the fragment with this post.
     */
    public final MomentBaseFragment fragment;
    public final MomentPost item;

    public MomentMoreItems(MomentBaseFragment fragment, MomentPost item) {
        this.fragment = fragment;
        this.item = item;
    }

    @O20OptimizationData
    public int constantInt(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int constantInt(long value) {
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
    public int getGravity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return !WastorConstants.isTestMode() ? 1 : 3;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Inflated with a null parent, so no parent layout params are applied to the root.
        View view = layoutInflater.inflate(R.layout.wastor_moment_layout_more, null);
        TextView tvReport = view.findViewById(R.id.wastor_tvReport);
        // Same uid comparison as ReportOrDeleteClickListener, so the label matches the action that
        // click takes.
        if (item.getUid() == WastorApplication.getInstance().getUid()) {
            tvReport.setText(ResourceUtils.getString(R.string.wastor_delete));
            tvReport.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_delete_more, 0, 0, 0);
        } else {
            tvReport.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_moment_report, 0, 0, 0);
            TextView tvShield = (TextView) CommonUtils.setTextAndFindView(R.string.wastor_report, tvReport, view, R.id.wastor_tvShield);
            tvShield.setVisibility(View.VISIBLE);
            tvShield.setText(ResourceUtils.getString(R.string.wastor_shield));
            tvShield.setOnClickListener(new ShieldClickListener2(this));
        }
        tvReport.setOnClickListener(new ReportOrDeleteClickListener(this));
        TextView tvShare = view.findViewById(R.id.wastor_tvShare);
        // Inside a DynamicListFragment the share entry is hidden, though its icon, text and
        // listener are still set.
        if (fragment instanceof DynamicListFragment) {
            tvShare.setVisibility(View.GONE);
        }
        tvShare.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_moment_share, 0, 0, 0);
        tvShare.setText(ResourceUtils.getString(R.string.wastor_share));
        tvShare.setOnClickListener(new ShareClickListener2(this));
        return view;
    }

    @Override
    public int getFitPosition() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 16;
    }
}
