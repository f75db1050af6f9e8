/*
 * Follows up a thank-you text for a gift once the IM SDK reports it sent. ImManager.sendGiftThanks
 * sends the formatted text and passes this callback the same uid and gift name. On success
 * sendGiftResult rebuilds the same text as the conversation preview and opens the chat with that
 * user. Progress and errors are ignored, so a failed send neither updates the session nor opens
 * the chat.
 */
package unnamed;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.torlarex.wpty.WastorApplication;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class GiftThanksCallback implements V2TIMSendCallback {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final int userId;
    /**
     * Formatted into the same thank-you string the sent text used, so the session preview matches
     * the message.
     */
    public final String giftName;

    public GiftThanksCallback(ImManager imManager, int userId, String giftName) {
        this.userId = userId;
        this.giftName = giftName;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long constantLong(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long constantLong(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onSuccess(Object v2TIMMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        sendGiftResult((V2TIMMessage) v2TIMMessage);
    }

    public void sendGiftResult(V2TIMMessage data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SessionItem sessionItem = new SessionItem();
        sessionItem.userId = userId;
        // Uses the local clock rather than the sent message's timestamp.
        sessionItem.messageTime = System.currentTimeMillis();
        sessionItem.body = StringFormatter.format(ResourceUtils.getString(R.string.wastor_thank_for_send_gift), giftName);
        // A zero uid skips the session write, but the chat screen below is still opened with that
        // uid.
        if (sessionItem.userId != 0) {
            // Second argument 0 here, where received messages in ImManager pass 1.
            SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 0);
        }
        WastorChatActivity.startChatActivity(WastorApplication.getInstance(), userId);
    }

    @Override
    public void onProgress(int progress) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onError(int code, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
