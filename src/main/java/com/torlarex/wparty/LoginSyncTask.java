package com.torlarex.wparty;

import unnamed.ActivityNavigator;
import unnamed.EnvConfig;

/**
 * Clears the activity stack and loads the environment config when the welcome screen starts.
 */
public final class LoginSyncTask implements Runnable {

    public final WastorWelcomeGuideActivity activity;

    public LoginSyncTask(WastorWelcomeGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a worker thread. The stack is cleared before the config load, whose callback picks
     * the next screen.
     */
    @Override
    public void run() {

        ActivityNavigator.clearActivityStack();
        EnvConfig.loadEnv(new LoginSyncCallback(this));
    }
}
