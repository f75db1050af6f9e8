/*
 * Runs on a worker thread after one batch of user info arrives. It matches each returned user to
 * the adapter's notifications by uid and updates their follow flag and avatar in place. It then
 * hands the list to the activity through callRefreshList, which posts to the main thread, and any
 * exception ends the task silently.
 */
package com.torlarex.wpty.page.activity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiEnvelope;
import unnamed.InteractiveNotification;
import unnamed.UserDetail;

/**
 * Copies follow state and avatar from the fetched user info onto the listed fans.
 */
public final class FansInfoUpdateTask implements Runnable {

    public final FansInfoCallback callback;
    public final ApiEnvelope response;

    public FansInfoUpdateTask(FansInfoCallback callback, ApiEnvelope response) {
        this.callback = callback;
        this.response = response;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            // If data is not a list of UserDetail, the update is skipped without any message.
            List<UserDetail> serverList = (List<UserDetail>) response.data;
            if (serverList != null) {
                List<InteractiveNotification> items = new ArrayList<>();
                // Only the list container is copied; the notification objects are shared with the
                // adapter, so the field writes below also change what the adapter holds.
                items.addAll(WastorFansNewActivity.getAdapter(callback.activity).getItems());

                for (int i = 0; i < serverList.size(); i++) {
                    UserDetail userInfo = serverList.get(i);
                    for (int j = 0; j < items.size(); j++) {
                        InteractiveNotification interactiveNotification = items.get(j);
                        if (interactiveNotification != null && userInfo.getUidAsInt() == interactiveNotification.fromUid) {
                            // A friend count of 1 or 2 counts as followed; any other value, such
                            // as 0, clears the flag.
                            interactiveNotification.isFollow = userInfo.getFriendCount() == 2 || userInfo.getFriendCount() == 1;
                            interactiveNotification.avatar = userInfo.getAvatarUrl();
                            // For each returned user, only the first notification with a matching
                            // uid is updated.
                            break;
                        }
                    }
                }
                WastorFansNewActivity.callRefreshList(callback.activity, items);
            }
        } catch (Exception ignored) {
        }
    }
}
