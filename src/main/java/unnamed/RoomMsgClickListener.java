package unnamed;

import android.view.View;

/**
 * One click listener shared by two view holders. The kind value chooses which handler runs.
 */
public final class RoomMsgClickListener implements View.OnClickListener {
    public final int kind;
    public final ChatMessage target;
    public final Object payload;
    public final RoomMsgAdapter handler;
    public final int position;

    /**
     * i is the adapter position and i2 is the kind. Note that they come in the opposite order to
     * the fields.
     */
    public RoomMsgClickListener(ChatMessage roomMsg, Object viewHolder, RoomMsgAdapter roomMsgAdapter, int i, int i2) {
        this.kind = i2;
        this.target = roomMsg;
        this.payload = viewHolder;
        this.handler = roomMsgAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        Object obj = this.payload;
        // Kind 0 needs an ActivityInfo payload, and any other kind needs a ChatMessage. A
        // mismatch throws ClassCastException only when the view is clicked.
        switch (this.kind) {
            case 0:
                UserJoinViewHolder.handleClick(this.target, (ActivityInfo) obj, this.handler, this.position, v);
                break;
            default:
                RedPacketViewHolder.handleClick(this.target, (ChatMessage) obj, this.handler, this.position, v);
                break;
        }
    }
}
