/*
 * Takes a password for a phone number handed over by the previous screen, registers the account
 * with a server call, then logs in with the same credentials and moves to the next screen. The
 * first tap on the finish button posts the register request. On success, mode flips to 1 and a
 * login starts, whose result comes back through onEvent and is passed to ActivityHandler, which
 * navigates or shows the error. Server errors 401 and 403 open confirm dialogs that lead either to
 * the phone login screen or to a web check whose result refreshes the phone, code and token.
 * Leaving by the close action or the home arrow always goes through a give-up confirmation first.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ApiRequests;
import unnamed.ApiEnvelope;
import unnamed.ActivityNavigator;
import unnamed.ConfirmDialog;
import unnamed.DeviceIdUtil;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EnvConfig;
import unnamed.EventCallback;
import unnamed.EventManager;
import unnamed.HashUtil;
import unnamed.HttpClient;
import unnamed.LoadingDialog;
import unnamed.LoginManager;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.ResponseParser;
import unnamed.TextUtil;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.WastorConstants;

/**
 * Serves as the click listener for the clear and finish buttons, the checked-change listener for
 * the show-password box, and the EventCallback that receives the login result started in
 * openCodeVerify.
 */
public class WastorRegisterActivity extends WastorBasisUmengReportActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, EventCallback {
    public TextView phoneTextView;
    public EditText passwordEditText;
    public ImageView clearButton;
    public Button registerButton;
    public TextView hintView;
    public ConfirmDialog giveUpDialog;
    public ConfirmDialog recheckDialog;
    public ConfirmDialog loginDialog;
    /**
     * All three are read from the launch intent in onCreate and replaced by the web check result
     * in onActivityResult. code and phoneNum joined with "-" form the mobile value, so code "44"
     * and phone "7000" give "44-7000".
     */
    public String phoneNum, token, code;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    /**
     * Created in onCreate and set to null in onDestroy; onEvent checks for null, so a login result
     * that arrives after destroy is dropped instead of posted.
     */
    public WastorRegisterActivity.ActivityHandler handler;
    /**
     * Set by registerUser from the trimmed password and reused by openCodeVerify, so a later login
     * uses the hash taken at register time even if the field was edited since. If hashing throws,
     * the previous value is kept and sent.
     */
    public String passwordHash = "";
    /**
     * 0 until the register request succeeds, then 1. onClick branches on it, so a tap after a
     * successful register only retries the login and does not register again.
     */
    public int mode = 0;

    /**
     * Keeps the activity through a WeakReference so that queued messages do not hold a closed
     * screen in memory.
     */
    public static final class ActivityHandler extends Handler {
        @O20OptimizationData
        public transient char spareChar;
        @O20OptimizationData
        public transient long spareLong;
        public final WeakReference<WastorRegisterActivity> activityRef;

        public ActivityHandler(WastorRegisterActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @O20OptimizationData
        public float spareRatio() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public float spareScale(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @Override
        public void handleMessage(Message msg) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            WastorRegisterActivity activity = activityRef.get();
            // A collected or finishing activity is skipped, because navigateNext and showErrorCode
            // would otherwise start screens or show toasts for a page that is going away.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // onEvent posts only what 1, with the event type in arg1 and the status in arg2. arg1
            // 1 navigates, arg1 0 shows the arg2 code, any other arg1 is ignored, and any what
            // other than 1 throws.
            if (msg.what == 1) {
                if (msg.arg1 == 1) {
                    activity.navigateNext();
                } else if (msg.arg1 == 0) {
                    activity.showErrorCode(msg.arg2);
                }
            } else {
                throw new RuntimeException("eeee");
            }
        }
    }

