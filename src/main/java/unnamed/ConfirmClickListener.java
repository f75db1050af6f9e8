/*
 * Sends a button press in the dialog to one of two static PrivateChatFragment actions, passing
 * along the fragment, the type, the dialog handle and the pressed button.
 */
package unnamed;

import com.torlarex.wpty.page.chat.PrivateChatFragment;

/**
 * The CP-disconnect dialog's buttons: kind 0 (reject) sends the refusal, kind 1 (agree) the
 * agreement.
 */
public final class ConfirmClickListener implements DialogButtonListener {
    public final PrivateChatFragment fragment;
    public final int type;
    public final int kind;

    public ConfirmClickListener(PrivateChatFragment fragment, int type, int kind) {
        this.fragment = fragment;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogHandle dialog, int which) {
        // Only kind 0 takes the first path; 1 and every other value take the reply path.
        switch (this.kind) {
            case 0: PrivateChatFragment.runRequestCpDisconnect(this.fragment, this.type, dialog, which); return;
            default: PrivateChatFragment.runRequestCpDisconnectReply(this.fragment, this.type, dialog, which); return;
        }
    }
}
