/*
 * Handles the more menu's shield item by dismissing the guide popup, if one is showing, and then
 * closing the detail page.
 */
package com.torlarex.wparty.dynamic.ui.activity;

import android.view.View;

public final class ShieldClickListener implements View.OnClickListener {

    public final MoreMenu menu;

    public ShieldClickListener(MoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.activity.guideView != null) {
            menu.activity.guideView.dismiss();
        }
        menu.activity.finish();
    }
}
