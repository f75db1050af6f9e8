/*
 * Drives the phone-number login screen in two stages: the user picks a country code and enters a
 * number, a server check decides whether that number is registered, and then either the password
 * field with a login button or a registration path appears. Each stage first needs the environment
 * config. loginCallback holds the single pending continuation, and onResult forwards only the
 * config results whose token is that same object. Login results arrive in onEvent, pass through
 * ActivityHandler, and end in goToMain or handleLoginError.
 */
package com.torlarex.wpty.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import com.facebook.CallbackManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.miller.parties.R;
import com.torlarex.wparty.base.ui.activity.WastorNetPingActivity;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.mvp.WastorAreaCodeSelectActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.BanNoticeDialog;
import unnamed.BaseDialog;
import unnamed.BottomListDialogFragment;
import unnamed.CountryCode;
import unnamed.CountryManager;
import unnamed.GlobalSpManager;
import unnamed.DeviceIdUtil;
import unnamed.DensityUtils;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EnvConfig;
import unnamed.EventCallback;
import unnamed.EventManager;
import unnamed.ConfirmDialog;
import unnamed.HashUtil;
import unnamed.HttpClient;
import unnamed.KeyboardObserver;
import unnamed.LimitTextWatcher;
import unnamed.LoadingDialog;
import unnamed.LoginManager;
import unnamed.LoginUiManager;
import unnamed.AppLog;
import unnamed.NetworkUtil;
import unnamed.ForgetPwdPopup;
import unnamed.ResourceUtils;
import unnamed.EnvelopeReader;
import unnamed.StringFormatter;
import unnamed.AppToast;
import unnamed.ToolbarHelper;
import unnamed.UnregisteredPopup;
import unnamed.WastorConstants;
import unnamed.WastorGtAccount;
import unnamed.XmlContentHandlerProxy;
import unnamed.ActivityNavigator;
import unnamed.Analytics;
import unnamed.EventTracker;

