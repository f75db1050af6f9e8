/*
 * Builds the settings screen: after the layout is inflated, the activity itself receives clicks on
 * every row and routes each one to another screen, a web page, the language route, or one of two
 * confirmation dialogs. The exit and clear-cache dialogs are built on first show, kept in fields
 * and reused, then dismissed and dropped in onDestroy. Confirming clear-cache shows a loading
 * indicator and starts CacheManager. The indicator is hidden when onEvent receives one of the
 * three codes registered in onCreate. Every method shown also updates the shared static
 * MillerParty.millerSign in the same way before doing its own work.
 */
package com.torlarex.wpty.page.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.miller.parties.R;
import com.torlarex.wparty.compose.WastorComposeNavActivity;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.ActivityNavigator;
import unnamed.CacheManager;
import unnamed.ConfirmDialog;
import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.EventBus;
import unnamed.LoadingDialog;
import unnamed.LoginManager;
import unnamed.ResourceUtils;
import unnamed.StringFormatter;
import unnamed.ToolbarHelper;
import unnamed.UserDetail;
import unnamed.UserInfoManager;
import unnamed.WastorConstants;

/**
 * Acts as its own click, checked-change and event-bus listener, so the row bindings and the
 * EventBus registration all lead back into this one instance; it is registered on the bus only
 * between onCreate and onDestroy.
 */
public class WastorSettingActivity extends WastorBasisUmengReportActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, EventBus.EventListener {

    /**
     * Created by createClearCacheDialog on first show and reused after that; null before then and
     * again after releaseClearCacheDialog.
     */
    public ConfirmDialog clearCacheDialog;
    /**
     * Created by createExitDialog on first show and reused after that; null before then and again
     * after releaseExitDialog.
     */
    public ConfirmDialog exitDialog;
    @O20OptimizationData
    public transient long paddingLong;
    @O20OptimizationData
    public transient int paddingInt;
    @O20OptimizationData
    public transient float paddingFloat;

