/*
 * Drives the reset-password screen against the in-process backend. reset() builds the activity
 * from an intent carrying the number, the code "86" and a token, types the new password and taps
 * finish. The tests then watch the backend, the application's login fields or the newest dialog,
 * because the outcome arrives asynchronously. Passwords are compared as HashUtil SHA-1 digests,
 * and accounts are keyed "86-<number>".
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.ConfirmDialog;
import unnamed.HashUtil;
import unnamed.ResourceUtils;

/** Reset password: a verified number gets its new password and logs in with it; an unknown one is offered registration. */
@RunWith(RobolectricTestRunner.class)
public class WastorResetLoginPasswordActivityTest {

    /**
     * Returns nothing, because the tests observe StartActions.ACCOUNTS, WastorApplication or
     * ShadowDialog rather than the activity itself.
     */
    private static void reset(String phone, String password) throws InterruptedException {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        Await.freshEnv();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorResetLoginPasswordActivity.class)
                .putExtra("phone_num", phone).putExtra("code", "86").putExtra("token", "sms-verified");
        WastorResetLoginPasswordActivity activity = Robolectric.buildActivity(WastorResetLoginPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.wastor_activity_register2_et)).setText(password);
        activity.findViewById(R.id.wastor_activity_register2_finish).performClick();
    }

    @Test
    public void verifiedNumberGetsTheNewPasswordAndLogsIn() throws InterruptedException {
        // The old digest is stored first, so a passing check below shows that the reset replaced
        // it.
        StartActions.register("86-13600000001", HashUtil.hash("old111", "SHA-1"));
        reset("13600000001", "new222");
        Await.until(() -> "86-13600000001".equals(WastorApplication.getInstance().loginAccount));

        assertEquals(HashUtil.hash("new222", "SHA-1"), StartActions.ACCOUNTS.get("86-13600000001").passwd);
        assertEquals(HashUtil.hash("new222", "SHA-1"), WastorApplication.getInstance().loginPassword);
    }

    @Test
    public void unknownNumberIsOfferedRegistration() throws InterruptedException {
        // No account exists for 13600000002, so the reset cannot find one and offers registration
        // instead.
        reset("13600000002", "new333");
        // The wait checks both the dialog's type and whether it is showing, since the newest
        // dialog recorded by the shadow could belong to something else or already be dismissed.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its localized label. If no view matches, buttons.get(0) throws
        // and the test fails there.
        offer.getWindow().getDecorView().findViewsWithText(buttons, ResourceUtils.getString(R.string.wastor_go_register),
                View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Accepting the offer registers the number with the password typed on the reset screen, as
        // the digest check on "new333" confirms.
        Await.until(() -> StartActions.ACCOUNTS.containsKey("86-13600000002"));

        assertNotNull(StartActions.ACCOUNTS.get("86-13600000002"));
        assertEquals(HashUtil.hash("new333", "SHA-1"), StartActions.ACCOUNTS.get("86-13600000002").passwd);
    }
}
