/*
 * Lets the user link a Facebook account and a mobile number to their account. onResume reads the
 * stored bindings from UserSettingsStore, then shows each name or number and disables its button,
 * or re-enables it with the bind label. The Facebook button drives a FacebookLoginHelper. Its
 * profile comes back in onProfileLoaded, which calls FacebookBinder and updates the row on
 * success. The phone button opens a web page for request code 99, and onActivityResult forwards
 * its phone_num, token and code to WastorBindLoginPhoneActivity. Every other result goes to the
 * Facebook CallbackManager created in initViews, which must exist before any click.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.facebook.CallbackManager;

import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.GlobalSpManager;
import unnamed.FacebookBinder;
import unnamed.FacebookLoginHelper;
import unnamed.LoadingDialog;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.ToolbarHelper;
import unnamed.UserSettingsStore;
import unnamed.WastorConstants;

public class WastorAccountAuthActivity extends WastorBasisUmengReportActivity implements View.OnClickListener, FacebookLoginHelper.ProfileCallback {

    /**
     * Created lazily on the first Facebook click and reused, so its callback is set only once.
     */
    public FacebookLoginHelper loginHelper;

    public TextView facebookStatusText;
    public TextView mobileStatusText;

    public TextView facebookBindButton;
    public TextView mobileBindButton;
    /**
     * Holds the userName given to onProfileLoaded, so the bind callback can show it after the
     * request finishes.
     */
    public String phoneNumber;
    /**
     * Receives activity results through dispatch in onActivityResult; the login helper is built
     * around it, so it must be created before the first click.
     */
    public CallbackManager activityResultHelper;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long stamp;

    /**
     * Static accessors that the anonymous bind callback uses to reach this activity's fields.
     */
    public static String getPhoneNumber(WastorAccountAuthActivity activity) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return activity.phoneNumber;
    }

    public static TextView getFacebookStatusView(WastorAccountAuthActivity activity) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return activity.facebookStatusText;
    }

    public static TextView getFacebookBindButton(WastorAccountAuthActivity activity) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return activity.facebookBindButton;
    }

    @Override
    public void reportPageStart() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @Override
    public void reportPageStop() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    @O20OptimizationData
    public long combineMarkers(char first, char second) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }

    @O20OptimizationData
    public void refreshStamp() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }

    /**
     * Replaces every "%2b" with "+", but only when the string starts with "%2b". For example
     * "%2b8613800000000" becomes "+8613800000000", while "86%2b1" is returned unchanged.
     */
    private String stripPlusEncoding(String bindStatus) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        if (bindStatus.startsWith("%2b")) {
            return bindStatus.replace("%2b", "+");
        }
        return bindStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onCreate(savedInstanceState);
        setContentView(com.miller.parties.R.layout.wastor_activityt_auth_accoun);
        ToolbarHelper.setBackButton(getToolbar(), this, com.miller.parties.R.string.wastor_account_binding, navClickListener);
        initViews();
    }

    private void initViews() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // When Facebook login is hidden, the whole Facebook row is removed from the layout.
        if (WastorApplication.isFbLoginHidden()) {
            findViewById(com.miller.parties.R.id.wastor_ll_fb).setVisibility(View.GONE);
        }

        TextView bindingTipView = findViewById(com.miller.parties.R.id.wastor_tv_account_binding_tip);
        bindingTipView.setText(StringFormatter.format(ResourceUtils.getString(com.miller.parties.R.string.wastor_account_binding_tip), ResourceUtils.getString(io.agora.rtc.R.string.app_name)));

        facebookStatusText = findViewById(com.miller.parties.R.id.wastor_activity_account_binding_facebook_tv);
        facebookStatusText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_fb_login));

        mobileStatusText = findViewById(com.miller.parties.R.id.wastor_activity_account_binding_mobile_tv);
        mobileStatusText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_bind_phone));

        facebookBindButton = findViewById(com.miller.parties.R.id.wastor_activity_account_binding_facebook_btn);
        facebookBindButton.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_bind));

        mobileBindButton = findViewById(com.miller.parties.R.id.wastor_activity_account_binding_mobile_btn);
        mobileBindButton.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_bind));
        facebookBindButton.setOnClickListener(this);
        mobileBindButton.setOnClickListener(this);

        // Must run before any click, because onClick passes this manager to the login helper.
        activityResultHelper = CallbackManager.Factory.create();
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onDestroy();
        LoadingDialog.dismiss();
    }

    /**
     * Runs on every return to the screen, for example after the phone binding flow, so both rows
     * show the stored state without a restart.
     */
    @Override
    public void onResume() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onResume();
        String userName = UserSettingsStore.getInstance().getBindFacebookName();
        if (!StringFormatter.isEmpty(userName)) {
            facebookStatusText.setText("" + userName);
            facebookBindButton.setEnabled(false);
            facebookBindButton.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_already_binding));

        } else {
            facebookStatusText.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_Facebook));
            facebookBindButton.setEnabled(true);
            facebookBindButton.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_bind));
        }

        String phone = UserSettingsStore.getInstance().getBindMobile();
        if (!TextUtils.isEmpty(phone)) {
            // A dashed value such as "86-13800000000" shows only the part after the first dash,
            // "13800000000"; any further dash-separated parts are dropped.
            if (phone.contains("-")) {
                String[] result = phone.split("-");
                mobileStatusText.setText(result[1]);
            } else {
                // Undashed values are decoded from a leading "%2b" first, so showMobileNumber can
                // strip the "+" and country code prefix.
                phone = stripPlusEncoding(phone);
                showMobileNumber(phone);
            }
            // Any stored number counts as bound, so the button is disabled whichever branch
            // formatted the text.
            mobileBindButton.setEnabled(false);
            mobileBindButton.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_already_binding));

        } else {
            mobileBindButton.setEnabled(true);
            mobileBindButton.setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_bind));
        }
    }

    @Override
    public void onStop() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        int id = v.getId();
        if (id == com.miller.parties.R.id.wastor_activity_account_binding_facebook_btn) {
            if (loginHelper == null) {
                loginHelper = new FacebookLoginHelper(activityResultHelper);
                loginHelper.setCallback(this);
            }
            // The login outcome arrives later in onProfileLoaded through the ProfileCallback set
            // above.
            loginHelper.startLogin(this);

        } else if (id == com.miller.parties.R.id.wastor_activity_account_binding_mobile_btn) {
            Intent inApp = new Intent(this, WastorWebViewActivity.class);
            // The web page's result returns under request code 99, which onActivityResult matches.
            inApp.putExtra("base_webview_url", WastorConstants.mobiCheckerUrl + "&type=3");
            this.startActivityForResult(inApp, 99);
        }
    }

    /**
     * Returns early while finishing, so no dialog is shown on a closing activity. Otherwise it
     * stores userName for display and sends the Facebook id, key and name, with this app's id and
     * key, to FacebookBinder.
     */
    @Override
    public void onProfileLoaded(String id, String userName, String key) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        if (isFinishing()) {
            return;
        }
        this.phoneNumber = userName;
        LoadingDialog.show(this, com.miller.parties.R.string.wastor_binding);
        FacebookBinder.getInstance().bindFacebook(this, WastorApplication.getInstance().getAppIdInt(), WastorApplication.getInstance().getAppKey(), id, key, userName, new FacebookBinder.BindCallback() {
            @O20OptimizationData
            public transient float ratio;
            @O20OptimizationData
            public transient char marker;
            @O20OptimizationData
            public transient long stamp;

            @O20OptimizationData
            public long mergeRatios(float first, float second) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1L;
            }

            @O20OptimizationData
            public float currentRatio() {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void updateStamp(long stamp) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            }

            // Always dismisses the loading dialog. On success it sets the same bound state
            // onResume shows and resets the red dots; on failure the row is left as it was.
            public void onBindResult(boolean success) {
                MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
                LoadingDialog.dismiss();
                if (success) {
                    getFacebookStatusView(WastorAccountAuthActivity.this).setText("" + getPhoneNumber(WastorAccountAuthActivity.this));
                    getFacebookBindButton(WastorAccountAuthActivity.this).setEnabled(false);
                    getFacebookBindButton(WastorAccountAuthActivity.this).setText(ResourceUtils.getString(com.miller.parties.R.string.wastor_already_binding));
                    UserSettingsStore.getInstance().resetRedDots();
                }
            }
        });
    }

    private void showMobileNumber(String phone) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Drops as many leading characters as "+" plus the country code has, without checking that
        // they match. With country code "86", "+8613800000000" loses 3 characters and shows
        // "13800000000".
        String mobile = phone.substring(("+" + GlobalSpManager.getInstance().getCountryCode()).length());
        this.mobileStatusText.setText(mobile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        super.onActivityResult(requestCode, resultCode, data);
        // A code 99 result without data, such as a cancelled page, falls through to the
        // CallbackManager instead of opening the phone screen.
        if (requestCode == 99 && data != null) {
            Intent intent = new Intent();
            // Copies the three extras one by one into a fresh intent rather than reusing the
            // returned intent.
            intent.putExtra("phone_num", data.getStringExtra("phone_num"));
            intent.putExtra("token", data.getStringExtra("token"));
            intent.putExtra("code", data.getStringExtra("code"));
            intent.setClass(this, WastorBindLoginPhoneActivity.class);
            this.startActivity(intent);
        } else {
            this.activityResultHelper.dispatch(requestCode, resultCode, data);
        }
    }
}
