/*
 * Posts a relation-level change once its local notice message is stored. ImManager creates it for
 * a type-608 message whose level differs from level_old, after inserting a type-610 message into
 * the other user's conversation. On success event -635 goes out with the other user's uid as tag
 * and the new level as data. An insert error posts nothing.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LevelUpdateCallback implements V2TIMValueCallback {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    /**
     * Built by ImManager from the 608 payload; only its touid and relation level are read here.
     */
    public final UserRelation relation;

    public LevelUpdateCallback(ImManager imManager, UserRelation relation) {
        this.relation = relation;
    }

    @O20OptimizationData
    public int constantInt(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void onSuccess(Object message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        updateLevelResult((V2TIMMessage) message);
    }

    @Override
    public void onError(int code, String desc) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Both values come from the UserRelation given at construction, not from the stored message.
     */
    public void updateLevelResult(V2TIMMessage data) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        EventBus.Event eventMessage = new EventBus.Event(-635);
        eventMessage.tag = relation.getTouid();
        eventMessage.data = relation.getRelation();
        EventBus.getInstance().post3(eventMessage);
    }
}
