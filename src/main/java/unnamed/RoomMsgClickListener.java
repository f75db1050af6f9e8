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
     * position is the adapter position. Note that position and kind come in the opposite order to
     * the fields.
     */
    public RoomMsgClickListener(ChatMessage roomMsg, Object payload, RoomMsgAdapter roomMsgAdapter, int position, int kind) {
        this.kind = kind;
        this.target = roomMsg;
        this.payload = payload;
        this.handler = roomMsgAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 needs an ActivityInfo payload, and any other kind needs a ChatMessage. A
        // mismatch throws ClassCastException only when the view is clicked.
        switch (this.kind) {
            case 0:
                UserJoinViewHolder.handleClick(this.target, (ActivityInfo) this.payload, this.handler, this.position, v);
                break;
            default:
                RedPacketViewHolder.handleClick(this.target, (ChatMessage) this.payload, this.handler, this.position, v);
                break;
        }
    }
}
