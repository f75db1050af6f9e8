package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import unnamed.EventCallback;
import unnamed.EventManager;
import unnamed.HashUtil;
import unnamed.LoginManager;
import unnamed.RequestBodyBuilder;

/**
 * Facebook link: a Facebook login that no account holds, on a device with accounts, leads from the login chooser
 * to the link screen, which lists the accounts already used on the device; binding the Facebook login to one logs into it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorFbLinkFindActivityTest {

    @Test
    public void facebookLoginOnAUsedDeviceBindsTheChosenAccount() throws InterruptedException {
        Await.freshEnv();
        // A phone account logged in on this device, behind the app-signature check (the test hands on what a passed check would).
        StartActions.Account phone = StartActions.register("86-13500000001", HashUtil.hash("secret5", "SHA-1"));
        phone.nick = "Pia";
        SignedIn.loginBehindTheCheck("+86-13500000001", 1, phone.passwd);
        Await.until(() -> WastorApplication.getInstance().getUid() == phone.uid);
        // The user logs out (as the settings' exit does) and taps Facebook on the login chooser.
        LoginManager.resetSessionInternal();
        ShadowLooper.idleMainLooper();
        shadowOf(WastorApplication.getInstance()).clearNextStartedActivities();
        com.facebook.login.LoginManager.setAccount("fb-token", "fb-5151", "Fay Book");
        try {
            WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
            WastorLoginNavActivity chooser = Robolectric.buildActivity(WastorLoginNavActivity.class).setup().get();
            ShadowToast.reset();
            chooser.findViewById(R.id.wastor_rl_fb).performClick();
            passedCheck(chooser, 0);

            Intent link = Await.started(WastorFbLinkFindActivity.class);
            assertEquals("fb-5151", link.getStringExtra("extra_fb_user_id"));
            WastorFbLinkFindActivity activity = Robolectric.buildActivity(WastorFbLinkFindActivity.class, link).setup().get();
            View[] row = new View[1];
            Await.until(() -> {
                // The device's accounts in the order they first logged in on it: this one last.
                activity.recyclerView.scrollToPosition(activity.adapter.getItemCount() - 1);
                return (row[0] = Await.row(activity.recyclerView, "Pia")) != null;
            });
            ShadowToast.reset();
            row[0].performClick();
            Await.confirmDialog();
            passedCheck(activity, phone.uid);

            Await.until(activity::isFinishing);
            assertEquals(phone.uid, WastorApplication.getInstance().getUid());
            assertEquals(phone.token, WastorApplication.getInstance().getToken());
            assertSame(phone, StartActions.ACCOUNTS.get("fb-5151"));
        } finally {
            com.facebook.login.LoginManager.setAccount(null, null, null);
        }
    }

    /**
     * The screen's Facebook login stops at the app-signature check (its failure shows); the test hands on the login.call
     * that a passed check would, to the bindUid the screen chose (0: none).
     */
    private static void passedCheck(EventCallback screen, int bindUid) {
        Await.until(() -> "fb-5151".equals(WastorApplication.getInstance().loginAccount) && ShadowToast.getTextOfLatestToast() != null);
        EventManager.getInstance().addListener(screen);
        HashMap<String, Object> login = new HashMap<>();
        login.put("action", "login.call");
        login.put("type", 8);
        login.put("account", "fb-5151");
        login.put("passwd", "fb-token");
        if (bindUid != 0) {
            login.put("bindUid", bindUid);
        }
        LoginManager.INSTANCE.loginWithAccount(0, "fb-5151", String.valueOf(RequestBodyBuilder.buildParams(login).get("wastor_data")), "");
    }
}
