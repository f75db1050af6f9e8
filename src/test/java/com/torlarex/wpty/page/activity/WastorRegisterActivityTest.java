/*
 * Drives the register screen against the in-process backend. register() builds the activity from
 * an intent carrying the number, the code "86" and a token, types the password and taps finish.
 * The work finishes asynchronously, so each test waits on shared state: the application's login
 * fields or the activity's loginDialog. Accounts sit in StartActions.ACCOUNTS under "86-<number>",
 * and passwords are stored as HashUtil's SHA-1 digest, so the assertions compare against that
 * digest and not the plain text.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HashUtil;

/** Register: an SMS-verified number gets its account and logs in; a number already registered is offered the login. */
@RunWith(RobolectricTestRunner.class)
public class WastorRegisterActivityTest {

    private static WastorRegisterActivity register(String phone, String password) throws InterruptedException {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        Await.freshEnv();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorRegisterActivity.class)
                .putExtra("phone_num", phone).putExtra("code", "86").putExtra("token", "sms-verified");
        // setup() runs create, start and resume, so the password field and finish button exist
        // before they are used.
        WastorRegisterActivity activity = Robolectric.buildActivity(WastorRegisterActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.wastor_activity_register2_et)).setText(password);
        activity.findViewById(R.id.wastor_activity_register2_finish).performClick();
        // The activity is returned so that a caller can watch its loginDialog after the
        // asynchronous reply.
        return activity;
    }

    @Test
    public void verifiedNumberGetsItsAccountAndLogsIn() throws InterruptedException {
        // With code "86", the number 13700000001 becomes the key "86-13700000001" that both the
        // login wait and the ACCOUNTS lookup use.
        register("13700000001", "secret7");
        Await.until(() -> "86-13700000001".equals(WastorApplication.getInstance().loginAccount));

        StartActions.Account account = StartActions.ACCOUNTS.get("86-13700000001");
        assertNotNull(account);
        assertEquals(HashUtil.hash("secret7", "SHA-1"), account.passwd);
        // The application logged in with the same digest the backend stored, not with the typed
        // text.
        assertEquals(account.passwd, WastorApplication.getInstance().loginPassword);
    }

    @Test
    public void registeredNumberIsOfferedTheLogin() throws InterruptedException {
        // The account is seeded with the digest of "first1" so that the registration below meets
        // an existing number.
        StartActions.register("86-13700000002", HashUtil.hash("first1", "SHA-1"));
        WastorRegisterActivity activity = register("13700000002", "second2");
        Await.until(() -> activity.loginDialog.isShowing());

        assertTrue(activity.loginDialog.isShowing());
        // The stored digest is still the one for "first1", so the second password did not
        // overwrite the account.
        assertEquals(HashUtil.hash("first1", "SHA-1"), StartActions.ACCOUNTS.get("86-13700000002").passwd);
    }
}
