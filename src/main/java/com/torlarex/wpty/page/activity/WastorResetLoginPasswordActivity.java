/*
 * Lets a user whose phone number has already been verified set a new login password, then signs
 * them in with it. The phone number, country code and access token come from the launching intent,
 * and are replaced by any data returned from a child activity. On submit, the trimmed password is
 * hashed with SHA-1 and posted to the update-password endpoint. A 409 failure instead opens a
 * dialog that offers to register the number. Either success sets mode to 1 and calls
 * LoginManager.login. Its result arrives in onEvent and is passed through ActivityHandler to
 * goToNextPage or showError.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.DialogButtonListener;
import unnamed.TextUtil;
import unnamed.ToolbarHelper;
import unnamed.EventManager;
import unnamed.LoginManager;
import unnamed.EventCallback;
import unnamed.ResponseParser;
import unnamed.ResourceUtils;
import unnamed.ApiEnvelope;
import unnamed.ConfirmDialog;
import unnamed.DialogHandle;
import unnamed.HashUtil;
import unnamed.LoadingDialog;
import unnamed.AppToast;
import unnamed.DeviceIdUtil;
import unnamed.HttpClient;
import unnamed.ApiRequests;
import unnamed.EnvConfig;
import unnamed.NetworkUtil;
import unnamed.ActivityNavigator;

/**
 * 找回密码页面输入新密码页面
 */
public class WastorResetLoginPasswordActivity extends WastorBasisActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, EventCallback {
    private Button submitButton;
    private TextView phoneText;
    private EditText passwordEdit;
    private ImageView clearButton;
    private TextView hintText;
    /**
     * Together with phoneNum, this is sent as "code-phone" in every request, for example
     * "86-13800000000"; token goes out as access_token.
     */
    private String countryCode;
    private String phoneNum;
    private String token;
    /**
     * Holds the SHA-1 hash of the trimmed password and stays "" if hashing throws. startVerifyCode
     * reuses it, so a reset or registration must set it before login runs.
     */
    private String passwordHash = "";
    private ActivityHandler handler;

    // 0代表改密码, 1代表验证码
    private int mode = 0;

