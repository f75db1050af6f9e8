/*
 * Packs an owner object, an optional argument and a code into one Runnable, and when run, calls
 * the static helper that the code and the owner's runtime type select.
 */
package unnamed;

import android.view.LayoutInflater;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.ChatEventListener;
import com.torlarex.wpty.page.chat.PrivateChatFragment;

/**
 * A task handed to a thread or handler: `what` names the work that it does on its owner (and
 * argument) when it runs.
 */
public final class DelayedRunnable implements Runnable {

    private final Object owner;
    private final Object argument;
    private final int what;

    /**
     * A null argument reaches the two chat branches as a null message.
     */
    public DelayedRunnable(Object owner, int what) {
        this(owner, null, what);
    }

    public DelayedRunnable(Object owner, Object argument, int what) {
        this.owner = owner;
        this.argument = argument;
        this.what = what;
    }

    @Override
    public void run() {
        // Both the code and the owner's type must match; code 9 means two different jobs depending
        // on the owner, and any other pairing makes run do nothing.
        if (what == 2 && owner instanceof GlobalSpManager) {
            GlobalSpManager.InstanceFactory.runClearExpiredTips((GlobalSpManager) owner);
        } else if (what == 10 && owner instanceof ChatEventListener) {
            // The argument is cast to V2TIMMessage, so an argument of any other type throws
            // ClassCastException here.
            ChatEventListener.runAddMessageToAdapter((ChatEventListener) owner, (V2TIMMessage) argument);
        } else if (what == 9 && owner instanceof PrivateChatFragment) {
            PrivateChatFragment.runRemoveMessage((PrivateChatFragment) owner, (V2TIMMessage) argument);
        } else if (what == 9 && owner instanceof LayoutInflater) {
            WastorKroomSeatsAdapter.prefetch((LayoutInflater) owner);
        } else if (what == 4 && owner instanceof GiftVideoPlayer) {
            GiftVideoPlayer.detach((GiftVideoPlayer) owner);
        }
    }
}
