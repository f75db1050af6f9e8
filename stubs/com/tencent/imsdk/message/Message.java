// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): the internal message behind a V2TIMMessage: its elements, client time and sender flag.
package com.tencent.imsdk.message;

import java.util.ArrayList;
import java.util.List;

public class Message {
    private final List<MessageBaseElement> messageBaseElements = new ArrayList<>();
    private final long clientTime;
    private boolean isMessageSender;

    public Message(long clientTime) {
        this.clientTime = clientTime;
    }

    public List<MessageBaseElement> getMessageBaseElements() {
        return messageBaseElements;
    }

    public long getClientTime() {
        return clientTime;
    }

    public boolean isMessageSender() {
        return isMessageSender;
    }

    public void setIsMessageSender(boolean isMessageSender) {
        this.isMessageSender = isMessageSender;
    }
}
