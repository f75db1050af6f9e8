/*
 * Stamps a value onto a previously sent message once it has been looked up by id. ImManager uses
 * it for a type-607 disconnect reply: the lookup id is the one sendCpDisconnectReply stored for
 * the request's ask_id, and customInt is the reply's ret. onSuccess passes the found list to
 * setCustomIntOnFind, and errors are dropped.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FindSetCustomIntCallback implements V2TIMValueCallback {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    /**
     * The reply's ret value; ImManager also reads it to choose the agree or refuse text.
     */
    public final int customInt;

    public FindSetCustomIntCallback(ImManager imManager, int customInt) {
        this.customInt = customInt;
    }

    @O20OptimizationData
    public long constantLong(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long constantLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noOp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onSuccess(Object messages) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setCustomIntOnFind((List) messages);
    }

    /**
     * An empty list, as when the stored id matches no message, leaves everything unchanged; with
     * several matches only the first is stamped.
     */
    public void setCustomIntOnFind(List<V2TIMMessage> list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (list.size() > 0) {
            list.get(0).setLocalCustomInt(customInt);
        }
    }

    @Override
    public void onError(int code, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
