/*
 * Handles taps on the next-step button. It records an analytics event and refuses to continue
 * while the country code text is blank. Otherwise it makes a NextStepCheckCallback the page's
 * loginCallback and shows loading. That callback is then either run at once, when the config is
 * loaded, or handed to the config request, whose result the page routes back to it.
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
 * 下一步按钮点击监听器
 * 上报点击事件，检查区号后在环境配置就绪时校验手机号
 */
public final class NextStepClickListener implements View.OnClickListener {
    /**
     * 所属的手机号登录页面
     */
    public final WastorLoginPhoneActivity owner;

    /**
     * 构造函数
     * 用于初始化下一步点击监听器的实例
     *
     * @param activity 传入的拥有者实例
     * */
    public NextStepClickListener(WastorLoginPhoneActivity activity) {
        this.owner = activity;
    }

    /**
     * 下一步按钮点击事件处理
     * @param v 点击的视图
     * */
    @Override
    public void onClick(View v) {
        Analytics.sendSingleEvent("app_phoneLogin_click", "phoneLogin_event", "下一步");
        if (TextUtils.isEmpty(WastorLoginPhoneActivity.getCountryCodeView(this.owner).getText().toString().trim())) {
            AppToast.showToast(WastorApplication.getAppContext(), R.string.wastor_select_country_zone);
        } else {
            // Replacing loginCallback before requesting the config makes the page discard results
            // meant for an earlier callback, because onResult checks the callback by identity.
            owner.loginCallback = new NextStepCheckCallback(this);
            owner.showLoading();
            if (EnvConfig.isConfigLoaded()) {
                owner.loginCallback.onResult(true);
            } else {
                EnvConfig.requestEnv(owner, true,
                        EnvConfig.buildAreaParams(owner.getFullPhone(), 1, ""),
                        owner.loginCallback);
            }
        }
    }
}
