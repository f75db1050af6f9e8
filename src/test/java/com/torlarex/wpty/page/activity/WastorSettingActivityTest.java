package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import backend.MoreActions;
import com.miller.parties.Await;

import android.content.Intent;

import com.miller.parties.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Settings (job P.1): each row opens its screen (about, black list, privacy, notifications, feedback). */
@RunWith(RobolectricTestRunner.class)
public class WastorSettingActivityTest {

    @Test
    public void rowsOpenTheirScreens() {
        MoreActions.install();
        Await.afterWelcome();
        WastorSettingActivity activity = Robolectric.buildActivity(WastorSettingActivity.class).setup().get();
        assertOpens(activity, R.id.wastor_activity_setting_about_layout, WastorAboutActivity.class);
        assertOpens(activity, R.id.wastor_activity_setting_black_layout, WastorBlackUsersActivity.class);
        assertOpens(activity, R.id.wastor_activity_setting_privacy_layout, WastorGoneSettingActivity.class);
        assertOpens(activity, R.id.wastor_activity_setting_msg_notify_layout, WastorMsgNoticeSettingActivity.class);
        assertOpens(activity, R.id.wastor_activity_setting_feedback_layout, WastorAppFeedbackActivity.class);
    }

    private static void assertOpens(WastorSettingActivity activity, int row, Class<?> screen) {
        activity.findViewById(row).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
