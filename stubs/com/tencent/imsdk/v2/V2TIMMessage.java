// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): one message with
// its elements, ids, state and local custom fields. The private getMessage() that callers reach by
// reflection returns the internal Message.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.CustomElement;
import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.message.MessageBaseElement;

public class V2TIMMessage {
    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;
    public static final int V2TIM_MSG_STATUS_LOCAL_IMPORTED = 5;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;
    private static long lastClientTime;
    private final V2TIMElem elem;
    private final int elemType;
    private final Message message;
    private String msgID;
    private String sender;
    private String userID;
    private String groupID;
    private long timestamp;
    private int status = V2TIM_MSG_STATUS_SENDING;
    private boolean self;
    private boolean read;
    private int localCustomInt;
    private String localCustomData;
    private String cloudCustomData;
    private V2TIMOfflinePushInfo offlinePushInfo;
    private boolean excludedFromUnreadCount;

    V2TIMMessage(int elemType, V2TIMElem elem) {
        this.elemType = elemType;
        this.elem = elem;
        this.message = new Message(nextClientTime());
        this.msgID = ImServer.nextMsgID();
        for (V2TIMElem e = elem; e != null; e = e.getNextElem()) {
            message.getMessageBaseElements().add(e instanceof V2TIMCustomElem
                    ? new CustomElement(((V2TIMCustomElem) e).getData(), ((V2TIMCustomElem) e).getDescription(),
                    ((V2TIMCustomElem) e).getExtension())
                    : new MessageBaseElement(elemType));
        }
    }

    /** The copy that the server stores for another user: same id, element and time, own local fields. */
    V2TIMMessage copyFor(String peerUserID, String groupID) {
        V2TIMMessage copy = new V2TIMMessage(elemType, elem);
        copy.msgID = msgID;
        copy.sender = sender;
        copy.userID = peerUserID;
        copy.groupID = groupID;
        copy.timestamp = timestamp;
        copy.status = V2TIM_MSG_STATUS_SEND_SUCC;
        copy.cloudCustomData = cloudCustomData;
        copy.offlinePushInfo = offlinePushInfo;
        return copy;
    }

    private static synchronized long nextClientTime() {
        lastClientTime = Math.max(lastClientTime + 1, System.currentTimeMillis());
        return lastClientTime;
    }

    private Message getMessage() {
        return message;
    }

    void setSent(String sender, String userID, String groupID, boolean self, int status) {
        this.sender = sender;
        this.userID = userID;
        this.groupID = groupID;
        this.self = self;
        this.read = self;
        this.status = status;
        this.timestamp = System.currentTimeMillis() / 1000;
        message.setIsMessageSender(self);
    }

    void setRead(boolean read) {
        this.read = read;
    }

    void setOfflinePushInfo(V2TIMOfflinePushInfo offlinePushInfo) {
        this.offlinePushInfo = offlinePushInfo;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return elem instanceof V2TIMTextElem ? (V2TIMTextElem) elem : null;
    }

    public V2TIMCustomElem getCustomElem() {
        return elem instanceof V2TIMCustomElem ? (V2TIMCustomElem) elem : null;
    }

    public V2TIMImageElem getImageElem() {
        return elem instanceof V2TIMImageElem ? (V2TIMImageElem) elem : null;
    }

    public V2TIMSoundElem getSoundElem() {
        return elem instanceof V2TIMSoundElem ? (V2TIMSoundElem) elem : null;
    }

    public int getLocalCustomInt() {
        return localCustomInt;
    }

    public void setLocalCustomInt(int localCustomInt) {
        this.localCustomInt = localCustomInt;
    }

    public String getLocalCustomData() {
        return localCustomData;
    }

    /**
     * The stub keeps this value only in the object, while the SDK also saves it with the message
     * in its local database.
     */
    public void setLocalCustomData(String localCustomData) {
        this.localCustomData = localCustomData;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String cloudCustomData) {
        this.cloudCustomData = cloudCustomData;
    }

    public boolean isExcludedFromUnreadCount() {
        return excludedFromUnreadCount;
    }

    public void setExcludedFromUnreadCount(boolean excludedFromUnreadCount) {
        this.excludedFromUnreadCount = excludedFromUnreadCount;
    }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        return offlinePushInfo;
    }
}
