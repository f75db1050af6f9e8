package com.miller.parties;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlarex.wpty.WastorApplication;

import backend.GiftShopActions;
import backend.SocialActions;
import backend.StartActions;

import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import unnamed.EnvConfig;
import unnamed.LoginManager;
import unnamed.RequestBodyBuilder;
import unnamed.SessionDao;
import unnamed.XorDigestCodec;

/**
 * Test start behind the signature check: the launcher has run, the backend stand-in runs, the app
 * has applied the env that preArea.getServer answers (its own EnvConfig flow), and the session
 * holds what a passed login leaves (uid and token).
 */
public final class SignedIn {
    private SignedIn() {
    }

    public static void as(int uid) {

        WastorApplication.launchCount = 1;
        GiftShopActions.install();
        AtomicBoolean applied = new AtomicBoolean();
        EnvConfig.requestEnv((ok, configs, extra) -> {
            if (ok) {
                EnvConfig.applyEnv(configs.get(0));
            }
            applied.set(true);
        }, true, null, null);
        waitUntil(applied::get);
        WastorApplication.getInstance().setUid(uid);
        WastorApplication.getInstance().setToken("token-" + uid);
    }

    /**
     * Logs the account in as the app does past the signature check: after the welcome's env config, hands
     * LoginManager.loginWithAccount the coded login.call params that a passed check would (a Google login, type 7: the
     * stand-in creates the account on first use), and waits until the app holds the account's uid and new token and the
     * IM client holds the user. Returns the uid ({@code StartActions.ACCOUNTS.get(account)} is its stand-in record).
     * An account logged in before is first logged out as the settings' exit does (LoginManager.notifyLogout), up to
     * the login page it opens.
     */
    public static int login(String account) throws Exception {
        StartActions.install();
        SocialActions.register();
        Await.afterWelcome();
        WastorApplication app = WastorApplication.getInstance();
        if (V2TIMManager.getInstance().getLoginUser() != null) {
            // What notifyLogout runs off the main thread, run here so that it ends before the next login.
            LoginManager.resetSessionInternal();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(app).clearNextStartedActivities();
        }
        // The host gives each test a new application (no uid until a login) while the app's static stores live on; the
        // conversation store made without a user's database (its logout only drops it with the database) goes, as a new
        // process starts without it.
        if (SessionDao.instance != null && SessionDao.instance.database == null) {
            SessionDao.instance.release();
        }
        // The Google login's type, which startLogin sets before the check.
        LoginManager.LoginType.INSTANCE.setLoginType(7);
        app.loginAccount = account;
        passedCheck(account);
        Await.until(() -> {
            StartActions.Account held = StartActions.ACCOUNTS.get(account);
            return held != null && held.uid == app.getUid() && String.valueOf(held.token).equals(app.getToken())
                    && String.valueOf(held.uid).equals(V2TIMManager.getInstance().getLoginUser());
        });
        return app.getUid();
    }

    /** Hands LoginManager.loginWithAccount the coded login.call of the account's Google login that a passed check would. */
    public static void passedCheck(String account) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "login.call");
        params.put("type", "7");
        params.put("account", account);
        params.put("deviceId", "test-device");
        LoginManager.INSTANCE.loginWithAccount(0, account, XorDigestCodec.INSTANCE.encodeParams(params), null);
    }

    /** Hands LoginManager.loginWithAccount the login.call (account, login type, password) that a passed check would. */
    public static void loginBehindTheCheck(String account, int type, String passwd) {
        WastorApplication.getInstance().loginAccount = account;
        HashMap<String, Object> login = new HashMap<>();
        login.put("action", "login.call");
        login.put("type", type);
        login.put("account", account);
        login.put("passwd", passwd);
        LoginManager.INSTANCE.loginWithAccount(0, account, String.valueOf(RequestBodyBuilder.buildParams(login).get("wastor_data")), "");
    }

    /** Runs the main looper, giving the HTTP threads time, until the condition holds ({@link Await#until}). */
    public static void waitUntil(BooleanSupplier condition) {
        Await.until(condition);
    }

    /** The texts of the shown text views under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The first text view under root that shows exactly this text, or null. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
