/*
 * Updates the conversation list after a text message has been stored or sent. ImManager uses it
 * for a type-1600 message, which writes the payload text into the conversation with touid. On
 * success onSentMessage builds a session with that uid, the same text and the local time; a uid of
 * 0 writes nothing, and errors are ignored.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TextSendCallback implements V2TIMSendCallback {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final int userId;
    /**
     * The text that went into the message, reused as the preview so the two match.
     */
    public final String text;

    public TextSendCallback(ImManager imManager, int userId, String text) {
        this.userId = userId;
        this.text = text;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long constantLong(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noOp(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onSuccess(Object v2TIMMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        onSentMessage((V2TIMMessage) v2TIMMessage);
    }

    public void onSentMessage(V2TIMMessage msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SessionItem sessionItem = new SessionItem();
        sessionItem.userId = userId;
        // Local clock, not the message timestamp.
        sessionItem.messageTime = System.currentTimeMillis();
        sessionItem.body = text;
        // A zero uid has no conversation; ImManager's send callbacks apply the same check.
        if (sessionItem.userId != 0) {
            // 0 as the second argument, the value ImManager's sent-message paths use.
            SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 0);
        }
    }

    @Override
    public void onError(int code, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onProgress(int progress) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
