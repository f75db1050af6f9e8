/*
 * Click listener for a chat item. It calls MessageAdapter.callEnterSharedRoom when clickAction is
 * 0 and callJoinSharedRoom for any other value, passing the stored item and the clicked view.
 */
package unnamed;

import android.view.View;

import com.torlarex.wpty.page.chat.MessageAdapter;

public final class RoomCardJoinClickListener implements View.OnClickListener {
    public final int clickAction;
    public final MessageAdapter.ChatItemInfo chatAdapter;

    public RoomCardJoinClickListener(MessageAdapter.ChatItemInfo chatAdapter,int clickAction){
        this.clickAction = clickAction;
        this.chatAdapter = chatAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (clickAction){
            case 0:
            MessageAdapter.callEnterSharedRoom(chatAdapter, view);
            break;
            default:
            MessageAdapter.callJoinSharedRoom(chatAdapter, view);
            break;
        }
    }
}
