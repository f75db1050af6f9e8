package unnamed;

import android.view.View;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.torlarex.wpty.page.chat.MessageAdapter;

public final class MessageItemClickListener implements View.OnClickListener {
    public final MessageAdapter owner;
    public final V2TIMMessage message;
    public final int kind;

    public MessageItemClickListener(MessageAdapter owner, V2TIMMessage message, int kind) {
        this.owner = owner;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // kind 0 is a tap on a received image, 2 on a sent one; any other value is the clock-in card's button.
        switch (this.kind) {
            case 0: MessageAdapter.callPreviewImage(this.owner, this.message, v); return;
            case 2: MessageAdapter.callShowImage(this.owner, this.message, v); return;
            default: MessageAdapter.callHandleMessageClick(this.owner, this.message, v); return;
        }
    }
}