    /**
     * Replaces the inherited page-start hook with a body that only updates the shared
     * MillerParty.millerSign.
     */
    @Override
    public void reportPageStart() {
        // Shifting right by 3 and then left by 1 drops the low three bits and doubles what
        // remains, e.g. 64 becomes 8 then 16, and 7 becomes 0; repeated calls take 64 to 16, 4, 0,
        // while -8 becomes -1 then -2 and stays at -2.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Like reportPageStart, the stop hook only updates the shared counter.
     */
    @Override
    public void reportPageStop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Returns the constant 1.0 on every call; the only effect is the update to millerSign.
     */
    @O20OptimizationData
    public float floatPadding() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * The argument is ignored, and the result is always 1.0.
     */
    @O20OptimizationData
    public float floatPaddingOf(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * Both arguments are ignored, and 1 is always returned.
     */
    @O20OptimizationData
    public long longPaddingOf(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Wires each settings row to onClick and fills each label from string resources; it must run
     * after setContentView, because every findViewById result here is used without a null check.
     */
    private void bindViews() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        findViewById(R.id.wastor_activity_setting_msg_notify_layout).setOnClickListener(this);

        View accountBindLayout = findViewById(R.id.wastor_activity_setting_account_binding_layout);
        // In review mode the account-binding row is hidden, while the delete-account row set up
        // below is shown only in review mode, so exactly one of the two is visible.
        accountBindLayout.setVisibility(WastorApplication.isReviewMode() ? View.GONE : View.VISIBLE);
        accountBindLayout.setOnClickListener(this);

        findViewById(R.id.wastor_activity_setting_about_layout).setOnClickListener(this);
        findViewById(R.id.wastor_activity_setting_feedback_layout).setOnClickListener(this);

        findViewById(R.id.wastor_activity_setting_help_layout).setOnClickListener(this);
        findViewById(R.id.wastor_activity_setting_clear_cache_layout).setOnClickListener(this);
        findViewById(R.id.wastor_activity_setting_privacy_policy_layout).setOnClickListener(this);
        findViewById(R.id.wastor_activity_setting_exit_tv).setOnClickListener(this);
        findViewById(R.id.wastor_activity_setting_black_layout).setOnClickListener(this);
        findViewById(R.id.wastor_activity_setting_privacy_layout).setOnClickListener(this);
        findViewById(R.id.wastor_llLanguage).setOnClickListener(this);

        findViewById(R.id.wastor_del_account).setOnClickListener(this);
        // The labels below are set at runtime from resources rather than left to the layout; the
        // about label formats its string with the app name taken from the io.agora.rtc resources.
        findViewById(R.id.wastor_del_account).setVisibility(WastorApplication.isReviewMode() ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.wastor_tv_privacy)).setText(ResourceUtils.getString(R.string.wastor_privacy_opt));
        ((TextView) findViewById(R.id.wastor_tv_msg_notify)).setText(ResourceUtils.getString(R.string.wastor_msg_notify));
        ((TextView) findViewById(R.id.wastor_tv_account_binding)).setText(ResourceUtils.getString(R.string.wastor_account_binding));
        ((TextView) findViewById(R.id.wastor_tv_about)).setText(
                StringFormatter.format(ResourceUtils.getString(R.string.wastor_about),
                        ResourceUtils.getString(io.agora.rtc.R.string.app_name)));

        ((TextView) findViewById(R.id.wastor_tv_feedback)).setText(ResourceUtils.getString(R.string.wastor_feedback));
        ((TextView) findViewById(R.id.wastor_tv_help_center)).setText(ResourceUtils.getString(R.string.wastor_help_center));
        ((TextView) findViewById(R.id.wastor_tv_black_list)).setText(ResourceUtils.getString(R.string.wastor_black_list));
        ((TextView) findViewById(R.id.wastor_tv_clear_works_cache)).setText(
                ResourceUtils.getString(R.string.wastor_clear_works_cache));
        ((TextView) findViewById(R.id.wastor_tv_privacy_policy)).setText(
                ResourceUtils.getString(R.string.wastor_privacy_policy));
        ((TextView) findViewById(R.id.wastor_activity_setting_exit_tv)).setText(ResourceUtils.getString(R.string.wastor_logout));
        ((TextView) findViewById(R.id.wastor_tvLanguage)).setText(ResourceUtils.getString(R.string.wastor_setting_language));

        ((TextView) findViewById(R.id.wastor_tv_del_account)).setText(ResourceUtils.getString(R.string.wastor_del_account));
    }

    /**
     * Checked-state changes are accepted, but the only thing they do is update the counter.
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Dispatches on the clicked view's id. Rows that open screens build an explicit Intent and
     * pass it to ActivityNavigator, while the exit and clear-cache rows open confirmation dialogs;
     * any unlisted id falls through to the default case, which does nothing.
     */
    @Override
    public void onClick(View v) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        switch (v.getId()) {
            case R.id.wastor_activity_setting_about_layout:
                Intent aboutIntent = new Intent(WastorSettingActivity.this, WastorAboutActivity.class);
                ActivityNavigator.startActivitySafely(this, aboutIntent);
                break;

            case R.id.wastor_activity_setting_account_binding_layout:
                Intent accountIntent = new Intent(WastorSettingActivity.this, WastorAccountAuthActivity.class);
                ActivityNavigator.startActivitySafely(this, accountIntent);
                break;

            case R.id.wastor_activity_setting_feedback_layout:
                Intent feedbackIntent = new Intent(WastorSettingActivity.this, WastorAppFeedbackActivity.class);
                ActivityNavigator.startActivitySafely(this, feedbackIntent);
                break;

            case R.id.wastor_activity_setting_help_layout: {
                Intent intent = new Intent(this, WastorWebViewActivity.class);
                // The web view screen reads its target from the base_webview_url extra; the help
                // row passes no actionbar_title, unlike the privacy-policy row.
                intent.putExtra("base_webview_url", WastorConstants.supportUrl);
                ActivityNavigator.startActivitySafely(this, intent);
                break;
            }

            case R.id.wastor_activity_setting_msg_notify_layout:
                Intent notifyIntent = new Intent(WastorSettingActivity.this, WastorMsgNoticeSettingActivity.class);
                ActivityNavigator.startActivitySafely(this, notifyIntent);
                break;

            case R.id.wastor_activity_setting_exit_tv:
                showExitDialog();
                break;

            case R.id.wastor_activity_setting_black_layout:
                Intent intent = new Intent(WastorSettingActivity.this, WastorBlackUsersActivity.class);
                ActivityNavigator.startActivitySafely(this, intent);
                break;

            case R.id.wastor_activity_setting_clear_cache_layout:
                showClearCacheDialog();
                break;

            case R.id.wastor_activity_setting_privacy_layout:
                // The row that leads here is visible only to users whose nobleLevel is 4 or more,
                // as set in onCreate.
                ActivityNavigator.startActivitySafely(this, new Intent(this, WastorGoneSettingActivity.class));
                break;

            // Passes the title as a resolved String together with the privacy URL.
            case R.id.wastor_activity_setting_privacy_policy_layout: {
                Intent privacyPolicyIntent = new Intent(this, WastorWebViewActivity.class);
                privacyPolicyIntent.putExtra("actionbar_title",
                        ResourceUtils.getString(R.string.wastor_privacy_policy));
                privacyPolicyIntent.putExtra("base_webview_url", WastorConstants.privacyUrl);
                ActivityNavigator.startActivitySafely(this, privacyPolicyIntent);
                break;
            }
            // Opens the delete-account page, which can only be reached in review mode, in the same
            // web view screen used by help and privacy policy.
            case R.id.wastor_del_account: {
                final Intent intents = new Intent(getActivity(), WastorWebViewActivity.class);
                intents.putExtra("actionbar_title",
                        R.string.wastor_del_account);
                intents.putExtra("base_webview_url",
                        WastorConstants.deleteAccountUrl);
                ActivityNavigator.startActivitySafely(this, intents);
                break;
            }

            case R.id.wastor_llLanguage:
                // Language settings go through the Compose navigation host by route name instead
                // of through an Intent built here.
                WastorComposeNavActivity.launch("language_setting");
                break;

            default:
                break;
        }
    }

