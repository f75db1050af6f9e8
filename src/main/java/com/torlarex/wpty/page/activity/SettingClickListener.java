/*
 * Handles a tap on the menu's settings entry: it closes the activity's current guide view when one
 * is set, then opens the family info screen for the activity's familyId.
 */
package com.torlarex.wpty.page.activity;

import android.view.View;

public final class SettingClickListener implements View.OnClickListener {
    public final MoreMenuItem menuItem;

    public SettingClickListener(MoreMenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        if (menuItem.activity.guideView != null) {
            menuItem.activity.guideView.dismiss();
        }
        WastorFamilyInfoNewActivity.start(menuItem.activity, menuItem.activity.familyId);
    }
}
