/*
 * Tests the settings screen by touching rows and dialog buttons by their visible text.
 * rowsOpenTheirScreens signs in, raises the account's noble level and waits until UserInfoManager
 * holds it before building the screen. clearWorksCacheDeletesCachedMediaAfterConfirmation writes
 * one file into the svga directory and one into the gift directory, waits until CacheManager holds
 * 5 entries, then confirms the clear dialog and checks which file survives.
 * confirmedLogoutEndsSessionAndOpensLogin confirms exitDialog and checks the started activity,
 * loginState and the IM login user.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.MoreActions;
import backend.StartActions;
import com.miller.parties.Await;
import com.miller.parties.SignedIn;

import android.text.TextUtils;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMManager;
import com.torlarex.wparty.compose.WastorComposeNavActivity;
import com.torlarex.wpty.WastorApplication;

import com.miller.parties.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CacheManager;
import unnamed.FileStorageUtil;
import unnamed.LoginManager;
import unnamed.UserInfoManager;


/**
 * Settings, tapped on each row's words at phone size: each row opens its screen (notifications,
 * account binding, privacy, black list, language, help, feedback, privacy policy, about); clearing
 * the works cache after confirmation deletes cached media but the gifts' and hides the "clearing" indicator; a confirmed
 * logout ends the session (IM user, login state) and opens the login chooser.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorSettingActivityTest {

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MoreActions.install();
        int uid = SignedIn.login("settings-noble4@example.com");
        StartActions.ACCOUNTS.get("settings-noble4@example.com").nobleLevel = 4; // the privacy row shows from noble level 4
        // Forces a fresh fetch of the current user, so the raised noble level reaches the client
        // before the screen is built.
        UserInfoManager.getInstance().getUserForced(uid, null, null);
        Await.until(() -> UserInfoManager.getInstance().getCurrentUser().nobleLevel == 4);
        WastorSettingActivity activity = Robolectric.buildActivity(WastorSettingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Label and class pairs are flattened into one array, and the loop reads index i as the
        // label and i + 1 as the class. Help center and Privacy policy both expect
        // WastorWebViewActivity, so those two rows are told apart only by label.
        Object[] rows = {"Message notify", WastorMsgNoticeSettingActivity.class, "Account binding", WastorAccountAuthActivity.class,
                "Privacy options", WastorGoneSettingActivity.class, "Black list", WastorBlackUsersActivity.class,
                "Setting language", WastorComposeNavActivity.class, "Help center", WastorWebViewActivity.class,
                "Feedback", WastorAppFeedbackActivity.class, "Privacy policy", WastorWebViewActivity.class,
                "About Voice Party", WastorAboutActivity.class};
        for (int i = 0; i < rows.length; i += 2) {
            // Rows are touched by their words rather than by id, so a label that changes breaks
            // the matching entry.
            Await.touch(root, (String) rows[i]);
            Await.started((Class<?>) rows[i + 1]);
        }
    }

    @Test
    public void clearWorksCacheDeletesCachedMediaAfterConfirmation() throws Exception {
        Await.afterWelcome();
        CacheManager.getInstance().openCaches();
        File svga = new File(FileStorageUtil.getSvgaDir(), "entry.svga");
        File gift = new File(FileStorageUtil.getSvgaKroomDir(), "rose.svga");
        // One-byte files are enough to count as cached media; the second one goes into the gift
        // directory.
        Files.write(svga.toPath(), new byte[] {1});
        Files.write(gift.toPath(), new byte[] {1});
        // The settings screen is built only once the cache manager holds 5 entries, so the clear
        // acts on a settled cache.
        Await.until(() -> CacheManager.getInstance().entries.size() == 5);
        WastorSettingActivity activity = Robolectric.buildActivity(WastorSettingActivity.class).setup().get();

        Await.touch(activity.getWindow().getDecorView(), "Clear works cache");
        // The first touch only opens clearCacheDialog; nothing is deleted before confirmation.
        assertTrue(svga.exists());
        Await.touch(activity.clearCacheDialog.getWindow().getDecorView(), activity.getString(R.string.wastor_yes));
        // After "yes", the svga file is gone while the entry count is back at 5.
        Await.until(() -> !svga.exists() && CacheManager.getInstance().entries.size() == 5);
        // The gift directory's file is kept by the clear.
        assertTrue(gift.exists());
        // The "clearing" indicator counts as hidden if no dialog remains or the newest one is no
        // longer showing.
        Await.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void confirmedLogoutEndsSessionAndOpensLogin() throws Exception {
        SignedIn.login("settings-logout@example.com");
        LoginManager.LoginType.INSTANCE.setLoginType(7);
        WastorSettingActivity activity = Robolectric.buildActivity(WastorSettingActivity.class).setup().get();
        // Logout needs two touches: the row opens exitDialog, and its "yes" ends the session.
        Await.touch(activity.getWindow().getDecorView(), activity.getString(R.string.wastor_logout));
        Await.touch(activity.exitDialog.getWindow().getDecorView(), activity.getString(R.string.wastor_yes));

        // The login chooser is started through the application context, so it is read from the
        // application's shadow. peek leaves the intent queued, and getNextStartedActivity then
        // consumes it.
        Await.until(() -> shadowOf(WastorApplication.getInstance()).peekNextStartedActivity() != null);
        assertEquals(WastorLoginNavActivity.class.getName(),
                shadowOf(WastorApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, WastorApplication.getInstance().loginState);
        // The IM SDK's login user is empty, which shows that the IM session ended along with the
        // app's login state.
        assertTrue(TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser()));
    }
}
