package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import backend.StartActions;
import com.facebook.login.LoginManager;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.HashUtil;
import unnamed.UserSettingsStore;

/**
 * Account binding: shows the phone the account is bound to; an unbound one goes through the SMS check to binding;
 * the Facebook button binds the Facebook account signed in to.
 */
@RunWith(RobolectricTestRunner.class)
public class WastorAccountAuthActivityTest {

    /** Logs the account in behind the app-signature check: the test hands on what a passed check would. */
    private static WastorAccountAuthActivity loggedInAs(String account, int type, String passwd) throws InterruptedException {
        Await.freshEnv();
        SignedIn.loginBehindTheCheck(account, type, passwd);
        // The login's record is stored on its own thread, the bound phone (a phone login's) just after the uid.
        Await.until(() -> WastorApplication.getInstance().getUid() > 0 && (type != 1 || !TextUtils.isEmpty(UserSettingsStore.getInstance().getBindMobile())));
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        return Robolectric.buildActivity(WastorAccountAuthActivity.class).setup().get();
    }

    @Test
    public void showsTheBoundPhone() throws InterruptedException {
        StartActions.register("86-13400000001", HashUtil.hash("secret4", "SHA-1"));
        WastorAccountAuthActivity activity = loggedInAs("+86-13400000001", 1, HashUtil.hash("secret4", "SHA-1"));

        assertEquals("13400000001", ((TextView) activity.findViewById(R.id.wastor_activity_account_binding_mobile_tv)).getText().toString());
        assertFalse(activity.findViewById(R.id.wastor_activity_account_binding_mobile_btn).isEnabled());
    }

    @Test
    public void unboundPhoneGoesThroughTheSmsCheckToBinding() throws InterruptedException {
        StartActions.register("fb-8282", ""); // the Facebook login's account, made before
        WastorAccountAuthActivity activity = loggedInAs("fb-8282", 8, "fb-token");
        ShadowActivity shadow = shadowOf(activity);
        // A Facebook login has no phone bound: binding is offered.
        assertTrue(activity.findViewById(R.id.wastor_activity_account_binding_mobile_btn).isEnabled());

        activity.findViewById(R.id.wastor_activity_account_binding_mobile_btn).performClick();
        ShadowActivity.IntentForResult check = shadow.getNextStartedActivityForResult();
        while (check != null && check.requestCode != 99) {
            check = shadow.getNextStartedActivityForResult();
        }
        assertEquals(WastorWebViewActivity.class.getName(), check.intent.getComponent().getClassName());
        shadow.receiveResult(check.intent, Activity.RESULT_OK,
                new Intent().putExtra("phone_num", "13400000002").putExtra("code", "86").putExtra("token", "sms-verified"));

        Intent bind = shadow.getNextStartedActivity();
        while (bind != null && !WastorBindLoginPhoneActivity.class.getName().equals(bind.getComponent().getClassName())) {
            bind = shadow.getNextStartedActivity();
        }
        assertEquals(WastorBindLoginPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("13400000002", bind.getStringExtra("phone_num"));
        assertEquals("sms-verified", bind.getStringExtra("token"));
    }

    @Test
    public void facebookAccountIsBound() throws InterruptedException {
        StartActions.register("86-13400000003", HashUtil.hash("secret5", "SHA-1"));
        WastorAccountAuthActivity activity = loggedInAs("+86-13400000003", 1, HashUtil.hash("secret5", "SHA-1"));
        LoginManager.setAccount("fb-token-5", "fb-5005", "Fay Book");
        try {
            activity.findViewById(R.id.wastor_activity_account_binding_facebook_btn).performClick();

            Await.until(() -> !activity.findViewById(R.id.wastor_activity_account_binding_facebook_btn).isEnabled());
            assertEquals("Fay Book", ((TextView) activity.findViewById(R.id.wastor_activity_account_binding_facebook_tv)).getText().toString());
        } finally {
            LoginManager.setAccount(null, null, null);
        }
    }
}