    /**
     * Built at the end of onCreate but shown only by the 409 branch of resetPassword, so it exists
     * before any submit can happen.
     */
    private ConfirmDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_reset_login_password);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_reset_pw, navClickListener);
        // Created before any request starts, so onEvent always has a handler to post to.
        handler = new ActivityHandler(this);
        phoneNum = getIntent().getStringExtra("phone_num");
        token = getIntent().getStringExtra("token");
        countryCode = getIntent().getStringExtra("code");

        phoneText = findViewById(R.id.wastor_activity_register2_phonenum);
        phoneText.setText(phoneNum);

        passwordEdit = findViewById(R.id.wastor_activity_register2_et);
        clearButton = findViewById(R.id.wastor_activity_register2_edit_del);
        CheckBox see = findViewById(R.id.wastor_activity_register2_see);
        see.setOnCheckedChangeListener(this);
        submitButton = findViewById(R.id.wastor_activity_register2_finish);
        submitButton.setText(ResourceUtils.getString(R.string.wastor_reset_pw));
        hintText = findViewById(R.id.wastor_activity_register2_et_hint);
        hintText.setText(ResourceUtils.getString(R.string.wastor_set_password2));

        TextView tvCheckPhone = findViewById(R.id.wastor_tv_check_phone);
        tvCheckPhone.setText(ResourceUtils.getString(R.string.wastor_check_phone));

        clearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Stays disabled until the watcher sees non-empty filtered text.
        submitButton.setEnabled(false);

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removes spaces, CR and LF in one replace; for example "ab c\n" becomes "abc".
                // Replacing the Editable re-enters this callback, which then finds nothing to
                // strip.
                if (s.toString().contains(" ") || s.toString().contains("\n") || s.toString().contains("\r")) {
                    String stripped = s.toString().replaceAll(" ", "").replaceAll("[\\n\\r]", "");
                    s.replace(0, s.length(), stripped);
                }
                // Drop every character outside the printable ASCII range
                for (int i = 0; i < s.length(); i++) {
                    char ch = s.charAt(i);
                    // Keeps codes 32 to 127. Spaces are already gone, so only non-ASCII and
                    // control characters are deleted; for example "aé1" becomes "a1".
                    if (ch >= 32 && ch <= 127) {
                        continue;
                    } else {
                        s.delete(i, i + 1);
                        // Steps back because deletion shifts the next character into index i;
                        // without this, that character would be skipped.
                        i--;
                    }
                }
                // Enables submit and hides the hint only when characters survive the filtering, so
                // a paste of only spaces leaves the button off.
                if (s != null && !s.toString().equals("")) {
                    submitButton.setEnabled(true);
                    hintText.setVisibility(View.GONE);
                } else {
                    submitButton.setEnabled(false);
                    hintText.setVisibility(View.VISIBLE);
                }
            }
        });

        // Only prepares the register prompt; nothing is displayed here.
        showNotRegisteredDialog();
    }

    @Override
    public void closeActivity() {
        // Goes back to the login navigation screen, or to phone login when WastorApplication.u()
        // is true; the home button does the same.
        Intent intent = new Intent(WastorResetLoginPasswordActivity.this, WastorLoginNavActivity.class);
        if (WastorApplication.u()) {
            intent = new Intent(WastorResetLoginPasswordActivity.this, WastorLoginPhoneActivity.class);
        }
        ActivityNavigator.start(WastorResetLoginPasswordActivity.this, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any returned intent overwrites the phone number, code
        // and token, and the displayed number.
        if (null != data) {
            phoneText.setText(data.getStringExtra("phone_num"));
            phoneNum = data.getStringExtra("phone_num");
            countryCode = data.getStringExtra("code");
            token = data.getStringExtra("token");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The caret position is saved before the input type changes and restored afterwards, so
        // toggling visibility leaves the cursor where it was.
        int length = passwordEdit.getSelectionEnd();
        if (isChecked) {
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        passwordEdit.setSelection(length);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wastor_activity_register2_edit_del:
                passwordEdit.setText("");
                break;
            case R.id.wastor_activity_register2_finish:
                // Fails fast with a toast when there is no connected network, before any length
                // check or request.
                if (NetworkUtil.getNetworkInfo() == null || !NetworkUtil.getNetworkInfo().connected) {
                    AppToast.showToastRes(this, R.string.wastor_no_network);
                    return;
                }
                String text = passwordEdit.getText().toString().trim();
                // Passwords shorter than 6 by TextUtil.getLength are rejected locally.
                if (TextUtil.getLength(text) < 6) {
                    AppToast.showToastText(getApplicationContext(), ResourceUtils.getString(R.string.wastor_pw_not_enough));
                    return;
                }
                // Mode 0 posts the reset. Mode 1 means a reset or registration already succeeded,
                // so a later tap only retries login with the stored hash.
                if (mode == 0) {
                    LoadingDialog.showWithRes(this, R.string.wastor_in_set_pw, false);
                    resetPassword();
                } else if (mode == 1) {
                    startVerifyCode();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Gives the toolbar home item the same destinations as closeActivity.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(WastorResetLoginPasswordActivity.this, WastorLoginNavActivity.class);
            if (WastorApplication.u()) {
                intent = new Intent(WastorResetLoginPasswordActivity.this, WastorLoginPhoneActivity.class);
            }
            ActivityNavigator.start(WastorResetLoginPasswordActivity.this, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Registers the number through the SMS kit with the current password hash. On success it
     * follows the same login path as a reset.
     */
    private void registerUser() {
        HashMap params = ApiRequests.buildRequestParams("Action/Api.register_user_by_sms_kit");
        params.put("emulator", EnvConfig.enabled ? 1 : 0);
        int isProxy = 0;
        // The VPN check runs first, so a device with both a VPN and a proxy reports 2; with
        // neither it reports 0.
        if (NetworkUtil.isVpnUsed(WastorApplication.getInstance())) {
            isProxy = 2;
        } else if (NetworkUtil.isProxyUsed(WastorApplication.getInstance())) {
            isProxy = 1;
        }
        params.put("isProxy", isProxy);
        params.put("mobile", countryCode + "-" + phoneNum);
        try {
            // The hash is recomputed from the current field, because the user may have edited the
            // password since the failed reset.
            passwordHash = HashUtil.hash(passwordEdit.getText().toString().trim(), "SHA-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("passwd", passwordHash);
        params.put("access_token", token);
        params.put("deviceId", DeviceIdUtil.getDeviceId(this));
        HttpClient.request(params, new ResponseParser() {
            @Override
            public void onFailure(int code, String msg, int request, Object obreq) {
                // Skips the UI work once the activity is no longer active, so no dialog or toast
                // is touched after leaving.
                if (!isActive()) {
                    return;
                }
                LoadingDialog.dismiss();
                AppToast.showToastText(getApplicationContext(), ResourceUtils.getString(R.string.wastor_register_failed) + "(result:" + msg + ")");
            }

            @Override
            public void onSuccess(int code, Object body, int request, Object obreq) {
                handleSuccess(code, (ApiEnvelope) body, request, obreq);
            }

            public void handleSuccess(int code, ApiEnvelope<Object> body, int request, Object obreq) {
                if (!isActive()) {
                    return;
                }
                LoadingDialog.dismiss();
                // Mode switches before login so that, if login fails, the next submit retries
                // login without registering again.
                mode = 1;
                startVerifyCode();
            }
        });
    }

    /**
     * Hashes the password, then posts it with the mobile number and token to the update-password
     * endpoint.
     */
    private void resetPassword() {
        try {
            passwordHash = HashUtil.hash(passwordEdit.getText().toString().trim(), "SHA-1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap params = ApiRequests.buildRequestParams("Action/Api.update_passwd_by_sms_kit");
        params.put("mobile", countryCode + "-" + phoneNum);
        params.put("passwd", passwordHash);
        params.put("access_token", token);
        HttpClient.request(params, new ResponseParser() {
            @Override
            public void onSuccess(int code, Object body, int request, Object obreq) {
                handleSuccess(code, (ApiEnvelope) body, request, obreq);
            }

            public void handleSuccess(int code, ApiEnvelope<Object> body, int request, Object obreq) {
                if (!isActive()) {
                    return;
                }
                LoadingDialog.dismiss();
                AppToast.showToastRes(WastorResetLoginPasswordActivity.this, R.string.wastor_reset_password_success);
                // Mode flips only after the server accepts the new password, so a failed login
                // afterwards does not resend the reset.
                mode = 1;
                startVerifyCode();
            }

            @Override
            public void onFailure(int code, String msg, int request, Object obreq) {
                if (!isActive()) {
                    return;
                }
                LoadingDialog.dismiss();
                // Code 409 opens the register dialog; any other failure gets a generic
                // reset-failed toast, and mode stays 0.
                if (code == 409) {
                    dialog.show();
                } else {
                    AppToast.showToastRes(WastorResetLoginPasswordActivity.this, R.string.wastor_reset_password_fail);
                }
            }
        });
    }

    private void startVerifyCode() {
        // Logs in with the "code-phone" string and the stored hash; this activity is both the
        // context and the EventCallback that gets the result.
        LoginManager.login(this,
                this,
                1,
                countryCode + "-" + phoneNum,
                passwordHash);
    }

    /**
     * These are the values of onEvent's code that the handler acts on; any other code is ignored,
     * and the loading dialog stays up.
     */
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_FAIL = 0;

    @Override
    public void onEvent(int code, int msgId, String show_data) {
        // Unregisters first, so only one login result is handled per attempt.
        EventManager.getInstance().removeListener(this);
        if (handler != null) {
            Message m = new Message();
            m.what = 1;
            m.arg1 = code;
            m.arg2 = msgId;
            // Drops any queued result that has not run yet, so only the latest one is delivered.
            handler.removeMessages(1);
            handler.sendMessage(m);
        }
    }

    /**
     * Static, and holds the activity weakly, so queued messages do not keep a finished activity
     * alive; messages for a gone or finishing activity are dropped.
     */
    public static final class ActivityHandler extends Handler {
        private final WeakReference<WastorResetLoginPasswordActivity> activityRef;

        public ActivityHandler(WastorResetLoginPasswordActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WastorResetLoginPasswordActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (msg.arg1 == CODE_SUCCESS) {
                        activity.goToNextPage();
                    } else if (msg.arg1 == CODE_FAIL) {
                        activity.showError(msg.arg2);
                    }
                    break;
                default:
                    // Only what 1 is ever posted, so any other value throws.
                    throw new RuntimeException("eeee");
            }
        }
    }

    private void showError(int type) {
        // Closes the loading dialog that the submit or register flow opened, then shows the error
        // toast for the message id.
        LoadingDialog.dismiss();
        AppToast.showErrorToast(this, type);
    }

    private void goToNextPage() {
        LoadingDialog.dismiss();
        Intent intent = new Intent(WastorResetLoginPasswordActivity.this, WastorMainActivity.class);
        // Opens the main screen, or the country code chooser when LoginManager.isLoggedIn() is
        // true; this activity then finishes.
        if (LoginManager.isLoggedIn()) {
            intent = new Intent(WastorResetLoginPasswordActivity.this, WastorCountryCodeChooseActivity.class);
        }
        ActivityNavigator.start(this, intent);
        finish();
    }

    private void showNotRegisteredDialog() {
        dialog = new ConfirmDialog(this);
        dialog.setGravity(Gravity.CENTER);
        dialog.setMessage(ResourceUtils.getString(R.string.wastor_your_phone_not_register));
        // Cancel only closes the prompt. Register shows a loading dialog and calls registerUser,
        // which dismisses it on either outcome.
        dialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_go_register), new DialogButtonListener() {
            @Override
            public void onClick(DialogHandle dialog, int which) {
                LoadingDialog.showWithText(WastorResetLoginPasswordActivity.this, ResourceUtils.getString(R.string.wastor_in_register), false);
                registerUser();
            }
        });
    }
}
