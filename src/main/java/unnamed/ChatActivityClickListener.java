/*
 * One listener class serves several controls on the chat screen: the type fixed at construction
 * picks which WastorChatActivity handler receives the clicked view.
 */
package unnamed;

import android.view.View;

import com.torlarex.wpty.page.chat.WastorChatActivity;

public final class ChatActivityClickListener implements View.OnClickListener {
    public final int type;
    public final WastorChatActivity activity;

    public ChatActivityClickListener(final WastorChatActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.type) {
            case 0: {
                final WastorChatActivity activity = this.activity;
                activity.onMoreClick(view);
                return;
            }
            case 1: {
                final WastorChatActivity activity = this.activity;
                activity.onRingCpClicked(view);
                return;
            }
            // Every type other than 0 and 1, including negative values, goes to the invite
            // handler.
            default: {
                final WastorChatActivity activity = this.activity;
                activity.onCpInviteClick(view);
                return;
            }
        }
    }
}
