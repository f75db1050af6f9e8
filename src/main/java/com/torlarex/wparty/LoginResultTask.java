/*
 * Picks the next screen after a login event and runs on a background thread. An unsuccessful and
 * unaccepted result clears the sessions and opens a login screen. Otherwise, unless only phone
 * login is allowed, a banner saved for this user is read from storage and its image is loaded.
 * AdImageCallback then finishes the route. Without a usable banner the activity goes straight to
 * its main-screen check.
 */
package com.torlarex.wparty;

import android.content.Intent;

import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.activity.WastorLoginNavActivity;
import com.torlarex.wpty.page.activity.WastorLoginPhoneActivity;

import java.io.File;

import unnamed.BannerInfo;
import unnamed.EnvConfig;
import unnamed.EventBus;
import unnamed.EventManager;
import unnamed.FileStorageUtil;
import unnamed.ImageLoader;
import unnamed.ActivityNavigator;

/**
 * Handles a login event: goes to the login screen on failure, otherwise shows the cached ad or opens the main screen.
 */
public final class LoginResultTask implements Runnable {

    public final WastorWelcomeGuideActivity activity;
    public final EventBus.Event event;

    public LoginResultTask(WastorWelcomeGuideActivity activity, EventBus.Event event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {

        // Both values come from onEvent as boxed ints; a null or non-Integer here would
        // throw.
        int result = (Integer) event.result;
        int reason = (Integer) event.attachment;

        // Example: result 1 skips this branch whatever the reason. Result 0 skips it only when
        // EventManager accepts the reason.
        if (result != 1 && !EventManager.isAccepted(reason)) {
            EnvConfig.clearSessions();
            Intent loginIntent = new Intent(activity, WastorLoginNavActivity.class);
            if (WastorApplication.isPhoneLoginOnly()) {
                loginIntent = new Intent(activity, WastorLoginPhoneActivity.class);
            }
            // Phone-only mode overrides the default login screen. The welcome activity finishes so
            // back cannot return to it.
            ActivityNavigator.startActivitySafely(activity, loginIntent);
            activity.finish();
            return;
        }

        if (!WastorApplication.isPhoneLoginOnly()) {
            // The file name is the storage root plus "/ad" plus the current user id, so each user
            // has its own cached banner.
            Object bannerObj = FileStorageUtil.readObject(
                    new File(FileStorageUtil.getStorageRoot() + "/ad" + WastorApplication.getInstance().getUserId()));
            if (bannerObj != null && bannerObj instanceof BannerInfo) {
                activity.adInfo = (BannerInfo) bannerObj;
                // Returns here so the route continues in AdImageCallback once the image loads or
                // fails.
                ImageLoader.getInstance().load(activity.adInfo.imageUrl, new AdImageCallback(this, reason));
                return;
            }
        }

        activity.launchMainScreenWithCheck(reason);
    }
}
