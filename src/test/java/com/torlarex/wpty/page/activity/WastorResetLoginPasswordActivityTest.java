package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import backend.StartActions;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import unnamed.ConfirmDialog;
import unnamed.EnvConfig;
import unnamed.HashUtil;
import unnamed.ResourceUtils;

/** Reset password (job A.6): a verified number gets its new password and logs in with it; an unknown one is offered registration. */
@RunWith(RobolectricTestRunner.class)
public class WastorResetLoginPasswordActivityTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** The config load that the login screens run before they send (EnvConfig.requestEnv, the first area applied). */
    private static void loadConfig() throws InterruptedException {
        StartActions.install();
        EnvConfig.applyEnv(null);
        EnvConfig.requestEnv((ok, configs, extra) -> EnvConfig.applyEnv(configs.get(0)), true, null, null);
        for (int i = 0; i < 200 && EnvConfig.config == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static void reset(String phone, String password) throws InterruptedException {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        loadConfig();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WastorResetLoginPasswordActivity.class)
                .putExtra("phone_num", phone).putExtra("code", "86").putExtra("token", "sms-verified");
        WastorResetLoginPasswordActivity activity = Robolectric.buildActivity(WastorResetLoginPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.wastor_activity_register2_et)).setText(password);
        activity.findViewById(R.id.wastor_activity_register2_finish).performClick();
    }

    @Test
    public void verifiedNumberGetsTheNewPasswordAndLogsIn() throws InterruptedException {
        StartActions.register("86-13600000001", HashUtil.hash("old111", "SHA-1"));
        reset("13600000001", "new222");
        waitFor(() -> "86-13600000001".equals(WastorApplication.getInstance().loginAccount));

        assertEquals(HashUtil.hash("new222", "SHA-1"), StartActions.ACCOUNTS.get("86-13600000001").passwd);
        assertEquals(HashUtil.hash("new222", "SHA-1"), WastorApplication.getInstance().loginPassword);
    }

    @Test
    public void unknownNumberIsOfferedRegistration() throws InterruptedException {
        reset("13600000002", "new333");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        ArrayList<View> buttons = new ArrayList<>();
        offer.getWindow().getDecorView().findViewsWithText(buttons, ResourceUtils.getString(R.string.wastor_go_register),
                View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        waitFor(() -> StartActions.ACCOUNTS.containsKey("86-13600000002"));

        assertNotNull(StartActions.ACCOUNTS.get("86-13600000002"));
        assertEquals(HashUtil.hash("new333", "SHA-1"), StartActions.ACCOUNTS.get("86-13600000002").passwd);
    }
}