    /**
     * Builds the three confirm dialogs once. This must run before closeActivity,
     * onOptionsItemSelected or a register failure tries to show one of them, which is why onCreate
     * calls it as its last step.
     */
    private void initDialogs() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        giveUpDialog = new ConfirmDialog(this);
        giveUpDialog.setGravity(Gravity.CENTER);
        giveUpDialog.setContentText(ResourceUtils.getString(R.string.wastor_give_up_txt));
        giveUpDialog.setLeftButton(ResourceUtils.getString(R.string.wastor_give_up),
                new DialogButtonListener() {
                    @O20OptimizationData
                    public transient char spareChar;
                    @O20OptimizationData
                    public transient long spareLong;

                    @O20OptimizationData
                    public float spareRatio(char first, char second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public float spareScale() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @Override
                    public void onButtonClick(DialogHandle handle, int which) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        WastorRegisterActivity activity = WastorRegisterActivity.this;
                        Intent intent = new Intent(activity, WastorLoginNavActivity.class);
                        // Giving up leads to the phone login screen when the app allows phone
                        // login only, and otherwise to the login navigation screen.
                        Intent mainIntent = WastorApplication.isPhoneLoginOnly() ? new Intent(activity, WastorLoginPhoneActivity.class) : intent;
                        ActivityNavigator.startActivitySafely(activity, mainIntent);
                        // Finishing here means back from the next screen does not return to this
                        // half-done registration.
                        activity.finish();
                    }
                });

        giveUpDialog.setRightButton(ResourceUtils.getString(R.string.wastor_keep_on),
                new DialogButtonListener() {
                    @O20OptimizationData
                    public transient float spareFloat;
                    @O20OptimizationData
                    public transient char spareChar;
                    @O20OptimizationData
                    public transient long spareLong;

                    @O20OptimizationData
                    public void spareUpdate(float value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public float spareRatio(char first, char second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public int spareCount() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @Override
                    public void onButtonClick(DialogHandle handle, int which) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        // Keep on only closes the dialog and leaves the typed password in place.
                        handle.cancel();
                    }
                });


        recheckDialog = new ConfirmDialog(this);
        recheckDialog.setGravity(Gravity.CENTER);
        recheckDialog.setContentText(ResourceUtils.getString(R.string.wastor_recheck_txt));
        recheckDialog.setLeftButton(ResourceUtils.getString(R.string.wastor_cancel),
                new DialogButtonListener() {
                    @O20OptimizationData
                    public transient int spareInt;
                    @O20OptimizationData
                    public transient float spareFloat;

                    @O20OptimizationData
                    public long spareStamp() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData
                    public void spareUpdate(float value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @Override
                    public void onButtonClick(DialogHandle handle, int which) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        handle.cancel();
                    }
                });

        recheckDialog.setRightButton(ResourceUtils.getString(R.string.wastor_recheck),
                new DialogButtonListener() {
                    @O20OptimizationData
                    public transient long spareLong;
                    @O20OptimizationData
                    public transient int spareInt;
                    @O20OptimizationData
                    public transient float spareFloat;

                    @O20OptimizationData
                    public void spareUpdate(long first, long second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public float spareRatio() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public int spareCount(float value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @Override
                    public void onButtonClick(DialogHandle handle, int which) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        WastorRegisterActivity activity = WastorRegisterActivity.this;
                        Intent intent = new Intent(activity, WastorWebViewActivity.class);
                        // The "+" before code is a literal, so code "44" yields "&country=+44".
                        // The mobile value is read from the shown phone text at click time, not
                        // from phoneNum.
                        intent.putExtra("base_webview_url",
                                WastorConstants.mobiCheckerUrl + "&type=1&country=+" + code + "&mobile=" + phoneTextView.getText());
                        // The web check result comes back in onActivityResult, which does not look
                        // at the 99 request code.
                        activity.startActivityForResult(intent, 99);
                    }
                });

        loginDialog = new ConfirmDialog(this);
        loginDialog.setGravity(Gravity.CENTER);
        loginDialog.setContentText(ResourceUtils.getString(R.string.wastor_login2_txt));
        loginDialog.setLeftButton(ResourceUtils.getString(R.string.wastor_cancel),
                new DialogButtonListener() {
                    @O20OptimizationData
                    public transient char spareChar;
                    @O20OptimizationData
                    public transient long spareLong;

                    @O20OptimizationData
                    public void spareUpdate(char value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    }

                    @O20OptimizationData
                    public int spareCount(long first, long second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @Override
                    public void onButtonClick(DialogHandle handle, int which) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        handle.cancel();
                    }
                });

        loginDialog.setRightButton(ResourceUtils.getString(R.string.wastor_login),
                new DialogButtonListener() {
                    @O20OptimizationData
                    public transient float spareFloat;
                    @O20OptimizationData
                    public transient char spareChar;
                    @O20OptimizationData
                    public transient long spareLong;

                    @O20OptimizationData
                    public float spareRatio() {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1.0F;
                    }

                    @O20OptimizationData
                    public long spareStamp(char value) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1L;
                    }

                    @O20OptimizationData
                    public int spareCount(long first, long second) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        return 1;
                    }

                    @Override
                    public void onButtonClick(DialogHandle handle, int which) {
                        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                        WastorRegisterActivity activity = WastorRegisterActivity.this;
                        Intent intent = new Intent(activity, WastorLoginPhoneActivity.class);
                        intent.putExtra("phone_num", phoneNum);
                        String phoneCode = code;
                        // phone_code is sent as an int, so every "+" is removed before parsing:
                        // "+44" becomes 44. A code that still holds other non-digit characters
                        // makes parseInt throw NumberFormatException.
                        if (phoneCode.contains("+")) {
                            phoneCode = phoneCode.replace("+", "");
                        }
                        intent.putExtra("phone_code", Integer.parseInt(phoneCode));
                        ActivityNavigator.startActivitySafely(activity, intent);
                        // Closes the register screen so that the login screen replaces it.
                        activity.finish();
                    }
                });
    }

