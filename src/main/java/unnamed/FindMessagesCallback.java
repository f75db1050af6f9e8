/*
 * Writes a result code onto a message found by id. ImManager passes it to findMessages when a
 * type-606 courting reply arrives, with the reply's ret as resultCode and the id stored for that
 * ask_id as the lookup. On success the first message of the found list gets the code as its local
 * custom int. An empty result or an error changes nothing.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FindMessagesCallback implements V2TIMValueCallback {
    @O20OptimizationData
    public transient long spareLong;
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    /**
     * The reply's ret value, copied onto the found message.
     */
    public final int resultCode;

    public FindMessagesCallback(ImManager imManager, int resultCode) {
        this.resultCode = resultCode;
    }

    @O20OptimizationData
    public long constantLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long constantLong(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long constantLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public void onSuccess(Object messages) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        setCustomIntOnFound((List) messages);
    }

    @Override
    public void onError(int code, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Only the first entry is stamped; ImManager's lookup list holds a single stored id.
     */
    public void setCustomIntOnFound(List<V2TIMMessage> messages) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (messages.size() > 0) {
            messages.get(0).setLocalCustomInt(resultCode);
        }
    }
}
