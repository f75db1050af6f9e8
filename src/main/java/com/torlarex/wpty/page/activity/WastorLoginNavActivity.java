/*
 * Login navigation screen offering phone, Facebook and Google login plus a privacy page link. For
 * the social logins, a provider callback stores a step in loginCallback, makes sure EnvConfig
 * holds an environment (fetching one if needed), and then calls LoginManager.login with a type
 * code. onResult and onEnvConfigSelected act only when their request object is still
 * loginCallback, so a newer attempt makes any older fetch be ignored. Login outcomes arrive on
 * onEvent, which posts them through ActivityHandler to the main thread. There, success opens the
 * next page and failure is routed by error type.
 */
package com.torlarex.wpty.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;

import com.miller.parties.R;
import com.torlarex.wparty.widget.view.animplay.WastorAnimPlayView;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.main.WastorMainActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.AppConfig;
import unnamed.ActivityNavigator;
import unnamed.BackgroundTaskUtil;
import unnamed.BanNoticeDialog;
import unnamed.BottomListDialogFragment;
import unnamed.CommonUtils;
import unnamed.GlobalSpManager;
import unnamed.EnvConfig;
import unnamed.EventCallback;
import unnamed.EventManager;
import unnamed.EventTracker;
import unnamed.FacebookLoginHelper;
import unnamed.ForgetPwdPopup;
import unnamed.GoogleLoginHolder;
import unnamed.JsonParams;
import unnamed.LoadingDialog;
import unnamed.LoginManager;
import unnamed.LoginUiManager;
import unnamed.MonitorReporter;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.AppToast;
import unnamed.WastorConstants;
import unnamed.WastorGtAccount;
import unnamed.XmlContentHandlerProxy;

/**
 * Desc   登陆导航
 */
public class WastorLoginNavActivity extends WastorBasisUmengReportActivity implements View.OnClickListener, EventCallback, EnvConfig.Callback {
    public TextView logoView;
    public TextView phoneHistoryView;
    public TextView protocolView;

    /**
     * Set from a Facebook sign-in. It feeds the pre_login reports and the extras for the Facebook
     * link screen on error 1001.
     */
    public String userId;
    public String fbUserToken;
    public FacebookLoginHelper fbLoginHelper; // fb 一键登录

