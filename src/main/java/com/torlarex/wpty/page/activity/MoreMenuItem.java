/*
 * Supplies the content and placement of the menu opened from the family page's more icon, handed
 * to GuideViewBuilder as a callback. Besides the anchor, offsets and fit position, it inflates a
 * small layout with a settings entry and a quit entry. Each entry gets a listener that holds this
 * item and reaches the owning activity through its activity field.
 */
package com.torlarex.wpty.page.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.guideview.GuideViewCallback;

import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.WastorConstants;

public final class MoreMenuItem implements GuideViewCallback {
    public final WastorFamilyMainActivity activity;

    public MoreMenuItem(WastorFamilyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getAnchor() {
        return WastorConstants.isRtl() ? 3 : 1;
    }

    @Override
    public int getXOffset() {
        return -10;
    }

    @Override
    public int getYOffset() {
        return 10;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View contentView = inflater.inflate(R.layout.wastor_family_layout_more, null);
        TextView moreSettings = contentView.findViewById(R.id.wastor_tvSetting);
        moreSettings.setText(ResourceUtils.getString(R.string.wastor_setting_family));
        // Settings shows only when family info and the user's member record are both loaded and
        // the role parses to 1; in every other case, including before the first load, it is GONE.
        moreSettings.setVisibility(activity.familyInfo != null && activity.familyInfo.getSelfMember() != null && StringFormatter.toInt(activity.familyInfo.getSelfMember().getRole()) == 1 ? View.VISIBLE : View.GONE);
        // The listeners keep this item rather than the activity, so they reach the activity's
        // guideView and familyId through it at click time.
        moreSettings.setOnClickListener(new SettingClickListener(this));
        TextView moreQuit = contentView.findViewById(R.id.wastor_tvQuit);
        moreQuit.setText(ResourceUtils.getString(R.string.wastor_quit_family));
        moreQuit.setOnClickListener(new QuitClickListener(this));
        return contentView;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }
}
