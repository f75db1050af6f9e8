/*
 * Adapts one stored target and value to three callback interfaces, so a single object can be
 * handed to a relation dialog, a gift dialog or a task runner. Each callback casts target and
 * value to the types its branch expects, then forwards position plus its own arguments to a method
 * for that target. Only chooseCourting reads type.
 */
package unnamed;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wparty.store.ui.activity.WastorStoreNavActivity;
import com.torlarex.wpty.page.chat.PrivateChatFragment;
import com.torlarex.wpty.page.chat.WastorChatActivity;

public final class CallbackDispatcher2 implements TaskRunner2.Task, GiveGoodsDialogFragment.OnGiveListener, CourtingCardDialog.CourtingListener {
    public final int position;
    public final Object target;
    public final int type;
    public final Object value;

    /**
     * Argument order differs from the message overload below; value holds whichever payload the
     * callback in use will cast it to.
     */
    public CallbackDispatcher2(int position, Object target, int type, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
        this.position = position;
    }

    /**
     * Overload for a V2TIMMessage payload, which chooseCourting later casts back out of value.
     */
    public CallbackDispatcher2(Object target, int position, V2TIMMessage message, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.value = message;
    }

    @Override
    public final void chooseCourting(int courtingType, boolean isOk) {
        // Type 2 means target is a WastorChatActivity; every other type, including 0, treats
        // target as a PrivateChatFragment, so a mismatched type throws ClassCastException at the
        // cast.
        switch (this.type) {
            case 2:
                ((WastorChatActivity) this.target).onMessageSent(this.position, (V2TIMMessage) this.value, courtingType, isOk);
                return;
            default:
                PrivateChatFragment.runHandleRelationResult((PrivateChatFragment) this.target, this.position, (V2TIMMessage) this.value, courtingType, isOk);
                return;
        }
    }

    @Override
    public final void sendGiveValueNum(int userId) {
        // Target must be a WastorStoreNavActivity and value a ShoppingCart.CartProduct; the
        // dialog's userId is passed last.
        WastorStoreNavActivity.forwardBuyCallback((WastorStoreNavActivity) this.target, (ShoppingCart.CartProduct) this.value, this.position, userId);
    }

    @Override
    public final Object execute() {
        // Runs the ChatRequest stored in value on the ChatRepository in target and returns that
        // result unchanged as the task result.
        return ChatRepository.sendRequest((ChatRepository) this.target, (ChatRequest) this.value, this.position);
    }
}
