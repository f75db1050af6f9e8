package unnamed;

import com.torlarex.wpty.page.chat.MessageAdapter;

/**
 * The resend dialog's confirm button: resends the message at position.
 */
public final class ResendClickListener implements DialogButtonListener {
    public final MessageAdapter owner;
    public final int position;
    public final int kind;

    public ResendClickListener(MessageAdapter owner, int position, int kind) {
        this.owner = owner;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogHandle dialog, int which) {
        MessageAdapter.callResendMessage(this.owner, this.position, dialog, which);
    }
}
