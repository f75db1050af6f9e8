package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The room screen's message list: the RecyclerView of {@link RoomMsgAdapter} rows in the room's
 * host fragment. It scrolls the list and takes the clicks on a row's action view.
 */
public class KRoomMsgController {
    public final MsgHostFragment roomView;
    public final RecyclerView listView;

    public KRoomMsgController(MsgHostFragment roomView, RecyclerView listView) {
        this.roomView = roomView;
        this.listView = listView;
    }

    /** A click in a message row shows the card of the message's sender; a row without one drops it. */
    public static void dispatchItemClick(KRoomMsgController controller, ViewGroup parent, RecyclerView.Adapter adapter, View view, int position) {
        if (!(adapter instanceof RoomMsgAdapter)) {
            return;
        }
        ChatMessage message = ((RoomMsgAdapter) adapter).getItem(position);
        if (message != null && message.sender != null) {
            controller.roomView.showUserCard(message.sender);
        }
    }

    public static void scrollListTo(KRoomMsgController controller, int position) {
        controller.listView.scrollToPosition(position);
    }
}
