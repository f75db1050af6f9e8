/*
 * Supplies the content and placement that GuideView needs for the detail page's more menu. getView
 * inflates the menu layout and wires its items to listener classes that each keep this MoreMenu
 * and reach the page through its activity field. When the app uid differs from the current post's
 * uid, report and shield items appear; when they match, the report view becomes a delete item
 * instead. The share item is wired in both cases.
 */
package com.torlarex.wparty.dynamic.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.guideview.GuideViewCallback;
import com.torlarex.wpty.WastorApplication;

import unnamed.PlaybackQueueController;
import unnamed.ResourceUtils;
import unnamed.WastorConstants;

public final class MoreMenu implements GuideViewCallback {

    public final WastorDynamicMainActivity activity;

    public MoreMenu(WastorDynamicMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getFitPosition() {
        // Returns 1 for left-to-right layouts and 3 when WastorConstants.isRtl() is true.
        return !WastorConstants.isRtl() ? 1 : 3;
    }

    @Override
    public int getXOffset() {
        return 10;
    }

    @Override
    public int getYOffset() {
        return 25;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        final View root = inflater.inflate(R.layout.wastor_song_layout_song_details_more, null);
        TextView tvReport = root.findViewById(R.id.wastor_tvReport);
        tvReport.setVisibility(View.VISIBLE);

        // The current post must be non-null here, since its uid is read directly.
        if (WastorApplication.getInstance().getUid() != ((PlaybackQueueController) WastorDynamicMainActivity.getBinderForMenu(activity)).currentHolder.getValue().getUid()) {
            tvReport.setText(ResourceUtils.getString(R.string.wastor_report));
            tvReport.setOnClickListener(new ReportClickListener(this));

            final TextView tvShield = root.findViewById(R.id.wastor_tvShield);
            tvShield.setText(ResourceUtils.getString(R.string.wastor_shield));
            tvShield.setOnClickListener(new ShieldClickListener(this));
            tvShield.setVisibility(View.VISIBLE);
        } else {
            // The same view that serves as report is reused as delete, with its text, start icon
            // and listener replaced.
            tvReport.setText(ResourceUtils.getString(R.string.wastor_delete));
            tvReport.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.wastor_delete_more, 0, 0, 0);
            tvReport.setOnClickListener(new DeleteClickListener(this));
        }

        TextView tvShare = root.findViewById(R.id.wastor_tvShare);
        tvShare.setText(ResourceUtils.getString(R.string.wastor_share));
        tvShare.setOnClickListener(new ShareClickListener(this));

        return root;
    }

    @Override
    public int getAnchor() {
        return 16;
    }
}
