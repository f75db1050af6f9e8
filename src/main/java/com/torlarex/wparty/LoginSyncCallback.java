/*
 * Receives the outcome of the environment config load started by LoginSyncTask. If the welcome
 * activity is still alive, it sets up reporting for the current user and routes by the success
 * flag.
 */
package com.torlarex.wparty;

import com.torlarex.wpty.WastorApplication;

import java.util.List;

import unnamed.AppConfig;
import unnamed.EnvConfig;
import unnamed.MonitorReporter;

/**
 * Callback for the environment config load on the welcome screen.
 */
public final class LoginSyncCallback implements EnvConfig.Callback {

    public final LoginSyncTask loginSyncTask;

    public LoginSyncCallback(LoginSyncTask loginSyncTask) {
        this.loginSyncTask = loginSyncTask;
    }

    @Override
    public void onResult(boolean success, List<AppConfig> list, Object extra) {

        LoginSyncTask task = loginSyncTask;
        if (task.activity.isFinishing() || task.activity.isDestroyed()) {
            return;
        }
        MonitorReporter.initSensorsData();
        MonitorReporter.registerUserProperties(WastorApplication.getInstance().getUserId());
        // Success stands in for the logged-in state: false opens a login screen, and true replays
        // the last saved login.
        task.activity.routeByLoginState(success);
    }
}
