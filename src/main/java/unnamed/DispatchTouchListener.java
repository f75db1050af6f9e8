/*
 * Touch listener that passes each event, with a stored consumeEvents flag, to a static chat-screen
 * handler picked by actionType. A value of 0 goes to WastorChatActivity.consumeTouchFor and any
 * other value to PrivateChatFragment.runOnTouchBlock. The handler's boolean is returned, so it
 * decides whether Android treats the touch as consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torlarex.wpty.page.chat.PrivateChatFragment;
import com.torlarex.wpty.page.chat.WastorChatActivity;

public final class DispatchTouchListener implements View.OnTouchListener {

    public final int actionType;

    public final boolean consumeEvents;
    public DispatchTouchListener(final boolean consumeEvents, final int actionType) {
        this.actionType = actionType;
        this.consumeEvents = consumeEvents;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        int n = 0;
        final int actionType = this.actionType;
        final boolean consumeEvents = this.consumeEvents;
        switch (actionType) {
            default: {
                n = (PrivateChatFragment.runOnTouchBlock(consumeEvents, view, motionEvent) ? 1 : 0);
                break;
            }
            case 0: {
                n = (WastorChatActivity.consumeTouchFor(consumeEvents, view, motionEvent) ? 1 : 0);
                break;
            }
        }
        return n != 0;
    }
}
