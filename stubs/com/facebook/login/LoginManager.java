// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): LoginManager. There is no
// Facebook app here: a login ends as cancelled unless a test's own call set an account (setAccount).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.Collection;

public final class LoginManager {
    private static final int LOGIN_REQUEST_CODE = FacebookSdk.getCallbackRequestCodeOffset();
    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken account;
    private final Handler main = new Handler(Looper.getMainLooper());
    private CallbackManager dispatcher;
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** A test's own call: the account that the next login signs in with (null: none). */
    public static synchronized void setAccount(String token, String userId, String name) {
        account = token == null ? null : new AccessToken(token, userId, name);
    }

    private static synchronized AccessToken account() {
        return account;
    }

    public void setDefaultAudience(DefaultAudience audience) {
        this.defaultAudience = audience;
    }

    public void setLoginBehavior(LoginBehavior behavior) {
        this.loginBehavior = behavior;
    }

    public void registerCallback(CallbackManager dispatcher, FacebookCallback<LoginResult> callback) {
        this.dispatcher = dispatcher;
        dispatcher.register(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            AccessToken token = account();
            if (resultCode == Activity.RESULT_OK && token != null) {
                AccessToken.setCurrent(token);
                callback.onSuccess(new LoginResult(token));
            } else {
                callback.onCancel();
            }
        });
    }

    /** The result reaches the registered callback through the dispatcher, as the login activity's would. */
    public void logIn(Activity activity, Collection<String> permissions) {
        CallbackManager target = dispatcher;
        if (target != null) {
            int resultCode = account() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            main.post(() -> target.dispatch(LOGIN_REQUEST_CODE, resultCode, new Intent()));
        }
    }

    public void logOut() {
        AccessToken.setCurrent(null);
    }
}
