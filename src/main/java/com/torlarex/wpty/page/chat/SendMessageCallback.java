/*
 * Send callback that updates two status views handed in by the caller. On success both views are
 * hidden; on error the progress view is hidden and the failure view is shown. Either way every
 * adapter row is redrawn, and progress updates are ignored.
 */
package com.torlarex.wpty.page.chat;

import android.view.View;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

public final class SendMessageCallback implements V2TIMSendCallback<V2TIMMessage> {
    private final View progressView;
    private final View failView;
    private final MessageAdapter outer;

    public SendMessageCallback(MessageAdapter owner, View progressView, View failView) {
        outer = owner;
        this.progressView = progressView;
        this.failView = failView;
    }

    @Override
    public void onError(int code, String desc) {
        progressView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
        outer.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(V2TIMMessage message) {
        onMessageSent(message);
    }

    @Override
    public void onProgress(int progress) {

    }


    /**
     * This method is public so the success view update can be run outside the SDK callback.
     * onSuccess only forwards to it.
     */
    public void onMessageSent(V2TIMMessage message) {
        progressView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        outer.notifyDataSetChanged();
    }
}
