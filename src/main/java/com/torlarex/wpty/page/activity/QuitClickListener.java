/*
 * Handles a tap on the menu's quit entry: it closes the activity's current guide view when one is
 * set, then starts the activity's quit confirmation flow.
 */
package com.torlarex.wpty.page.activity;

import android.view.View;

public final class QuitClickListener implements View.OnClickListener {
    public final MoreMenuItem menuItem;

    public QuitClickListener(MoreMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        if (menuItem.activity.guideView != null) {
            menuItem.activity.guideView.dismiss();
        }
        menuItem.activity.showQuitFamilyDialog();
    }
}