public class WastorLoginPhoneActivity extends WastorBasisUmengReportActivity implements EventCallback,
        View.OnClickListener, EnvConfig.Callback, CountryManager.CountryListener {
    /**
     * Result code expected from the area picker. onActivityResult reads a country only when both
     * the request and result codes match, and onCountriesLoaded reuses this pair to apply a
     * country itself.
     */
    private static final int CHOOSE_AREA_ZONE_RESULT_CODE = 2;
    private static final int CHOOSE_AREA_ZONE_REQUEST_CODE = 1;
    /**
     * Request code for the web verification page opened for registration or password reset;
     * onActivityResult routes its result using nextAction.
     */
    private static final int NAVIGATE_REQUEST_CODE = 99;
    /**
     * Created in onCreate and set to null in onDestroy; onEvent posts login results only while it
     * is non-null.
     */
    public ActivityHandler mainHandler;
    /**
     * Continuation for the current environment config request. onResult uses it as an identity
     * token, so assigning a new one drops results for any earlier request.
     */
    public ResultCallback loginCallback;
    /**
     * Trimmed lengths kept by the two text watchers, so the login button is enabled only while
     * both are above zero.
     */
    public int phoneLength = 0;
    public int passwordLength = 0;
    /**
     * firstResume lets handleIntentStatus run only on the first onResume. The focus flags mirror
     * the focus listeners and control clear-button visibility. passwordVisible tracks the input
     * type set by the eye button.
     */
    public boolean firstResume = true, phoneFocused = false, passwordFocused = false, passwordVisible = false;
    /**
     * Dialling code without the plus sign; 0 means none is chosen yet, and then the hint view is
     * shown.
     */
    public int countryCode;
    public TextInputEditText phoneEditText, passwordEditText;
    public TextView loginTextView, registerTextView, nextStepView, countryHintView, countryCodeView, countryNameView;
    public Button clearPhoneButton;
    public Button clearPasswordButton;
    public Button hidePasswordButton;
    public ImageView logoImage;
    public TextView protocolTextView;
    public RelativeLayout passwordLayout, countryZoneLayout;
    public ConfirmDialog forgotPwdDialog;
    /**
     * Logo taps counted within the current three-second window; resetClickRunnable sets it back to
     * 0.
     */
    public int clickCount = 0;
    public final Runnable resetClickRunnable = () -> clickCount = 0;
    public UnregisteredPopup unregisteredPopup;
    public BaseDialog exitDialog;
    public ForgetPwdPopup forgetPwdPopup;
    public ActionMenuView actionMenuView;
    public int nextAction = 0;  //1:下一步，去注册,2:忘记密码
    /**
     * Receives each activity result that is neither the verification result nor the area picker
     * result.
     */
    public CallbackManager activityResultDispatcher;

    public WastorLoginPhoneActivity() {
        new ForegroundColorSpan(Color.parseColor("#33333333"));
        new ForegroundColorSpan(Color.parseColor("#8C8995"));
    }

    /**
     * Static bridges used by the listener and callback classes and by ActivityHandler to reach
     * this page's private methods.
     */
    public static TextView getCountryCodeView(WastorLoginPhoneActivity phoneActivity) {
        return phoneActivity.countryCodeView;
    }

    public static void onPhoneChecked(WastorLoginPhoneActivity phoneActivity, boolean isRegistered) {
        phoneActivity.showRegisterOrLogin(isRegistered);
    }

    public static void loginWithPasswordOf(WastorLoginPhoneActivity phoneActivity) {
        phoneActivity.loginWithPassword();
    }

    public static void checkMobileOf(WastorLoginPhoneActivity phoneActivity) {
        phoneActivity.checkMobile();
    }

    public static void onLoginFailed(WastorLoginPhoneActivity phoneActivity, int resToast, Object extra) {
        phoneActivity.handleLoginError(resToast, extra);
    }

    public static void onLoginSuccess(WastorLoginPhoneActivity phoneActivity) {
        phoneActivity.goToMain();
    }

    /**
     * Asks the server whether the full phone number is registered and shows a blocking loading
     * dialog until the reply. The data.exist flag of a 200 reply whose envelope passes
     * EnvelopeReader.hasMissingCode goes to showRegisterOrLogin. Any other status or envelope
     * shows the no-network message, and a JSON parse failure is only printed.
     */
    private void checkMobile() {
        DensityUtils.hideKeyboard(this, phoneEditText);
        LoadingDialog.show(WastorLoginPhoneActivity.this, ResourceUtils.getString(R.string.wastor_wait_a_moment), true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "login.checkMobile");
        params.put("mobile", getFullPhone());
        params.put("deviceId", DeviceIdUtil.getDeviceId(WastorApplication.getAppContext()));
        HttpClient.request(WastorConstants.indexPhpUrl, "login.checkMobile",
                HttpClient.HttpMethod.POST, params, new HttpClient.Callback() {
                    @Override
                    public void onResponse(int status, Object result,
                                           int requestId, Object context) {
                        handleResponse(status, (String) result, requestId, context);
                    }

                    private void handleResponse(int status, String result,
                                                int requestId, Object context) {
                        // The dialog is dismissed before any branch, so every outcome removes it,
                        // a parse error included.
                        LoadingDialog.dismiss();
                        WastorLoginPhoneActivity phoneActivity = WastorLoginPhoneActivity.this;
                        if (status == 200) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                if (EnvelopeReader.hasMissingCode(obj)) {
                                    JSONObject data = EnvelopeReader.getResponseObject(obj);
                                    // A missing exist field throws JSONException, which the catch
                                    // below only prints, so the screen stays in its current stage.
                                    boolean exist = data.getBoolean("exist");
                                    onPhoneChecked(phoneActivity, exist);
                                } else {
                                    AppToast.showMessage(phoneActivity,
                                            ResourceUtils.getString(R.string.wastor_no_net));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppToast.showMessage(phoneActivity,
                                    ResourceUtils.getString(R.string.wastor_no_net));
                        }
                    }
                }, 0, null);
    }

    /**
     * Turns the URL-encoded plus into a real one: "%2b60123" becomes "+60123". replace swaps every
     * occurrence, not only the prefix, and input without the prefix is returned unchanged.
     */
    private String normalizePhone(String raw) {
        if (raw.startsWith("%2b")) {
            return raw.replace("%2b", "+");
        }
        return raw;
    }

    /**
     * Builds the confirm dialog on first use and caches it in forgotPwdDialog. The positive button
     * sets nextAction to 2 before opening the verification page, so onActivityResult later opens
     * the reset-password screen. The URL carries type=2, the country code after a plus sign, and
     * the raw, untrimmed phone text.
     */
    private ConfirmDialog getForgotPwdDialog() {
        if (forgotPwdDialog == null) {
            forgotPwdDialog = new ConfirmDialog(this);
            forgotPwdDialog.setGravity(Gravity.CENTER);
            forgotPwdDialog.setMessage(ResourceUtils.getString(R.string.wastor_find_pwd_dialog_tip));
            forgotPwdDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_forget_pwd), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialogHandle, int which) {
                    dialogHandle.cancel();
                    nextAction = 2;
                    Intent backGroundIntent = new Intent(WastorLoginPhoneActivity.this, WastorWebViewActivity.class);
                    backGroundIntent.putExtra("base_webview_url", WastorConstants.mobiCheckerUrl + "&type=2" + "&country=+" + countryCode + "&mobile=" + phoneEditText.getText().toString());
                    startActivityForResult(backGroundIntent, NAVIGATE_REQUEST_CODE);
                }
            });
            forgotPwdDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_cancel), new DialogButtonListener() {
                @Override
                public void onClick(DialogHandle dialogHandle, int which) {
                    dialogHandle.cancel();
                }
            });
        }
        return forgotPwdDialog;
    }

    /**
     * Builds the exit confirmation once; closeActivity shows it. Confirming finishes this page,
     * opening the login navigation page first when isOverseas is false. The other button only
     * dismisses the dialog.
     */
    private void initExitDialog() {
        if (exitDialog == null) {
            exitDialog = new BaseDialog(this, R.style.WastorBase_dialog);
            exitDialog.setContentView(R.layout.wastor_dialog_exit_login_page);

            ((TextView) exitDialog.findViewById(R.id.wastor_tv_exit)).setText(ResourceUtils.getString(R.string.wastor_exit_logint));
            ((TextView) exitDialog.findViewById(R.id.wastor_tv_exit)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    if (!WastorApplication.isOverseas()) {
                        Intent intent = new Intent(WastorLoginPhoneActivity.this, WastorLoginNavActivity.class);
                        ActivityNavigator.startActivitySafely(WastorLoginPhoneActivity.this, intent);
                    }
                    WastorLoginPhoneActivity.this.finish();
                }
            });
            ((TextView) exitDialog.findViewById(R.id.wastor_tv_think)).setText(ResourceUtils.getString(R.string.wastor_think));
            ((TextView) exitDialog.findViewById(R.id.wastor_tv_think)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });

            ((TextView) exitDialog.findViewById(R.id.wastor_tv_exit_tip)).setText(ResourceUtils.getString(R.string.wastor_exit_login_tip));

        }
    }

    /**
     * Reacts to extra_statu on the launching intent: 3 shows the forced-logout toast, 4 opens a
     * ban notice with extra_reason, and any other value does nothing.
     */
    private void handleIntentStatus() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra("extra_statu", 0)) {
            case 3: {
                AppToast.showToast(this, R.string.wastor_forced_logout_prompt);
                AppLog.log("TEST", "EXIT_KROOM accountlogin");
                break;
            }
            case 4: {
                new BanNoticeDialog(this, intent.getStringExtra("extra_reason")).show();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Looks up the views and fills their texts from ResourceUtils, creates both popups and the
     * exit dialog, and shows the current countryCode. It must run before restoreLastAccount and
     * bindListeners, which use these fields.
     */
    private void initViews() {

        actionMenuView = findViewById(R.id.wastor_action);
        logoImage = findViewById(R.id.wastor_ivLogo);
        passwordLayout = findViewById(R.id.wastor_ll_password);
        countryZoneLayout = findViewById(R.id.wastor_country_and_zone_rlayout);
        countryNameView = findViewById(R.id.wastor_country_name_tv);
        countryCodeView = findViewById(R.id.wastor_country_code_tv);
        countryHintView = findViewById(R.id.wastor_country_hint_tv);
        countryHintView.setText(ResourceUtils.getString(R.string.wastor_select_country_zone));
        String helloStr = ResourceUtils.getString(R.string.wastor_hi);
        String appName = ResourceUtils.getString(io.agora.rtc.R.string.app_name);
        TextView helloTxt = findViewById(R.id.wastor_tv_hi);
        helloTxt.setText(StringFormatter.format(helloStr, appName));
        ((TextView) findViewById(R.id.wastor_tv_phone_login)).setText(ResourceUtils.getString(R.string.wastor_phone_login));

        ((TextView) findViewById(R.id.wastor_tv_zone)).setText(ResourceUtils.getString(R.string.wastor_zone_code));
        ((TextInputLayout) findViewById(R.id.wastor_textinputlayout)).setHint(ResourceUtils.getString(R.string.wastor_phone_number));
        phoneEditText = findViewById(R.id.wastor_activity_account_login_phone_number);
        ((TextInputLayout) findViewById(R.id.wastor_textinputlayout_password)).setHint(ResourceUtils.getString(R.string.wastor_password));
        passwordEditText = findViewById(R.id.wastor_activity_account_login_password);
        // Copies the phone field's typeface so both fields are drawn in the same font.
        passwordEditText.setTypeface(phoneEditText.getTypeface());
        this.phoneEditText.setHint(ResourceUtils.getString(R.string.wastor_phone_number));
        this.passwordEditText.setHint(ResourceUtils.getString(R.string.wastor_password));
        clearPhoneButton = findViewById(R.id.wastor_activity_account_login_btn_delete_phone_number);
        clearPasswordButton = findViewById(R.id.wastor_activity_account_login_btn_delete_password);
        hidePasswordButton = findViewById(R.id.wastor_hide_password);

        loginTextView = findViewById(R.id.wastor_activity_account_login_btn_login);
        loginTextView.setText(ResourceUtils.getString(R.string.wastor_login));
        registerTextView = findViewById(R.id.wastor_activity_account_login_register_tv);
        registerTextView.setText(ResourceUtils.getString(R.string.wastor_now_register));
        registerTextView.setEnabled(true);
        protocolTextView = findViewById(R.id.wastor_user_protocol_tv);
        // The protocol text is built from HTML, with a tag handler that colours its links with
        // wastor_a1.
        protocolTextView.setText(Html.fromHtml(StringFormatter.format(ResourceUtils.getString(R.string.wastor_user_protocol),
                ResourceUtils.getString(R.string.app)),
                null, new XmlContentHandlerProxy(ResourceUtils.getColor(this, R.color.wastor_a1))));
        nextStepView = findViewById(R.id.wastor_tv_next);
        nextStepView.setText(ResourceUtils.getString(R.string.wastor_next_step1));
        unregisteredPopup = new UnregisteredPopup(this);
        forgetPwdPopup = new ForgetPwdPopup(this);

        // countryCode was read from storage in onCreate just before this, so the stored code is
        // shown, or the hint when it is 0.
        updateCountryCode(countryCode);

        initExitDialog();

        // When isOverseas is false, the protocol link is visible only while the soft keyboard is
        // up.
        new KeyboardObserver(this).setOnKeyboardChangeListener(new KeyboardObserver.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                if (!WastorApplication.isOverseas()) {
                    protocolTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden() {
                if (!WastorApplication.isOverseas()) {
                    protocolTextView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * A registered number shows the password field and login button, and an unregistered one shows
     * the register link and the unregistered popup. The next-step button is hidden in both cases.
     * When isOverseas is true, a visible register link is swapped back for the next-step button,
     * so the popup is the only registration path left.
     */
    private void showRegisterOrLogin(boolean isRegistered) {
        if (isRegistered) {
            loginTextView.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.VISIBLE);
        } else {
            registerTextView.setVisibility(View.VISIBLE);
            unregisteredPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        nextStepView.setVisibility(View.GONE);
        if (WastorApplication.isOverseas()) {
            if (registerTextView.getVisibility() == View.VISIBLE) {
                registerTextView.setVisibility(View.GONE);
                nextStepView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With 0 only the hint is shown, and the code and name views keep their old text. Any other
     * value, for example 60, hides the hint, shows "+60" and shows the name cached for 60.
     */
    private void updateCountryCode(int countryCode) {
        if (countryCode == 0) {
            countryHintView.setVisibility(View.VISIBLE);
        } else {
            countryHintView.setVisibility(View.GONE);
            String countryName = GlobalSpManager.getInstance().getCountryName(countryCode);
            countryCodeView.setText("+" + countryCode);
            countryNameView.setText(countryName);
        }
    }

    /**
     * Sends the full "+code-number" phone and the SHA-1 hash of the trimmed password to
     * LoginManager. This page is passed both as context and as listener, so the outcome returns
     * through onEvent. With no network it only shows a toast.
     */
    private void loginWithPassword() {
        String phone = getFullPhone();
        String password = passwordEditText.getText().toString().trim();
        String hash = HashUtil.hash(password, "SHA-1");
        if (NetworkUtil.isNetworkAvailable()) {
            LoginManager.login(this, this, 1, phone, hash);
        } else {
            AppToast.showToast(WastorApplication.getAppContext(), R.string.wastor_net_is_invalid_tip);
        }
    }

    /**
     * Clears both loading indicators, then reacts by code: 200001 shows the forget-password popup
     * with extra as its text, 410 shows the unregistered popup, and 4003 with a non-empty String
     * reason opens a ban notice. All other codes fall through. 401 increments loginFailCount, and
     * nothing in this class resets the counter, so once it reaches 5 every later failure of any
     * code opens the forgot-password dialog instead of the error toast.
     */
    private void handleLoginError(int resToast, Object extra) {
        LoadingDialog.dismiss();
        dismissLoading();
        if (resToast == 200001) {
            forgetPwdPopup.setMessage(extra == null ? "" : extra.toString());
            forgetPwdPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return;
        }
        if (resToast == 410) {
            unregisteredPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            return;
        }
        if (resToast == 4003 && extra != null && extra instanceof String) {
            String reason = (String) extra;
            if (!TextUtils.isEmpty(reason)) {
                new BanNoticeDialog(this, reason).show();
                return;
            }
        }
        if (resToast == 401) {
            loginFailCount++;
        }
        // 密码错误累计五次后弹出找回密码弹框
        if (loginFailCount >= 5) {
            showForgotDialog();
        } else {
            AppToast.showErrorCode(this, resToast);
        }
    }

    /**
     * Number of failures with code 401 during this page's lifetime; starts at 0.
     */
    public int loginFailCount;

    /**
     * After a successful login, opens the country code screen when LoginManager reports a
     * logged-in state, otherwise the main screen with extra_is_show_ad. It then clears both
     * loading indicators, marks fromLoginPage and finishes this page.
     */
    private void goToMain() {
        boolean loggedIn = LoginManager.isLoggedIn();
        Intent intent;
        if (loggedIn) {
            intent = new Intent(this, WastorCountryCodeChooseActivity.class);
        } else {
            intent = new Intent(this, WastorMainActivity.class);
            intent.putExtra("extra_is_show_ad", true);
        }
        ActivityNavigator.startActivitySafely(this, intent);
        dismissLoading();
        LoadingDialog.dismiss();
        // LoginClickListener sets this to false before each attempt; only a completed login sets
        // it to true here.
        WastorApplication.fromLoginPage = true;
        finish();
    }

    /**
     * Wires all user input on the page. The country zone, register and forgot-password taps are
     * guarded by checkNetwork. When the config is missing, that guard starts loading it and
     * returns false, so the first tap in that state only triggers the load.
     */
    private void bindListeners() {
        countryZoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetwork()) {
                    new EventTracker.EventTrackerBuilder("app_phoneLogin_click").put("phoneLogin_event", "区号选择").build().send();
                    startActivityForResult(new Intent(WastorLoginPhoneActivity.this, WastorAreaCodeSelectActivity.class), CHOOSE_AREA_ZONE_REQUEST_CODE);
                }
            }
        });

        // These two buttons use separate listener classes that run the config check and set
        // loginCallback themselves.
        loginTextView.setOnClickListener(new LoginClickListener(this));
        nextStepView.setOnClickListener(new NextStepClickListener(this));
        // Shared by the unregistered popup and the register link. nextAction 1 makes the
        // verification result open the registration screen, and the URL carries type=1.
        View.OnClickListener registerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetwork()) {
                    new EventTracker.EventTrackerBuilder("app_unregisteredPopup_click").put("unregisteredPopup_event", "马上注册").build().send();
                    nextAction = 1;
                    Intent backGroundIntent = new Intent(WastorLoginPhoneActivity.this, WastorWebViewActivity.class);
                    backGroundIntent.putExtra("base_webview_url", WastorConstants.mobiCheckerUrl + "&type=1" + "&country=+" + countryCode + "&mobile=" + phoneEditText.getText().toString());
                    startActivityForResult(backGroundIntent, NAVIGATE_REQUEST_CODE);
                }
            }
        };
        unregisteredPopup.setListener(registerClickListener);
        registerTextView.setOnClickListener(registerClickListener);

        forgetPwdPopup.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetPwdPopup.dismiss();
            }
        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Any edit hides a visible register link and restores the button for the current
                // stage: login when the password field is showing, otherwise next step.
                phoneLength = text.toString().trim().length();
                loginTextView.setEnabled(phoneLength > 0 && passwordLength > 0);
                if (registerTextView.getVisibility() == View.VISIBLE) {
                    registerTextView.setVisibility(View.GONE);
                    if (passwordLayout.getVisibility() == View.VISIBLE) {
                        loginTextView.setVisibility(View.VISIBLE);
                    } else {
                        nextStepView.setVisibility(View.VISIBLE);
                    }

                }
                if (phoneLength > 0) {
                    new EventTracker.EventTrackerBuilder("app_phoneLogin_click").put("phoneLogin_event", "输入手机号框").build().send();
                    if (phoneEditText.isFocused()) {
                        clearPhoneButton.setVisibility(View.VISIBLE);
                    }
                    nextStepView.setEnabled(true);
                } else {
                    // An empty field resets the screen to its first stage, where only the disabled
                    // next-step button remains visible.
                    clearPhoneButton.setVisibility(View.GONE);
                    nextStepView.setEnabled(false);
                    nextStepView.setVisibility(View.VISIBLE);
                    passwordLayout.setVisibility(View.GONE);
                    registerTextView.setVisibility(View.GONE);
                    loginTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                phoneFocused = hasFocus;
                if (hasFocus) {
                    if (phoneEditText.getText().toString().length() > 0) {
                        clearPhoneButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                }
            }
        });


        // The password length is tracked like the phone length so the login button needs both
        // fields to be non-empty. The superclass afterTextChanged still runs, with
        // Integer.MAX_VALUE given as its limit.
        passwordEditText.addTextChangedListener(new LimitTextWatcher(passwordEditText, Integer.MAX_VALUE, true) {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordLength = s.toString().trim().length();
                loginTextView.setEnabled(phoneLength > 0 && passwordLength > 0);

                if (passwordLength > 0) {
                    new EventTracker.EventTrackerBuilder("app_phoneLogin_click").put("phoneLogin_event", "输入密码框").build().send();
                    // The clear button's selected state is the flag its click handler checks, so
                    // it is set only while the field has text and focus.
                    if (passwordFocused) {
                        clearPasswordButton.setSelected(true);
                        clearPasswordButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                    clearPasswordButton.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
            }
        });

        clearPhoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneEditText.setText("");
                if (passwordEditText.isFocused()) {
                    passwordEditText.clearFocus();
                }
                phoneEditText.requestFocus();
            }
        });

        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                passwordFocused = hasFocus;
                if (hasFocus) {
                    hidePasswordButton.setVisibility(View.VISIBLE);
                    if (passwordEditText.getText().toString().length() > 0) {
                        clearPasswordButton.setVisibility(View.VISIBLE);
                        clearPasswordButton.setSelected(true);
                    } else {
                        clearPasswordButton.setVisibility(View.GONE);
                        clearPasswordButton.setSelected(false);
                    }
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                    hidePasswordButton.setVisibility(View.GONE);
                }
            }
        });

        hidePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips between masked and visible password input and keeps the button's
                // activated and selected states in step with passwordVisible.
                if (passwordVisible) {
                    hidePasswordButton.setActivated(false);
                    hidePasswordButton.setSelected(false);
                    passwordEditText.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                } else {
                    hidePasswordButton.setActivated(true);
                    hidePasswordButton.setSelected(true);
                    passwordEditText.setInputType(
                            InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                }
            }
        });

        clearPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing happens only when selected; an unselected button, left from an empty or
                // unfocused field, ignores taps.
                boolean isSelect = view.isSelected();
                if (isSelect) {
                    passwordEditText.setText("");
                    if (phoneEditText.isFocused()) {
                        phoneEditText.clearFocus();
                    }
                    passwordEditText.requestFocus();
                }
            }
        });

        protocolTextView.setOnClickListener(this);

        // 首次点击三秒后计数清零，期间点击 logo 五次进入网络诊断页
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap of a window schedules a reset after 3000 ms. Only the exact count
                // 5 opens the page, so a sixth or later tap before the reset opens nothing.
                if (clickCount == 0) {
                    logoImage.postDelayed(resetClickRunnable, 3000);
                }
                clickCount++;
                if (clickCount == 5) {
                    Intent intent = new Intent(WastorLoginPhoneActivity.this, WastorNetPingActivity.class);
                    ActivityNavigator.startActivitySafely(WastorLoginPhoneActivity.this, intent);
                }
            }
        });
    }

    /**
     * Strips the "+code" prefix by its length: with countryCode 60, "+60123456" drops its first
     * three characters and leaves "123456". The length comes from countryCode, not from the
     * string, and empty or null input is ignored.
     */
    private void fillPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        int offset = ("+" + countryCode).length();
        phone = phone.substring(offset);
        phoneEditText.setText(phone);
    }

    /**
     * Prefills the phone field from the last saved account. countryCode is read from storage first
     * because fillPhone's cut depends on it. A null number, or one not starting with "+", only
     * clears password focus. A number with a dash such as "+60-123456" keeps the part after the
     * first dash, and any other number goes through normalizePhone and fillPhone.
     */
    private void restoreLastAccount() {
        GlobalSpManager areaManager = GlobalSpManager.getInstance();
        WastorGtAccount account = areaManager.getLatestAccount();
        if (account != null) {
            countryCode = areaManager.getCountryCode();
            AppLog.log("AccountLoginActivity", "try to login " + account);
            if (account.number == null || !account.number.startsWith("+")) {
                if (passwordEditText.isFocused()) {
                    passwordEditText.clearFocus();
                }
                return;
            }
            if (account.number.contains("-")) {
                String[] phoneArray = account.number.split("-");
                phoneEditText.setText(phoneArray[1]);
            } else {
                String phone = normalizePhone(account.number);
                fillPhone(phone);
            }
            // The text watchers are attached only later in bindListeners, so the password is
            // cleared and phoneLength and the buttons are updated by hand here.
            passwordEditText.setText("");
            phoneLength = phoneEditText.getText().toString().length();
            if (phoneLength > 0) {
                if (phoneFocused) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
                nextStepView.setEnabled(true);
            } else {
                clearPhoneButton.setVisibility(View.GONE);
                nextStepView.setEnabled(false);
            }

            if (phoneEditText.isFocused()) {
                phoneEditText.clearFocus();
            }
        } else {
            if (passwordEditText.isFocused()) {
                passwordEditText.clearFocus();
            }
        }
    }

    /**
     * Handles login results on the handler's thread and holds the page only weakly, so a queued
     * message does not keep a destroyed page alive. A message with what 1 carries the result in
     * arg1: 1 means success, and 0 means failure with arg2 as the code and obj as the extra. Other
     * arg1 values are ignored, and any other what throws.
     */
    public static final class ActivityHandler extends Handler {
        public final WeakReference<WastorLoginPhoneActivity> activityRef;

        public ActivityHandler(WastorLoginPhoneActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WastorLoginPhoneActivity phoneActivity = activityRef.get();
            // Messages are dropped when the page has been collected, cleared in onDestroy, or is
            // finishing.
            if (phoneActivity == null || phoneActivity.isFinishing()) {
                return;
            }
            if (msg.what == 1) {
                if (msg.arg1 == 1) {
                    onLoginSuccess(phoneActivity);
                } else if (msg.arg1 == 0) {
                    onLoginFailed(phoneActivity, msg.arg2, msg.obj);
                }
            } else {
                throw new RuntimeException("eeee");
            }
        }
    }

    /**
     * Checks only whether the environment config is loaded. When it is not, this shows a toast and
     * replaces loginCallback with a no-op, which drops any pending login or next-step
     * continuation. It then shows loading and requests the config without area params. Callers
     * must stop when it returns false.
     */
    public boolean checkNetwork() {
        boolean serviceEnvSet = EnvConfig.isConfigLoaded();
        if (!serviceEnvSet) {
            showToast(R.string.wastor_error_10008);
            loginCallback = new ResultCallback() {
                @Override
                public void onResult(boolean success) {
                }
            };
            showLoading();
            EnvConfig.requestEnv(this, false, null, loginCallback);
        }
        return serviceEnvSet;
    }

    /**
     * Builds "+code-number" from the trimmed field: countryCode 60 and "123456" give "+60-123456",
     * and with no code chosen the prefix is "+0-".
     */
    public String getFullPhone() {
        return "+" + countryCode + "-" + phoneEditText.getText().toString().trim();
    }

    /**
     * Shows the exit dialog instead of closing, but not while it is already showing or the page is
     * finishing.
     */
    @Override
    public void closeActivity() {
        if (!exitDialog.isShowing() && !isFinishing()) {
            exitDialog.show();
        }
    }

    public void dismissForgotDialog() {
        if (forgotPwdDialog != null && forgotPwdDialog.isShowing()) {
            forgotPwdDialog.cancel();
        }
    }

    /**
     * Clears the action menu and, when visible, refills it through onCreateOptionsMenu, which
     * inflates into actionMenuView itself.
     */
    public void setMenuVisible(boolean visible) {
        if (actionMenuView != null) {
            actionMenuView.getMenu().clear();
            if (visible) {
                if (actionMenuView.getMenu() != null) {
                    onCreateOptionsMenu(actionMenuView.getMenu());
                }
            }
        }
    }

    /**
     * Reuses the cached dialog and avoids showing it twice.
     */
    public void showForgotDialog() {
        forgotPwdDialog = getForgotPwdDialog();
        if (!forgotPwdDialog.isShowing()) {
            forgotPwdDialog.show();
        }
    }

    @Override
    public void reportPageStart() {
    }

    @Override
    public void reportPageStop() {
    }

    /**
     * While no country is chosen, applies the first loaded country as if the picker had returned
     * it, by putting it on the launch intent and calling onActivityResult with the picker's codes.
     * A failed or empty load asks CountryManager for the list again.
     */
    @Override
    public void onCountriesLoaded(boolean success, ArrayList<CountryCode> countries, int usage) {
        if (countryHintView.getVisibility() == View.VISIBLE) {
            if (success && countries != null && !countries.isEmpty()) {
                Intent intent = getIntent();
                intent.putExtra("country", countries.get(0));
                onActivityResult(CHOOSE_AREA_ZONE_REQUEST_CODE, CHOOSE_AREA_ZONE_RESULT_CODE, intent);
            } else {
                CountryManager.getInstance().requestCountries(17);
            }
        }
    }

    /**
     * Same as onCountriesLoaded but without a retry: an update applies its first country only
     * while none is chosen.
     */
    @Override
    public void onCountriesUpdated(boolean success,
                                   ArrayList<CountryCode> countries, int usage) {
        if (countryHintView.getVisibility() == View.VISIBLE && success && countries != null && !countries.isEmpty()) {
            Intent intent = getIntent();
            intent.putExtra("country", countries.get(0));
            onActivityResult(CHOOSE_AREA_ZONE_REQUEST_CODE, CHOOSE_AREA_ZONE_RESULT_CODE, intent);
        }
    }

    /**
     * Handles the environment config response. Results whose callback token is not the current
     * loginCallback, or that arrive while the page is inactive, are ignored. With more than one
     * config the user picks in a non-cancellable bottom sheet. Otherwise the first config is
     * applied at once. Either way loginCallback then receives true, and a failed request passes
     * false.
     */
    @Override
    public void onResult(boolean callbackResult, List<AppConfig> appConfigs, final Object callback) {
        if (loginCallback != callback || !isActive()) {
            return;
        }
        dismissLoading();
        if (callbackResult) {
            if (appConfigs.size() > 1) {
                BottomListDialogFragment newInstance = BottomListDialogFragment.Companion
                        .createWithListener(appConfigs, new BottomListDialogFragment.OnItemSelectedListener() {
                            @Override
                            public void onSelected(Object item) {
                                applyEnvironment((AppConfig) item);
                            }

                            private void applyEnvironment(AppConfig appConfig) {
                                // Checked again on selection, since another request may have
                                // replaced loginCallback while the sheet was open.
                                if (loginCallback != callback) {
                                    return;
                                }
                                EnvConfig.applyEnv(appConfig);
                                if (loginCallback != null) {
                                    loginCallback.onResult(true);
                                }
                            }
                        });
                newInstance.setCancelable(false);
                if (isActive()) {
                    newInstance.show(getSupportFragmentManager(), "env");
                }
            } else {
                if (loginCallback != callback) {
                    return;
                }
                EnvConfig.applyEnv(appConfigs.get(0));
                if (loginCallback != null) {
                    loginCallback.onResult(true);
                }
            }
        } else if (loginCallback != callback) {
            return;
        } else {
            if (loginCallback != null) {
                loginCallback.onResult(false);
            }
        }
    }

    /**
     * Routes activity results: the verification page by nextAction, the area picker by its code
     * pair, and everything else to activityResultDispatcher.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NAVIGATE_REQUEST_CODE) {
            try {
                // Copies phone_num, token and code into a new intent for registration (nextAction
                // 1) or password reset (nextAction 2), then finishes this page. A null data throws
                // inside the try and is only printed, and nothing opens.
                Intent intent = new Intent();
                intent.putExtra("phone_num", data.getStringExtra("phone_num"));
                intent.putExtra("token", data.getStringExtra("token"));
                intent.putExtra("code", data.getStringExtra("code"));
                if (nextAction == 1) {
                    intent.setClass(this, WastorRegisterActivity.class);
                }
                if (nextAction == 2) {
                    intent.setClass(this, WastorResetLoginPasswordActivity.class);
                }
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CHOOSE_AREA_ZONE_REQUEST_CODE && resultCode == CHOOSE_AREA_ZONE_RESULT_CODE) {
            // A nonzero mobileCode is stored as the new countryCode and resets the screen to the
            // next-step stage, so the number is checked again under the new code. The name is
            // saved under countryCode as it stands after that update.
            CountryCode country = (CountryCode) data.getSerializableExtra("country");
            if (country != null) {
                if (country.mobileCode != 0) {
                    countryHintView.setVisibility(View.GONE);
                    countryCode = country.mobileCode;
                    GlobalSpManager.getInstance().setCountryCode(countryCode);
                    countryCodeView.setText("+" + country.mobileCode);
                    nextStepView.setEnabled(!TextUtils.isEmpty(phoneEditText.getText().toString().trim()));
                    nextStepView.setVisibility(View.VISIBLE);
                    clearPhoneButton.setVisibility(View.GONE);
                    passwordLayout.setVisibility(View.GONE);
                    registerTextView.setVisibility(View.GONE);
                    loginTextView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(country.name)) {
                    countryNameView.setText(country.name);
                    GlobalSpManager.getInstance().setCountryName(countryCode, country.name);
                }
            }
        } else {
            // Closes any loading dialog before passing the result on.
            LoadingDialog.dismiss();
            activityResultDispatcher.dispatch(requestCode, resultCode, data);
        }
    }

    /**
     * Handles taps on the protocol text, which bindListeners wires to this page. It opens the
     * privacy web page with a title containing the app name, the service URL and isJump2FirstPage,
     * in a new task.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, WastorWebViewActivity.class);
        String mTitle = StringFormatter.format(ResourceUtils.getString(R.string.wastor_privacy_title),
                ResourceUtils.getString(io.agora.rtc.R.string.app_name));
        intent.putExtra("actionbar_title", mTitle);
        intent.putExtra("base_webview_url", WastorConstants.serviceUrl);
        intent.putExtra("isJump2FirstPage", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The order of steps matters. countryCode is read before initViews shows it. A phone_num extra
     * with a positive phone_code prefills a stage-two screen and builds area params; otherwise the
     * last account is restored. Listeners are bound only after prefilling so that setText does not
     * trigger them, and the country list and config requests come last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new ActivityHandler(this);
        setContentView(R.layout.wastor_activity_login_phone);
        LoginUiManager.registerPhoneActivity(this);
        ToolbarHelper.setBackButtonAndTitle(getToolbar(), this, "",
                getResources().getDrawable(R.drawable.wastor_black_icon_more_70), navClickListener, 0);
        ToolbarHelper.setToolbarBackgroundColor(this, Color.TRANSPARENT);
        countryCode = GlobalSpManager.getInstance().getCountryCode();
        initViews();
        String phone = getIntent().getStringExtra("phone_num");
        int countryPhoneCode = getIntent().getIntExtra("phone_code", 0);
        HashMap<String, Object> areaParams = null;
        if (phone == null || countryPhoneCode <= 0) {
            restoreLastAccount();
        } else {
            countryHintView.setVisibility(View.GONE);
            countryCode = countryPhoneCode;
            GlobalSpManager.getInstance().setCountryCode(countryCode);
            String countryName = GlobalSpManager.getInstance().getCountryName(countryCode);
            countryCodeView.setText("+" + countryCode);
            if (StringFormatter.isEmpty(countryName)) {
                // Fallback names used when none is cached for the code; any other code leaves the
                // name view unchanged.
                switch (countryPhoneCode) {
                    case 1:
                        countryNameView.setText(ResourceUtils.getString(R.string.wastor_US));
                        break;
                    case 60:
                        countryNameView.setText(ResourceUtils.getString(R.string.wastor_MY));
                        break;
                    case 65:
                        countryNameView.setText(ResourceUtils.getString(R.string.wastor_SG));
                        break;
                    case 84:
                        countryNameView.setText(ResourceUtils.getString(R.string.wastor_VN));
                        break;
                    case 852:
                        countryNameView.setText(ResourceUtils.getString(R.string.wastor_HK));
                        break;
                    case 853:
                        countryNameView.setText(ResourceUtils.getString(R.string.wastor_MO));
                        break;
                    case 86:
                        countryNameView.setText(ResourceUtils.getString(R.string.wastor_CN));
                        break;
                    case 886:
                        countryNameView.setText(ResourceUtils.getString(R.string.wastor_TW));
                        break;
                }
            } else {
                countryNameView.setText(countryName);
            }
            phoneEditText.setText(phone);
            // Set by hand because the phone watcher is not attached yet.
            phoneLength = phoneEditText.length();
            nextStepView.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            registerTextView.setVisibility(View.GONE);
            loginTextView.setVisibility(View.VISIBLE);
            areaParams = EnvConfig.buildAreaParams(getFullPhone(), 1, "");
        }

        bindListeners();
        activityResultDispatcher = CallbackManager.Companion.get();
        CountryManager.getInstance().addListener(this);
        // If the config is already loaded, countries are loaded now; otherwise the callback below
        // loads them once the config arrives.
        if (countryHintView.getVisibility() == View.VISIBLE) {
            if (EnvConfig.isConfigLoaded()) {
                CountryManager.getInstance().loadCountries(17);
            }
        }
        // Initial continuation for the startup config request. It ignores the success flag and
        // loads countries only while no country is chosen.
        loginCallback = new ResultCallback() {
            @Override
            public void onResult(boolean success) {
                if (countryHintView.getVisibility() == View.VISIBLE) {
                    CountryManager.getInstance().loadCountries(17);
                }
            }
        };
        // Without area params when no phone came with the intent, because areaParams stays null in
        // that branch.
        if (!EnvConfig.isConfigLoaded()) {
            showLoading();
            EnvConfig.requestEnv(this, false, areaParams, loginCallback);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When isOverseas is false, inflates the forgot-password action into actionMenuView and
        // wires it like the dialog's positive button: it is guarded by checkNetwork and sets
        // nextAction to 2.
        if (!WastorApplication.isOverseas()) {
            getMenuInflater().inflate(R.menu.wastor_menu_login, actionMenuView.getMenu());
            MenuItem menuItem = actionMenuView.getMenu().findItem(R.id.wastor_menu_login);
            View actionItemView = menuItem.getActionView();
            TextView textView = (TextView) Analytics.bindText(R.string.wastor_forget_pwd,
                    (TextView) actionItemView.findViewById(R.id.wastor_tv_forgot_password),
                    actionItemView, R.id.wastor_tv_forgot_password);
            textView.setTextColor(ResourceUtils.getColor(this, R.color.wastor_t3));
            actionItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkNetwork()) {
                        new EventTracker.EventTrackerBuilder("app_phoneLogin_click").put("phoneLogin_event", "忘记密码").build().send();
                        nextAction = 2;
                        Intent backGroundIntent = new Intent(WastorLoginPhoneActivity.this,
                                WastorWebViewActivity.class);
                        backGroundIntent.putExtra("base_webview_url", WastorConstants.mobiCheckerUrl + "&type=2" + "&country=+" + countryCode + "&mobile=" + phoneEditText.getText().toString());
                        startActivityForResult(backGroundIntent, NAVIGATE_REQUEST_CODE);
                    }
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Unregisters from both managers, clears the handler's weak reference and sets mainHandler to
     * null, so a late onEvent posts nothing and queued messages find no page.
     */
    @Override
    public void onDestroy() {
        EventManager.getInstance().removeListener(this);
        LoadingDialog.dismiss();
        ActivityHandler handler = this.mainHandler;
        if (handler != null) {
            Reference<WastorLoginPhoneActivity> activityRef = handler.activityRef;
            if (activityRef != null) {
                activityRef.clear();
            }
        }
        this.mainHandler = null;
        dismissForgotDialog();
        CountryManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * The status extras are handled only on the first resume, so returning to the page does not
     * repeat the toast or ban notice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            handleIntentStatus();
        }
        firstResume = false;
    }

    /**
     * A touch that reaches the page itself hides the soft keyboard whenever a view has focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
        return super.onTouchEvent(event);
    }

    /**
     * Login result from EventManager. This page unregisters itself, then posts subType as the
     * success flag, reason as the error code and data as the extra. removeMessages drops any
     * earlier result still in the queue, so only the newest is handled.
     */
    @Override
    public void onEvent(int subType, int reason, String data) {
        AppLog.log("AccountLoginActivity", "login res: sub_type=" + subType + ",reason=" + reason);
        EventManager.getInstance().removeListener(this);
        if (mainHandler != null) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = subType;
            message.arg2 = reason;
            message.obj = data;
            mainHandler.removeMessages(1);
            mainHandler.sendMessage(message);
        }
    }

    /**
     * One-shot continuation run after the environment config check; true means the config is
     * ready.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
