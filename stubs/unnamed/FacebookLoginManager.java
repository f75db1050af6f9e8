// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): LoginManager. There is no
// Facebook app here: a login ends as cancelled unless a test's own call set an account (setAccount).
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

public final class FacebookLoginManager {
    static final int LOGIN_REQUEST_CODE = 64206;
    private static final FacebookLoginManager INSTANCE = new FacebookLoginManager();
    private static FacebookAccessToken account;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ActivityResultDispatcher dispatcher;
    private FacebookAudience defaultAudience = FacebookAudience.FRIENDS;
    private FacebookLoginBehavior loginBehavior = FacebookLoginBehavior.NATIVE_WITH_FALLBACK;

    public static FacebookLoginManager getInstance() {
        return INSTANCE;
    }

    /** A test's own call: the account that the next login signs in with (null: none). */
    public static synchronized void setAccount(String token, String userId, String name) {
        account = token == null ? null : new FacebookAccessToken(token, userId, name);
    }

    private static synchronized FacebookAccessToken account() {
        return account;
    }

    public void setDefaultAudience(FacebookAudience audience) {
        this.defaultAudience = audience;
    }

    public void setLoginBehavior(FacebookLoginBehavior behavior) {
        this.loginBehavior = behavior;
    }

    public void registerCallback(ActivityResultDispatcher dispatcher, FacebookResultCallback<FacebookLoginResult> callback) {
        this.dispatcher = dispatcher;
        dispatcher.register(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            FacebookAccessToken token = account();
            if (resultCode == Activity.RESULT_OK && token != null) {
                FacebookAccessToken.setCurrent(token);
                callback.onSuccess(new FacebookLoginResult(token));
            } else {
                callback.onCancel();
            }
        });
    }

    /** The result reaches the registered callback through the dispatcher, as the login activity's would. */
    public void logIn(Activity activity, Collection<String> permissions) {
        ActivityResultDispatcher target = dispatcher;
        if (target != null) {
            int resultCode = account() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            main.post(() -> target.dispatch(LOGIN_REQUEST_CODE, resultCode, new Intent()));
        }
    }

    public void logOut() {
        FacebookAccessToken.setCurrent(null);
    }
}
