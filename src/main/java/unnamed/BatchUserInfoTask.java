/*
 * Requests user info for a comma-joined list of uids as a "user.batchGetUserinfoV2" call carrying
 * the current uid and token. On a successful reply it writes each returned item through SessionDao
 * with 0 as the unread count argument, then asks ImManager to reload the conversation list once.
 */
package unnamed;

import android.text.TextUtils;

import com.torlarex.wpty.WastorApplication;

import java.util.HashMap;
import java.util.List;

/**
 * Requests user info for a comma-joined uid list. Each returned item is stored, then the stored
 * conversations, which now hold it, go to the message list again (event -636).
 */
public final class BatchUserInfoTask implements Runnable {
    /**
     * Stays null when the list constructor gets an empty list; run then returns without sending
     * anything.
     */
    public String userIds;

    public BatchUserInfoTask(String ids) {
        userIds = ids;
    }

    /**
     * For example, [5, 12, 7] gives "5,12,7", because the comma is added only before non-first
     * elements.
     */
    public BatchUserInfoTask(List<Integer> unknownUids) {
        if (unknownUids.size() > 0) {
            StringBuilder sbUids = new StringBuilder();
            for (int i = 0; i < unknownUids.size(); i++) {
                if (sbUids.length() > 0) {
                    sbUids.append(",");
                }
                sbUids.append(unknownUids.get(i));
            }
            if (sbUids.length() > 0) {
                userIds = sbUids.toString();
            }
        }
    }

    @Override
    public void run() {
        // Catches both a null and an empty uid string.
        if (TextUtils.isEmpty(userIds)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", WastorApplication.getInstance().getUid());
        params.put("token", WastorApplication.getInstance().getToken());
        params.put("action", "user.batchGetUserinfoV2");
        params.put("touid", userIds);
        HttpClient.request(params, new ApiResponseParser<List<SessionItem>>() {
            public void handleUserList(int id, ApiEnvelope<List<SessionItem>> response, int how, Object what) {
                // On failure or a missing data list, nothing is written and the list is not
                // reloaded.
                if (!response.isSuccess() || response.data == null) return;

                for (int i = 0; i < response.data.size(); i++) {
                    SessionItem info = response.data.get(i);
                    SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(info, 0);
                }
                // Runs once after all items are written, not once per item.
                ImManager.getInstance().loadConversationList();
            }

            // Failures are dropped, with no retry and no reload.
            @Override
            public void onFailure(int id, String message, int how, Object what) {
            }

            @Override
            public void onResult(int id, Object result, int how, Object what) {
                // This unchecked cast assumes the parser delivers an ApiEnvelope of SessionItem
                // lists.
                handleUserList(id, (ApiEnvelope<List<SessionItem>>) result, how, what);
            }
        });
    }
}
