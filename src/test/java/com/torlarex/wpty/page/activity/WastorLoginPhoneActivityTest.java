/*
 * Tests drive the phone-login screen against a backend whose accounts and cached data sit in
 * static maps that outlive each test. Every test first calls enterRegisteredNumber, which
 * registers one number, caches a two-country list, picks +86 through the area-code picker and
 * submits the number so the password step shows. loginBehindTheCheck then taps login, waits for
 * the screen to report its signature failure, and sends the signed login.call itself so the result
 * still reaches the activity. forgetCountries drops the cached list after each test.
 */
package com.torlarex.wpty.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendStandIn;
import backend.MoreActions;
import backend.StartActions;

import com.miller.parties.Await;
import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.mvp.WastorAreaCodeSelectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BanNoticeDialog;
import unnamed.DeviceIdUtil;
import unnamed.EventManager;
import unnamed.HashUtil;
import unnamed.LoginManager;
import unnamed.RequestBodyBuilder;

/**
 * Phone login: the picked area code comes back from the picker, login.checkMobile finds the number, a
 * password pasted with spaces keeps none, and behind the app-signature check a login opens the next step, a wrong password
 * shows the server's error and a ban its reason.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class WastorLoginPhoneActivityTest {

    @After
    public void forgetCountries() {
        // STORE is static, so without this the cached list would carry into later tests; the next
        // test's enterRegisteredNumber puts it back.
        BackendStandIn.STORE.remove("countryList");
    }

    /** Taps login; it stops at the app-signature check, and the test hands on what a passed check would. */
    private static void loginBehindTheCheck(WastorLoginPhoneActivity activity, String password) throws InterruptedException {
        // Needs the password step already showing, as enterRegisteredNumber leaves it.
        activity.passwordEditText.setText(password);
        // Clears earlier toasts so the wait below is met only by a toast this tap raises.
        ShadowToast.reset();
        activity.loginTextView.performClick();
        // The screen keeps the account as "+code-number", so this value shows the tap reached
        // login with the area code the picker returned.
        Await.until(() -> "+86-13800000001".equals(WastorApplication.getInstance().loginAccount));
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null); // the signature failure, as the screen reports it
        // Registers the activity so the result of the login sent below is delivered to it.
        EventManager.getInstance().addListener(activity);
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "login.call");
        params.put("type", 1);
        params.put("account", "+86-13800000001");
        // Hashed with SHA-1 like the registration below, so "secret1" matches the stored hash and
        // "wrong1" does not.
        params.put("passwd", HashUtil.hash(password, "SHA-1"));
        params.put("deviceId", DeviceIdUtil.getDeviceId(activity));
        // Only the "wastor_data" entry of the built parameters is passed on as the signed body.
        String signed = String.valueOf(RequestBodyBuilder.buildParams(params).get("wastor_data"));
        LoginManager.INSTANCE.loginWithAccount(0, "+86-13800000001", signed, "");
    }

    /** Picks +86 in the area-code picker and lets login.checkMobile find the registered number. */
    private static WastorLoginPhoneActivity enterRegisteredNumber() throws InterruptedException {
        WastorApplication.launchCount = 1; // the process began at its launcher, which counts the launch
        Await.mountedStorage();
        StartActions.install();
        MoreActions.install();
        // The backend keys the account without the leading "+", while the screen sends
        // "+86-13800000001".
        StartActions.register("86-13800000001", HashUtil.hash("secret1", "SHA-1"));
        // The order of the entries sets the order of the picker's rows that the lookup of position
        // 1 below relies on.
        BackendStandIn.STORE.put("countryList", List.of(Map.of("name", "C", "list", List.of(
                Map.of("country", "Canada", "country_en", "Canada", "code", "+1"),
                Map.of("country", "中国", "country_en", "China", "code", "+86")))));
        WastorLoginPhoneActivity activity = Robolectric.buildActivity(WastorLoginPhoneActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(Await.wholeInWindow(activity.findViewById(R.id.wastor_country_and_zone_rlayout)));
        activity.findViewById(R.id.wastor_country_and_zone_rlayout).performClick();
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        // Each call takes the next started activity, so the loop keeps the first one with request
        // code 1; the one-slot array lets the lambda store it.
        Await.until(() -> {
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null && started.requestCode == 1) {
                picker[0] = started;
            }
            return picker[0] != null;
        });
        assertEquals(WastorAreaCodeSelectActivity.class.getName(), picker[0].intent.getComponent().getClassName());
        // The picker lists the countries that the login screen's request cached; a tap on China returns it.
        WastorAreaCodeSelectActivity areas = Robolectric.buildActivity(WastorAreaCodeSelectActivity.class, picker[0].intent).setup().get();
        RecyclerView list = areas.findViewById(R.id.wastor_recyclerView);
        Await.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        View china = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.wastor_item_country_total_layout);
        assertTrue(Await.wholeInWindow(china));
        china.performClick();
        assertTrue(areas.isFinishing());
        // The picker was built on its own, so its result code and intent are handed back to the
        // login screen here.
        shadow.receiveResult(picker[0].intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("+86", ((TextView) activity.findViewById(R.id.wastor_country_code_tv)).getText().toString());

        // Tapping next asks login.checkMobile about this number; the password layout appears only
        // once it is found.
        activity.phoneEditText.setText("13800000001");
        assertTrue(Await.wholeInWindow(activity.findViewById(R.id.wastor_textinputlayout)) && Await.wholeInWindow(activity.nextStepView));
        activity.nextStepView.performClick();
        Await.until(() -> activity.passwordLayout.getVisibility() == View.VISIBLE);
        assertTrue(Await.wholeInWindow(activity.findViewById(R.id.wastor_textinputlayout_password)) && Await.wholeInWindow(activity.loginTextView));
        return activity;
    }

    @Test
    public void rightPasswordLogsInAndOpensTheCountryStep() throws InterruptedException {
        WastorLoginPhoneActivity activity = enterRegisteredNumber();
        loginBehindTheCheck(activity, "secret1");
        Intent[] next = new Intent[1];
        Await.until(() -> {
            Intent started = shadowOf(activity).getNextStartedActivity();
            // Skips any area-code picker intent, so only the activity started after login is kept.
            if (started != null && !started.getComponent().getClassName().endsWith("AreaCodeSelectActivity")) {
                next[0] = started;
            }
            return next[0] != null;
        });

        assertEquals(WastorCountryCodeChooseActivity.class.getName(), next[0].getComponent().getClassName());
        StartActions.Account account = StartActions.ACCOUNTS.get("86-13800000001");
        // The app's uid and token must be the ones the backend gave this account, proving the
        // login result was applied.
        assertEquals(account.uid, WastorApplication.getInstance().getUid());
        assertEquals(account.token, WastorApplication.getInstance().getToken());
    }

    @Test
    public void pastedPasswordDropsItsSpaces() throws InterruptedException {
        WastorLoginPhoneActivity activity = enterRegisteredNumber();
        // A password pasted with two spaces after it: the field keeps it without them, ready to log in.
        activity.passwordEditText.setText("secret1  ");
        assertEquals("secret1", activity.passwordEditText.getText().toString());
        assertTrue(activity.loginTextView.isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws InterruptedException {
        WastorLoginPhoneActivity activity = enterRegisteredNumber();
        loginBehindTheCheck(activity, "wrong1");
        // The wrong password makes the backend answer with an error, which the screen shows in its
        // forgot-password popup.
        Await.until(() -> activity.forgetPwdPopup.isShowing());

        assertTrue(activity.forgetPwdPopup.isShowing());
        TextView message = activity.forgetPwdPopup.getContentView().findViewById(R.id.wastor_tv_pop_message);
        assertEquals("Wrong password. Try again or reset your password.", message.getText().toString());
    }

    @Test
    public void bannedAccountShowsTheBanReason() throws InterruptedException {
        WastorLoginPhoneActivity activity = enterRegisteredNumber();
        // Set before the login so the backend's answer carries the ban reason.
        StartActions.ACCOUNTS.get("86-13800000001").banReason = "Banned for spam until 2027-01-01";
        loginBehindTheCheck(activity, "secret1");
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof BanNoticeDialog);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof BanNoticeDialog && notice.isShowing());
        ArrayList<View> reason = new ArrayList<>();
        // Exactly one view in the ban dialog must carry the reason text.
        notice.getWindow().getDecorView().findViewsWithText(reason, "Banned for spam until 2027-01-01", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, reason.size());
    }
}
