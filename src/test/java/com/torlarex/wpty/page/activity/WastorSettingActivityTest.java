package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.MoreActions;
import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wpty.WastorApplication;

import com.miller.parties.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CacheManager;
import unnamed.FileStorageUtil;
import unnamed.LoginManager;


/**
 * Settings (jobs P.1, P.8, S.7): each row opens its screen (about, black list, privacy, notifications, feedback); clearing
 * the works cache after confirmation deletes cached media but the gifts' and hides the "clearing" indicator; a confirmed
 * logout ends the session (IM user, login state) and opens the login chooser.
 */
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

    @Test
    public void clearWorksCacheDeletesCachedMediaAfterConfirmation() throws Exception {
        Await.afterWelcome();
        CacheManager.getInstance().openCaches();
        File svga = new File(FileStorageUtil.getSvgaDir(), "entry.svga");
        File gift = new File(FileStorageUtil.getSvgaKroomDir(), "rose.svga");
        Files.write(svga.toPath(), new byte[] {1});
        Files.write(gift.toPath(), new byte[] {1});
        Await.until(() -> CacheManager.getInstance().entries.size() == 5);
        WastorSettingActivity activity = Robolectric.buildActivity(WastorSettingActivity.class).setup().get();

        activity.findViewById(R.id.wastor_activity_setting_clear_cache_layout).performClick();
        assertTrue(svga.exists());
        SignedIn.withText(activity.clearCacheDialog.getWindow().getDecorView(), activity.getString(R.string.wastor_yes)).performClick();
        Await.until(() -> !svga.exists() && CacheManager.getInstance().entries.size() == 5);
        assertTrue(gift.exists());
        Await.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmedLogoutEndsSessionAndOpensLogin() throws Exception {
        SignedIn.login("settings-logout@example.com");
        LoginManager.LoginType.INSTANCE.setLoginType(7);
        WastorSettingActivity activity = Robolectric.buildActivity(WastorSettingActivity.class).setup().get();
        activity.findViewById(R.id.wastor_activity_setting_exit_tv).performClick();
        SignedIn.withText(activity.exitDialog.getWindow().getDecorView(), activity.getString(R.string.wastor_yes)).performClick();

        Await.until(() -> shadowOf(WastorApplication.getInstance()).peekNextStartedActivity() != null);
        assertEquals(WastorLoginNavActivity.class.getName(),
                shadowOf(WastorApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, WastorApplication.getInstance().loginState);
        assertTrue(TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser()));
    }

    private static void assertOpens(WastorSettingActivity activity, int row, Class<?> screen) {
        activity.findViewById(row).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
