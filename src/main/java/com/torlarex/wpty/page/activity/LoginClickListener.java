/*
 * Handles taps on the login button. It records an analytics event and stops with a toast while the
 * country code text is blank. Otherwise it installs a new LoginCheckCallback as the page's
 * loginCallback and shows loading. If the environment config is already loaded, the callback runs
 * at once with true. Otherwise the page requests the config, and the page's onResult later
 * forwards the outcome to that same callback instance.
 */
package com.torlarex.wpty.page.activity;

import android.text.TextUtils;
import android.view.View;

import com.miller.parties.R;
import com.torlarex.wpty.WastorApplication;

import unnamed.Analytics;
import unnamed.EnvConfig;
import unnamed.AppToast;

/**
 * 登录按钮点击监听器
 * 上报点击事件，检查区号后在环境配置就绪时发起登录
 */
public final class LoginClickListener implements View.OnClickListener {
    /**
     * 所属的手机号登录页面
     */
    public final WastorLoginPhoneActivity owner;

    /**
     * 构造函数
     * 通过构造函数注入关联的Activity实例
     */
    public LoginClickListener(WastorLoginPhoneActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.sendSingleEvent("app_phoneLogin_click", "phoneLogin_event", "登录");
        if (TextUtils.isEmpty(WastorLoginPhoneActivity.getCountryCodeView(this.owner).getText().toString().trim())) {
            AppToast.showToast(WastorApplication.getAppContext(), R.string.wastor_select_country_zone);
        } else {
            WastorApplication.fromLoginPage = false;
            // The page compares each config result with this exact object, so a newer click
            // replaces any pending continuation and makes it a no-op.
            this.owner.loginCallback = new LoginCheckCallback(this);
            this.owner.showLoading();
            if (EnvConfig.isConfigLoaded()) {
                this.owner.loginCallback.onResult(true);
            } else {
                EnvConfig.requestEnv(this.owner, true,
                        EnvConfig.buildAreaParams(this.owner.getFullPhone(), 1, ""),
                        this.owner.loginCallback);
            }
        }
    }
}
