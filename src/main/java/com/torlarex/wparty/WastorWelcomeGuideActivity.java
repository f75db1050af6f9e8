/*
 * Decides where a launching user goes from the splash screen. onCreate sets up the window, starts
 * background setup and schedules LoginSyncTask, whose callback calls routeByLoginState. A failed
 * sync shows a login screen after a delay, while a successful one replays the last saved account's
 * login. The login outcome arrives in onEvent(int,int,String), is reposted on EventBus as code
 * 5001, and is handed to LoginResultTask off the main thread. That task can return to login, load
 * a cached ad, or call launchMainScreenWithCheck. An ad runs a seconds countdown that ends on a
 * new screen unless the user taps the ad or the skip text first.
 */
package com.torlarex.wparty;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.auth.FirebaseAuth;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorCountryCodeChooseActivity;
import com.torlarex.wpty.page.activity.WastorLoginNavActivity;
import com.torlarex.wpty.page.activity.WastorLoginPhoneActivity;
import com.torlarex.wpty.page.main.WastorMainActivity;

import unnamed.ActivityHelper;
import unnamed.ActivityNavigator;
import unnamed.AuthState;
import unnamed.BackgroundTaskUtil;
import unnamed.BannerInfo;
import unnamed.BarStyle;
import unnamed.GlobalSpManager;
import unnamed.EventCallback;
import unnamed.EventBus;
import unnamed.EventManager;
import unnamed.GoogleLoginHolder;
import unnamed.LaunchHelper;
import unnamed.LoginManager;
import unnamed.LoginUiManager;
import unnamed.AppLog;
import unnamed.MainThreadPoster;
import unnamed.MonitorReporter;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.SyncService;
import unnamed.SystemBarsHelper;
import unnamed.ThreadUtil;
import unnamed.UserDetail;
import unnamed.UserInfoManager;
import unnamed.WastorGtAccount;
import unnamed.WastorUriUtils;
import unnamed.WindowInsetsCompatHelper;
import unnamed.AnimationScaleHelper;

/**
 * Welcome guide activity
 */
public class WastorWelcomeGuideActivity extends AppCompatActivity implements EventBus.EventListener, EventCallback, View.OnClickListener {
    private static final String TAG = "WastorWelcomeGuideActivity";
    public ImageView startImageView;
    public TextView jumpText;
    public ImageView adImageView;
    public GoogleLoginHolder adManager;
    public RelativeLayout adLayout;
    /**
     * Seconds left on the ad. showAdView sets it and countdownTask lowers it once per second.
     */
    public int countdown;
    /**
     * Banner set by LoginResultTask before the ad image loads. showAdView reads its showSeconds,
     * and a tap on the ad passes it to the main screen.
     */
    public BannerInfo adInfo;
    public TextView welcomeText;
    /**
     * Set in onStop while no user is logged in, and cleared again in onRestart.
     */
    public boolean stoppedWithoutLogin = false;

    /**
     * Reschedules itself every second on jumpText until the count reaches zero. Example: countdown
     * 4 shows 4 in showAdView, then 3, 2, 1 and 0 on later ticks, navigating about four seconds
     * in.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // jumpText is assigned in initViews, so an early tick does nothing.
            if (jumpText == null) {
                return;
            }
            countdown--;
            jumpText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_show_ad_tip), countdown));
            if (countdown > 0) {
                jumpText.postDelayed(this, 1000);
            } else {
                Intent intent;
                // A LoginManager login leads to the country code screen. Otherwise the current
                // user's sex is copied to the application before the main screen opens.
                if (LoginManager.isLoggedIn()) {
                    intent = new Intent(WastorWelcomeGuideActivity.this, WastorCountryCodeChooseActivity.class);
                } else {
                    UserDetail currentUser = UserInfoManager.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        WastorApplication.getInstance().setSex(currentUser.getSex());
                    }
                    intent = new Intent(WastorWelcomeGuideActivity.this, WastorMainActivity.class);
                }
                ActivityNavigator.startActivitySafely(WastorWelcomeGuideActivity.this, intent);
                finish();
            }
        }
    };

    private void handleLoginResult(EventBus.Event event) {

        // Runs off the main thread because the task reads a file from storage and may start an
        // image load.
        BackgroundTaskUtil.execute(new LoginResultTask(this, event));
    }

    private void goToLogin() {

        // Waits 2000 ms on the welcome screen before opening a login screen.
        MainThreadPoster.postDelayedOnMain(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                WastorGtAccount latestAccount = GlobalSpManager.getInstance().getLatestAccount();
                // An account with loginType 1 gets the phone login screen. Phone-only mode then
                // overrides whichever screen was chosen.
                if (latestAccount != null && latestAccount.loginType == 1) {
                    intent.setClass(WastorWelcomeGuideActivity.this, WastorLoginPhoneActivity.class);
                } else {
                    intent.setClass(WastorWelcomeGuideActivity.this, WastorLoginNavActivity.class);
                }
                if (WastorApplication.isPhoneLoginOnly()) {
                    intent.setClass(WastorWelcomeGuideActivity.this, WastorLoginPhoneActivity.class);
                }
                ActivityNavigator.startActivitySafely(WastorWelcomeGuideActivity.this, intent);
                finish();
            }
        }, 2000);
    }

    private void initViews() {

        welcomeText = findViewById(R.id.wastor_tv_app_start_welcome);
        adImageView = findViewById(R.id.wastor_iv_ad);
        // The ad image and the skip text both route through onClick.
        adImageView.setOnClickListener(this);
        jumpText = findViewById(R.id.wastor_tvJump);
        jumpText.setOnClickListener(this);
        adLayout = findViewById(R.id.wastor_rl_ad);
        welcomeText.setVisibility(View.GONE);
    }

    /**
     * Called from LoginSyncCallback with the config load's success flag.
     */
    void routeByLoginState(boolean isLoggedIn) {

        if (!isLoggedIn) {
            goToLogin();
        } else {
            prepareLoginFlow();
        }
    }

