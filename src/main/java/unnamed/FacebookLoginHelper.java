/*
 * Drives a Facebook login through the SDK's LoginManager. Once an access token is available, it
 * fetches the user's profile with a Graph "me" request and hands the id, name and token to a
 * registered ProfileCallback. The constructor fixes the permissions, audience and login behaviour,
 * and registers the login callback on the given CallbackManager, so the host activity must forward
 * its activity results to that manager. Success and cancel both lead into requestProfile. Errors
 * and failed profile fetches are reported through MonitorReporter and EventTracker and end in a
 * "login failed" toast.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookLoginHelper {

    /**
     * Permissions passed to the login call in startLogin; the constructor fills this list before
     * any login can start.
     */
    public final ArrayList<String> permissions = new ArrayList<>();
    /**
     * Comma-joined list sent as the "fields" parameter of the profile request, so the Graph
     * response carries these keys.
     */
    public static final String requestedFields = TextUtils.join(",",
            new String[]{"", "name", "email", "timezone", "picture", "first_name", "gender", "age_range"});

    /**
     * Last profile object returned by the Graph request; it stays null until a response arrives
     * and becomes null again when a response carries no object.
     */
    public JSONObject profileJson;

    public LoginManager loginManager;
    /**
     * Receiver of the loaded profile; when it is unset, the profile is still fetched but no one is
     * notified.
     */
    public ProfileCallback callback;

    public interface ProfileCallback {
        void onProfileLoaded(String userId, String userName, String accessToken);
    }

    public FacebookLoginHelper(CallbackManager activityResultDispatcher) {
        permissions.add("public_profile");
        permissions.add("email");
        permissions.add("user_gender");
        // getLoginManager caches the shared LoginManager instance in this field, so the setup
        // below and startLogin use the same object.
        loginManager = getLoginManager();
        loginManager.setDefaultAudience(DefaultAudience.FRIENDS);
        loginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // Results reach these methods only when the activity passes its onActivityResult data
        // through this CallbackManager.
        loginManager.registerCallback(activityResultDispatcher, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                handleResult(loginResult);
            }

            public void handleResult(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                FacebookLoginHelper.this.requestProfile(accessToken);

            }

            @Override
            public void onCancel() {
                // A cancel still tries to load the profile with the current token; when there is
                // none, requestProfile shows the failure toast instead.
                AccessToken accessToken = AccessToken.getCurrent();
                FacebookLoginHelper.this.requestProfile(accessToken);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("login_type", 8);
                    jsonObject.put("login_fail", "onCancel");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MonitorReporter.reportSingleData(WastorConstants.reportSingleDataEnvUrl, WastorConstants.reportDataAppName, "app_debug", jsonObject.toString());
                new EventTracker.Builder("app_login_fail")
                        .put("fail_channel","Facebook")
                        .put("fail_reason","")
                        .put("","")
                        .build().send();

            }

            @Override
            public void onError(FacebookException exception) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("login_type", 8);
                    jsonObject.put("login_fail", exception.getMessage());
                    new EventTracker.Builder("app_login_fail")
                            .put("fail_channel","Facebook")
                            .put("fail_reason","")
                            .put("","onError e="+exception.getMessage())
                            .build().send();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On an authorization error with a stored token, logging out clears that stored
                // session.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrent() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
                MonitorReporter.reportSingleData(WastorConstants.reportSingleDataEnvUrl, WastorConstants.reportDataAppName, "app_debug", jsonObject.toString());
                // The toast is routed through MainThreadPoster so that it runs on the main thread,
                // whichever thread reports the error.
                MainThreadPoster.postOnMain(new Runnable() {
                    @Override
                    public void run() {
                        AppToast.showToast(WastorApplication.getInstance(), R.string.wastor_login_failed_by_facebook);
                    }
                });
            }
        });
    }

    public LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    /**
     * Opens the login flow from the given activity with the constructor's permissions; the outcome
     * arrives in the FacebookCallback registered in the constructor.
     */
    public void startLogin(Activity activity) {
        loginManager.logIn(activity, permissions);
    }

    public void setCallback(final ProfileCallback callback) {
        // A null argument is ignored, so a callback that is already set cannot be cleared through
        // this method.
        if (callback != null) {
            this.callback = callback;
        }
    }

    // 使用access token  接入 GraphAPI 请求用户的具体信息
    private void requestProfile(final AccessToken accessToken) {
        // A null token skips the network call and goes straight to the failure toast in the else
        // branch.
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    profileJson = object;
                    if (profileJson != null) {
                        // optString turns a missing "id" or "name" into an empty string rather
                        // than an error, so the callback can receive empty values.
                        String userId = profileJson.optString("id");
                        String userName = profileJson.optString("name");
                        String token = accessToken.getToken();
                        if (callback != null) {
                            callback.onProfileLoaded(userId, userName, token);
                        }

                    } else {
                        // Toast 提示用户Facebook 登录失败
                        if (response != null) {
                            // With no profile object, the Graph error message is reported when
                            // present, and a fixed "fb fetchUser error" text otherwise; a null
                            // response ends without a report or toast.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("login_type", 8);
                                jsonObject.put("login_fail", response.getError() != null ? response.getError().getErrorMessage() : "fb fetchUser error");
                                new EventTracker.Builder("app_login_fail")
                                        .put("fail_channel","Facebook")
                                        .put("fail_reason","")
                                        .put("", "onError e="+(response.getError() != null ? response.getError().getErrorMessage() : "fb fetchUser error"))
                                        .build().send();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            MonitorReporter.reportSingleData(WastorConstants.reportSingleDataEnvUrl, WastorConstants.reportDataAppName, "app_debug", jsonObject.toString());
                            MainThreadPoster.postOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    AppToast.showToast(WastorApplication.getInstance(), R.string.wastor_login_failed_by_facebook);
                                }
                            });

                        }

                    }

                }
            });
            Bundle parameter = new Bundle();
            parameter.putString("fields", requestedFields);
            request.setParameters(parameter);
            // The request runs asynchronously and the callback field is read only when onCompleted
            // fires, so setCallback must happen before the response arrives.
            GraphRequest.executeAsync(request);
        } else {
            // Unlike the posted toasts above, this one runs directly on the thread that called
            // requestProfile.
            AppToast.showToast(WastorApplication.getInstance(), R.string.wastor_login_failed_by_facebook);
        }
    }
}
