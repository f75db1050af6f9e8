package unnamed;

/**
 * What the room state asks of the room screen besides drawing it: a gift to animate, and closing
 * the screen before the room is left.
 */
public interface MsgActionListener {
    void notifyGift(MicSlot sender, MicSlot receiver, RoomGiftInfo gift, int count);

    void destroy();

    void refreshMsgList(BoundedArrayList<ChatMessage> messages, boolean scroll);

    void notifyItemChanged(int position);
}
