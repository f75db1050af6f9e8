// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): creates messages,
// sends them through the in-memory ImServer, and reads and edits the logged-in user's stored messages.
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final V2TIMManager client;
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager(V2TIMManager client) {
        this.client = client;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    void deliver(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener listener : listeners) {
            ImServer.post(() -> listener.onRecvNewMessage(msg));
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMElem.V2TIM_ELEM_TYPE_TEXT, new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(V2TIMElem.V2TIM_ELEM_TYPE_CUSTOM, new V2TIMCustomElem(data, description, extension));
    }

    /** Null when the file does not exist, as from the SDK. */
    public V2TIMMessage createImageMessage(String imagePath) {
        return imagePath != null && new File(imagePath).isFile()
                ? new V2TIMMessage(V2TIMElem.V2TIM_ELEM_TYPE_IMAGE, new V2TIMImageElem(imagePath)) : null;
    }

    /** Null when the file does not exist, as from the SDK. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return soundPath != null && new File(soundPath).isFile()
                ? new V2TIMMessage(V2TIMElem.V2TIM_ELEM_TYPE_SOUND, new V2TIMSoundElem(soundPath, duration)) : null;
    }

    /** Sends to a user (receiver) or a group (groupID); returns the message id. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (message == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message is null");
            return null;
        }
        String user = client.getLoginUser();
        boolean toGroup = groupID != null && !groupID.isEmpty();
        int code = 0;
        String desc = null;
        if (user == null) {
            code = V2TIMManager.ERR_SDK_NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (!toGroup && (receiver == null || receiver.isEmpty())) {
            code = V2TIMManager.ERR_INVALID_PARAMETERS;
            desc = "no receiver";
        } else if (toGroup && !ImServer.members(groupID).contains(user)) {
            code = V2TIMManager.ERR_NOT_GROUP_MEMBER;
            desc = "not a member of group " + groupID;
        }
        if (code != 0) {
            // A failed message stays the sender's own, kept failed in the local store (the last user's while logged out).
            String self = user != null ? user : client.lastUser;
            message.setSent(self, toGroup ? null : receiver, toGroup ? groupID : null, true, V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
            if (self != null && code != V2TIMManager.ERR_INVALID_PARAMETERS && !onlineUserOnly) {
                ImServer.keep(self, toGroup ? ImServer.groupConversation(groupID) : ImServer.c2cConversation(receiver), message);
            }
            V2TIMManager.fail(callback, code, desc);
            return message.getMsgID();
        }
        // The priority argument is ignored, and the push info is only stored on the message, since
        // the stub has no push service.
        message.setOfflinePushInfo(offlinePushInfo);
        ImServer.send(user, message, receiver, groupID, onlineUserOnly);
        if (callback != null) {
            // Progress is reported once, as 100, right before success, while the SDK reports
            // progress as media uploads.
            ImServer.post(() -> {
                callback.onProgress(100);
                callback.onSuccess(message);
            });
        }
        return message.getMsgID();
    }

    /** Stores a message in the logged-in user's conversation with userID, from sender, without sending it. */
    public String insertC2CMessageToLocalStorage(V2TIMMessage msg, String userID, String sender,
                                                 V2TIMValueCallback<V2TIMMessage> callback) {
        String user = client.getLoginUser();
        if (user == null || msg == null || userID == null || sender == null) {
            V2TIMManager.fail(callback, user == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETERS,
                    user == null ? "not logged in" : "missing message, userID or sender");
            return msg == null ? null : msg.getMsgID();
        }
        msg.setSent(sender, userID, null, sender.equals(user), V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_IMPORTED);
        ImServer.conversation(user, ImServer.c2cConversation(userID)).add(msg);
        V2TIMManager.succeed(callback, msg);
        return msg.getMsgID();
    }

    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String user = client.getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> found = new ArrayList<>();
        for (String id : messageIDList) {
            for (List<V2TIMMessage> conversation : ImServer.conversations(user)) {
                for (V2TIMMessage msg : conversation) {
                    if (msg.getMsgID().equals(id)) {
                        found.add(msg);
                    }
                }
            }
        }
        V2TIMManager.succeed(callback, found);
    }

    /** Older messages come newest first, newer ones oldest first, counted from the anchor (exclusive). */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String user = client.getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String conversationID = option.getGroupID() != null ? ImServer.groupConversation(option.getGroupID())
                : ImServer.c2cConversation(option.getUserID());
        List<V2TIMMessage> all = ImServer.history(user, conversationID);
        // Cloud and local query types read the same in-memory store here, unlike the SDK, where
        // the cloud types fetch from the server.
        boolean older = option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG
                || option.getGetType() == V2TIMMessageListGetOption.V2TIM_GET_LOCAL_OLDER_MSG;
        int anchor = option.getLastMsg() == null ? -1 : indexOf(all, option.getLastMsg().getMsgID());
        List<V2TIMMessage> page = older ? all.subList(0, anchor < 0 ? all.size() : anchor)
                : all.subList(anchor < 0 ? 0 : anchor + 1, all.size());
        List<V2TIMMessage> result = new ArrayList<>(page);
        if (older) {
            Collections.reverse(result);
        }
        V2TIMManager.succeed(callback, new ArrayList<>(result.subList(0, Math.min(option.getCount(), result.size()))));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String user = client.getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        // Only the local read flags change, unlike the SDK, which also reports the read to the
        // server so the peer can get a receipt.
        for (V2TIMMessage msg : ImServer.history(user, ImServer.c2cConversation(userID))) {
            msg.setRead(true);
        }
        V2TIMManager.succeed(callback);
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback callback) {
        String user = client.getLoginUser();
        if (user == null) {
            V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        boolean removed = false;
        for (List<V2TIMMessage> conversation : ImServer.conversations(user)) {
            removed |= conversation.remove(msg);
        }
        if (removed) {
            V2TIMManager.succeed(callback);
        } else {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "message not stored: " + msg.getMsgID());
        }
    }

    private static int indexOf(List<V2TIMMessage> messages, String msgID) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgID().equals(msgID)) {
                return i;
            }
        }
        return -1;
    }
}
