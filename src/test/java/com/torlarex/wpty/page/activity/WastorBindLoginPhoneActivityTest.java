package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.miller.parties.SignedIn;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HashUtil;
import unnamed.UserSettingsStore;

/** Bind phone: a Facebook account binds an SMS-verified number with a password, and can log in with it. */
@RunWith(RobolectricTestRunner.class)
public class WastorBindLoginPhoneActivityTest {

    @Test
    public void facebookAccountBindsItsPhone() throws InterruptedException {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        Await.freshEnv();
        // A Facebook login (of its account, made before), behind the app-signature check: the test hands on what a passed check would.
        StartActions.register("fb-4711", "");
        SignedIn.loginBehindTheCheck("fb-4711", 8, "fb-token");
        Await.until(() -> WastorApplication.getInstance().getUid() > 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorBindLoginPhoneActivity.class)
                .putExtra("phone_num", "13900000001").putExtra("code", "86").putExtra("token", "sms-verified");
        WastorBindLoginPhoneActivity activity = Robolectric.buildActivity(WastorBindLoginPhoneActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.wastor_activity_register2_et)).setText("secret9");
        activity.findViewById(R.id.wastor_activity_register2_finish).performClick();
        Await.until(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("86-13900000001", UserSettingsStore.getInstance().getBindMobile());
        StartActions.Account account = StartActions.ACCOUNTS.get("86-13900000001");
        assertSame(StartActions.ACCOUNTS.get("fb-4711"), account);
        assertEquals(HashUtil.digest("secret9", "SHA-1"), account.passwd);
    }
}
