package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The room's message list: its RecyclerView, scrolled by DispatchRunnable2 and clicked through
 * CallbackDispatcher (a row's action icon hands on the row's adapter position).
 */
public final class KRoomMsgController {
    public final RecyclerView msgList;

    public KRoomMsgController(RecyclerView msgList) {
        this.msgList = msgList;
    }

    public static void scrollListTo(KRoomMsgController controller, int position) {
        if (position >= 0) {
            controller.msgList.scrollToPosition(position);
        }
    }

    /**
     * The action icon of a row: the share row (14) opens the invite popup over the list, the topic
     * prompt's pen (23) the room's topic editor, any other row shows its sender's card. A position
     * outside the list drops the click.
     */
    public static void dispatchItemClick(KRoomMsgController controller, ViewGroup parent, RecyclerView.Adapter adapter, View view, int position) {
        if (!(adapter instanceof RoomMsgAdapter) || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        ChatMessage message = ((RoomMsgAdapter) adapter).getItem(position);
        if (message == null) {
            return;
        }
        if (message.getType() == 14) {
            KRoomPresenter.getInstance().showInvitePopup(parent);
        } else if (message.getType() == 23) {
            RoomProfile room = RoomCore.getInstance().getRoomInfo();
            RoomInfoFragment.openTopicEditor(view.getContext(), room.getRidValue(), Dispatcher.getRoomInfo().getPropers().getTalkTopic(), room);
        } else if (message.getSender() != null) {
            KRoomPresenter.getInstance().showUserCard(message.getSender().getUid());
        }
    }
}
