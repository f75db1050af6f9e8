/*
 * Wraps Google sign-in for a FragmentActivity and reports each outcome to a LoginCallback as
 * success, failure or cancel. The constructor builds the sign-in client. startSignIn launches the
 * interactive flow, whose result must come back through handleActivityResult; trySilentSignIn
 * resolves either at once or through a registered callback. Both paths end in handleSignInResult,
 * which reads the account's id, display name and id token, or reports the failure to EventTracker
 * and MonitorReporter. The callback field is the only shared state and holds whatever the latest
 * start call supplied.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleLoginHolder implements
        ApiClient.OnConnectionFailedListener {
    @O20OptimizationData
    public transient char mark;
    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient float ratio;
    public final FragmentActivity activity;
    public final ApiClient client;
    /**
     * Replaced by each startSignIn or trySilentSignIn call; while it is null, the notify methods
     * do nothing and outcomes are dropped.
     */
    public GoogleLoginHolder.LoginCallback callback;

    public GoogleLoginHolder(FragmentActivity activity) {
        this.activity = activity;
        // Requests the id, profile, email and an id token for the web client id taken from
        // resources; handleSignInResult later reads these account fields back.
        final GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN))
                .requestId()
                .requestProfile()
                .requestIdToken(ResourceUtils.getString(com.miller.parties.R.string.default_web_client_id))
                .requestEmail()
                .build();
        // Passing this to enableAutoManage registers this object as the connection-failure
        // listener, which is why the class implements onConnectionFailed.
        this.client = (new ApiClient.Builder(activity))
                .enableAutoManage(activity, this)
                .addApi(AuthApis.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void handleSignInResult(GoogleSignInResult result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A null result sends only onCancel, before anything is reported; no failure callback
        // follows.
        if (result == null) {
            this.notifyCancel();
            JSONObject paramJson = new JSONObject();

            // If a put throws JSONException, the EventTracker report is skipped, but the possibly
            // partial paramJson is still sent below.
            try {
                paramJson.put("login_type", 7);
                paramJson.put("login_fail", "google login  GoogleSignInResult null");
                new EventTracker.Builder("app_login_fail").param("fail_channel", "Google").param("fail_reason", "授权失败")
                        .param("fail_tip", "handleSignInResult result=null").build().report();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MonitorReporter.reportSingleData(WastorConstants.reportSingleDataEnvUrl, WastorConstants.reportDataAppName, "app_debug", paramJson.toString());
        } else {
            GoogleSignInAccount account = result.getAccount();
            // An account counts as success even when its id, name or token is null; those values
            // are passed on as they are.
            if (account != null) {
                String username = account.getDisplayName();
                String userId = account.getId();
                String idToken = account.getIdToken();
                this.notifySuccess(userId, username, idToken);
                AppLog.info("WastorGoogleLoginHolder", "username=" + username + ",userId=" + userId);
            } else {
                // A result without an account is serialized with GsonHolder into both the debug
                // payload and the tracked event.
                JSONObject paramJson = new JSONObject();

                try {
                    paramJson.put("login_type", 7);
                    paramJson.put("login_fail", "google login result=" + GsonHolder.toJson(result));
                    new EventTracker.Builder("app_login_fail").param("fail_channel", "Google").param("fail_reason", "授权失败")
                            .param("fail_tip", "handleSignInResult result=" + GsonHolder.toJson(result)).build().report();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                MonitorReporter.reportSingleData(WastorConstants.reportSingleDataEnvUrl, WastorConstants.reportDataAppName, "app_debug", paramJson.toString());
                // onFail is sent before onCancel, so a callback that implements both sees two
                // calls for one attempt.
                this.notifyFailure();
                this.notifyCancel();
            }

        }
    }

    private void notifyFailure() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.callback != null) {
            this.callback.onFail();
        }

    }

    private void notifyCancel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.callback != null) {
            this.callback.onCancel();
        }

    }

    private void notifySuccess(String userId, String username, String idToken) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this.callback != null) {
            this.callback.onSuccess(userId, username, idToken);
        }

    }

    /**
     * getPriority, setMark and mixTime ignore their arguments and only shift the shared static
     * field before returning fixed values.
     */
    @O20OptimizationData
    public int getPriority() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setMark(char a) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float mixTime(long a, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Must be paired with handleActivityResult, because the result comes back under request code
     * 101. If building or starting the intent throws, the error is printed and the callback gets
     * onCancel.
     */
    public void startSignIn(GoogleLoginHolder.LoginCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.callback = callback;

        try {
            Intent signInIntent = AuthApis.GOOGLE_SIGN_IN.getSignInIntent(this.client);
            this.activity.startActivityForResult(signInIntent, 101);
        } catch (Exception e) {
            e.printStackTrace();
            this.notifyCancel();
        }

    }

    /**
     * Only request code 101 is accepted; any other code throws IllegalArgumentException, so
     * callers must filter out codes meant for other screens. resultCode is not examined: the
     * outcome is judged only from the result extracted from data.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (requestCode) {
            case 101:
                GoogleSignInResult result = AuthApis.GOOGLE_SIGN_IN.getSignInResultFromIntent(data);
                this.handleSignInResult(result);
                break;
            default:
                throw new IllegalArgumentException("WastorGoogleLoginHolder requestCode is wrong.");
        }

    }

    /**
     * A pending result that is already done is handled right away on the calling thread; otherwise
     * handling waits for the registered callback.
     */
    public void trySilentSignIn(GoogleLoginHolder.LoginCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.callback = callback;
        ResultTask<GoogleSignInResult> pendingResult = AuthApis.GOOGLE_SIGN_IN.silentSignIn(this.client);
        if (pendingResult.isDone2()) {
            GoogleSignInResult result = pendingResult.getResult();
            this.handleSignInResult(result);
        } else {
            pendingResult.setResultCallback(new ResultCallback<Result>() {
                @O20OptimizationData
                public transient char mark;
                @O20OptimizationData
                public transient long stamp;

                @O20OptimizationData
                public float compareMarks(char a, char b) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @O20OptimizationData
                public float timeWeight() {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                public void deliver(GoogleSignInResult result) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    GoogleLoginHolder.this.handleSignInResult(result);
                }

                @Override
                public void onResult(Result result) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    // The cast assumes the delivered Result is a GoogleSignInResult; any other
                    // type throws ClassCastException.
                    deliver((GoogleSignInResult) result);
                }

            });
        }

    }

    /**
     * Only reports the failure; the login callback is not notified on this path.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        JSONObject paramJson = new JSONObject();

        // A JSONException here is swallowed without any logging, unlike in the other reporting
        // blocks.
        try {
            paramJson.put("login_type", 7);
            paramJson.put("resCode", "400");
            paramJson.put("login_fail", "google login  onConnectionFailed " + connectionResult.getErrorMessage());
            new EventTracker.Builder("app_login_fail").param("fail_channel", "Google").param("fail_reason", "授权失败")
                    .param("fail_tip", "onConnectionFailed e=" + connectionResult.getErrorMessage()).build().report();
        } catch (JSONException e) {
        }

        MonitorReporter.reportSingleData(WastorConstants.reportSingleDataEnvUrl, WastorConstants.reportDataAppName, "app_debug", paramJson.toString());
    }

    /**
     * Each handled result ends in onSuccess, in onCancel alone for a null result, or in onFail
     * followed by onCancel when the result has no account.
     */
    public interface LoginCallback {
        void onSuccess(String userId, String username, String idToken);

        void onFail();

        void onCancel();
    }
}
