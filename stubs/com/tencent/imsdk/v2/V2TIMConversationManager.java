// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): conversations of the
// logged-in user, kept by ImServer.
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {
    private final V2TIMManager client;

    V2TIMConversationManager(V2TIMManager client) {
        this.client = client;
    }

    /** Deletes a conversation ("c2c_" + user id or "group_" + group id) with its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String user = client.getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        ImServer.conversation(user, conversationID).clear();
        V2TIMManager.succeed(callback);
    }
}