    /**
     * Reached after a login result or a failed ad load. Unlike countdownTask, the sex is copied
     * only when the event reason is accepted.
     */
    void launchMainScreenWithCheck(int eventResult) {

        Intent intent;
        if (LoginManager.isLoggedIn()) {
            intent = new Intent(this, WastorCountryCodeChooseActivity.class);
        } else {
            UserDetail currentUser = UserInfoManager.getInstance().getCurrentUser();
            if (currentUser != null && EventManager.isAccepted(eventResult)) {
                WastorApplication.getInstance().setSex(currentUser.getSex());
            }
            intent = new Intent(this, WastorMainActivity.class);
        }
        ActivityNavigator.startActivitySafely(this, intent);
        finish();
    }

    private void prepareLoginFlow() {

        final WastorGtAccount account = GlobalSpManager.getInstance().getLatestAccount();
        // Only an account with a stored password is logged in again automatically. A missing
        // account or an empty password leads to the login screen.
        if (account != null && !TextUtils.isEmpty(account.password)) {
            int loginType = account.loginType;
            // A stored type of 0 is logged in as type 1.
            if (loginType == 0) {
                loginType = 1;
            }
            AppLog.log(TAG, "prepare login " + account);
            // Type 7 tries a silent sign-in first. Success logs in with the returned email and
            // token, cancel uses the stored number and password, and failure does nothing here.
            if (loginType == 7) {
                // The holder is created once and reused for later attempts.
                if (adManager == null) {
                    adManager = new GoogleLoginHolder(WastorWelcomeGuideActivity.this);
                }
                adManager.trySilentSignIn(new GoogleLoginHolder.LoginCallback() {
                    @Override
                    public void onSuccess(String email, String avatarUrl, String idToken) {

                        LoginManager.login(null, WastorWelcomeGuideActivity.this, 7, email, idToken);
                    }

                    @Override
                    public void onCancel() {

                        LoginManager.login(null, WastorWelcomeGuideActivity.this, 7, account.number, account.password);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            } else if (account.loginType == 3) {
                // Type 3 signs out of Firebase if a user is signed in, then shows the login screen
                // instead of logging in again.
                if (AuthState.getCurrentUser() != null) {
                    FirebaseAuth.getInstance().signOut();
                }
                goToLogin();
            } else {
                // This activity is passed as the context of the login call. It implements
                // EventCallback, whose onEvent reposts the result.
                LoginManager.login(null, this, loginType, account.number, account.password);
            }
        } else {
            if (account == null) {
                AppLog.log(TAG, "account=" + account);
            }
            goToLogin();
        }
    }

    public static void disableMeasurementReceiver(Context context) {

        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            // Targets the measurement receiver declared in this app's own package.
            ComponentName componentName = new ComponentName(
                    context.getPackageName(),
                    "com.google.android.gms.measurement.AppMeasurementReceiver");

            // DONT_KILL_APP keeps the running process alive while the component is disabled. Any
            // exception is swallowed so startup carries on.
            packageManager.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
        } catch (Exception ignored) {
        }
    }

    /**
     * Called on the main thread from AdImageCallback after the bitmap is set. A showSeconds of
     * zero or less falls back to 4. For example, 6 shows 6 at once and the first tick lowers it a
     * second later.
     */
    void showAdView() {

        adLayout.setVisibility(View.VISIBLE);
        // startImageView is assigned in onCreate, so this relies on onCreate having run past that
        // point.
        startImageView.setVisibility(View.GONE);
        countdown = adInfo.showSeconds <= 0 ? 4 : adInfo.showSeconds;
        jumpText.setText(StringFormatter.format(ResourceUtils.getString(R.string.wastor_show_ad_tip), countdown));
        jumpText.postDelayed(countdownTask, 1000);
    }

    private void scheduleLoginSync() {

        // The sync runs on a background thread, and routing resumes in LoginSyncCallback.
        ThreadUtil.runAsync(new LoginSyncTask(this));
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    public void onEvent(EventBus.Event event) {

        // Events that arrive while finishing are dropped so no second navigation starts.
        if (isFinishing()) {
            return;
        }
        // Only code 5001, posted by the other onEvent, is acted on.
        if (event.code == 5001) {
            handleLoginResult(event);
        }
    }

    @Override
    public void onEvent(int code, int eventResult, String info) {

        // The listener is removed on the first call, so later calls are no longer delivered to
        // this activity.
        EventManager.getInstance().removeListener(this);
        AppLog.log(TAG, "onLoginEvent:sub_type=" + code + ",reason=" + eventResult);
        // No event is posted once the activity is destroyed, because the registration for 5001
        // ends in onDestroy.
        if (!isDestroyed()) {
            // Re-posted as event 5001 so it reaches onEvent through EventBus. result and
            // attachment are boxed ints, and LoginResultTask unboxes them as Integer.
            EventBus.Event event = new EventBus.Event(5001);
            event.result = code;
            event.attachment = eventResult;
            EventBus.getInstance().post3(event);
        }
    }

    @Override
    public void onClick(View v) {

        // Stops the countdown so it cannot also navigate after the tap.
        if (jumpText != null) {
            jumpText.removeCallbacks(countdownTask);
        }
        Intent intent = new Intent(this, WastorMainActivity.class);
        switch (v.getId()) {
            case R.id.wastor_iv_ad:
                // Only a tap on the ad passes the banner to the main screen.
                intent.putExtra("extra_banner_info", adInfo);
                // falls through: the ad and the skip button both open the main screen
            case R.id.wastor_tvJump:
                ActivityNavigator.startActivitySafely(this, intent);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SystemBarsHelper.apply(this, BarStyle.of(0, 0), BarStyle.of(0, 0));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            WindowInsetsCompatHelper.disableNavigationBarContrast(getWindow());
        }
        // Requests a title-less window before setContentView, as window features must be set
        // before the content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityHelper.attach(this);
        LoginUiManager.launchInit();
        // When a launcher MAIN intent arrives for a task that already has activities, the splash
        // finishes and leaves the existing task in front.
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        LaunchHelper.onLaunch();
        setContentView(R.layout.wastor_activity_welcome);
        initViews();
        WastorApplication.launchCount++;
        // Registers for 5001 before scheduleLoginSync, so the reposted login result has a
        // listener.
        EventBus.getInstance().register(this, 5001);
        // Setup that the splash does not wait for runs in the background.
        ThreadUtil.runAsync(new Runnable() {
            @Override
            public void run() {

                MonitorReporter.initCrashReport();
                AnimationScaleHelper.resetDurationScaleIfScaled();

                EventBus.getInstance().start();
                SyncService.init();
                disableMeasurementReceiver(WastorApplication.getInstance());
            }
        });
        scheduleLoginSync();
        // showAdView hides this view, so it must be found before an ad can be shown.
        startImageView = findViewById(R.id.wastor_rlStart);
        WastorUriUtils.clearTemporaryFileDirData(this);

        getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        // Back is ignored on the welcome screen
                    }
                }
        );
    }

    @Override
    public void onDestroy() {

        // Stops listening to both event sources and cancels the countdown so no callback reaches a
        // destroyed activity.
        EventManager.getInstance().removeListener(this);
        EventBus.getInstance().unregister(this);
        if (jumpText != null) {
            jumpText.removeCallbacks(countdownTask);
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {

        super.onRestart();
        if (stoppedWithoutLogin) {
            stoppedWithoutLogin = false;
        }
    }

    @Override
    public void onStart() {

        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
        // Records a stop that happened while the application reports no login.
        if (!WastorApplication.getInstance().isLoggedIn()) {
            stoppedWithoutLogin = true;
        }
    }
}
