/*
 * Callback for a request that deletes a chat's messages. On success it empties the adapter's list,
 * zeroes the "addInfoCard" setting for this user and chat, and blanks the stored session body. On
 * failure it shows a toast carrying the error code.
 */
package com.torlarex.wpty.page.chat;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.torlarex.wpty.WastorApplication;

import unnamed.NoticeSettingsHolder;
import unnamed.ResourceUtils;
import unnamed.SessionDao;
import unnamed.SessionItem;
import unnamed.StringFormatter;
import unnamed.AppToast;

public final class DeleteMessageCallback implements V2TIMCallback {
    private final MessageAdapter outer;

    public DeleteMessageCallback(MessageAdapter owner) {
        outer = owner;
    }

    @Override
    public void onSuccess() {
        outer.clearItems();
        // The key joins the user id, the literal "addInfoCard" and the chat type as strings, built
        // the same way as in MessageRemoveCallback.
        NoticeSettingsHolder.getInstance().putInt(WastorApplication.getInstance().getUserId() + "addInfoCard" + MessageAdapter.accessChatType(outer), 0);
        SessionItem sessionVo = SessionDao.getInstance(WastorApplication.getInstance()).getSessionByUid(MessageAdapter.accessChatType(outer));
        // When no session row exists for this chat, there is nothing to blank.
        if (sessionVo != null) {
            sessionVo.body = ("");
            SessionDao.getInstance(WastorApplication.getInstance()).updateSession(sessionVo);
        }
    }

    @Override
    public void onError(int code, String desc) {
        // Only the numeric code is fed to the resource string through StringFormatter.format, and
        // desc is dropped.
        AppToast.show(MessageAdapter.accessContext(outer), StringFormatter.format(ResourceUtils.getString(R.string.wastor_delete_msg_fail_d), code));
    }
}
