/*
 * Continues a next-step click after the environment config check. On success it asks the owning
 * page to query the server whether the entered phone number is registered, then closes the page's
 * own loading indicator. Otherwise it only shows the config error toast.
 */
package com.torlarex.wpty.page.activity;

import com.miller.parties.R;

/**
 * 下一步前的环境配置校验回调
 * 配置就绪则校验手机号是否已注册，否则显示错误提示
 */
public final
class NextStepCheckCallback implements WastorLoginPhoneActivity.ResultCallback {
    /**
     * 创建该回调的下一步点击监听器
     * */
    public final NextStepClickListener owner;

    /**
     * 回调构造函数
     * 初始化下一步验证回调实例
     * @param owner 下一步点击监听器实例
     * */
    public NextStepCheckCallback(NextStepClickListener owner) {
        this.owner = owner;
    }

    /**
     * 处理检查结果
     * @param checkPassed 环境配置是否就绪，true为继续校验手机号，false为显示错误提示
     * */
    @Override
    public void onResult(boolean checkPassed) {
        if (checkPassed) {
            WastorLoginPhoneActivity.checkMobileOf(owner.owner);
            owner.owner.dismissLoading();
        } else {
            owner.owner.showToast(R.string.wastor_error_10008);
        }
    }
}
