/*
 * Routes a click on a message row to its MessageAdapter, passing the message, its position and the
 * clicked view; the kind fixed at construction picks which of the adapter's two handlers runs.
 */
package unnamed;

import android.view.View;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.MessageAdapter;

public class DisconnectClickListener implements View.OnClickListener {
    public final MessageAdapter owner;
    public final V2TIMMessage message;
    public final int position;
    /**
     * Read on each click: 0 selects callHandleMessageAt, and every other value selects
     * callNotifyStatusChanged.
     */
    public final int kind;

    public DisconnectClickListener(MessageAdapter owner, V2TIMMessage message, int position, int kind) {
        this.owner = owner;
        this.message = message;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // The CP disconnect card: kind 0 on the received card, any other value on the sent one.
        switch (this.kind) {
            case 0: MessageAdapter.callHandleMessageAt(this.owner, this.message, this.position, v); return;
            default: MessageAdapter.callNotifyStatusChanged(this.owner, this.message, this.position, v); return;
        }
    }
}
