/*
 * Callback for local inserts whose outcome is not needed, such as the type-204 copy stored for a
 * type-1200 message. Every method, onSentMessage included, does nothing, and the ImManager
 * argument is not kept.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class NoopSendCallback implements V2TIMSendCallback {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;

    public NoopSendCallback(ImManager imManager) {}

    @O20OptimizationData
    public long constantLong(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int constantInt(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public void onSuccess(Object v2TIMMessage) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        onSentMessage((V2TIMMessage) v2TIMMessage);
    }

    public void onSentMessage(V2TIMMessage msg) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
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
