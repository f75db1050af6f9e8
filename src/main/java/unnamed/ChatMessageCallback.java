/*
 * A Kotlin two-argument function object that captures a receiver, an anchor view and an IM
 * message, then forwards each call to one of two static handlers picked by index. Index 0 goes to
 * the chat activity's message click handler, and any other index goes to the private chat
 * fragment's gift result handler.
 */
package unnamed;

import android.view.View;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.PrivateChatFragment;
import com.torlarex.wpty.page.chat.WastorChatActivity;

import kotlin.jvm.functions.Function2;

public final class ChatMessageCallback implements Function2 {
    public final int index;
    public final Object receiver;
    public final View anchorView;
    public final V2TIMMessage message;

    public ChatMessageCallback(Object receiver, View anchorView, V2TIMMessage message, int index) {
        this.index = index;
        this.receiver = receiver;
        this.anchorView = anchorView;
        this.message = message;
    }

    @Override
    public final Object invoke(Object code, Object upgradeInfo) {
        // The receiver must match the index: 0 needs a WastorChatActivity and any other value a
        // PrivateChatFragment, or the cast throws ClassCastException; the two invoke arguments are
        // cast to Integer and GiftUpgradeInfo.
        switch (this.index) {
            case 0:
                return WastorChatActivity.handleMessageClickFor(
                        (WastorChatActivity) this.receiver,
                        this.anchorView,
                        this.message,
                        (Integer) code,
                        (GiftUpgradeInfo) upgradeInfo);
            default:
                return PrivateChatFragment.runHandleGiftResult(
                        (PrivateChatFragment) this.receiver,
                        this.anchorView,
                        this.message,
                        (Integer) code,
                        (GiftUpgradeInfo) upgradeInfo);
        }
    }
}
