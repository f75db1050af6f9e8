/*
 * Shows the cached ad image on the welcome screen, or skips past it when the image fails to load.
 * On success the bitmap goes to the main thread, is put in the activity's ad view, and starts the
 * ad countdown. On failure the activity moves straight on to its main-screen check with the stored
 * reason.
 */
package com.torlarex.wparty;

import android.graphics.Bitmap;

import unnamed.BaseDownloadCallback;
import unnamed.MainThreadPoster;

/**
 * Receives the cached ad image for the welcome screen.
 */
public final class AdImageCallback extends BaseDownloadCallback {

    public final LoginResultTask loginResultTask;
    /**
     * The login event reason from LoginResultTask, passed unchanged to launchMainScreenWithCheck
     * when the load fails.
     */
    public final int attachment;

    public AdImageCallback(LoginResultTask task, int attachment) {
        this.loginResultTask = task;
        this.attachment = attachment;
    }

    public void showLoadedImage(Bitmap bitmap) {

        super.onLoaded(bitmap);
        // The base onLoaded runs first, and the view change is posted to the main thread because
        // views may only be touched there.
        MainThreadPoster.postOnMain(() -> applyAdImage(bitmap));
    }

    @Override
    public void onLoadFailed() {

        super.onLoadFailed();
        loginResultTask.activity.launchMainScreenWithCheck(attachment);
    }

    @Override
    public void onLoaded(Object resource) {

        // The cast is unchecked, so a resource that is not a Bitmap throws ClassCastException.
        showLoadedImage((Bitmap) resource);
    }

    public static void applyAdImage(AdImageCallback callback, Bitmap bitmap) {
        callback.applyAdImage(bitmap);
    }

    private void applyAdImage(Bitmap bitmap) {

        LoginResultTask task = loginResultTask;
        // Stops here if the user has already left the welcome screen, so the countdown never
        // starts on a dead activity.
        if (task.activity.isFinishing() || task.activity.isDestroyed()) {
            return;
        }
        if (task.activity.adImageView != null) {
            task.activity.adImageView.setImageBitmap(bitmap);
            task.activity.showAdView();
        }
    }
}
