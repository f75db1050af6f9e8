/*
 * Receives the result of storing a birthday-party invite message locally and turns it into a
 * conversation-list entry. ImManager creates it with the received message and the invite's from
 * and to uids. onSuccess hands the stored message to sendBirthdayResult, which picks the other
 * party by comparing against the current user's uid and writes the session through SessionDao with
 * the invite string. An insert error is ignored, so the session list stays as it was.
 */
package unnamed;

import com.miller.parties.R;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torlarex.wpty.WastorApplication;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BirthdayInviteCallback implements V2TIMValueCallback {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * The received invite; its timestamp becomes the session time, not the moment the insert
     * finishes.
     */
    public final V2TIMMessage sourceMessage;
    public final int fromUid;
    public final int toUid;

    /**
     * The ImManager argument is accepted but not kept.
     */
    public BirthdayInviteCallback(ImManager imManager, V2TIMMessage sourceMessage, int fromUid, int toUid) {
        this.sourceMessage = sourceMessage;
        this.fromUid = fromUid;
        this.toUid = toUid;
    }

    @O20OptimizationData
    public int constantInt(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long constantLong(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onSuccess(Object data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        sendBirthdayResult((V2TIMMessage) data);
    }

    public void sendBirthdayResult(V2TIMMessage data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        SessionItem sessionItem = new SessionItem();
        sessionItem.messageTime = sourceMessage.getTimestamp();
        // The session belongs to whichever side is not the current user: with own uid 5, fromUid 5
        // and toUid 9 the entry goes to 9; with own uid 9 it goes to 5.
        sessionItem.userId = WastorApplication.getInstance().getUid() == fromUid
                ? toUid
                : fromUid;
        // Only an invite someone else sent adds an unread; one the current user sent leaves
        // unreadNum as the new item holds it.
        if (WastorApplication.getInstance().getUid() != fromUid) {
            sessionItem.unreadNum++;
        }
        sessionItem.body = ResourceUtils.getString(R.string.wastor_birthday_party_invite);
        // Passes 1 as the second argument, as ImManager's received-message path does; the
        // sent-message callbacks pass 0.
        SessionDao.getInstance(WastorApplication.getInstance()).updateUnreadCount(sessionItem, 1);
    }

    @Override
    public void onError(int code, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
