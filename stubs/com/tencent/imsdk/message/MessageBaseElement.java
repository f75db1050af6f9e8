// Stand-in for the Tencent IM SDK (not served, needs native code and the IM cloud): internal element of a message, reached through the private V2TIMMessage.getMessage().
package com.tencent.imsdk.message;

public class MessageBaseElement {
    private final int elementType;

    public MessageBaseElement(int elementType) {
        this.elementType = elementType;
    }

    public int getElementType() {
        return elementType;
    }
}
