/*
 * Receives a batched user-info response for the new-fans screen and passes it to a background
 * FansInfoUpdateTask, which merges it into the activity's list; the error callback does nothing.
 */
package com.torlarex.wpty.page.activity;

import java.util.List;

import unnamed.ApiEnvelope;
import unnamed.ResponseParser;
import unnamed.UserDetail;
import unnamed.ThreadUtil;

public final class FansInfoCallback extends ResponseParser<ApiEnvelope<List<UserDetail>>> {
    public final WastorFansNewActivity activity;

    public FansInfoCallback(WastorFansNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int taskId, ApiEnvelope<List<UserDetail>> data, int cookie, Object result) {
        onFansLoaded(taskId, data, cookie, result);
    }

    public void onFansLoaded(int respId, ApiEnvelope<List<UserDetail>> resp, int taskId, Object message) {
        // The envelope is passed on whole, and the other arguments are not used.
        ThreadUtil.execute(new FansInfoUpdateTask(this, resp));
    }

    @Override
    public void onError(int errCode, String errMsg, int cookie, Object result) {
    }
}
