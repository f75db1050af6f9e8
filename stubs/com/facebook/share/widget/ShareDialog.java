// Stand-in for the Facebook SDK (sign-in and share need the Facebook app and servers): ShareDialog. There is no
// Facebook app here: a share ends as cancelled unless an account is signed in, then it is posted.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static int lastPost;
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager dispatcher, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        if (activity == null || content.getContentUrl() == null) {
            main.post(() -> target.onError(new FacebookException("Nothing to share, or no activity to share from.")));
        } else if (AccessToken.getCurrent() == null) {
            main.post(target::onCancel);
        } else {
            String postId = AccessToken.getCurrent().getUserId() + "_" + nextPost();
            main.post(() -> target.onSuccess(new Sharer.Result(postId)));
        }
    }

    private static synchronized int nextPost() {
        return ++lastPost;
    }
}
