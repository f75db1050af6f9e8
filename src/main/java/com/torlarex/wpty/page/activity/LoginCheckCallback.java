/*
 * Continues a login click once the environment config check has reported back. On success it runs
 * the owning page's password login. Otherwise it closes the page's loading indicator and shows the
 * config error toast.
 */
package com.torlarex.wpty.page.activity;

import com.miller.parties.R;

/**
 * 登录前的环境配置校验回调
 * 配置就绪则发起密码登录，否则关闭进度并显示错误提示
 */
public final class LoginCheckCallback implements WastorLoginPhoneActivity.ResultCallback {
    /**
     * 创建该回调的登录点击监听器
     * */
    public final LoginClickListener owner;

    /**
     * 构造函数
     *
     * @param owner 登录点击监听器实例
     * */
    public LoginCheckCallback(LoginClickListener owner) {
        this.owner = owner;
    }

    /**
     * 处理环境配置校验结果
     * @param loginEnabled 是否继续登录
     * */
    @Override
    public void onResult(boolean loginEnabled) {
        if (loginEnabled) {
            WastorLoginPhoneActivity.loginWithPasswordOf(owner.owner);
        } else {
            owner.owner.dismissLoading();
            owner.owner.showToast(R.string.wastor_error_10008);
        }
    }
}
