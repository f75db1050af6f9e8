/*
 * Sends a request that links a Facebook account to a user. A loading dialog shows while the
 * request runs, and the outcome is reported through a toast, the stored bound-account name and an
 * optional callback. A lazily created singleton holds the binder. bindFacebook builds its
 * parameters through ApiRequests and hands them to HttpClient with an anonymous callback: onResult
 * forwards to onSuccess, and onError treats status 302 apart from other failures.
 */
package unnamed;

import android.app.Activity;

import com.miller.parties.R;
import com.torlarex.wpty.page.activity.WastorAccountAuthActivity;

import java.util.HashMap;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FacebookBinder {
    /**
     * Volatile, so that the double-checked locking in getInstance publishes a fully built object
     * to other threads.
     */
    public static volatile FacebookBinder instance;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    public interface BindCallback {
        void onBindResult(boolean success);
    }

    public static FacebookBinder getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The field is tested once without the lock and again inside it, so two threads racing
        // here still create only one instance.
        if (instance == null) {
            synchronized (FacebookBinder.class) {
                if (instance == null) {
                    instance = new FacebookBinder();
                }
            }
        }
        return instance;
    }

    @O20OptimizationData
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float adjust(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * hostActivity may be null; the dialog is then neither shown nor dismissed. callback may also
     * be null, and no result is reported in that case.
     */
    public void bindFacebook(final Activity hostActivity, int uid, String token, String openid, String fbtoken, final String facebookName, final BindCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap requestParams = ApiRequests.buildRequestParams("Action/Api.bind_facebook");
        StringBuilder uidText = new StringBuilder();
        uidText.append("");
        // Appending to an empty builder turns the value into text, so uid 42 becomes "42". A null
        // String argument becomes the text "null".
        uidText.append(uid);
        requestParams.put("uid", uidText.toString());
        StringBuilder tokenText = new StringBuilder();
        tokenText.append("");
        tokenText.append(token);
        requestParams.put("token", tokenText.toString());
        StringBuilder openidText = new StringBuilder();
        openidText.append("");
        openidText.append(openid);
        requestParams.put("", openidText.toString());
        StringBuilder fbtokenText = new StringBuilder();
        fbtokenText.append("");
        fbtokenText.append(fbtoken);
        requestParams.put("fb_token", fbtokenText.toString());
        // The dialog is shown only for a live activity, and both response paths apply the same
        // test before dismissing it.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            LoadingDialog.show(hostActivity, R.string.wastor_binding, true);
        }
        HttpClient.request(requestParams, new HttpClient.ResponseCallback() {
            @O20OptimizationData
            public transient float floatValue;
            @O20OptimizationData
            public transient char charValue;
            @O20OptimizationData
            public transient long longValue;

            @O20OptimizationData
            public float scale(float f, float f2) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public int count() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public float ratioFor(long l) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            // Dismisses the dialog, shows the success toast, stores facebookName and reports true.
            // The "" + concatenation stores a null name as "null".
            public void onSuccess(int status, ApiResponse apiResponse, int apiError, Object hint) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                Activity activity = hostActivity;
                if (activity != null && !activity.isFinishing()) {
                    LoadingDialog.dismiss();
                }
                AppToast.show(hostActivity, R.string.wastor_bind_success);
                UserSettingsStore.getInstance().setBindFacebookName("" + facebookName);
                BindCallback bindCallback = callback;
                if (bindCallback != null) {
                    bindCallback.onBindResult(true);
                }
            }

            @Override
            public void onError(int status, String rawData, int apiError, Object hint) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                Activity activity = hostActivity;
                if (activity != null && !activity.isFinishing()) {
                    LoadingDialog.dismiss();
                }
                // Status 302 selects its own toast message; every other status shows the generic
                // failure text.
                if (status == 302) {
                    AppToast.show(hostActivity, R.string.wastor_this_facebook_had_binded);
                } else {
                    AppToast.show(hostActivity, R.string.wastor_bind_fail);
                }
                BindCallback bindCallback = callback;
                if (bindCallback != null) {
                    bindCallback.onBindResult(false);
                }
            }

            @Override
            public void onResult(int status, Object data, int apiError, Object hint) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Every result is routed to onSuccess, whatever its status. The cast throws
                // ClassCastException if data is not an ApiResponse.
                onSuccess(status, (ApiResponse) data, apiError, hint);
            }
        });
    }
}