    /**
     * Order matters: the base onCreate runs first, and the layout must be set before the toolbar
     * and bindViews look up views. The bus registration comes after the views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wastor_activity_setting);
        ToolbarHelper.setBackButton(getToolbar(), this, R.string.wastor_setting, navClickListener);
        bindViews();
        // Subscribes this activity to codes 208, 6733 and 4102, which are the codes that onEvent
        // handles.
        EventBus.getInstance().register(this, 208, 6733, 4102);
        UserDetail userInfo = UserInfoManager.getInstance().getCurrentUser();
        // With no current user, the privacy row keeps the visibility declared in the layout;
        // otherwise nobleLevel 3 hides it and 4 shows it, for example.
        if (userInfo != null) {
            findViewById(R.id.wastor_activity_setting_privacy_layout).setVisibility(
                    userInfo.nobleLevel >= 4 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unsubscribing first keeps onEvent from running while the dialogs are being released. Both
     * dialogs are then dismissed and dropped so they do not outlive the window, and the loading
     * indicator is hidden in case clearing never reported back.
     */
    @Override
    public void onDestroy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        EventBus.getInstance().unregister(this);
        releaseClearCacheDialog();
        releaseExitDialog();
        LoadingDialog.hideLoading();
        super.onDestroy();
    }

    @Override
    public void onEvent(EventBus.Event event) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A finishing activity skips the hide here, because onDestroy hides the indicator anyway.
        if (isFinishing()) {
            return;
        }
        // Each handled code hides the indicator shown by the clear-cache confirm button; CacheManager posts 208.
        switch (event.code) {
            case 208:
            case 4102:
                LoadingDialog.hideLoading();
                break;
            case 6733:
                LoadingDialog.hideLoading();
                // The result is read as a Boolean only when the event is both cancelled and
                // carries a non-null result; every other combination gives false.
                boolean succ = (event.cancelled && event.result != null) ? (Boolean) event.result : false;
                break;
        }
    }

    /**
     * Creates the exit dialog once and reuses it; the isShowing check means a second tap on an
     * already visible dialog does not call show again.
     */
    public void showExitDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (exitDialog == null) {
            exitDialog = createExitDialog(this);
        }
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Follows the same create-once, show-if-hidden pattern as showExitDialog, using the
     * clear-cache dialog.
     */
    public void showClearCacheDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (clearCacheDialog == null) {
            clearCacheDialog = createClearCacheDialog(this);
        }
        if (!clearCacheDialog.isShowing()) {
            clearCacheDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created; the instance is kept, so a later
     * showExitDialog reuses it.
     */
    public void dismissExitDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    /**
     * Dismisses the dialog and then clears the field, so the next showExitDialog builds a new
     * dialog.
     */
    public void releaseExitDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dismissExitDialog();
        exitDialog = null;
    }

    /**
     * Has the same contract as releaseExitDialog, with the dismiss written inline for the
     * clear-cache dialog.
     */
    public void releaseClearCacheDialog() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (clearCacheDialog != null) {
            clearCacheDialog.dismiss();
        }
        clearCacheDialog = null;
    }

    /**
     * Assigns the new dialog to exitDialog as well as returning it, so the assignment in
     * showExitDialog stores the same instance again.
     */
    private ConfirmDialog createExitDialog(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        exitDialog = new ConfirmDialog(WastorSettingActivity.this);
        exitDialog.setGravity(Gravity.CENTER);
        exitDialog.setMessage(ResourceUtils.getString(R.string.wastor_is_confirm_exit));
        exitDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_no), new DialogButtonListener() {
            @O20OptimizationData
            public transient int paddingInt;
            @O20OptimizationData
            public transient float paddingFloat;

            @O20OptimizationData
            public int intPaddingOf(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long longPaddingOf(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            // Declining only cancels the dialog; the cached instance stays in exitDialog for the
            // next show.
            @Override
            public void onButtonClick(DialogHandle dialog, int btnId) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.cancel();
            }
        });

        exitDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_yes), new DialogButtonListener() {
            @O20OptimizationData
            public transient float paddingFloat;
            @O20OptimizationData
            public transient char paddingChar;
            @O20OptimizationData
            public transient long paddingLong;

            @O20OptimizationData
            public float floatPaddingOf(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public void touchPadding() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float floatPaddingOfLong(long value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            // Cancels the dialog before notifying LoginManager, so the dialog is already closing
            // when logout handling begins.
            @Override
            public void onButtonClick(DialogHandle dialog, int btnId) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.cancel();
                LoginManager.notifyLogout();
            }
        });
        return exitDialog;
    }

    /**
     * Built the same way as the exit dialog: the field is set inside this method and the same
     * instance is returned.
     */
    private ConfirmDialog createClearCacheDialog(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        clearCacheDialog = new ConfirmDialog(WastorSettingActivity.this);
        clearCacheDialog.setGravity(Gravity.CENTER);
        clearCacheDialog.setMessage(ResourceUtils.getString(R.string.wastor_is_confirm_clear_works_cache));
        clearCacheDialog.setNegativeButton(ResourceUtils.getString(R.string.wastor_no), new DialogButtonListener() {
            @O20OptimizationData
            public transient char paddingChar;
            @O20OptimizationData
            public transient long paddingLong;

            @O20OptimizationData
            public int intPaddingOf(char first, char second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1;
            }

            @O20OptimizationData
            public long longPadding() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            // Declining only closes the dialog, and no cache work starts.
            @Override
            public void onButtonClick(DialogHandle dialog, int btnId) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.cancel();
            }
        });

        // The positive button starts the cache clear; its callback below describes how the loading
        // indicator is shown and later hidden.
        clearCacheDialog.setPositiveButton(ResourceUtils.getString(R.string.wastor_yes), new DialogButtonListener() {
            @O20OptimizationData
            public transient long paddingLong;
            @O20OptimizationData
            public transient int paddingInt;
            @O20OptimizationData
            public transient float paddingFloat;

            @O20OptimizationData
            public void touchPadding() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @O20OptimizationData
            public float floatPaddingOf(int value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @O20OptimizationData
            public long longPaddingOf(float first, float second) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1L;
            }

            // The loading indicator is shown before clearing starts and stays up until event code
            // 208, 4102 or 6733 reaches onEvent, or the activity is destroyed.
            @Override
            public void onButtonClick(DialogHandle dialog, int btnId) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                dialog.cancel();
                LoadingDialog.showLoading(WastorSettingActivity.this, R.string.wastor_clearing);
                CacheManager.getInstance().clearCache();
            }
        });
        return clearCacheDialog;
    }

}