    @Override
    public void closeActivity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        giveUpDialog.show();
    }

    @Override
    public void reportPageStart() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void reportPageStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float spareRatio(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long spareStamp(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned intent overwrites the phone, code and token whatever the request or result
        // code was. Extras that are missing from data become null.
        if (data != null) {
            phoneTextView.setText(data.getStringExtra("phone_num"));
            phoneNum = data.getStringExtra("phone_num");
            code = data.getStringExtra("code");
            token = data.getStringExtra("token");
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Changing the input type moves the cursor, so its end position is saved here and restored
        // after the switch.
        int selectionPos = passwordEditText.getSelectionEnd();
        if (isChecked) {
            passwordEditText.setInputType(0x90);//show password
        } else {
            // 0x81 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD, which masks the
            // characters again.
            passwordEditText.setInputType(0x81);
        }
        passwordEditText.setSelection(selectionPos);
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int id = v.getId();
        if (id == R.id.wastor_activity_register2_edit_del) {
            // Emptying the field fires the watcher, which then disables the finish button and
            // shows the hint.
            passwordEditText.setText("");
        } else if (id == R.id.wastor_activity_register2_finish) {
            //检查网络
            if (NetworkUtil.getNetworkState() == null || !NetworkUtil.getNetworkState().connected) {
                // With no network state, or a disconnected one, a toast is shown and nothing is
                // sent.
                AppToast.showResToast(this, R.string.wastor_no_network);
                return;
            }
            // The trimmed password must count at least 6 characters by TextUtil.countChars.
            // Shorter input only shows a toast and starts no request.
            if (TextUtil.countChars(passwordEditText.getText().toString().trim()) < 6) {
                AppToast.showTextToast(getApplicationContext(), ResourceUtils.getString(R.string.wastor_pw_not_enough));
            } else {
                if (mode == 0) {
                    // The loading dialog opened here is closed by the register callbacks, by
                    // showErrorCode or by onDestroy.
                    LoadingDialog.showLoading(this, R.string.wastor_wait_up, false);
                    registerUser();
                } else if (mode == 1) {
                    openCodeVerify();
                }
            }
        }
    }

    private void openCodeVerify() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Logs in with the "code-phoneNum" account and the stored hash, passing this activity as
        // the callback, so the outcome arrives in onEvent.
        LoginManager.login(this, this, 1, code + "-" + phoneNum, passwordHash);
    }

    private void showErrorCode(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Closes any loading dialog left open from the register step before the error toast is
        // shown.
        LoadingDialog.dismissLoading();
        AppToast.showCodeToast(this, value);
    }

    private void navigateNext() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A logged-in state leads to the country code chooser; otherwise the main screen opens.
        // Both paths then finish this screen.
        Intent intent = LoginManager.isLoggedIn() ? new Intent(this, WastorCountryCodeChooseActivity.class) : new Intent(this, WastorMainActivity.class);
        ActivityNavigator.startActivitySafely(this, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_register);
        ToolbarHelper.setBackButtonAndTitle(getToolbar(), this, ResourceUtils.getString(R.string.wastor_register), getResources().getDrawable(R.drawable.wastor_black_icon_more_70), navClickListener, 0);
        handler = new ActivityHandler(this);
        // The phone number, token and code come from the previous screen's intent and may be
        // replaced later by the web check.
        phoneNum = getIntent().getStringExtra("phone_num");
        token = getIntent().getStringExtra("token");
        code = getIntent().getStringExtra("code");
        phoneTextView = findViewById(R.id.wastor_activity_register2_phonenum);
        phoneTextView.setText(phoneNum);
        passwordEditText = findViewById(R.id.wastor_activity_register2_et);
        passwordEditText.setHint(ResourceUtils.getString(R.string.wastor_please_input_pwd2));
        clearButton = findViewById(R.id.wastor_activity_register2_edit_del);
        CheckBox checkBox = findViewById(R.id.wastor_activity_register2_see);
        checkBox.setOnCheckedChangeListener(this);
        registerButton = findViewById(R.id.wastor_activity_register2_finish);
        registerButton.setText(ResourceUtils.getString(R.string.wastor_finish_register));
        hintView = findViewById(R.id.wastor_activity_register2_et_hint);
        clearButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Disabled until the text watcher sees a non-empty password.
        registerButton.setEnabled(false);
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @O20OptimizationData
            public transient long spareLong;
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public int spareCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void afterTextChanged(Editable s) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Spaces, CR and LF are stripped first. Calling s.replace fires this watcher
                // again, so the nested call already works on the cleaned text.
                if (s.toString().contains(" ") || s.toString().contains("\n") || s.toString().contains("\r")) {
                    String tmpStr = s.toString();
                    tmpStr = tmpStr.replaceAll(" ", "");
                    tmpStr = tmpStr.replaceAll("[\\n\\r]", "");
                    s.replace(0, s.length(), tmpStr);
                }
                // Deletes every character below 32 or above 127. After a delete, i-- checks the
                // same index again, since the following characters shift left. Example: "a b\né"
                // loses the space and newline above to become "abé", then 'é' (233) is deleted at
                // index 2, leaving "ab".
                for (int i = 0; i < s.length(); i++) {
                    char c = s.charAt(i);
                    if (c < 32 || c > 127) {
                        s.delete(i, i + 1);
                        i--;
                    }

                }
                // The finish button is enabled only while the cleaned text is non-empty; otherwise
                // the hint is shown in its place.
                if ((s.toString() == null) || s.toString().equals("")) {
                    registerButton.setEnabled(false);
                    hintView.setVisibility(View.VISIBLE);
                } else {
                    registerButton.setEnabled(true);
                    hintView.setVisibility(View.GONE);
                }
            }

            @O20OptimizationData
            public int spareIndex(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public void spareUpdate(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }
        });
        // Runs last so the dialogs exist before any user action can show them.
        initDialogs();
    }

    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();
        // Closes a loading dialog that is still open so it does not outlive the window.
        LoadingDialog.dismissLoading();
        if (handler != null) {
            // Drops queued handler messages, and setting handler to null makes onEvent skip
            // posting after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home arrow asks for confirmation through the give-up dialog and consumes
            // the event instead of closing.
            giveUpDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void registerUser() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        HashMap<String, Object> params = ApiRequests.buildRequestParams("Action/Api.register_user_by_sms_kit");
        // Sends 1 when EnvConfig.enabled is set, otherwise 0.
        params.put("emulator", EnvConfig.enabled ? 1 : 0);
        int innerSt = 0;
        // VPN is checked first, so when both a VPN and a Wi-Fi proxy are found, isProxy is 2. A
        // Wi-Fi proxy alone gives 1, and neither gives 0.
        if (NetworkUtil.isVpnProxy(WastorApplication.getAppContext())) {
            innerSt = 2;
        } else if (NetworkUtil.isWifiProxy(WastorApplication.getAppContext())) {
            innerSt = 1;
        }
        params.put("isProxy", innerSt);
        params.put("mobile", code + "-" + phoneNum);
        try {
            // Hashes the trimmed password with SHA-1, the same trim used by the length check in
            // onClick.
            passwordHash = HashUtil.hash(passwordEditText.getText().toString().trim(), "SHA-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("passwd", passwordHash);
        params.put("access_token", token);
        params.put("deviceId", DeviceIdUtil.getDeviceId(this));
        params.put("simCardCode", "");

        // Both result callbacks return early when the activity is no longer active, so no dialogs
        // or toasts are shown on a closed screen.
        HttpClient.post(params, new ResponseParser() {
            @O20OptimizationData
            public transient int spareInt;
            @O20OptimizationData
            public transient float spareFloat;

            @O20OptimizationData
            public void spareUpdate(int first, int second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public int spareCount() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            public void handleSuccess(int requestCode, ApiEnvelope<Object> response, int requestType, Object tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                WastorRegisterActivity activity = WastorRegisterActivity.this;
                if (!activity.isActive()) {
                    return;
                }
                LoadingDialog.dismissLoading();
                // mode is set before the login starts, so if the login fails, the next finish tap
                // only retries the login. The loading dialog is closed here and openCodeVerify
                // does not open it again.
                activity.mode = 1;
                activity.openCodeVerify();
            }

            @Override
            public void onFailure(int errorCode, String message, int requestType, Object tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                WastorRegisterActivity activity = WastorRegisterActivity.this;
                if (!activity.isActive()) {
                    return;
                }
                LoadingDialog.dismissLoading();
                // 401 shows the login dialog, 403 shows the recheck dialog, and any other code
                // shows "errorCode:message" as a toast; for example, 500 with "busy" gives
                // "500:busy".
                if (errorCode != 401) {
                    if (errorCode != 403) {
                        AppToast.showTextToast(activity.getApplicationContext(), errorCode + ":" + message);
                    } else {
                        activity.recheckDialog.show();
                    }
                } else {
                    activity.loginDialog.show();
                }
            }

            @Override
            public void onSuccess(int requestCode, Object response, int requestType, Object tag) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Casts the raw response to ApiEnvelope and passes it on to handleSuccess, which
                // ignores its contents and only moves on to the login step.
                handleSuccess(requestCode, (ApiEnvelope) response, requestType, tag);
            }
        });
    }


    @Override
    public void onEvent(int eventType, int networkSt, String acknowledge) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Unregisters itself on the first event, so later events from the manager no longer reach
        // this screen.
        EventManager.getInstance().removeListener(this);
        if (handler != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = eventType;
            msg.arg2 = networkSt;
            // Removes any earlier result that has not been handled yet, so only the newest one is
            // delivered to handleMessage.
            handler.removeMessages(1);
            handler.sendMessage(msg);
        }
    }

}
