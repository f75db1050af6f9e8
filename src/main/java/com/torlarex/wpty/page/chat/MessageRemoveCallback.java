/*
 * Callback for removing one message. On success it drops that message from the adapter, and if the
 * list is then empty it clears the same "addInfoCard" setting and session body that
 * DeleteMessageCallback clears. A failure leaves the list as it was.
 */
package com.torlarex.wpty.page.chat;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.WastorApplication;

import unnamed.NoticeSettingsHolder;
import unnamed.SessionDao;
import unnamed.SessionItem;

public final class MessageRemoveCallback implements V2TIMCallback {
    private final MessageAdapter outer;
    private final V2TIMMessage target;

    public MessageRemoveCallback(MessageAdapter owner, V2TIMMessage target) {
        outer = owner;
        this.target = target;
    }

    @Override
    public void onSuccess() {

        // The contains check skips removal when the message is no longer listed, for example after
        // a second success for it, so indexOf never yields -1 below.
        if (outer.getItems().contains(target)) {
            // indexOf matches by equals, so only the first equal entry is removed.
            outer.removeItem(outer.getItems().indexOf(target));
            // Once the last message is gone, reset the info card flag and the session's stored text
            if (outer.getDataCount() == 0) {
                NoticeSettingsHolder.getInstance().putInt(WastorApplication.getInstance().getUserId() + "addInfoCard" + MessageAdapter.accessChatType(outer), 0);
                SessionItem sessionVo = SessionDao.getInstance(WastorApplication.getInstance()).getSessionByUid(MessageAdapter.accessChatType(outer));
                if (sessionVo != null) {
                    sessionVo.body = ("");
                    SessionDao.getInstance(WastorApplication.getInstance()).updateSession(sessionVo);
                }
            }
        }
    }

    @Override
    public void onError(int code, String desc) {

    }
}
