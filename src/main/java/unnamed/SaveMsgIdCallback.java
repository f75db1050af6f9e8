/*
 * Records the id of a stored message against a courting ask id. ImManager passes it when a
 * type-606 reply with ret 1 makes it store a type-605 message locally. On success the SDK-reported
 * message id is saved through UserSettingsStore.setCpCourtingSuccess; errors and progress are
 * ignored, so a failed insert saves nothing.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SaveMsgIdCallback implements V2TIMSendCallback {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * The ask_id of the accepted courting, used as the storage key.
     */
    public final int askId;

    public SaveMsgIdCallback(ImManager imManager, int askId) {
        this.askId = askId;
    }

    @O20OptimizationData
    public int constantInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long constantLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onSuccess(Object v2TIMMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        saveMsgId((V2TIMMessage) v2TIMMessage);
    }

    public void saveMsgId(V2TIMMessage data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Uses the id of the message the SDK hands back.
        UserSettingsStore.getInstance().setCpCourtingSuccess(askId, data.getMsgID());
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
