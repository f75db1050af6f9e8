/*
 * Once the guide popup is dismissed, opens the report page for the current post in the in-app web
 * view. Nothing happens when the post's uid is zero or negative.
 */
package com.torlarex.wparty.dynamic.ui.activity;

import android.content.Intent;
import android.view.View;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorWebViewActivity;

import unnamed.ActivityNavigator;
import unnamed.PlaybackQueueController;
import unnamed.WastorConstants;

public final class ReportClickListener implements View.OnClickListener {

    public final MoreMenu menu;

    public ReportClickListener(MoreMenu menu) {
        this.menu = menu;
    }


    @Override
    public void onClick(View v) {
        if (menu.activity.guideView != null) {
            menu.activity.guideView.dismiss();
        }
        if (((PlaybackQueueController) WastorDynamicMainActivity.getBinderForReport(menu.activity)).currentHolder.getValue().getUid() > 0) {
            Intent intent = new Intent(menu.activity.getActivity(), WastorWebViewActivity.class);
            intent.putExtra("actionbar_title", R.string.wastor_report_complain);
            // The URL is WastorConstants.reportUrl followed by the post's uid, then source=1 and
            // usid set to its userId. For uid 42 and userId 7, the tail is 42&source=1&usid=7.
            intent.putExtra("base_webview_url", WastorConstants.reportUrl + (((PlaybackQueueController) WastorDynamicMainActivity.getBinderForReportId(menu.activity)).currentHolder.getValue().getUid())+"&source=1&usid="+((PlaybackQueueController) WastorDynamicMainActivity.getBinderForUsid(menu.activity)).currentHolder.getValue().getUserId());
            ActivityNavigator.startActivitySafely( menu.activity, intent);
        }
    }
}
