package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * The look of the home screen's navigation (party top bar, bottom bar, tabs, icons), one
 * implementation a theme (MainNavTheme); ImageLoaderDelegate forwards to the current one.
 */
public interface NavTheme {
    void setTopBackgroundImage(ImageView ivTopBackground);

    void setBottomBackgroundImage(View rootView, ImageView ivBottomBackground);

    void setMyRoomIcon(ImageView ivMyRoom);

    void setSearchRoomIcon(ImageView ivSearchRoom);

    void setMomentReleaseIcon(ImageView ivMomentRelease);

    void setSetUpIcon(ImageView ivSetUp);

    boolean shouldShowBadge();

    void setChatItemBackground(TextView view);

    void setNoticeIcon(ImageView ivNotice);

    void setIndicatorDrawable(TabLayout tabLayout);

    void applyTabTextStyle(TextView view);

    void applySelectedTabTextStyle(TextView view);

    /** The check-in icon of the Me page. */
    void setCheckInIcon(ImageView ivCheckIn);
}
