/*
 * Confirms deletion of one room from the visit history: it closes the dialog, then on a background
 * thread deletes the activity's pendingRoomId and reloads the list through the activity.
 */
package com.torlarex.wpty.page.activity;

import unnamed.DialogButtonListener;
import unnamed.DialogHandle;
import unnamed.RoomVisitHistory;
import unnamed.ThreadUtil;

public final class DeleteRoomListener implements DialogButtonListener {

    private final WastorInRoomHistoryActivity activity;

    public DeleteRoomListener(WastorInRoomHistoryActivity wastorInRoomHistoryActivity) {
        this.activity = wastorInRoomHistoryActivity;
    }

    @Override
    public void onClick(DialogHandle dialogHandle, int which) {
        dialogHandle.cancel();
        ThreadUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                RoomVisitHistory history = RoomVisitHistory.getInstance();
                // The id is read when this task runs, not when the dialog was shown.
                history.deleteRoom(activity.pendingRoomId);
                activity.loadRecentRooms();
            }
        });
    }
}
