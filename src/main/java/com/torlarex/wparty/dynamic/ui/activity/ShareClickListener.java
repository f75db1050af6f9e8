/*
 * Builds a MomentShare from the current post and starts sharing through a new ShareHelper bound to
 * a new SharePopupWindow. A post with no song URL is shared straight away. Otherwise the popup
 * opens at the bottom of the window so a target can be picked.
 */
package com.torlarex.wparty.dynamic.ui.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import unnamed.PlaybackQueueController;
import unnamed.MomentShare;
import unnamed.ShareHelper;
import unnamed.SharePopupWindow;
import unnamed.MomentPost;

public final class ShareClickListener implements View.OnClickListener {

    public final MoreMenu menu;

    public ShareClickListener(MoreMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.activity.guideView != null) {
            menu.activity.guideView.dismiss();
        }

        final MomentPost data = ((PlaybackQueueController) WastorDynamicMainActivity.getBinderForShare(menu.activity)).currentHolder.getValue();
        MomentShare shareModel = new MomentShare();
        shareModel.setMomentUserNick(data.getNick());
        shareModel.setUsid(data.getUserId());
        shareModel.setMomentUserAvatar(data.getAvatar());
        shareModel.setSongUrl(data.getBottle());
        // Name and artist are joined with a hyphen, so a name Song and artist Band give Song-Band.
        shareModel.setSongName(data.getName() + "-" + data.getArtist());
        shareModel.setMomentText(data.getDescription());
        shareModel.setPicArray(data.getPhotos());

        SharePopupWindow shareView = new SharePopupWindow(menu.activity.getActivity(), null);
        // A new ShareHelper is made on every click and stored on the activity, so onDestroy can
        // release it.
        menu.activity.shareManager = ShareHelper.create(menu.activity.getActivity(), shareView);
        menu.activity.shareManager.setShareData(shareModel);
        // TextUtils.isEmpty treats null and an empty string alike, so both skip the popup and call
        // share() directly.
        if (TextUtils.isEmpty(shareModel.getSongUrl())) {
            menu.activity.shareManager.share();
        } else {
            shareView.showAtLocation(menu.activity.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }
}
