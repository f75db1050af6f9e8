/*
 * Handles the outcome of a Google sign-in started by WastorLoginNavActivity.startGoogleLogin and
 * carries the login forward on that activity. A cancel hides both loading indicators and shows a
 * failure toast, and onFail changes nothing on the activity. A success installs a new
 * loginCallback on the activity, then either fires it at once when EnvConfig is already loaded or
 * asks EnvConfig to fetch the environment, whose answer reaches the activity's onResult. That
 * callback ends in handleGoogleLoginResult, which either starts LoginManager.login with type 7 or
 * shows an error toast.
 */
package com.torlarex.wpty.page.activity;

import com.miller.parties.R;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.EnvConfig;
import unnamed.GoogleLoginHolder;
import unnamed.LoadingDialog;
import unnamed.LoginManager;

public final class GoogleLoginCallback implements GoogleLoginHolder.LoginCallback {
    @O20OptimizationData
    public transient float optimizationFloat;
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;

    /**
     * The activity whose loading state and loginCallback field this callback changes. It is held
     * strongly for as long as the sign-in holds this callback.
     */
    public final WastorLoginNavActivity loginActivity;

    public GoogleLoginCallback(WastorLoginNavActivity activity) {
        this.loginActivity = activity;
    }

    @O20OptimizationData
    public float optimizationFloatValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float optimizationLongToFloat(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float optimizationCombine(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void onCancel() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.hide();
        loginActivity.dismissLoading();
        loginActivity.showToast(R.string.wastor_login_failed_by_google);
    }

    @Override
    public void onFail() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onSuccess(String userId, String userName, String userToken) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorLoginNavActivity activity = loginActivity;
        // A result that arrives after the screen stops being active is dropped, so no callback is
        // installed and no login starts.
        if (!activity.isActive()) {
            return;
        }

        // Replacing the callback makes older config loads stale. 7 is the Google login type, used
        // for both the config params and LoginManager.login.
        activity.loginCallback = isSuccess -> handleGoogleLoginResult(userId, userToken, isSuccess);
        // With the config already loaded, the fetch is skipped and true goes straight to
        // handleGoogleLoginResult, which calls LoginManager.login.
        if (EnvConfig.isConfigLoaded()) {
            activity.dismissLoading();
            activity.loginCallback.onLoginFinished(true);
        } else {
            // The activity is the EnvConfig.Callback. onResult acts only while the request object
            // passed here is still activity.loginCallback.
            EnvConfig.requestEnv(activity, true, EnvConfig.buildAreaParams(userId, 7,
                    userToken), activity.loginCallback);
        }
    }

    /**
     * isSuccess is true from the direct path or from a matching onResult or onEnvConfigSelected.
     * It is false when the fetch failed, which shows the 10008 error toast.
     */
    private void handleGoogleLoginResult(String userId, String userToken, boolean isSuccess) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        WastorLoginNavActivity activity = loginActivity;
        activity.dismissLoading();

        if (isSuccess) {
            LoginManager.login(activity, activity, 7, userId, userToken);
        } else {
            activity.showToast(R.string.wastor_error_10008);
        }
    }
}