    /**
     * Created in onCreate, so it exists before any tap. The Facebook helper is built on it, and
     * onActivityResult feeds Facebook request codes back into it.
     */
    public CallbackManager resultDispatcher;
    public TextView fbHistoryView;
    public TextView googleHistoryView;
    /**
     * Carries onEvent to the main thread. onDestroy nulls it, so results that arrive after
     * destruction are dropped.
     */
    public ActivityHandler handler;
    /**
     * Built on the first 200001 error and reused for later ones.
     */
    public ForgetPwdPopup forgetPwdPopup;
    @O20OptimizationData
    public transient float optimizationFloat;
    @O20OptimizationData
    public transient char optimizationChar;
    @O20OptimizationData
    public transient long optimizationLong;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_login_nav);
        LoginUiManager.registerNavActivity(this);
        initViews();
        resultDispatcher = CallbackManager.Factory.create();
    }

    private void initViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Created before anything else so that onEvent has a handler to post to.
        handler = new ActivityHandler(this);
        logoView = findViewById(R.id.wastor_tvLogo);
        logoView.setOnClickListener(this);
        logoView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.wastor_logo_and_appname, 0, 0);
        fbHistoryView = findViewById(R.id.wastor_tv_history_record_fb);
        fbHistoryView.setText(ResourceUtils.getString(R.string.wastor_last_login));
        googleHistoryView = findViewById(R.id.wastor_tv_history_record_google);
        googleHistoryView.setText(ResourceUtils.getString(R.string.wastor_last_login));
        googleHistoryView.setText(ResourceUtils.getString(R.string.wastor_last_login));
        phoneHistoryView = findViewById(R.id.wastor_tv_history_record_phone);
        phoneHistoryView.setText(ResourceUtils.getString(R.string.wastor_last_login));
        findViewById(R.id.wastor_rl_phone).setOnClickListener(this);
        TextView phonetv = findViewById(R.id.wastor_tvPhone);
        phonetv.setText(ResourceUtils.getString(R.string.wastor_phone_login));
        //用户协议
        protocolView = findViewById(R.id.wastor_user_protocol_tv);
        String agreement = ResourceUtils.getString(R.string.wastor_user_protocol);
        // Substitutes the app name into the agreement template before it is parsed as HTML.
        agreement = StringFormatter.format(agreement, ResourceUtils.getString(R.string.app));
        // Html.fromHtml passes tags it does not recognise to the XmlContentHandlerProxy, which is
        // built with the n3 color.
        protocolView.setText(Html.fromHtml(agreement, null, new XmlContentHandlerProxy(ResourceUtils.getColor(this, R.color.wastor_n3))));
        protocolView.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ((TextView) findViewById(R.id.wastor_tv_fb)).setText(ResourceUtils.getString(R.string.wastor_fb_login));
        findViewById(R.id.wastor_rl_fb).setOnClickListener(this);

        findViewById(R.id.wastor_rl_google).setOnClickListener(this);
        ((TextView) findViewById(R.id.wastor_tvGoogle)).setText(ResourceUtils.getString(R.string.wastor_google_login));

        WastorAnimPlayView bgAnim = findViewById(R.id.wastor_bgAnim);
        bgAnim.playWithInfo("wastor_svga/wastor_welcome/wastor_bg_welcome.svga", null);

        //如果有上次记录，显示相应的显示
        WastorGtAccount lastAccount = GlobalSpManager.getInstance().getLatestAccount();
        // The codes match the ones passed to LoginManager.login: 8 is Facebook and 7 is Google; 1
        // marks phone. Any other type, or no stored account, shows no badge.
        if (lastAccount != null) {
            int loginType = lastAccount.loginType;
            if (loginType == 8) {
                fbHistoryView.setVisibility(View.VISIBLE);
            } else if (loginType == 7) {
                googleHistoryView.setVisibility(View.VISIBLE);
            } else if (loginType == 1) {
                phoneHistoryView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void closeActivity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        finish();
        LoginManager.exitApp();
    }

    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (v.getId()) {
            case R.id.wastor_tvLogo:
                // Schedules onLogoClickDelayed 3000 ms later. That method does nothing further.
                BackgroundTaskUtil.postDelayed(() -> onLogoClickDelayed(), 3000L);
                break;
            case R.id.wastor_rl_phone:
                new JsonParams.JsonParamsBuilder("app_login_click").put("login_event", "手机登录").build().send();
                startActivity(new Intent(this, WastorLoginPhoneActivity.class));
                // The phone login screen replaces this one, so back does not return here.
                finish();
                break;
            case R.id.wastor_user_protocol_tv:
                // If the environment is not loaded yet, this starts a fetch and consumes the tap.
                // The privacy page opens only on a tap after the load succeeds.
                if (!checkAndPrepareLogin()) {
                    return;
                }

                Intent intent = new Intent(this, WastorWebViewActivity.class);
                intent.putExtra("actionbar_title", StringFormatter.format(ResourceUtils.getString(R.string.wastor_privacy_title), ResourceUtils.getString(io.agora.rtc.R.string.app_name)));
                intent.putExtra("base_webview_url", WastorConstants.privacyUrl);
                intent.putExtra("isJump2FirstPage", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.wastor_rl_fb:
                EventTracker.track("app_login_click", "login_event", "facebook登录");
                // The helper and its callback are created on the first tap only. Later taps reuse
                // them with the same resultDispatcher.
                if (fbLoginHelper == null) {
                    fbLoginHelper = new FacebookLoginHelper(resultDispatcher);
                    fbLoginHelper.setCallback((id, name, token) -> onFacebookLoginSuccess(id, name, token));
                }
                fbLoginHelper.startLogin(this);
                break;
            case R.id.wastor_rl_google:
                new JsonParams.JsonParamsBuilder("app_login_click").put("login_event", "谷歌登录").build().send();
                startGoogleLogin();
                break;
            default:
                break;
        }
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
    public void optimizationNoop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long optimizationCharToLong(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int optimizationCompare(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * Returns true right away when EnvConfig is loaded. Otherwise it installs a loginCallback that
     * only dismisses loading, shows loading, requests the environment with pre-area params, and
     * returns false. Because that callback is the request object, a later Google or Facebook login
     * that replaces loginCallback makes this fetch's result ignored.
     */
    public boolean checkAndPrepareLogin() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        boolean isEnvReady = EnvConfig.isConfigLoaded();
        if (!isEnvReady) {
            loginCallback = new LoginCallback() {
                @O20OptimizationData
                public transient int optimizationInt;
                @O20OptimizationData
                public transient float optimizationFloat;

                @O20OptimizationData
                public int optimizationIntValue(int value) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1;
                }

                @O20OptimizationData
                public float optimizationFloatValue(float first, float second) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    return 1.0F;
                }

                @Override
                public void onLoginFinished(boolean isSuccess) {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    dismissLoading();
                }
            };
            showLoading();
            EnvConfig.requestEnv(this, false, EnvConfig.buildPreAreaParams(), loginCallback);
        }
        return isEnvReady;
    }

    /**
     * The pending login step. The Google, Facebook and protocol paths each replace it, and
     * environment results are applied only when their request is identical to this field.
     */
    public LoginCallback loginCallback;
    public GoogleLoginHolder googleLoginHolder;

    /**
     * Zero means no timed login is pending. It is set only on the Facebook path, just before
     * LoginManager.login.
     */
    public long loginStartTime;

    /**
     * The holder is made once. Each attempt gets a fresh GoogleLoginCallback, and loading stays up
     * until onActivityResult with code 101 dismisses it.
     */
    public void startGoogleLogin() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (googleLoginHolder == null) {
            googleLoginHolder = new GoogleLoginHolder(this);
        }
        showLoading();
        googleLoginHolder.startSignIn(new GoogleLoginCallback(this));
    }

    @Override
    public void onResume() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onResume();
        AppConfig config = EnvConfig.config;
    }

    @Override
    public void onStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onStop();
    }

    /**
     * Clearing the weak reference and nulling the handler means queued messages find no activity
     * and later onEvent calls post nothing.
     */
    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onDestroy();
        EventManager.getInstance().removeListener(this);
        LoadingDialog.hide();
        if (handler != null && handler.activityRef != null) {
            handler.activityRef.clear();
        }
        handler = null;
    }

    /**
     * The listener is removed first, so one registration delivers one event. Removing queued
     * what=1 messages leaves only the newest result pending. type becomes arg1, where 1 means
     * success and 0 means error, and code becomes arg2, the error type.
     */
    @Override
    public void onEvent(int type, int code, String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        EventManager.getInstance().removeListener(this);
        if (handler != null) {
            Message message = new Message();
            message.what = 1;
            message.arg1 = type;
            message.arg2 = code;
            message.obj = msg;
            handler.removeMessages(1);
            handler.sendMessage(message);
        }
    }

    @Override
    public void onResult(boolean success, List<AppConfig> configs, Object request) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Drops results from superseded requests, such as an older fetch after a newer login
        // replaced loginCallback, and results for an inactive screen.
        if (request != loginCallback || !isActive()) {
            return;
        }
        dismissLoading();
        if (success) {
            // Several environments show a bottom list, and the choice goes to onEnvConfigSelected
            // with the same request. Otherwise the first config is applied and the step finishes
            // with true.
            if (configs.size() > 1) {
                BottomListDialogFragment.Companion.createWithListener(configs, config -> onEnvConfigSelected(request, config
                )).show(getSupportFragmentManager(), "env");
            } else {
                if (loginCallback != null && loginCallback == request) {
                    EnvConfig.applyEnv(configs.get(0));
                    if (loginCallback != null) {
                        loginCallback.onLoginFinished(true);
                    }
                }
            }
        } else {
            if (loginCallback != null && loginCallback == request) {
                loginCallback.onLoginFinished(false);
            }
        }
    }

    /**
     * Code 99 with data opens registration with the phone, token and code extras and closes this
     * screen. Code 99 without data falls to the last branch. Code 101 goes to the Google holder.
     * Any other code hides loading and forwards Facebook request codes to resultDispatcher.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && data != null) {
            Intent intent = new Intent(this, WastorRegisterActivity.class);
            intent.putExtra("phone_num", data.getStringExtra("phone_num"));
            intent.putExtra("token", data.getStringExtra("token"));
            intent.putExtra("code", data.getStringExtra("code"));
            startActivity(intent);
            finish();
        } else if (101 == requestCode) {
            dismissLoading();
            if (googleLoginHolder != null) {
                googleLoginHolder.handleActivityResult(requestCode, resultCode, data);
            }
        } else {
            LoadingDialog.hide();
            if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                //FB回调
                resultDispatcher.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 登陆错误回调
     */
    private void handleLoginError(int type, String msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.hide();
        if (type == 200001) {
            if (forgetPwdPopup == null) {
                forgetPwdPopup = new ForgetPwdPopup(this);
            }
            forgetPwdPopup.setMessage(msg);
            forgetPwdPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        } else if (type == 1001 && !ActivityNavigator.isActivityRunning(WastorFbLinkFindActivity.class.getName())) {
            Intent intent = new Intent(WastorLoginNavActivity.this, WastorFbLinkFindActivity.class);
            intent.putExtra("extra_fb_user_id", userId);
            intent.putExtra("extra_fb_user_token", fbUserToken);
            startActivity(intent);
        } else if (type == 4003 && !StringFormatter.isEmpty(msg)) {
            BanNoticeDialog banNoticeDialog = new BanNoticeDialog(this, msg);
            banNoticeDialog.show();
        } else {
            AppToast.showErrorCode(this, type);
        }
    }

    /**
     * 跳转到下一个页面
     */
    private void openNextPage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        LoadingDialog.hide();
        Intent intent = null;
        if (LoginManager.isLoggedIn()) {
            intent = new Intent(this, WastorCountryCodeChooseActivity.class);
        } else {
            intent = new Intent(this, WastorMainActivity.class);
            intent.putExtra("extra_is_show_ad", true);
        }
        ActivityNavigator.startActivitySafely(this, intent);
        WastorApplication.loginCompleted = true;
        finish();
    }

    /**
     * Logs the duration of a timed Facebook login. For example, a start of 1000 and an end of 1750
     * logs time:750. Resetting to 0 means each start is reported once.
     */
    private void reportLoginTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (loginStartTime != 0) {
            long endTime = System.currentTimeMillis();
            MonitorReporter.reportLog("pre_login", userId + "__login__startTime:" + loginStartTime + "--endTime:" + endTime + "time:" + (endTime - loginStartTime));
            loginStartTime = 0;
        }
    }

    private void handlePreLogin(boolean isSuccess) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        long currentTime = System.currentTimeMillis();

        // The start time is written as a fixed 0, so the logged time equals the current timestamp.
        MonitorReporter.reportLog("pre_login", userId + "__EnvConfig__startTime:0--endTime:" + currentTime + "--time:" + currentTime);
        dismissLoading();

        // Success starts the timer that reportLoginTime reads and logs in with type 8. Failure
        // shows the 10008 error toast.
        if (isSuccess) {
            loginStartTime = System.currentTimeMillis();
            LoginManager.login(this, this, 8, userId, fbUserToken);
        } else {
            showToast(R.string.wastor_error_10008);
        }
    }

    /**
     * The id and token are kept for handlePreLogin and the 1001 error path. Loading shown here is
     * dismissed by handlePreLogin, whether it runs directly or after a fetch. This path checks
     * isFinishing, while the Google path checks isActive.
     */
    private void onFacebookLoginSuccess(String id, String name, String token) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isFinishing()) {
            return;
        }
        userId = id;
        fbUserToken = token;
        loginCallback = isSuccess -> handlePreLogin(isSuccess);
        showLoading();
        if (EnvConfig.isConfigLoaded()) {
            loginCallback.onLoginFinished(true);
        } else {
            EnvConfig.requestEnv(this, true, EnvConfig.buildAreaParams(id, 8, token), loginCallback);
        }
    }

    /**
     * A choice made after another login replaced loginCallback is ignored. Otherwise the chosen
     * environment is applied and the step finishes with true.
     */
    public void onEnvConfigSelected(Object request, AppConfig config) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (loginCallback != null && loginCallback == request) {
            EnvConfig.applyEnv(config);
            if (loginCallback != null) {
                loginCallback.onLoginFinished(true);
            }
        }
    }

    // 点击 logo 延时后的回调，暂无操作
    private void onLogoClickDelayed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Holds the activity weakly so that queued messages do not keep a destroyed screen alive.
     */
    public static final class ActivityHandler extends Handler {
        @O20OptimizationData
        public transient long optimizationLong;
        @O20OptimizationData
        public transient int optimizationInt;
        @O20OptimizationData
        public transient float optimizationFloat;

        public final WeakReference<WastorLoginNavActivity> activityRef;

        public ActivityHandler(WastorLoginNavActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @O20OptimizationData
        public int optimizationCompare(long first, long second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public float optimizationFloatValue() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void optimizationConsume(float value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        @Override
        public void handleMessage(Message msg) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // This is null once the activity was collected or onDestroy cleared the reference.
            WastorLoginNavActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (msg.what == 1) {
                // Timing is reported for every result before branching. An arg1 other than 0 or 1
                // only reports the timing.
                activity.reportLoginTime();

                if (msg.arg1 == 1) {
                    activity.openNextPage();
                } else if (msg.arg1 == 0) {
                    activity.handleLoginError(msg.arg2, (String) msg.obj);
                }
            }
        }
    }

    /**
     * The single step run after the environment is ready. isSuccess is false only when the fetch
     * failed.
     */
    public interface LoginCallback {
        void onLoginFinished(boolean isSuccess);
    }
}
