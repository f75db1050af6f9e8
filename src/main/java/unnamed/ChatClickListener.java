/*
 * Click listener that hands the tapped view and its CallTarget to one of two static MessageAdapter
 * open routines, picked by mode.
 */
package unnamed;

import android.view.View;

import com.torlarex.wpty.page.chat.MessageAdapter;

public final class ChatClickListener implements View.OnClickListener {
    public final int mode;
    public final MessageAdapter page;
    public final CallTarget message;

    public ChatClickListener(MessageAdapter page, CallTarget message, int mode) {
        this.mode = mode;
        this.page = page;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // Only mode 0 uses the plain open path; every other value, such as 1 or -1, opens from the
        // card.
        switch (this.mode) {
            case 0:
                MessageAdapter.callOpenCallTarget(this.page, this.message, v);
                return;
            default:
                MessageAdapter.callOpenCallTargetFromCard(this.page, this.message, v);
                return;
        }
    }
}
