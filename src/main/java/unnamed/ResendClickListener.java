package unnamed;

import com.torlarex.wpty.page.chat.MessageAdapter;

/**
 * The resend dialog's buttons: kind 2 (confirm) resends the message at position, any other kind
 * (14 the resend dialog's no, 15 the union dialog's cancel) only closes the dialog.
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
        switch (this.kind) {
            case 2: MessageAdapter.callResendMessage(this.owner, this.position, dialog, which); return;
            case 14: MessageAdapter.callDismissCloseDialog(dialog, which); return;
            default: MessageAdapter.callDismissCancelDialog(dialog, which); return;
        }
    }
}
