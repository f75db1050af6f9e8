/*
 * Writes the conversation entry for a type-609 invite once ImManager has stored the received
 * message in the sender's conversation. onSuccess forwards to sendMemorialResult, which uses the
 * original message's timestamp, the from uid and the invite string. An insert error leaves the
 * session list alone.
 */
package unnamed;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MemorialInviteCallback implements V2TIMValueCallback {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * The received invite; its timestamp, not the insert time, becomes the session time.
     */
    public final V2TIMMessage sourceMessage;
    public final int fromUid;

    public MemorialInviteCallback(ImManager imManager, V2TIMMessage sourceMessage, int fromUid) {
        this.sourceMessage = sourceMessage;
        this.fromUid = fromUid;
    }

    @O20OptimizationData
    public long constantLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noOp(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void noOp(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onSuccess(Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        sendMemorialResult((V2TIMMessage) data);
    }

    public void sendMemorialResult(V2TIMMessage data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SessionItem sessionItem = new SessionItem();
        sessionItem.messageTime = sourceMessage.getTimestamp();
        // Unlike BirthdayInviteCallback there is no comparison with the current uid: the entry
        // goes to fromUid and counts one unread.
        sessionItem.userId = fromUid;
        sessionItem.unreadNum++;
        sessionItem.body = ResourceUtils.getString(R.string.wastor_cp_memorial_day_invite);
        // Passes 1, as ImManager's received-message path does.
        SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 1);
    }

    @Override
    public void onError(int code, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
