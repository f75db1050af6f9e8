/*
 * Handles the more menu's delete item by closing the guide popup if one is showing, then asking
 * the activity to confirm deletion of the presenter's current post.
 */
package com.torlarex.wparty.dynamic.ui.activity;

import android.view.View;

import unnamed.PlaybackQueueController;

public final class DeleteClickListener implements View.OnClickListener {

    public final MoreMenu menu;

    public DeleteClickListener(MoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.activity.guideView != null) {
            menu.activity.guideView.dismiss();
        }
        menu.activity.showDeleteConfirm(((PlaybackQueueController) WastorDynamicMainActivity.getBinderForDelete(menu.activity)).currentHolder.getValue());
    }
}
